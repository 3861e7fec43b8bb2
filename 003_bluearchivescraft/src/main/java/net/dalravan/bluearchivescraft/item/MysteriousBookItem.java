/*
 * Each use consumes one book. On a ServerLevel it raises a single ADDITION modifier on
 * Attributes.f_22276_ by 2, keyed by the fixed MAX_HEALTH_MODIFIER_ID. It then sets the player's
 * health to m_21233_() and records the increment with savePlayerAttributes2. The UUID lets each
 * use find the previous modifier and build on its amount.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

public class MysteriousBookItem extends Item {

    public MysteriousBookItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.EPIC));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_5812_(ItemStack pStack) {
        // Returns true for every stack, with no check of its contents.
        return true;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_("奥秘之书");
    }

    // 定义一个唯一的修改器ID
    public static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("7f98e833-989f-4f5a-afc9-5279033796c2");

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // 获取玩家手中的物品栈
        ItemStack itemStack = player.m_21120_(hand);
        // The shrink happens before the level check. So one book is consumed on both sides,
        // including when the attribute is missing and the method returns early.
        itemStack.m_41774_(1);
        // 只有在服务端才进行属性修改
        if (level instanceof ServerLevel) {
            // 获取最大生命值属性实例
            AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
            if (healthAttribute == null) {
                // 安全检查：如果属性实例不存在，直接返回
                return InteractionResultHolder.m_19100_(itemStack);
            }

            // --- 1. 检查并获取现有的修改器 ---
            // 通过我们约定的唯一ID获取已存在的修改器
            AttributeModifier existingModifier = healthAttribute.m_22111_(MAX_HEALTH_MODIFIER_ID);

            // --- 2. 计算新的数值 ---
            // 基础加成为2点，如果已有修改器，则在已有加成上增加2
            double currentBonus = (existingModifier != null) ? existingModifier.m_22218_() : 0.0;
            // Example: on first use there is no modifier, so 0.0 becomes 2.0. A modifier of 4.0
            // becomes 6.0. After n uses the amount is 2n.
            double newBonusHealth = currentBonus + 2.0;

            // --- 3. 安全地移除旧的修改器 ---
            if (existingModifier != null) {
                // The old modifier is removed before a new one with the same UUID is added. This
                // keeps one modifier under this ID holding the running total.
                healthAttribute.m_22120_(MAX_HEALTH_MODIFIER_ID);
            }

            // --- 4. 创建并应用新的修改器 ---
            // 使用我们定义的唯一ID，确保下次也能被正确找到
            AttributeModifier newModifier = new AttributeModifier(
                    MAX_HEALTH_MODIFIER_ID, // --- 关键点：使用固定的UUID ---
                    "Max Health Boost",     // Modifier Name
                    newBonusHealth,         // The amount to add
                    AttributeModifier.Operation.ADDITION
            );
            healthAttribute.m_22118_(newModifier);

            // --- 5. 恢复生命值到新的最大值并保存 ---
            player.m_21153_(player.m_21233_());
            // Passes the per-use step of 2.0, not the new total in newBonusHealth.
            BlueArchivesUtil.PlayerAttributeManager.savePlayerAttributes2(player, 2.0);
        }

        // Both sides return m_19090_ with the already shrunk stack. Only the missing-attribute
        // case returns m_19100_.
        return InteractionResultHolder.m_19090_(itemStack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§7§o记录了战术奥义的技术笔记"));
        tooltip.add(Component.m_237113_("§8§o右键永久增加玩家2点生命值"));
    }
}
