/*
 * A gift-package item that stores item stacks in its own NBT and hands them back when used. Each
 * stored entry is a serialized stack plus an int "Slot", kept in a list under StoredItems, with
 * the number of entries under ItemCount. storePlayerItems fills the list from the player's
 * f_35974_ slots, createPackageWithItems fills it from a given list, and giveNewcomerPackage
 * combines these with a set of starter items picked by flags and ownership checks. On use, m_7203_
 * passes the package to giveStoredItemsToPlayer and then empties it; the tooltip reads the same
 * two keys.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.init.ModItems;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NewcomerPackageItem extends Item {
    /**
     * hasStoredItems, the tooltip and m_7203_ test only the StoredItems key, while
     * getStoredItemCount reads only ItemCount, so the two keys must be written together to stay in
     * agreement.
     */
    private static final String STORED_ITEMS_TAG = "StoredItems";
    private static final String ITEM_COUNT_TAG = "ItemCount";

    public NewcomerPackageItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean m_5812_(@NotNull ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(STORED_ITEMS_TAG)) {
            int itemCount = tag.m_128451_(ITEM_COUNT_TAG);
            tooltip.add(Component.m_237113_("§o§b右键解锁你的开始物品！"));
            tooltip.add(Component.m_237113_("§7包含 " + itemCount + " 个物品"));
        } else {
            tooltip.add(Component.m_237113_("§7空礼包"));
        }
        tooltip.add(Component.m_237113_("§7§o此物品由来是因为东西太多..."));
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, net.minecraft.world.InteractionHand hand) {
        net.minecraft.world.item.ItemStack packageStack = player.m_21120_(hand);

        // Stored items are returned only when world.f_46443_ is false and the package carries a
        // StoredItems list; a package without that key is left unchanged.
        if (!world.f_46443_) {
            CompoundTag tag = packageStack.m_41783_();
            if (tag != null && tag.m_128441_(STORED_ITEMS_TAG)) {
                // 将存储的物品还给玩家
                giveStoredItemsToPlayer(packageStack, player, world);
                // 清空礼包
                packageStack.m_41751_(null);
                // The tag is cleared only after giveStoredItemsToPlayer has read it, so swapping
                // the two steps would hand back nothing.
                packageStack.m_41764_(0);
            }
        }

        return net.minecraft.world.InteractionResultHolder.m_19092_(packageStack, world.f_46443_);
    }

    /**
     * 保存玩家背包物品到礼包
     */
    public static void storePlayerItems(net.minecraft.world.item.ItemStack packageStack, Player player) {
        net.minecraft.world.entity.player.Inventory inventory = player.m_150109_();
        net.minecraft.nbt.ListTag itemList = new net.minecraft.nbt.ListTag();
        int itemCount = 0;

        // Each non-empty slot is saved with its own index as Slot and then set to
        // ItemStack.f_41583_. For example, stacks in slots 0 and 5 give two entries with Slot 0
        // and Slot 5, and ItemCount 2.
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            net.minecraft.world.item.ItemStack stack = inventory.f_35974_.get(i);
            if (!stack.m_41619_()) {
                // 保存物品到礼包
                CompoundTag itemTag = new CompoundTag();
                stack.m_41739_(itemTag);
                itemTag.m_128405_("Slot", i);
                itemList.add(itemTag);
                itemCount++;

                // 清空玩家槽位
                inventory.f_35974_.set(i, net.minecraft.world.item.ItemStack.f_41583_);
            }
        }

        // 保存到礼包NBT
        if (itemCount > 0) {
            // When no slot held anything, neither key is written, so the package stays without
            // StoredItems and hasStoredItems returns false for it.
            CompoundTag packageTag = packageStack.m_41784_();
            packageTag.m_128365_(STORED_ITEMS_TAG, itemList);
            packageTag.m_128405_(ITEM_COUNT_TAG, itemCount);
        }
    }

    /**
     * 将存储的物品还给玩家
     */
    public static void giveStoredItemsToPlayer(net.minecraft.world.item.ItemStack packageStack, Player player, Level world) {
        CompoundTag tag = packageStack.m_41783_();
        if (tag == null || !tag.m_128441_(STORED_ITEMS_TAG)) return;

        // Every method that reads the list passes the same element type, 10, that was used when it
        // was written.
        net.minecraft.nbt.ListTag itemList = tag.m_128437_(STORED_ITEMS_TAG, 10);
        net.minecraft.world.entity.player.Inventory inventory = player.m_150109_();

        for (int i = 0; i < itemList.size(); i++) {
            CompoundTag itemTag = itemList.m_128728_(i);
            net.minecraft.world.item.ItemStack stack = net.minecraft.world.item.ItemStack.m_41712_(itemTag);

            if (!stack.m_41619_()) {
                // An entry goes back into its recorded Slot only if that index is below
                // f_35974_.size() and the slot is empty. Otherwise m_36054_ is tried, and a stack
                // it does not take is spawned as an ItemEntity at the player's position. Entries
                // written by addNewcomerItemsToPackage start at Slot 36, so whether they reach
                // their slot depends on the size of f_35974_.
                int originalSlot = itemTag.m_128451_("Slot");

                // 尝试放回原来的槽位
                if (originalSlot < inventory.f_35974_.size() && inventory.f_35974_.get(originalSlot).m_41619_()) {
                    inventory.f_35974_.set(originalSlot, stack);
                } else {
                    // 如果原槽位不可用，添加到背包
                    if (!inventory.m_36054_(stack)) {
                        // 如果背包也满了，掉落到地面
                        ItemEntity itemEntity = new ItemEntity(
                            world,
                            player.m_20185_(),
                            player.m_20186_(),
                            player.m_20189_(),
                            stack
                        );
                        world.m_7967_(itemEntity);
                        // This message is sent once for each stack that is dropped, so three
                        // dropped stacks give three messages.
                        player.m_213846_(Component.m_237113_("§c背包空间不足，物品已掉落到地面！"));
                    }
                }
            }
        }
    }

    /**
     * 检查礼包是否有存储的物品
     */
    public static boolean hasStoredItems(net.minecraft.world.item.ItemStack packageStack) {
        CompoundTag tag = packageStack.m_41783_();
        // This can be true while getStoredItemCount is 0. createPackageWithItems writes an empty
        // list with ItemCount 0 when every given stack is empty.
        return tag != null && tag.m_128441_(STORED_ITEMS_TAG);
    }

    /**
     * 获取礼包中存储的物品数量
     */
    public static int getStoredItemCount(net.minecraft.world.item.ItemStack packageStack) {
        CompoundTag tag = packageStack.m_41783_();
        // Returns 0 both when the stack has no tag and when ItemCount is absent.
        if (tag != null && tag.m_128441_(ITEM_COUNT_TAG)) {
            return tag.m_128451_(ITEM_COUNT_TAG);
        }
        return 0;
    }

    /**
     * 创建一个包含指定物品的礼包
     */
    public static net.minecraft.world.item.ItemStack createPackageWithItems(List<net.minecraft.world.item.ItemStack> items) {
        net.minecraft.world.item.ItemStack packageStack = new net.minecraft.world.item.ItemStack(ModItems.newcomer_package.get());

        // An empty list yields a package with no tag at all. A non-empty list of only empty stacks
        // still writes both keys, with ItemCount 0.
        if (!items.isEmpty()) {
            net.minecraft.nbt.ListTag itemList = new net.minecraft.nbt.ListTag();
            int itemCount = 0;

            for (int i = 0; i < items.size(); i++) {
                net.minecraft.world.item.ItemStack stack = items.get(i);
                if (!stack.m_41619_()) {
                    CompoundTag itemTag = new CompoundTag();
                    stack.m_41739_(itemTag);
                    // Slot is the index in items, counting skipped empty stacks, so [A, empty, B]
                    // stores A with Slot 0 and B with Slot 2, with ItemCount 2. On return,
                    // giveStoredItemsToPlayer tries those low slot indices first.
                    itemTag.m_128405_("Slot", i);
                    itemList.add(itemTag);
                    itemCount++;
                }
            }

            CompoundTag packageTag = packageStack.m_41784_();
            packageTag.m_128365_(STORED_ITEMS_TAG, itemList);
            packageTag.m_128405_(ITEM_COUNT_TAG, itemCount);
        }

        return packageStack;
    }

    /**
     * 创建新手礼包物品列表：若玩家未持有对应物品则添加；effectBoolean为true则不添加AdultCARD
     */
    public static net.minecraft.world.item.ItemStack createNewcomerPackage(Player player, boolean hasStudentEffect, boolean isLobby) {
        // The order of the checks below fixes the Slot values. When all nine items are added,
        // CasketShittin gets Slot 0 and store gets Slot 8.
        List<net.minecraft.world.item.ItemStack> newcomerItems = new ArrayList<>();

        // Each item is added only if the player does not already hold one. hasStudentEffect leaves
        // out AdultCARD, and isLobby leaves out the five building items.
        if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.CasketShittin.get()))) {
            newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.CasketShittin.get()));
        }
        if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.arona_seal.get()))) {
            newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.arona_seal.get()));
        }
        if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.AdultCARD.get())) && !hasStudentEffect) {
            newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.AdultCARD.get()));
        }
        if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.Arona.get()))) {
            newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.Arona.get()));
        }

        if (!isLobby) {
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.kivotos_street.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.kivotos_street.get()));
            }
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.mini_kivotos_street.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.mini_kivotos_street.get()));
            }
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.schale.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.schale.get()));
            }
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.small_store.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.small_store.get()));
            }
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.store.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.store.get()));
            }
        }

        return createPackageWithItems(newcomerItems);
    }

    /**
     * 若玩家尚无新手礼包则给予一个
     */
    public static void giveNewcomerPackage(Player player, boolean hasStudentEffect, boolean isLobby, boolean requirePackage) {
        // Nothing happens at all if the m_36063_ check finds a newcomer_package already in the
        // inventory.
        if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.newcomer_package.get()))) {
            net.minecraft.world.item.ItemStack newcomerPackage;
            // The ownership checks in addNewcomerItemsToPackage run before storePlayerItems empties
            // the f_35974_ slots, so they see the whole inventory.
            if (requirePackage) {
                // 先创建空礼包，再存储当前物品并追加新手物品
                newcomerPackage = new net.minecraft.world.item.ItemStack(ModItems.newcomer_package.get());
                // The starter items go into a separate package with Slot values from 36 upward.
                // The inventory is then moved into newcomerPackage, and the starter entries are
                // appended after the inventory entries. For example, 3 inventory stacks and 4
                // starter items give a list of 7 entries with ItemCount 3 + 4 = 7.
                net.minecraft.world.item.ItemStack newcomerItemsPackage = new net.minecraft.world.item.ItemStack(ModItems.newcomer_package.get());
                addNewcomerItemsToPackage(newcomerItemsPackage, player, hasStudentEffect, isLobby);
                storePlayerItems(newcomerPackage, player);
                CompoundTag packageTag = newcomerPackage.m_41784_();
                net.minecraft.nbt.ListTag itemList = packageTag.m_128437_(STORED_ITEMS_TAG, 10);
                itemList.addAll(newcomerItemsPackage.m_41784_().m_128437_(STORED_ITEMS_TAG, 10));
                // The merged list is written back under the key so that StoredItems exists even
                // when storePlayerItems stored nothing.
                packageTag.m_128365_(STORED_ITEMS_TAG, itemList);
                packageTag.m_128405_(ITEM_COUNT_TAG, packageTag.m_128451_(ITEM_COUNT_TAG) + getStoredItemCount(newcomerItemsPackage));
            } else {
                // 直接按判定创建
                newcomerPackage = createNewcomerPackage(player, hasStudentEffect, isLobby);
            }

            // A package whose ItemCount is 0 is neither given nor dropped. One that m_36054_ does
            // not accept is spawned at the player's position instead.
            if (getStoredItemCount(newcomerPackage) > 0 && !player.m_150109_().m_36054_(newcomerPackage)) {
                // 背包满了，掉落到地面
                ItemEntity itemEntity = new ItemEntity(
                    player.f_19853_,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    newcomerPackage
                );
                player.f_19853_.m_7967_(itemEntity);
                player.m_213846_(Component.m_237113_("§c背包空间不足，新手礼包已掉落到地面！"));
            }
        }
    }

    /**
     * 向已包含物品的礼包追加新手礼包物品
     */
    private static void addNewcomerItemsToPackage(net.minecraft.world.item.ItemStack packageStack, Player player, boolean hasStudentEffect, boolean isLobby) {
        // Unlike storePlayerItems, this method appends to any list and count already on the
        // package instead of starting new ones.
        CompoundTag tag = packageStack.m_41784_();
        net.minecraft.nbt.ListTag itemList = tag.m_128437_(STORED_ITEMS_TAG, 10);
        int currentItemCount = tag.m_128451_(ITEM_COUNT_TAG);

        List<net.minecraft.world.item.ItemStack> newcomerItems = new ArrayList<>();

        if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.CasketShittin.get()))) {
            newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.CasketShittin.get()));
        }

        if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.arona_seal.get()))) {
            newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.arona_seal.get()));
        }

        if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.AdultCARD.get())) && !hasStudentEffect) {
            newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.AdultCARD.get()));
        }

        if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.Arona.get()))) {
            newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.Arona.get()));
        }

        if (!isLobby) {
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.kivotos_street.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.kivotos_street.get()));
            }
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.mini_kivotos_street.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.mini_kivotos_street.get()));
            }
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.schale.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.schale.get()));
            }
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.small_store.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.small_store.get()));
            }
            if (!player.m_150109_().m_36063_(new net.minecraft.world.item.ItemStack(ModItems.store.get()))) {
                newcomerItems.add(new net.minecraft.world.item.ItemStack(ModItems.store.get()));
            }
        }

        // The starter entries get Slot values 36 + i, so four starter items are stored with Slots
        // 36, 37, 38 and 39.
        int slotOffset = 36;
        for (int i = 0; i < newcomerItems.size(); i++) {
            net.minecraft.world.item.ItemStack stack = newcomerItems.get(i);
            if (!stack.m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                stack.m_41739_(itemTag);
                itemTag.m_128405_("Slot", slotOffset + i);
                itemList.add(itemTag);
                currentItemCount++;
            }
        }

        tag.m_128365_(STORED_ITEMS_TAG, itemList);
        tag.m_128405_(ITEM_COUNT_TAG, currentItemCount);
    }
}
