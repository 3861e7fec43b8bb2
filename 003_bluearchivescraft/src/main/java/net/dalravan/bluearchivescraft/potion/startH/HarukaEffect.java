/*
 * Plays a sound when m_6385_ runs. For player holders, on a check tick it bonemeals the block at
 * m_20097_ when BlueArchivesUtil.isPlayerStationary reports them still.
 */
package net.dalravan.bluearchivescraft.potion.startH;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class HarukaEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.haruka";
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(entity.f_19853_, "haruka_gachaget", entity);
    }

    private int moveTick = 0;

    @Override
    public void m_6742_(LivingEntity owner, int amplifier) {
        super.m_6742_(owner, amplifier);
        // Non-player holders get nothing beyond super.m_6742_. With f_19797_ at 400 the check
        // runs; at 401 through 599 it doesn't.
        if (owner instanceof Player player) {
            // The schedule follows each player's own tick count, not the shared effect instance.
            // The stationary check happens once every 200 ticks of that player, not continuously.
            if (player.f_19797_ % 200 == 0) {
                // Standing still bonemeals the block under the player
                if (BlueArchivesUtil.isPlayerStationary(player)) {

                    Level level = player.f_19853_;

                    // The block is used only when it implements BonemealableBlock and the level is
                    // a ServerLevel, so a client-side call does nothing here; m_214148_ gets the
                    // level's f_46441_ field, the position and the state read just above.
                    BlockPos blockpos = player.m_20097_();
                    BlockState blockstate = level.m_8055_(blockpos);
                    if (blockstate.m_60734_() instanceof BonemealableBlock bonemealableblock && level instanceof ServerLevel serverLevel) {
                        bonemealableblock.m_214148_(serverLevel, serverLevel.f_46441_, blockpos, blockstate);

                    }
                }
            }
        }
    }
}
