/*
 * Throwable medikit item: using it on a block passes, and using it otherwise makes the server side
 * spawn a projectile entity from the held stack, play a sound through BlueArchivesUtil and shrink
 * the stack by one unless the player's ability flag is set.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.entity.projectile.SerinaMedikitProjectileEntity;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

// 自定义投掷医药包物品
public class SerinaMedikitItem extends Item {

    /**
     * Takes no arguments, so every instance is built from the same fixed Properties chain, with
     * EPIC rarity and 16 passed to the last call.
     */
    public SerinaMedikitItem() {
        super(new Properties()
                .m_41486_()
                .m_41497_(Rarity.EPIC) // 设置稀有度
                .m_41487_(16));
    }

    /**
     * PASS on block use lets the game fall through to m_7203_ below, so the throw also happens
     * when the player is aiming at a block.
     */
    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext pContext) {
        //重载使用逻辑
        return InteractionResult.PASS; // 返回PASS，不在方块上处理使用
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        ItemStack itemstack = pPlayer.m_21120_(pUsedHand);

        // On the other side nothing is spawned or consumed; the method only returns the unchanged
        // stack with the result chosen by m_5776_.
        if (!pLevel.f_46443_) { // 服务器端执行
            // 创建投掷物实体
            SerinaMedikitProjectileEntity projectile = new SerinaMedikitProjectileEntity(pLevel, pPlayer);
            // The projectile gets the value of m_41777_ taken before the shrink below, so it still
            // sees the full count.
            projectile.m_37446_(itemstack.m_41777_()); // 设置发射物使用的物品
            // 设置投掷物的所有者
            projectile.m_5602_(pPlayer);
            // 设置投掷物的初速度和方向
            projectile.m_37251_(pPlayer, pPlayer.m_146909_(), pPlayer.m_146908_(), 0.0F, 1.5F, 1.0F);
            // 将投掷物添加到世界中
            pLevel.m_7967_(projectile);
            BlueArchivesUtil.playSound(pPlayer, SoundEvents.f_11687_);
            // The stack shrinks only when this ability flag is false; when it is true, one medikit
            // can be thrown any number of times.
            if (!pPlayer.m_150110_().f_35937_) {
                itemstack.m_41774_(1);
            }
        }

        // Both sides return the same stack object, whose count already reflects the shrink on the
        // server.
        return InteractionResultHolder.m_19092_(itemstack, pLevel.m_5776_());
    }
}
