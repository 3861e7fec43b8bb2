// Stand-in for net.minecraft.world.entity.vehicle.Minecart, which can't be had here.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Minecart, this stub does not eject riders on a powered activator rail.
 */
public class Minecart extends AbstractMinecart {
    public Minecart(EntityType<?> type, Level level) {
        super(type, level);
    }

    // A player who is not sneaking gets in.
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (player.m_36341_() || this.m_20160_()) return InteractionResult.PASS;
        if (!this.f_19853_.f_46443_) return player.m_20329_(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
        return InteractionResult.SUCCESS;
    }

    @Override
    public Type m_6064_() {
        return Type.RIDEABLE;
    }
}
