/*
 * Uses items the way the player uses them, each on the server thread through the Game helpers run
 * and server. A stack is put in the main hand and its use, eat, left-click or inventory-tick
 * handler is called directly; counts, entities, NBT flags and effects are then read back. Every
 * test starts from reset() and ends with clearBuffs, which the other item tests share so that
 * effects do not leak from one test into the next.
 */
package net.dalravan.bluearchivescraft.item;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.projectile.HandcuffsProjectileEntity;
import net.dalravan.bluearchivescraft.entity.projectile.HanaeMedikitProjectileEntity;
import net.dalravan.bluearchivescraft.entity.projectile.Perorod;
import net.dalravan.bluearchivescraft.entity.projectile.SerinaMedikitProjectileEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.AttributeUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.item.curios.students.FacemaskItem;
import net.dalravan.bluearchivescraft.item.curios.students.MedikitItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import top.theillusivec4.curios.api.SlotContext;
import org.junit.jupiter.api.Test;

/** Each item used as the player uses it: held in the main hand, right-clicked, eaten or swung. */
class ItemUseTest {
    @BeforeEach
    void clean() {
        reset();
    }

    @AfterEach
    void clearEffects() {
        clearBuffs();
    }

    /** Leaves the player without effects, student buffs and kept buffs, as the tools command clears them. */
    static void clearBuffs() {
        // The tools command runs first; the effects are then removed directly on the server
        // thread.
        game().runCommand("/blue_archivescraft_tools 清除学生Buff");
        run(() -> {
            // canRemoveBlue is true only for the one removal call and is set back to false right
            // after, so the flag is not left raised for the next test.
            player().getPersistentData().m_128379_("canRemoveBlue", true);
            player().m_21219_();
            player().getPersistentData().m_128379_("canRemoveBlue", false);
        });
    }

    /** The player right-clicks with a stack of count items in the main hand; what is left in the hand. */
    static ItemStack use(Item item, int count) {
        return server(() -> useHere(item, count));
    }

    /** The same, already on the server thread. */
    static ItemStack useHere(Item item, int count) {
        // A new stack of count items replaces whatever the hand held, and it is used against
        // level() rather than the player's own level. The value returned is what the hand holds
        // after the use.
        player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        item.m_7203_(level(), player(), InteractionHand.MAIN_HAND);
        return player().m_21205_();
    }

    @Test
    void agentItemSwitchesAutoFightOnAndOff() {
        use(ModItems.agent_entity.get(), 1);
        assertTrue(server(() -> player().getPersistentData().m_128471_("isAgentMode")));
        use(ModItems.agent_entity.get(), 1);
        assertFalse(server(() -> player().getPersistentData().m_128471_("isAgentMode")));
    }

    @Test
    void attributeRefreshRollsNewTraits() {
        // The success message "刷新成功！" (refresh successful) must appear in the captured output, and
        // afterwards the player must have attributes.
        assertTrue(out(() -> useHere(ModItems.attribute_refresh.get(), 1)).contains("刷新成功！"));
        assertFalse(server(() -> AttributeUtil.notAttribute(player())));
    }

    @Test
    void throwersLaunchTheirProjectileAndUseOneUp() {
        assertThrows(ModItems.perorod_egg.get(), Perorod.class);
        assertThrows(ModItems.hanae_medikit.get(), HanaeMedikitProjectileEntity.class);
        assertThrows(ModItems.serina_medikit.get(), SerinaMedikitProjectileEntity.class);
        assertThrows(ModItems.handcuffs.get(), HandcuffsProjectileEntity.class);
    }

    @Test
    void aronaEggSpawnsAronaOnTheClickedFace() {
        // The floor block is placed first so that useOn has a block to target at 6, 63, 6.
        BlockPos floor = new BlockPos(6, 63, 6);
        run(() -> level().m_46597_(floor, Blocks.f_50069_.m_49966_()));
        run(() -> StructureItemsTest.useOn(new ItemStack(ModItems.Arona_SPAWN_EGG.get()), floor, false));
        assertEquals(floor.m_7494_(), server(() -> all(AronaEntity.class).get(0).m_20183_()));
    }

    /**
     * Not JUnit's assertThrows: it uses the item from a stack of 3, expects 2 to be left and
     * exactly one entity of the projectile class to exist, and labels each failure with the item's
     * name.
     */
    static void assertThrows(Item item, Class<? extends Entity> projectile) {
        assertEquals(2, use(item, 3).m_41613_(), item.toString());
        assertEquals(1, all(projectile).size(), item.toString());
    }

