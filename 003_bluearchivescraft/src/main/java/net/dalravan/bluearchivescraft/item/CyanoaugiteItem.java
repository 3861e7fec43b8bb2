/*
 * Consumes ten of these items when the player has the arona effect, m_6144_ is true and the
 * m_21205_ stack is this item with a count of at least ten. Every LivingEntity returned by
 * BlueArchivesUtil.findAllEntities(player, 3) is then passed to showingOffMakesYouFly with 1.5 for
 * each numeric argument. The superclass result is returned either way.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class CyanoaugiteItem extends Item {
    public CyanoaugiteItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand pUsedHand) {
        if (player.m_21023_(ModMobEffects.arona.get())) {
            // The count is read from the m_21205_ stack rather than from the stack in pUsedHand,
            // so the threshold of 10 is judged on that stack alone; with 9 items nothing is
            // removed and no entity is affected.
            if (player.m_6144_() && player.m_21205_().m_41720_() == this && player.m_21205_().m_41613_() >= 10) {
                BlueArchivesUtil.removeItems(player, this, 10);
                List<Entity> list = BlueArchivesUtil.findAllEntities(player, 3);
                for (Entity entity : list) {
                    // Entities in the list that are not LivingEntity instances are skipped.
                    if (entity instanceof LivingEntity livingEntity) {
                        BlueArchivesUtil.showingOffMakesYouFly(livingEntity, player, 1.5, 1.5, 1.5);
                    }
                }
            }
        }
        return super.m_7203_(level, player, pUsedHand);
    }

}
