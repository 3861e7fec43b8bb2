package net.dalravan.bluearchivescraft.item;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.entity.projectile.HandcuffsProjectileEntity;
import net.dalravan.bluearchivescraft.entity.projectile.HanaeMedikitProjectileEntity;
import net.dalravan.bluearchivescraft.entity.projectile.Perorod;
import net.dalravan.bluearchivescraft.entity.projectile.SerinaMedikitProjectileEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.AttributeUtil;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each item used as the player uses it: held in the main hand, right-clicked, eaten or swung. */
class ItemUseTest {
    @BeforeEach
    void clean() {
        reset();
    }

    /** The player right-clicks with a stack of count items in the main hand; what is left in the hand. */
    static ItemStack use(Item item, int count) {
        return server(() -> useHere(item, count));
    }

    /** The same, already on the server thread. */
    static ItemStack useHere(Item item, int count) {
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
            stack.m_41720_().onLeftClickEntity(stack, player(), target);
            return stack;
        });
        assertEquals(1, left.m_41613_());
        assertTrue(server(() -> target.getPersistentData().m_128471_("isHandcuffsDamage")
                || player().getPersistentData().m_128471_("isHandcuffsDamage")));
    }

    @Test
    void chocolateIsEatenForSpeed() {
        ItemStack left = server(() -> {
            ItemStack stack = new ItemStack(ModItems.chocolate.get(), 2);
            return stack.m_41720_().m_5922_(stack, level(), player());
        });
        assertEquals(1, left.m_41613_());
        assertTrue(server(() -> player().m_21023_(MobEffects.f_19596_)));
    }
}
