/*
 * On use, canUse decides the path. When it passes, the item calls m_6756_(-500) on the player and
 * adds 2.0 to the base value of Attributes.f_22281_. It then saves with savePlayerAttributes and
 * shrinks the book in the hand used. When it fails, a message showing f_36079_ is sent, but only
 * where f_19853_.m_5776_() is false.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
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

public class MysteriousFragmentsBookItem extends Item {

    public MysteriousFragmentsBookItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.RARE));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_5812_(ItemStack pStack) {
        // 让物品有附魔发光效果
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        // 先处理一下默认的使用事件
        InteractionResultHolder<ItemStack> superResult = super.m_7203_(world, player, hand);

        // 检查玩家是否满足条件
        if (canUse(player)) {
            // The -500 is applied even when canUse passed through m_7500_ alone.
            player.m_6756_(-500);
            // This changes the base value rather than adding a modifier. For example, a base of
            // 1.0 becomes 3.0, and each use adds another 2.0.
            player.m_21051_(Attributes.f_22281_).m_22100_(player.m_21051_(Attributes.f_22281_).m_22115_() + 2.0);
            player.m_6885_();
            BlueArchivesUtil.PlayerAttributeManager.savePlayerAttributes(player);
            // 手中物品消耗
            if(hand == InteractionHand.MAIN_HAND && player.m_21205_().m_41720_() instanceof MysteriousFragmentsBookItem)
                player.m_21205_().m_41774_(1);
            else if(hand == InteractionHand.OFF_HAND && player.m_21206_().m_41720_() instanceof MysteriousFragmentsBookItem)
                player.m_21206_().m_41774_(1);
            // Returns the stack in the used hand after the shrink, with world.m_5776_() as the
            // second argument.
            return InteractionResultHolder.m_19092_(player.m_21120_(hand), world.m_5776_());
        } else {
            // 玩家等级不足的反馈，比如提示一条消息
            if (!player.f_19853_.m_5776_()) {
                // Example: with f_36079_ at 499 and m_7500_ false, canUse fails and this message
                // shows 499.
                player.m_5661_(Component.m_237113_("经验不足！ 当前经验：" + player.f_36079_), false);
            }
        }

        return superResult;
    }

    /**
     * 检查玩家是否满足使用条件的辅助方法
     */
    private boolean canUse(Player player) {
        if (player == null) {
            return false;
        }
        if(player.m_7500_())
            return true;
        // Exactly 500 passes, so a player at 500 can use it once and reaches 0 through
        // m_6756_(-500).
        return player.f_36079_ >= 500; // 等级必须 >= 500
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§7§o记录了战术奥义的技术笔记碎片"));
        tooltip.add(Component.m_237113_("§8§o右键消耗500点经验永久增加玩家2点攻击力"));
    }
}
