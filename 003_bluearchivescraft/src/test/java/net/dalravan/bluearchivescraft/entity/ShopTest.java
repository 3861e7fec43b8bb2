/*
 * Covers the two merchant NPCs and the Kisaki task that depends on trades with Sora. Clicking a
 * merchant must open a MerchantMenu for the player; the offers are then read on the server thread
 * and matched by the item and count of their stacks. The Kisaki test hands over credits through
 * Kisaki's first click, spends them by calling the trade method on a 64-credit offer three times,
 * and clicks Kisaki after two trades and after three.
 */
package net.dalravan.bluearchivescraft.entity;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.entity.npc.VacuoleEntity;
import net.dalravan.bluearchivescraft.entity.npc.baiguiyexing.ShizukoEntity;
import net.dalravan.bluearchivescraft.entity.npc.shanhaijin.KisakiEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

/** The two shops (Sora's convenience store, Shizuko's food stall) and Kisaki's spending task that Sora's trades drive. */
class ShopTest {
    @BeforeEach
    void clean() {
        reset();
        run(() -> player().m_6915_());
    }

    @Test
    void soraOpensHerTradeWindowWithTheFixedAndDailyOffers() {
        VacuoleEntity sora = spawn(ModEntities.Vacuole.get(), 2, 64, 2);
        click(sora, ItemStack.f_41583_);
        assertInstanceOf(MerchantMenu.class, server(() -> player().f_36096_));
        // Counts offers whose m_45358_ stack is exactly 10 credits; there must be exactly one.
        long foods = server(() -> sora.m_6616_().stream().filter(o -> o.m_45358_().m_41720_() == ModItems.CreditPoint.get() && o.m_45358_().m_41613_() == 10).count());
        assertEquals(1, foods, "one random food for 10 credits, rerolled each opening");
        assertTrue(server(() -> sora.m_6616_().stream().anyMatch(o -> o.m_45368_().m_41720_() == ModItems.Mysterious_Fragments_BOOK.get())));
    }

    @Test
    void kisakiTaskIsDoneAfterSpendingThreeStacksOfCreditsAtSora() {
        KisakiEntity kisaki = spawn(ModEntities.kisaki.get(), 2, 64, 2);
        VacuoleEntity sora = spawn(ModEntities.Vacuole.get(), 4, 64, 2);
        click(kisaki, ItemStack.f_41583_);
        // 192 credits is three stacks of 64, the same number the three trades below spend.
        assertEquals(192, count(ModItems.CreditPoint.get()));
        click(sora, ItemStack.f_41583_);
        // orElseThrow fails the test right here if Sora has no offer costing 64 credits.
        MerchantOffer stack = server(() -> sora.m_6616_().stream().filter(o -> o.m_45358_().m_41720_() == ModItems.CreditPoint.get() && o.m_45358_().m_41613_() == 64).findFirst().orElseThrow());
        run(() -> {
            // The trade method is called directly on the server with the chosen offer, the same
            // offer each time.
            sora.m_6996_(stack);
            sora.m_6996_(stack);
        });
        click(kisaki, ItemStack.f_41583_);
        assertEquals(0, count(ModItems.Cyanoaugite.get()), "two stacks are not enough");
        run(() -> sora.m_6996_(stack));
        click(kisaki, ItemStack.f_41583_);
        assertEquals(20, count(ModItems.Cyanoaugite.get()));
    }

    @Test
    void shizukoSellsFiveFoodsForTwentyCreditsEach() {
        ShizukoEntity shizuko = spawn(ModEntities.shizuko.get(), 2, 64, 2);
        click(shizuko, ItemStack.f_41583_);
        assertInstanceOf(MerchantMenu.class, server(() -> player().f_36096_));
        // count() returns a long, so the long cast makes assertEquals compare two longs and not an
        // Integer with a Long.
        assertEquals(5, (long) server(() -> shizuko.m_6616_().stream()
                .filter(o -> o.m_45358_().m_41613_() == 20 && o.m_45368_().m_41720_().m_41473_() != null).count()));
    }
}
