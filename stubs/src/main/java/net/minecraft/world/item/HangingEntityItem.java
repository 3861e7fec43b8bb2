// Stand-in for net.minecraft.world.item.HangingEntityItem, which can't be had here.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.player.Player;

public class HangingEntityItem extends Item {
    /** type */
    private final EntityType<? extends HangingEntity> f_41322_;

    public HangingEntityItem(EntityType<? extends HangingEntity> type, Item.Properties properties) {
        super(properties);
        this.f_41322_ = type;
    }

    /** mayPlace: only on a side face. */
    protected boolean m_5595_(Player player, Direction direction, ItemStack stack, BlockPos pos) {
        return direction.m_122434_() != Direction.Axis.Y;
    }

    /** useOn: the host places the hanging entity here; it is declared for the mixins that inject into it. */
    @Override
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
        return super.m_6225_(context);
    }
}
