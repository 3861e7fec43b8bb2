/*
 * A grab bag of one rarity. Using it on the server with the item in the main hand uses up one and
 * gives one random GradeMaterialItem of the same rarity. The reward goes into the inventory or is
 * dropped if it doesn't fit. The pool is rebuilt from the whole item registry on every use and
 * every tooltip draw, filtered by type and by rarity. The tooltip shows the pool size.
 */
package net.dalravan.bluearchivescraft.item.base;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GradeRandomItem extends Item {
    /**
     * The rarity is both given to this item and used to select its pool.
     */
    private final Rarity targetRarity;

    public GradeRandomItem(Properties properties, Rarity rarity) {
        super(properties.m_41497_(rarity));
        this.targetRarity = rarity;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemStack, @Nullable Level level, @NotNull List<Component> list, @NotNull TooltipFlag tooltipFlag) {
        super.m_7373_(itemStack, level, list, tooltipFlag);
        list.add(Component.m_237113_("§o§7当前随机池中一共有：" + getAvailableItemCount(targetRarity) + " 个物品"));
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        // Only the main-hand stack is checked and shrunk, and only on the server. The client falls
        // through to the superclass.
        if (player.m_21205_().m_41720_() == this && !level.f_46443_) {
            ItemStack randomItem = getRandomGradeMaterialItem(targetRarity);

            // An empty pool yields null; the use then falls through and nothing is used up.
            if (randomItem != null) {
                player.m_21205_().m_41774_(1);

                // 将获得的物品添加到玩家背包中
                if (!player.m_150109_().m_36054_(randomItem)) {
                    player.m_36176_(randomItem, false);
                }

                return InteractionResultHolder.m_19092_(player.m_21205_(),false);
            }
        }

        return super.m_7203_(level, player, hand);
    }

    private ItemStack getRandomGradeMaterialItem(Rarity rarity) {
        List<Item> gradeMaterialItems = getGradeMaterialItemsByRarity(rarity);

        if (gradeMaterialItems.isEmpty()) {
            return null; // 没有对应稀有度的物品时返回null
        }

        // A new Random is made for each draw, and every pool entry has an equal chance; with 4
        // items, each has 1 in 4.
        Random random = new Random();
        Item randomItem = gradeMaterialItems.get(random.nextInt(gradeMaterialItems.size()));
        return new ItemStack(randomItem, 1);
    }

    private List<Item> getGradeMaterialItemsByRarity(Rarity rarity) {
        // The registry scan runs each time it is called, so an item registered as a
        // GradeMaterialItem of the right rarity is always included.
        return ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item instanceof GradeMaterialItem)
                .filter(item -> getItemRarity(item) == rarity)
                .collect(Collectors.toList());
    }

    private Rarity getItemRarity(Item item) {
        // Rarity is read from a fresh default stack, so it reflects the item's own rarity and not
        // any stack data.
        ItemStack itemStack = new ItemStack(item);
        return itemStack.m_41791_();
    }

    // 获取可用的物品数量
    public int getAvailableItemCount(Rarity rarity) {
        // The count uses the same scan as a draw, so it equals the size of the pool a use would
        // draw from at that moment.
        return getGradeMaterialItemsByRarity(rarity).size();
    }
}
