/*
 * Selection item tied to one rarity. Its tooltip shows how many registered GradeMaterialItem
 * entries have that rarity, and using it while the stack from player.m_21205_() holds this item
 * opens a selection screen for that rarity and uses up one. The count is rebuilt from the whole
 * item registry on every tooltip call, by making an ItemStack for each item to read its rarity.
 */
package net.dalravan.bluearchivescraft.item.base;

import java.util.List;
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
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GradeSelectionItem extends Item {
    /**
     * The same rarity goes into the item's Properties and serves as the filter for the selection
     * pool, the tooltip count and the screen that opens.
     */
    public final Rarity targetRarity;

    public GradeSelectionItem(Properties properties, Rarity rarity) {
        // The rarity is applied to the caller's Properties before super, so any rarity the caller
        // set earlier on them is replaced by this one.
        super(properties.m_41497_(rarity));
        this.targetRarity = rarity;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> tooltip,
                        @NotNull TooltipFlag pIsAdvanced) {
        // The superclass lines come first and the three custom lines follow them; the first custom
        // line scans the full registry each time the tooltip is built.
        super.m_7373_(stack, level, tooltip, pIsAdvanced);
        // 显示当前可选项数量
        tooltip.add(Component.m_237113_("§o§7当前可选择池中一共有：" + getAvailableItemCount(targetRarity) + " 个物品"));
        tooltip.add(Component.m_237113_("§o§6右键点击打开选择界面"));
        tooltip.add(Component.m_237113_("§o§a可自由选择想要的 " + getRarityDisplayName(targetRarity) + " §a级物品"));
    }

    // 辅助方法：获取稀有度的显示名称
    private static String getRarityDisplayName(Rarity rarity) {
        // A switch expression over an enum must be exhaustive, so a new Rarity constant would need
        // its own case here.
        return switch (rarity) {
            case COMMON -> "基础";
            case UNCOMMON -> "一般";
            case RARE -> "高级";
            case EPIC -> "最高";
        };
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        // 检查玩家手中是否持有此物品
        if (player.m_21205_().m_41720_() == this) {
          // 打开GUI界面
          ModGuiHandler.openItemSelectionScreen(player, targetRarity);
          // 消耗一个物品
          player.m_21205_().m_41774_(1);
          // Returns the stack from m_21205_ after the shrink, so with a count of 1 it comes back
          // empty.
          return InteractionResultHolder.m_19090_(player.m_21205_());
        }
        return super.m_7203_(level, player, hand);
    }

    /**
     * Scans every registered item, so the list is only complete once registration has finished; it
     * is empty, giving a count of 0, when no GradeMaterialItem has this rarity.
     */
    private List<Item> getGradeMaterialItemsByRarity(Rarity targetRarity) {
        return ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item instanceof GradeMaterialItem) // 只保留 GradeMaterialItem 类型
                .filter(item -> getItemRarity(item) == targetRarity) // 根据稀有度筛选
                .collect(Collectors.toList());
    }

    private Rarity getItemRarity(Item item) {
        // 使用 ItemStack 获取稀有度
        ItemStack itemStack = new ItemStack(item);
        return itemStack.m_41791_();
    }

    public int getAvailableItemCount(Rarity targetRarity) {
        // 调用已有的方法获取符合条件的物品列表并返回数量
        List<Item> availableItems = getGradeMaterialItemsByRarity(targetRarity);
        // Example: if three registered GradeMaterialItem entries report RARE, a RARE selection
        // item's tooltip shows 3.
        return availableItems.size(); // 返回物品的数量
    }
}
