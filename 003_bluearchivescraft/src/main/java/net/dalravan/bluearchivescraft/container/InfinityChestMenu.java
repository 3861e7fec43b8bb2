/*
 * Builds the infinity chest's window on both sides. The server passes the chest container in
 * directly, while the client constructor resolves it from the position carried in the open-screen
 * buffer. Both paths lay out chest, main inventory and hotbar slots in a fixed order that the
 * shift-click code depends on. The container is told when a player opens the window and again when
 * it is closed.
 */
package net.dalravan.bluearchivescraft.container;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.dalravan.bluearchivescraft.entity.block.InfinityChestEntity;
import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModMenus;

/**
 * The infinity chest's window in the 176x166 layout of InfinityChestScreen: menu slots 0-26 are
 * the chest's three rows, 27-53 the player's main inventory and 54-62 the hotbar.
 */
public class InfinityChestMenu extends AbstractContainerMenu {
    /**
     * Shift-click treats menu indices below this as chest slots, so it has to equal the 3 x 9 = 27
     * chest slots added in the constructor.
     */
    private static final int CHEST_SLOTS = InfinityChestEntity.SIZE;

    public final Level world;
    public final Player player;
    /**
     * Kept so the validity check and the close notification reach the same container the chest
     * slots point at.
     */
    private final Container container;

    /**
     * Client side: the position NetworkHooks.openScreen wrote into the buffer names the chest.
     * When the client does not know that chest, the window shows an empty one.
     */
    public InfinityChestMenu(int pContainerId, Inventory pPlayerInventory, FriendlyByteBuf pExtraData) {
        this(pContainerId, pPlayerInventory, chestAt(pPlayerInventory.f_35978_.f_19853_, pExtraData));
    }

    public InfinityChestMenu(int pContainerId, Inventory pPlayerInventory, Container pContainer) {
        super(ModMenus.INFINITE_CHEST_SCREEN.get(), pContainerId);
        this.player = pPlayerInventory.f_35978_;
        this.world = this.player.f_19853_;
        this.container = pContainer;
        // Tells the container this player opened it; m_6877_ later sends the matching close call,
        // so every open is balanced by a close.
        pContainer.m_5856_(this.player);

        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Chest index j + 9i is drawn at x = 8 + 18j, y = 18 + 18i; for example row 1,
                // column 2 is index 11 at (44, 36).
                this.m_38897_(new Slot(pContainer, j + i * 9, 8 + j * 18, 18 + i * 18));
            }
        }
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Player inventory indices 0-8 are the hotbar, so the +9 maps this grid to the
                // main inventory; row 2, column 0 becomes index 27 at (8, 120).
                this.m_38897_(new Slot(pPlayerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int k = 0; k < 9; ++k) {
            // The hotbar row sits alone at y 142, below the main grid.
            this.m_38897_(new Slot(pPlayerInventory, k, 8 + k * 18, 142));
        }
    }

    private static Container chestAt(Level level, FriendlyByteBuf extraData) {
        BlockPos pos = extraData.m_130135_();
        // When the client level has no infinity chest block entity at that position, a fresh
        // unplaced one with the block's default state is made instead, so the chest slots still
        // have storage to bind to; the server's menu sync then fills those slots.
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof InfinityChestEntity chest) {
            return chest;
        }
        return new InfinityChestEntity(pos, ModBlocks.INFINITY_CHEST.get().m_49966_());
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        // Delegates to the container's own check; when it returns false the open window is closed
        // for that player.
        return this.container.m_6542_(pPlayer);
    }

    /**
     * Shift-click: chest slots go to the inventory (hotbar end first), inventory slots go to the
     * chest.
     */
    @Override
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        // Returns EMPTY to end the shift-click loop when nothing can move, or a copy taken before
        // the move so the caller can repeat while the slot still holds the same item.
        Slot slot = this.f_38839_.get(pIndex);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (pIndex < CHEST_SLOTS) {
            // moveItemStackTo shrinks the stack in place and returns false if none of it fit; the
            // range end is exclusive, here 27 up to 63.
            if (!this.m_38903_(stack, CHEST_SLOTS, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stack, 0, CHEST_SLOTS, false)) {
            return ItemStack.f_41583_;
        }
        // An emptied stack is replaced with EMPTY; otherwise setChanged records the partial move.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public void m_6877_(Player pPlayer) {
        // super runs first so the base menu's close handling is done before the container is told
        // this viewer has left.
        super.m_6877_(pPlayer);
        this.container.m_5785_(pPlayer);
    }
}
