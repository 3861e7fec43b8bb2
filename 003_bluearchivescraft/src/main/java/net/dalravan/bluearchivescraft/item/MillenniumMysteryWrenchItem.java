/*
 * Lets a player take apart a block they use this item on. Air, Blocks.f_50752_ and Blocks.f_50375_
 * are skipped. On a ServerLevel the position's entry in the "store_positions"
 * StructurePositionData set is held aside while level.m_46953_ runs, then put back. It always
 * calls stack.m_41622_ before returning SUCCESS.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.dalravan.bluearchivescraft.world.data.StructurePositionData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MillenniumMysteryWrenchItem extends Item {

    public MillenniumMysteryWrenchItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON).m_41503_(3));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§o§7听说右键可以把小空便利店的方块橇下来"));
    }

    @Override
    @NotNull
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();

        // Nothing happens and PASS is returned when level.m_5776_() is true or the context has no
        // player.
        if (level.m_5776_() || player == null) {
            return InteractionResult.PASS;
        }

        BlockState state = level.m_8055_(pos);

        // 不可破坏方块
        if (state.m_60795_()
                || state.m_60734_() == Blocks.f_50752_
                || state.m_60734_() == Blocks.f_50375_) {
            return InteractionResult.PASS;
        }

        /*
         * ==========================================================
         * 关键：先解除结构保护，再调用原版挖掘逻辑
         * ==========================================================
         */
        if (level instanceof ServerLevel serverLevel) {

            StructurePositionData data = StructurePositionData.get(serverLevel, "store_positions");

            // Removing pos first means it is absent from the set during the m_46953_ call below.
            // wasProtected remembers whether it was there.
            boolean wasProtected = data.getPositions().remove(pos);

            // 调用原版挖掘
            level.m_46953_(pos, true, player);

            // 如果之前有保护，恢复保护记录
            if (wasProtected) {
                // The entry goes back only if it was there before, so positions that were never in
                // the set are not added by this item.
                data.getPositions().add(pos);
            }

        } else {
            // Levels that are not a ServerLevel have no position data to consult, so they call
            // m_46953_ directly.
            level.m_46953_(pos, true, player);
        }

        /*
         * ==========================================================
         * 扣 1 点耐久
         * ==========================================================
         */
        stack.m_41622_(1, player, e -> e.m_21190_(context.m_43724_()));

        // Every path that reaches the m_46953_ call ends here. The early exit and the three
        // excluded block cases return PASS instead.
        return InteractionResult.SUCCESS;
    }
}
