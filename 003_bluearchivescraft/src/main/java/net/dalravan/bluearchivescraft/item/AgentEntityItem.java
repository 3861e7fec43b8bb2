package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Debug item that switches agent mode (AttackAI auto-fight, run from the player tick while the
 * isAgentMode flag is set) on or off. Right click toggles the user; right-clicking a player, for
 * example a fake player, toggles that player.
 */
public class AgentEntityItem extends Item {

    public AgentEntityItem() {
        super(new Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        return Component.m_237113_("自动战斗 托管");
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        super.m_7373_(stack, level, components, flag);
        components.add(Component.m_237113_("§c调试物品，右键开启/关闭自动战斗，右键玩家则切换该玩家"));
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        if (!level.f_46443_) {
            toggle(player, player);
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    @Override
    @NotNull
    public InteractionResult m_6880_(@NotNull ItemStack stack, @NotNull Player player, @NotNull LivingEntity target, @NotNull InteractionHand hand) {
        if (!(target instanceof Player targetPlayer)) return InteractionResult.PASS;
        if (!player.f_19853_.f_46443_) {
            toggle(targetPlayer, player);
        }
        return InteractionResult.SUCCESS;
    }

    // The flag lives in the persistent data, so it survives relogging until switched off.
    private static void toggle(Player target, Player user) {
        CompoundTag data = target.getPersistentData();
        boolean agent = !data.m_128471_("isAgentMode");
        data.m_128379_("isAgentMode", agent);
        user.m_5661_(Component.m_237113_((agent ? "§a已开启自动战斗：" : "§c已关闭自动战斗：") + target.m_7755_().getString()), true);
    }
}