    @Test
    void handcuffsSwungAtAMobCuffOneOfThemAndAreUsedUp() {
        ResidentEntity target = spawn(ModEntities.resident.get(), 2.5, 64, 0.5);
        ItemStack left = server(() -> {
            ItemStack stack = new ItemStack(ModItems.handcuffs.get(), 2);
            player().m_21008_(InteractionHand.MAIN_HAND, stack);
            // The left-click handler is called straight on the item, not through an attack, so
            // only the handcuffs' own code runs; the stack of 2 drops to 1.
            stack.m_41720_().onLeftClickEntity(stack, player(), target);
            return stack;
        });
        assertEquals(1, left.m_41613_());
        // The flag may land on either the target or the player, so the check accepts both.
        assertTrue(server(() -> target.getPersistentData().m_128471_("isHandcuffsDamage")
                || player().getPersistentData().m_128471_("isHandcuffsDamage")));
    }

    @Test
    void chocolateIsEatenForSpeed() {
        ItemStack left = server(() -> {
            ItemStack stack = new ItemStack(ModItems.chocolate.get(), 2);
            // Eating returns the stack that remains: 2 becomes 1.
            return stack.m_41720_().m_5922_(stack, level(), player());
        });
        assertEquals(1, left.m_41613_());
        assertTrue(server(() -> player().m_21023_(MobEffects.f_19596_)));
    }

    /** Each stack counts down on its own: another holder's stack neither speeds nor resets it. */
    @Test
    void countdownsAreKeptPerStack() {
        ResidentEntity nurse = spawn(ModEntities.resident.get(), 2.5, 64, 0.5);
        run(() -> {
            player().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42416_));
            ItemStack ballA = new ItemStack(ModItems.FIRE_BALL.get());
            ItemStack ballB = new ItemStack(ModItems.FIRE_BALL.get());
            inventoryTick(ballA, 10);
            inventoryTick(ballB, 1);
            // Fire balls count down from 1200, one per inventory tick, each on its own stack: 10
            // ticks leave 1190 and one tick leaves 1199.
            assertEquals(1190, ballA.m_41783_().m_128451_("lifeTime"));
            assertEquals(1199, ballB.m_41783_().m_128451_("lifeTime"));

            ItemStack bagA = new ItemStack(ModItems.BOMB_BAG.get());
            ItemStack bagB = new ItemStack(ModItems.BOMB_BAG.get());
            // The bag runs out on its 600th tick: bagB's single tick leaves it at 1, while bagA,
            // after 599 ticks, reaches 0 only with one more.
            inventoryTick(bagA, 599);
            inventoryTick(bagB, 1);
            assertEquals(1, bagB.m_41613_());
            inventoryTick(bagA, 1);
            assertEquals(0, bagA.m_41613_());

            SlotContext worn = new SlotContext("blue_archivescraft_1", player(), 0, false, true);
            FacemaskItem facemask = (FacemaskItem) ModItems.facemask.get();
            ItemStack maskA = new ItemStack(facemask);
            for (int i = 0; i < 499; i++) facemask.curioTick(worn, maskA);
            // A new mask ticked once between maskA's 499th and 500th ticks neither sets isMaxFace
            // nor resets maskA, which then sets the flag on its own 500th tick.
            facemask.curioTick(worn, new ItemStack(facemask));
            assertFalse(player().getPersistentData().m_128471_("isMaxFace"));
            facemask.curioTick(worn, maskA);
            assertTrue(player().getPersistentData().m_128471_("isMaxFace"));

            // The medikit's pulse heals the players around its wearer.
            SlotContext nurseWears = new SlotContext("blue_archivescraft_1", nurse, 0, false, true);
            MedikitItem medikit = (MedikitItem) ModItems.medikit.get();
            ItemStack kitA = new ItemStack(medikit);
            // The same check with an 800-tick pulse, worn by the resident at 2.5, 64, 0.5: the
            // player gets the effect only on kitA's 800th tick.
            for (int i = 0; i < 799; i++) medikit.curioTick(nurseWears, kitA);
            medikit.curioTick(nurseWears, new ItemStack(medikit));
            assertFalse(player().m_21023_(MobEffects.f_19605_));
            medikit.curioTick(nurseWears, kitA);
            assertTrue(player().m_21023_(MobEffects.f_19605_));
        });
    }

    /**
     * Must be called on the server thread; each call passes 9 and false as the last two arguments.
     */
    static void inventoryTick(ItemStack stack, int ticks) {
        for (int i = 0; i < ticks; i++) {
            stack.m_41720_().m_6883_(stack, level(), player(), 9, false);
        }
    }
}
