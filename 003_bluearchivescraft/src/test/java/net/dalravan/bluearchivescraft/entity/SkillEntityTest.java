package net.dalravan.bluearchivescraft.entity;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.geo.ShirokoEX;
import net.dalravan.bluearchivescraft.entity.geo.UAV;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.projectile.ShirokoMissile;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/** The entities skills summon (Ayane's drone, Shiroko's drone) and the bank mark. */
class SkillEntityTest {
    @BeforeEach
    void clean() {
        reset();
    }

    @Test
    void ayanesDroneHealsItsHurtOwnerOnceAndLeaves() {
        run(() -> player().m_21153_(4));
        UAV uav = spawn(ModEntities.uav.get(), 0.5, 64, 0.5);
        run(() -> uav.m_21816_(player().m_20148_()));
        game().tick(30);
        assertTrue(player().m_21223_() > 4, "healed by half the owner's max health");
        assertTrue(uav.m_213877_(), "one heal, then it is gone");
    }

    @Test
    void shirokosDroneFiresMissilesAtItsTarget() {
        ResidentEntity target = spawn(ModEntities.resident.get(), 8, 64, 0.5);
        ShirokoEX drone = spawn(ModEntities.shiroko_ex.get(), 0.5, 66, 0.5);
        run(() -> {
            drone.m_21816_(player().m_20148_());
            drone.m_6710_(target);
        });
        boolean fired = false;
        for (int i = 0; i < 40 && !fired; i++) {
            game().tick(1);
            fired = !all(ShirokoMissile.class).isEmpty();
        }
        assertTrue(fired);
        game().tick(130);
        assertTrue(drone.m_213877_(), "gone after its flight time");
    }

    @Test
    void aBankNearbyStopsThePlayerBreakingItsGuardedBlocks() {
        BlockPos pos = new BlockPos(6, 64, 6);
        BlockEvent.BreakEvent free = server(() -> {
            BlockEvent.BreakEvent e = new BlockEvent.BreakEvent(level(), pos, Blocks.f_50080_.m_49966_(), player());
            MinecraftForge.EVENT_BUS.post(e);
            return e;
        });
        assertFalse(free.isCanceled());
        server(() -> {
            var bank = ModEntities.bank.get().m_20615_(level());
            bank.m_20343_(20, 64, 20);
            return level().m_7967_(bank);
        });
        BlockEvent.BreakEvent guarded = server(() -> {
            BlockEvent.BreakEvent e = new BlockEvent.BreakEvent(level(), pos, Blocks.f_50080_.m_49966_(), player());
            MinecraftForge.EVENT_BUS.post(e);
            return e;
        });
        assertTrue(guarded.isCanceled());
    }
}
