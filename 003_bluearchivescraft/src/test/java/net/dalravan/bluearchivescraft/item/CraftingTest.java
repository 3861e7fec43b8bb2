/*
 * Builds a crafting table on the server thread, opens it for the test player and fills the grid
 * with lay, then picks up the result with take. take also closes the menu and replaces the table
 * block, so every lay/take pair starts from a new table.
 */
package net.dalravan.bluearchivescraft.item;

import static net.dalravan.bluearchivescraft.entity.Game.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.dalravan.bluearchivescraft.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The crafting table's grid: the mod's recipes make the result, PlayerEventHandler finishes what the player takes. */
class CraftingTest {
    /**
     * Each lay places its own table at this fixed spot, so whatever the block was before does not
     * matter.
     */
    static final BlockPos TABLE = new BlockPos(-3, 64, 3);

    @BeforeEach
    void clean() {
        reset();
    }

    /** The player uses a crafting table and lays the stacks into its grid (menu slots 1-9). */
    static CraftingMenu lay(ItemStack... grid) {
        return server(() -> {
            level().m_7731_(TABLE, Blocks.f_50091_.m_49966_(), 3);
            BlockState state = level().m_8055_(TABLE);
            // The hit result is passed as null; the cast below expects the player's open menu to
            // be the table's CraftingMenu after this call.
            state.m_60734_().m_6227_(state, level(), TABLE, player(), InteractionHand.MAIN_HAND, null);
            CraftingMenu menu = (CraftingMenu) player().f_36096_;
            for (int i = 0; i < grid.length; i++) {
                // grid[i] goes into menu slot 1 + i, which leaves slot 0, the result, for the
                // recipe to fill; at most nine stacks fit.
                menu.f_38839_.get(1 + i).m_5852_(grid[i]);
            }
            return menu;
        });
    }

    /** A click on the result slot picks up what is made. */
    static ItemStack take(CraftingMenu menu) {
        return server(() -> {
            menu.m_150399_(0, 0, ClickType.PICKUP, player());
            player().m_6915_();
            // Replacing the table after the pickup means the next lay starts from a freshly placed
            // block.
            level().m_7731_(TABLE, Blocks.f_50016_.m_49966_(), 3);
            return menu.m_142621_();
        });
    }

    @Test
    void ultimateForgeRaisesTheCentreAmuletsUltimateLevel() {
        ItemStack book = new ItemStack(ModItems.Mysterious_BOOK.get());
        ItemStack amulet = new ItemStack(ModItems.AMULET.get());
        amulet.m_41784_().m_128405_("EnhancementLevel", 10);
        // Each book slot gets its own copy, so no two grid slots share one stack. Row by row the
        // grid reads: book, ETHER_3, book; book, the level-10 amulet, book; book, a plain amulet,
        // book.
        CraftingMenu menu = lay(book.m_41777_(), new ItemStack(ModItems.ETHER_3.get()), book.m_41777_(),
                book.m_41777_(), amulet, book.m_41777_(),
                book.m_41777_(), new ItemStack(ModItems.AMULET.get()), book.m_41777_());
        assertEquals(1, server(() -> menu.f_38839_.get(0).m_7993_().m_41783_().m_128451_("UltimateLevel")));
        ItemStack upgraded = take(menu);
        assertEquals(ModItems.AMULET.get(), upgraded.m_41720_());
        assertEquals(1, upgraded.m_41783_().m_128451_("UltimateLevel"));
        assertEquals(10, upgraded.m_41783_().m_128451_("EnhancementLevel"));
        // Slots 0 to 9 are the result slot and the nine grid slots.
        assertTrue(server(() -> menu.f_38839_.subList(0, 10).stream().noneMatch(slot -> slot.m_6657_())), "the grid is used up");
    }

    @Test
    void redstoneRepairsTheCasketByTenAndARedstoneBlockWholly() {
        ItemStack casket = new ItemStack(ModItems.CasketShittin.get());
        casket.m_41721_(37);
        // The first call lays a copy, so the casket still has a damage value of 37 for the second
        // call. With the first ingredient 37 drops to 27; with the second it drops to 0.
        assertEquals(27, take(lay(casket.m_41777_(), new ItemStack(Items.f_42451_))).m_41773_());
        assertEquals(0, take(lay(casket, new ItemStack(Items.f_42153_))).m_41773_());
    }
}
