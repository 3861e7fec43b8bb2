/*
 * Throwable egg item that stacks to 16. On the server, use spawns a projectile, launches it along
 * the player's view and consumes one egg unless the player is in creative.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.entity.projectile.Perorod;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Perorod egg (Hifumi's skill reward). Right click throws a Perorod projectile, which spawns a
 * PerorodEntity where it lands, and uses up one egg.
 */
public class PerorodEggItem extends Item {

    public PerorodEggItem() {
        super(new Item.Properties().m_41497_(Rarity.RARE).m_41487_(16));
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // Only the server spawns the projectile; the client just gets the sided result below.
        if (!level.f_46443_) {
            Perorod perorod = new Perorod(level, player);
            perorod.m_37446_(itemStack.m_41777_());
            // Aimed along the player's pitch and yaw, with speed 1.5 and spread 1.0.
            perorod.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_7967_(perorod);

            BlueArchivesUtil.playSound(player, SoundEvents.f_11687_);

            // Players with instant build, as in creative, keep the egg.
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }
        }
        // Returns success on the client and consume on the server, each with the same stack.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }
}
