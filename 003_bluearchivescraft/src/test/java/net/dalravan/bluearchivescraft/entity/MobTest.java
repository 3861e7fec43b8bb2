package net.dalravan.bluearchivescraft.entity;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.tacz.guns.init.ModItems;

import net.dalravan.bluearchivescraft.ai.goal.FleeFromVaGoa;
import net.dalravan.bluearchivescraft.entity.effect.WaterChiseEntity;
import net.dalravan.bluearchivescraft.entity.geo.KaitenFxMk0;
import net.dalravan.bluearchivescraft.entity.geo.PerorodEntity;
import net.dalravan.bluearchivescraft.entity.geo.Train;
import net.dalravan.bluearchivescraft.entity.geo.Train3;
import net.dalravan.bluearchivescraft.entity.mark.MarkEntity;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.npc.VacuoleEntity;
import net.dalravan.bluearchivescraft.entity.projectile.KaitenFxMk0ProjectileEntity;
import net.dalravan.bluearchivescraft.entity.tacz.HelmetdanBlackEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoulSandBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** The mod's mobs, turrets, vehicles and zones acting in the started game. */
class MobTest {
    @BeforeEach
    void clean() {
        reset();
    }

    @Test
    void chiseWaterZoneHurtsEveryMobInItsSliceEvenAfterOneAlreadyDebuffed() {
        ResidentEntity debuffed = spawn(ModEntities.resident.get(), 30, 64, 30);
        ResidentEntity fresh = spawn(ModEntities.resident.get(), 31, 64, 30);
        run(() -> debuffed.getPersistentData().m_128379_("hasBadStateInChise", true));
        spawn(ModEntities.water_chise.get(), 30, 64, 31);
        game().tick(1);
        assertTrue(debuffed.m_21223_() < debuffed.m_21233_());
        assertTrue(fresh.m_21223_() < fresh.m_21233_(), "the mob after the debuffed one is hurt too");
    }

    @Test
    void kaitenTurretFiresSingleShotsAndEightMissileBarrages() {
        KaitenFxMk0 turret = spawn(ModEntities.kaiten_fx_mk0.get(), 5, 64, 5);
        boolean barrage = false;
        for (int tick = 0; tick < 2000 && !barrage; tick++) {
            game().tick(1);
            int fired = all(KaitenFxMk0ProjectileEntity.class).size();
            assertTrue(fired == 0 || fired == 1 || fired == 8, fired + " missiles in one tick");
            barrage = fired == 8;
            run(() -> all(KaitenFxMk0ProjectileEntity.class).forEach(m -> m.m_146870_()));
        }
        assertTrue(barrage, "the 30% attack2 fires the barrage");
        run(turret::m_146870_);
    }

    @Test
    void nozomiTrainMakesItsCarsBehindItWhereItWasPut() {
        Train3 train = server(() -> {
            Train3 t = ModEntities.train3.get().m_20615_(level());
            t.m_7678_(100, 64, 100, 0, 0);
            level().m_7967_(t);
            return t;
        });
        game().tick(3);
        assertTrue(!all(Train.class).isEmpty());
        assertTrue(all(Train.class).stream().allMatch(car -> car.m_20275_(train.m_20185_(), train.m_20186_(), train.m_20189_()) < 100), "cars start beside the engine");
    }

    @Test
    void residentMarkPullsItselfBackWithinTenBlocks() {
        MarkEntity mark = spawn(ModEntities.MARK.get(), 0, 64, 0);
        game().tick(1);
        double startX = mark.m_20185_();
        run(() -> mark.m_20343_(startX + 30, mark.m_20186_(), mark.m_20189_()));
        game().tick(1);
        assertTrue(mark.m_20185_() - startX <= 10.01, "clamped to the leash");
    }

    @Test
    void soraGivesEachMonsterNearHerOneFleeGoal() {
        run(() -> level().m_7731_(new BlockPos(20, 63, 20), Blocks.f_50542_.m_49966_(), 3));
        spawn(ModEntities.Vacuole.get(), 20.5, 64, 20.5);
        PerorodEntity monster = spawn(ModEntities.perorod.get(), 25, 64, 20);
        game().tick(20);
        assertEquals(1, server(() -> monster.f_21345_.m_148105_().stream().filter(g -> g.m_26015_() instanceof FleeFromVaGoa).count()));
    }

    @Test
    void helmetGangGunnerShootsThePlayerWithItsGun() {
        EntityType<HelmetdanBlackEntity> type = EntityType.Builder.<HelmetdanBlackEntity>m_20704_(HelmetdanBlackEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.6F).m_20712_("helmetdan_black");
        DefaultAttributes.put(type, HelmetdanBlackEntity.createAttributes().m_22265_());
        HelmetdanBlackEntity gunner = spawn(type, 5.5, 64, 0.5);
        game().tick(60);
        assertTrue(player().m_21223_() < player().m_21233_(), "hit by the gun");
        assertTrue(server(() -> gunner.m_21205_().m_150930_(ModItems.MODERN_KINETIC_GUN.get())));
        assertTrue(server(() -> gunner.m_21205_().m_41783_().m_128451_("GunCurrentAmmoCount")) < 114514);
    }

    @Test
    void knifeMoonAppearsWhenADiamondIsUsedOnSoulSand() {
        BlockPos pos = new BlockPos(8, 63, 8);
        run(() -> level().m_7731_(pos, new SoulSandBlock(BlockBehaviour.Properties.m_284310_()).m_49966_(), 3));
        run(() -> {
            player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42415_, 2));
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player(), InteractionHand.MAIN_HAND, pos, Direction.UP));
        });
        assertEquals(1, all(KnifeMoonEntity.class).size());
        assertEquals(1, count(Items.f_42415_));
    }
}
