/*
 * Spawns the mod's mobs, turrets, vehicles and zones in the shared started game, lets ticks pass,
 * and checks what they did. The checks cover health, projectile counts, positions, goals,
 * ammunition and new entities. Some tests build their own entity types, the gunner with a gun
 * stack made in its constructor, and register default attributes for them before spawning. Each
 * test begins from Game.reset.
 */
package net.dalravan.bluearchivescraft.entity;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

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
import net.dalravan.bluearchivescraft.entity.tacz.base.TaczAIBaseEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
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
        // The first resident already has the hasBadStateInChise flag. The test asks whether that
        // stops the zone from going on to the next mob.
        ResidentEntity debuffed = spawn(ModEntities.resident.get(), 30, 64, 30);
        ResidentEntity fresh = spawn(ModEntities.resident.get(), 31, 64, 30);
        run(() -> debuffed.getPersistentData().m_128379_("hasBadStateInChise", true));
        // Full health is taken before the zone exists. Afterwards it is the baseline for both
        // residents, since the second has the same type.
        float full = fresh.m_21233_();
        // The zone is placed one block along z from the residents at z 30, so both stand in its
        // slice.
        spawn(ModEntities.water_chise.get(), 30, 64, 31);
        game().tick(1);
        assertTrue(debuffed.m_21223_() < full);
        // (compared with the health before: one of the debuffs lowers the max health itself)
        assertTrue(fresh.m_21223_() < full, "the mob after the debuffed one is hurt too");
    }

    @Test
    void kaitenTurretFiresSingleShotsAndEightMissileBarrages() {
        KaitenFxMk0 turret = spawn(ModEntities.kaiten_fx_mk0.get(), 5, 64, 5);
        boolean barrage = false;
        // Missiles are removed after every tick, so each count is only what fired that tick. Only
        // 0, 1 or 8 are allowed. The loop ends at the first 8, or after 2000 ticks.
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
            // Position and rotation are set before the engine is added. Its cars are then made
            // from where it was put, at (100, 64, 100).
            t.m_7678_(100, 64, 100, 0, 0);
            level().m_7967_(t);
            return t;
        });
        game().tick(3);
        assertTrue(!all(Train.class).isEmpty());
        // Each car's value measured against the engine's x, y, z must be under 100.
        assertTrue(all(Train.class).stream().allMatch(car -> car.m_20275_(train.m_20185_(), train.m_20186_(), train.m_20189_()) < 100), "cars start beside the engine");
    }

    @Test
    void residentMarkPullsItselfBackWithinTenBlocks() {
        // The mark keeps its own position to itself (its m_6034_ does nothing): it joins where it was made.
        MarkEntity mark = spawn(ModEntities.MARK.get(), 0, 64, 0);
        // Confirms that spawning added the mark to the level at all, before its position is
        // tested.
        assertTrue(all(MarkEntity.class).contains(mark));
        game().tick(1);
        double startX = mark.m_20185_();
        // The mark is pushed 30 along x. After one tick it must be back within 10 of where it
        // started (10.01 allows for float error).
        run(() -> mark.m_20343_(startX + 30, mark.m_20186_(), mark.m_20189_()));
        game().tick(1);
        assertTrue(mark.m_20185_() - startX <= 10.01, "clamped to the leash");
    }

    @Test
    void soraGivesEachMonsterNearHerOneFleeGoal() {
        // Monsters may not even join within 10 blocks of her; this one stands 15 away.
        PerorodEntity monster = spawn(ModEntities.perorod.get(), 35, 64, 20);
        // The floor block goes under Sora's spot. The monster at x 35 stands 14.5 blocks from her
        // at x 20.5.
        run(() -> level().m_7731_(new BlockPos(20, 63, 20), Blocks.f_50542_.m_49966_(), 3));
        spawn(ModEntities.Vacuole.get(), 20.5, 64, 20.5);
        game().tick(20);
        // Exactly one flee goal after 20 ticks. A second goal added on a later tick would make the
        // count 2.
        assertEquals(1, server(() -> monster.f_21345_.m_148105_().stream().filter(g -> g.m_26015_() instanceof FleeFromVaGoa).count()));
    }

    /** A TaCZ gunner whose gun (any held stack with the gun's tag) has three rounds. */
    static class Gunner extends TaczAIBaseEntity {
        /**
         * The gun is a plain item stack whose tag says 3 rounds are left. The constructor hands it
         * to the entity before it joins the level.
         */
        Gunner(EntityType<Gunner> type, Level level) {
            super(type, level);
            ItemStack gun = new ItemStack(Items.f_42383_);
            gun.m_41784_().m_128405_("GunCurrentAmmoCount", 3);
            this.setItem(gun);
        }
    }

    @Test
    void tacticalGunnerHuntsThePlayerAndFiresUntilItsGunIsEmpty() {
        // The type is built and given its attributes inside the test, so spawning it has an
        // attribute map to use.
        EntityType<Gunner> type = EntityType.Builder.<Gunner>m_20704_(Gunner::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("gunner");
        DefaultAttributes.put(type, Mob.m_21552_().m_22268_(Attributes.f_22281_, 1).m_22268_(Attributes.f_22277_, 32).m_22265_());
        Gunner gunner = spawn(type, 5.5, 64, 0.5);
        // it finds its target at random (a one-in-five try every other tick), then fires every 20 ticks
        game().tick(160);
        // The player's health after the three shots is kept. The check below compares against it.
        float shot = server(() -> player().m_21223_());
        assertTrue(shot < player().m_21233_(), "hit by the gun");
        assertEquals(0, server(() -> gunner.m_21205_().m_41783_().m_128451_("GunCurrentAmmoCount")), "three rounds fired");
        // 60 more ticks is three of the 20-tick firing turns, and none may lower health with 0
        // rounds left.
        game().tick(60);
        assertEquals(shot, player().m_21223_(), "an empty gun does not fire");
        run(gunner::m_146870_);
    }

    @Test
    void knifeMoonAppearsWhenADiamondIsUsedOnSoulSand() {
        BlockPos pos = new BlockPos(8, 63, 8);
        // A fresh SoulSandBlock instance is placed with flag 3, rather than a block from the
        // registry.
        run(() -> level().m_7731_(pos, new SoulSandBlock(BlockBehaviour.Properties.m_284310_()).m_49966_(), 3));
        run(() -> {
            player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42415_, 2));
            // The right-click event is posted straight to the Forge bus, as if the player clicked
            // the top face while holding two of the item. One of the two must be used up.
            MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player(), InteractionHand.MAIN_HAND, pos, Direction.UP));
        });
        assertEquals(1, all(KnifeMoonEntity.class).size());
        assertEquals(1, count(Items.f_42415_));
    }
}
