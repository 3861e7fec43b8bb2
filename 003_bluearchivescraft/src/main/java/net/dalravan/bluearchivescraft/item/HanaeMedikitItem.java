/*
 * Lets a player throw the held medikit as a projectile on right-click, while using it on a block
 * does nothing. On the server, the use handler spawns a projectile that carries a copy of the
 * stack and is owned and aimed by the player. It then plays a sound and takes one item unless the
 * player is in creative mode.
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
import net.dalravan.bluearchivescraft.entity.projectile.HanaeMedikitProjectileEntity;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

/**
 * HanaeMedikitItem 表示一种特殊的物品。
 * 该物品最多堆叠16个，稀有度为史诗，右键点击时可以发射一个投射物。
 */
public class HanaeMedikitItem extends Item {

    /**
     * 构造函数，初始化物品的属性。
     * 设置物品为防火、史诗稀有度、最多堆叠16个。
     */
    public HanaeMedikitItem() {
        super(new Item.Properties().m_41486_().m_41497_(Rarity.EPIC).m_41487_(16));
    }

    /**
     * 对方块使用物品时被调用。
     *
     * @param context 当前使用上下文。
     * @return InteractionResult 交互结果，在此情况下为 PASS。
     */
    @NotNull
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Returning PASS leaves a right-click on a block unhandled here, so block use neither
        // throws nor consumes anything.
        return InteractionResult.PASS;
    }

    /**
     * 右键点击物品时调用的方法。
     * 此处处理投射物的发射以及物品的消耗。
     *
     * @param level   当前世界。
     * @param player  使用物品的玩家。
     * @param hand    使用的物品所在的手。
     * @return InteractionResultHolder 包含物品和交互结果。
     */
    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // The branch runs only on a level that is not client-side, so a client call skips it and
        // leaves the stack unchanged.
        if (!level.f_46443_) {
            // 创建一个新的投射物实体
            HanaeMedikitProjectileEntity medikit = new HanaeMedikitProjectileEntity(level, player);
            // A copy is handed over so that shrinking the held stack below does not change the
            // projectile's item.
            medikit.m_37446_(itemStack.m_41777_()); // 复制物品数据到投射物实体
            medikit.m_5602_(player); // 设置投射物的拥有者为当前玩家
            medikit.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F); // 发射投射物
            level.m_7967_(medikit); // 将投射物添加到世界中

            // 播放音效
            BlueArchivesUtil.playSound(player, SoundEvents.f_11687_);

            // 消耗一个物品，除非在创造模式下
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }
        }
        // Both sides return the held stack, which the server has already shrunk outside creative
        // mode, and the flag from the level decides which success kind is reported.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }
}
