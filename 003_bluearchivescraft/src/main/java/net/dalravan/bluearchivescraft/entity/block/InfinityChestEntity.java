package net.dalravan.bluearchivescraft.entity.block;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.dalravan.bluearchivescraft.container.InfinityChestMenu;
import net.dalravan.bluearchivescraft.init.ModBlockEntities;

/**
 * The infinity chest's contents: 27 slots, saved under "Items", opened as an InfinityChestMenu.
 * Players who open it are counted; the count goes to every side as block event 1, which raises or
 * lowers the lid (lidAnimateTick moves it a tenth per tick, m_6683_ reads it for the renderer).
 */
public class InfinityChestEntity extends BlockEntity implements Container, MenuProvider {
    public static final int SIZE = 27;
    private static final int EVENT_SET_OPEN_COUNT = 1;

    private final ItemStack[] items = new ItemStack[SIZE];
    private final Set<Player> openers = new HashSet<>();
    private boolean shouldBeOpen;
    private float openness;
    private float oOpenness;

    public InfinityChestEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.INFINITY_CHEST.get(), pPos, pBlockState);
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /**
     * Client ticker from InfinityChest.m_142354_: moves the lid a tenth towards open or shut.
     */
    public static void lidAnimateTick(Level pLevel, BlockPos pPos, BlockState pState, InfinityChestEntity pBlockEntity) {
        pBlockEntity.oOpenness = pBlockEntity.openness;
        if (pBlockEntity.shouldBeOpen) {
            pBlockEntity.openness = Math.min(pBlockEntity.openness + 0.1F, 1.0F);
        } else {
            pBlockEntity.openness = Math.max(pBlockEntity.openness - 0.1F, 0.0F);
        }
    }

    /**
     * Lid openness between the last two ticks, 0 shut to 1 open.
     */
    public float m_6683_(float pPartialTicks) {
        return oOpenness + (openness - oOpenness) * pPartialTicks;
    }

    @Override
    public boolean m_7531_(int pId, int pType) {
        if (pId == EVENT_SET_OPEN_COUNT) {
            shouldBeOpen = pType > 0;
            return true;
        }
        return super.m_7531_(pId, pType);
    }

    /**
     * Drops openers who can no longer use the chest (gone, dead or too far) and sends the new
     * count when it changed. The block's scheduled tick calls this while the chest is open.
     */
    public void recheckOpen() {
        if (openers.removeIf(player -> !player.m_6084_() || !m_6542_(player))) {
            sendOpenCount();
        }
        if (!openers.isEmpty() && f_58857_ != null) {
            f_58857_.m_186460_(m_58899_(), m_58900_().m_60734_(), 5);
        }
    }

    @Override
    public void m_5856_(Player pPlayer) {
        if (!pPlayer.m_5833_() && openers.add(pPlayer)) {
            sendOpenCount();
            if (f_58857_ != null) {
                f_58857_.m_186460_(m_58899_(), m_58900_().m_60734_(), 5);
            }
        }
    }

    @Override
    public void m_5785_(Player pPlayer) {
        if (openers.remove(pPlayer)) {
            sendOpenCount();
        }
    }

    private void sendOpenCount() {
        if (f_58857_ != null) {
            f_58857_.m_7696_(m_58899_(), m_58900_().m_60734_(), EVENT_SET_OPEN_COUNT, openers.size());
        }
    }

    @Override
    public int m_6643_() {
        return SIZE;
    }

    @Override
    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int pSlot) {
        return items[pSlot];
    }

    @Override
    public ItemStack m_7407_(int pSlot, int pAmount) {
        ItemStack taken = items[pSlot].m_41620_(pAmount);
        if (!taken.m_41619_()) {
            m_6596_();
        }
        return taken;
    }

    @Override
    public ItemStack m_8016_(int pSlot) {
        ItemStack stack = items[pSlot];
        items[pSlot] = ItemStack.f_41583_;
        return stack;
    }

    @Override
    public void m_6836_(int pSlot, ItemStack pStack) {
        items[pSlot] = pStack;
        m_6596_();
    }

    /**
     * Usable while the chest still stands and the player is within 8 blocks of its centre.
     */
    @Override
    public boolean m_6542_(Player pPlayer) {
        if (f_58857_ == null || f_58857_.m_7702_(m_58899_()) != this) {
            return false;
        }
        return pPlayer.m_20275_(m_58899_().m_123341_() + 0.5, m_58899_().m_123342_() + 0.5, m_58899_().m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public void m_6211_() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        Arrays.fill(items, ItemStack.f_41583_);
        ListTag list = pTag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag itemTag = list.m_128728_(i);
            int slot = itemTag.m_128445_("Slot") & 255;
            if (slot < SIZE) {
                items[slot] = ItemStack.m_41712_(itemTag);
            }
        }
    }

    @Override
    protected void m_183515_(CompoundTag pTag) {
        super.m_183515_(pTag);
        ListTag list = new ListTag();
        for (int i = 0; i < SIZE; i++) {
            if (!items[i].m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128344_("Slot", (byte) i);
                items[i].m_41739_(itemTag);
                list.add(itemTag);
            }
        }
        pTag.m_128365_("Items", list);
    }

    @Override
    public Component m_5446_() {
        return m_58900_().m_60734_().m_49954_();
    }

    @Override
    public AbstractContainerMenu m_39954_(int pContainerId, Inventory pPlayerInventory, Player pPlayer) {
        return new InfinityChestMenu(pContainerId, pPlayerInventory, this);
    }
}
