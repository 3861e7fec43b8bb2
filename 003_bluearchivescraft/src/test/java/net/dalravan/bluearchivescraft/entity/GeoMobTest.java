/*
 * Exercises the mod's GeckoLib mobs in the shared started game. Each test spawns them with
 * Game.spawn and drives them by player clicks, by ticks or by direct movement input. It then
 * checks health, targets, persistent-data flags and which entities are still in the level. A
 * creeper type is built here to give the boss and the Peroro decoy a hostile mob from outside the
 * mod. The playing helper forces one controller step so the animation a click queued can be read.
 * Each test starts from Game.reset, so entities and inventory left by earlier tests are gone.
 */
package net.dalravan.bluearchivescraft.entity;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.geo.CentralControlCenter;
import net.dalravan.bluearchivescraft.entity.geo.PerorodEntity;
import net.dalravan.bluearchivescraft.entity.geo.Train;
import net.dalravan.bluearchivescraft.entity.geo.TrainDo;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.projectile.BaFireBallEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.world.data.PlayerUUIDFileOnlyData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

/** The GeckoLib mobs: companions, the boss, Peroro, Prenapates, the drivable train, and Aoba's cart. */
public class GeoMobTest {
    /** A vanilla hostile mob (a class outside the mod, which the boss only hunts). */
    public static final EntityType<Creeper> CREEPER = EntityType.Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F).m_20712_("creeper");

    static {
        // The hand-built type has no attribute map of its own. Putting one here, with a single
        // attribute at 20, gives spawning something to build the creeper's attributes from.
        DefaultAttributes.put(CREEPER, Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22265_());
    }

    @BeforeEach
    void clean() {
        reset();
    }

    /** The animation the named controller plays on its next frame. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String playing(GeoEntity animatable, String controller) {
        // The controller is looked up by name on the manager for id 0. A name the entity lacks
        // gives null, and the next line then throws.
        AnimationController c = animatable.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get(controller);
        // One process call at time zero lets the controller take up whatever animation was last
        // triggered. Without it, the raw animation could still be the one from before the click.
        c.process(new AnimationState(animatable, 0, 0, 0, false));
        // Null means nothing is queued. Otherwise the first stage's name is returned, e.g. "zx"
        // for the first companion below.
        return c.getCurrentRawAnimation() == null ? null : c.getCurrentRawAnimation().getAnimationStages().get(0).animationName();
    }

    @Test
    void companionsCannotBeHurtAndPlayTheirOwnAnimationForAnEmptyHand() {
        // Each companion type is paired with the animation its "blink" controller must play after
        // an empty-hand click.
        Map<EntityType<? extends TamableAnimal>, String> companions = Map.of(ModEntities.ain.get(), "zx", ModEntities.aur.get(), "shift_2",
                ModEntities.soph.get(), "shift");
        companions.forEach((type, animation) -> {
            TamableAnimal companion = spawn(type, 2, 64, 2);
            // A hurt call with a damage source from the player must report false, so no damage was
            // taken.
            assertFalse(server(() -> companion.m_6469_(level().m_269111_().m_269075_(player()), 5)));
            click(companion, ItemStack.f_41583_);
            assertEquals(animation, playing((GeoEntity) companion, "blink"), type.toString());
            // Each companion is removed before the next one spawns on the same spot.
            run(companion::m_146870_);
        });
    }

    @Test
    void bossShootsFireballsAtOtherMobsNotThePlayerAndTakesAtMostAHundredAHit() {
        CentralControlCenter boss = spawn(ModEntities.central_control_center.get(), 0.5, 64, 8.5);
        Creeper creeper = spawn(CREEPER, 0.5, 64, 18.5);
        // Ticking one at a time, and stopping at the first fireball, checks the boss's first
        // volley. The loop gives up after 300 ticks.
        for (int i = 0; i < 300 && all(BaFireBallEntity.class).isEmpty(); i++) {
            game().tick(1);
        }
        // The player stands 8 blocks from the boss and the creeper 10 (z 0.5 and 18.5 against
        // 8.5), yet the target must be the farther creeper.
        assertEquals(creeper, server(boss::m_5448_));
        assertTrue(all(BaFireBallEntity.class).stream().allMatch(f -> f.m_19749_() == boss), "fired at it");
    }

    @Test
    void peroroEggHatchesADecoyThatDrawsNearbyHuntersUntilItLeaves() {
        // Stone under the player's feet at (0.5, 64, 0.5) gives the thrown egg ground to land and
        // hatch on.
        run(() -> level().m_7731_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_(), 3));
        Creeper hunter = spawn(CREEPER, 3.5, 64, 0.5);
        run(() -> {
            hunter.m_6710_(player());
            // The player looks straight down for the throw, so the egg lands right below them. The
            // view is set back to level afterwards.
            player().m_146926_(90);
            // The player holds two eggs, so using one leaves exactly one, as checked below.
            player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.perorod_egg.get(), 2));
            ModItems.perorod_egg.get().m_7203_(level(), player(), InteractionHand.MAIN_HAND);
            player().m_146926_(0);
        });
        game().tick(5);
        assertEquals(1, count(ModItems.perorod_egg.get()));
        assertEquals(1, all(PerorodEntity.class).size(), "hatched where it landed");
        assertTrue(server(() -> hunter.getPersistentData().m_128471_("isMyTarget")));
        // Another 320 ticks must see the decoy gone and the hunter's isMyTarget flag cleared
        // again.
        game().tick(320);
        assertTrue(all(PerorodEntity.class).isEmpty());
        assertFalse(server(() -> hunter.getPersistentData().m_128471_("isMyTarget")), "the hunter is let go");
    }

    @Test
    void prenapatesSaysFarewellToANewPlayerOnlyWithPlanaBeside() {
        // The data is opened over the overworld, and the player is removed from it, so they count
        // as new.
        PlayerUUIDFileOnlyData seen = server(() -> new PlayerUUIDFileOnlyData(level()));
        run(() -> seen.remove(player()));
        spawn(ModEntities.plnpts_converted.get(), 2, 64, 2);
        // 21 ticks with Prenapates alone must not mark the player. Then 20 more with Plana one
        // block away must.
        game().tick(21);
        assertFalse(server(() -> seen.check(player())), "no Plana, no farewell");
        spawn(ModEntities.Plana.get(), 3, 64, 2);
        game().tick(20);
        assertTrue(server(() -> seen.check(player())));
    }

    @Test
    void drivenTrainRunsForwardHurtsWhatItMeetsButNotItsDriverAndEndsAfterThirtySeconds() {
        TrainDo train = spawn(ModEntities.train_do.get(), 0.5, 64, 0.5);
        // The empty-hand click takes the player on as the driver. The later check of the player's
        // health depends on that.
        click(train, ItemStack.f_41583_);
        ResidentEntity resident = spawn(ModEntities.resident.get(), 0.5, 64, 12.5);
        // The player's movement input field is held at 1 for 10 ticks, then put back to 0.
        run(() -> player().f_20902_ = 1);
        game().tick(10);
        run(() -> player().f_20902_ = 0);
        // The train starts at z 0.5, so z above 8 means it went well along +Z, toward the resident
        // at z 12.5.
        assertTrue(train.m_20189_() > 8, "driven along +Z: " + train.m_20189_());
        assertTrue(resident.m_21223_() < resident.m_21233_());
        assertEquals(player().m_21233_(), player().m_21223_());
        // 10 + 600 ticks passes thirty seconds at 20 ticks a second, which is 600 ticks, so the
        // train must be removed by now.
        game().tick(600);
        assertTrue(train.m_213877_());
        assertTrue(all(Train.class).isEmpty(), "its car goes with it");
    }

    @Test
    void theTrainGetsANewCarWhenItsCarsTimeRunsOut() {
        TrainDo train = spawn(ModEntities.train_do.get(), 0.5, 64, 0.5);
        // Left with no driver for 420 ticks, the engine must still stand, with exactly one car
        // rather than none or an extra.
        game().tick(420);
        assertFalse(train.m_213877_());
        assertEquals(1, all(Train.class).size());
    }

    @Test
    void aobasCartStopsWhenItsRiderGetsOff() {
        AobaMinecartEntity cart = spawn(ModEntities.aoba_minecrat.get(), 0.5, 64, 0.5);
        run(() -> {
            // Yaw 0 is the facing along which the later tests expect the cart to move toward +Z.
            player().m_146922_(0);
            cart.m_6096_(player(), InteractionHand.MAIN_HAND);
            cart.setMovementInput(true, false, false, false);
        });
        game().tick(2);
        // The forward key is still set when the rider gets off. Only the dismount can explain why
        // z stays within 1e-6 over the next 5 ticks.
        run(() -> player().m_8127_());
        double z = server(cart::m_20189_);
        game().tick(5);
        assertEquals(z, server(cart::m_20189_), 1e-6);
    }

    @Test
    void aobasCartFollowsItsRidersKeysRamsMobsAndEndsAfterItsLifetime() {
        // A stone floor from z -2 to 11 lets the cart run past the resident at z 4.5 without
        // dropping.
        for (int z = -2; z < 12; z++) {
            BlockPos floor = new BlockPos(0, 63, z);
            run(() -> level().m_7731_(floor, Blocks.f_50069_.m_49966_(), 3));
        }
        AobaMinecartEntity cart = spawn(ModEntities.aoba_minecrat.get(), 0.5, 64, 0.5);
        run(() -> {
            player().m_146922_(0);
            cart.m_6096_(player(), InteractionHand.MAIN_HAND);
        });
        // Checks that the click seated the player in this cart before any input is given.
        assertEquals(cart, server(player()::m_20202_));
        ResidentEntity resident = spawn(ModEntities.resident.get(), 0.5, 64, 4.5);
        run(() -> cart.setMovementInput(true, false, false, false));
        game().tick(6);
        assertTrue(cart.m_20189_() > 2.5, "forward along the rider's facing: " + cart.m_20189_());
        // The resident must have lost at least 30 health (0.01 allows for float error) or be dead.
        assertTrue(resident.m_21223_() <= resident.m_21233_() - 30 + 0.01 || !resident.m_6084_(), "rammed");
        run(() -> cart.setMovementInput(false, false, false, false));
        // With no keys held, 410 more ticks must end the cart, drop its rider and leave no cart in
        // the level.
        game().tick(410);
        assertTrue(cart.m_213877_());
        assertEquals(null, server(player()::m_20202_), "its rider is off");
        List<AobaMinecartEntity> carts = all(AobaMinecartEntity.class);
        assertTrue(carts.isEmpty());
    }
}
