package net.dalravan.bluearchivescraft.entity.projectile;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.effect.Fire4Entity;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.phys.EntityHitResult;

/** Fireballs, their fire rain and the medikit throw, hitting targets in the started game. */
class ProjectileTest {
    @BeforeEach
    void clean() {
        reset();
    }

    /** A resident far from the player, with 100 max health, whose hits are credited to it. */
    static ResidentEntity source() {
        return spawn(ModEntities.resident.get(), 200, 64, 200);
    }

    @Test
    void lightningFireballStrikesTenBoltsAroundItsTarget() {
        ResidentEntity source = source();
        ResidentEntity target = spawn(ModEntities.resident.get(), 40, 64, 40);
        BaFireBallEntity fireball = spawn(ModEntities.fire_ball.get(), 40, 65, 40);
        run(() -> {
            fireball.setSource(source);
            fireball.setLighting(true);
            fireball.m_5790_(new EntityHitResult(target));
        });
        assertEquals(10, all(LightningBolt.class).size());
        assertTrue(target.m_21223_() < target.m_21233_());
    }

    @Test
    void fireGenFireballRainsElevenFiresOverItsTarget() {
        ResidentEntity source = source();
        ResidentEntity target = spawn(ModEntities.resident.get(), 40, 64, 40);
        BaFireBallEntity fireball = spawn(ModEntities.fire_ball.get(), 40, 65, 40);
        run(() -> {
            fireball.setSource(source);
            fireball.setFireGen(true);
            fireball.m_5790_(new EntityHitResult(target));
        });
        assertTrue(all(Fire4Entity.class).size() >= 11);
        assertTrue(all(Fire4Entity.class).stream().allMatch(f -> Math.abs(f.m_20186_() - 72) < 0.01 && Math.abs(f.m_20185_() - 40) <= 9));
        // The rain re-arms on a timer thread until the target's count reaches 6; it stops here.
        run(() -> target.getPersistentData().m_128405_("fireCount", 6));
    }

    @Test
    void fallingFireHitsTheFirstMobItReachesOnceAndSparesItsSource() {
        ResidentEntity source = spawn(ModEntities.resident.get(), 40, 64, 41);
        ResidentEntity target = spawn(ModEntities.resident.get(), 40, 64, 40);
        Fire4Entity fire = spawn(ModEntities.FIRE_4.get(), 40, 64.5, 40.5);
        run(() -> fire.setSource(source));
        game().tick(3);
        assertTrue(fire.m_213877_(), "the fire ends on its hit");
        assertTrue(target.m_21223_() < target.m_21233_());
        assertEquals(source.m_21233_(), source.m_21223_(), "the source within reach is not hit");
    }

    @Test
    void serinasMedikitHealsThePlayerItHitsByEightyPercentOfTheThrowersMaxHealth() {
        ResidentEntity thrower = source();
        run(() -> player().m_21153_(1));
        SerinaMedikitProjectileEntity kit = server(() -> {
            SerinaMedikitProjectileEntity k = new SerinaMedikitProjectileEntity(level(), thrower);
            level().m_7967_(k);
            k.m_5790_(new EntityHitResult(player()));
            return k;
        });
        assertTrue(kit.m_213877_());
        assertEquals(Math.min(player().m_21233_(), 1 + thrower.m_21233_() * 0.8F), player().m_21223_(), 0.01);
    }
}
