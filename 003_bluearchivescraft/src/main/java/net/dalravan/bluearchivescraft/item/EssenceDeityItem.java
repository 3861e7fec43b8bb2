/*
 * Opens the potion-selection screen through ModGuiHandler when either the m_21206_ stack or the
 * m_21205_ stack holds this item type with a count of at least ten. It also adds two fixed tooltip
 * lines. Opening the screen consumes nothing here, and the superclass result is returned whether
 * or not the screen opened.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EssenceDeityItem extends Item {
    public EssenceDeityItem() {
        super(new Item.Properties().m_41487_(64).m_41486_().m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        super.m_7373_(stack, level, components, flag);
        // §7§o and §8§o are formatting codes, grey italic and dark grey italic, applied to each
        // literal line.
        components.add(Component.m_237113_("§7§o可以组成神名文字的碎片"));
        components.add(Component.m_237113_("§8§o集齐10个右键可以无伤自选一个学生Buff"));
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand p_41434_) {
        // Either stack alone is enough to set the flag; if both qualify, the flag is still set
        // only once, so the screen opens a single time per use.
        boolean flag = false;
        // The instanceof test also accepts subclasses of EssenceDeityItem, and counts are not
        // summed across stacks: nine in one hand and nine in the other do not reach ten.
        if (player.m_21206_().m_41720_() instanceof EssenceDeityItem
                && player.m_21206_().m_41613_() >= 10) {
            flag = true;
        }
        if (player.m_21205_().m_41720_() instanceof EssenceDeityItem
                && player.m_21205_().m_41613_() >= 10) {
            flag = true;
        }
        if (flag) {
            ModGuiHandler.openPotionSelectionScreen(player);
        }
        return super.m_7203_(level, player, p_41434_);
    }
}
