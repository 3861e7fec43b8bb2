/*
 * Stops a diode from updating the block in front of it while a player with the MEI_YOU effect is
 * nearby. Players are searched within the block's box expanded by 8.0 through m_82400_. The first
 * match cancels the update.
 */
package net.dalravan.bluearchivescraft.mixin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DiodeBlock.class)
public class MixinDiodeBlock {
    @Inject(method = "updateNeighborsInFront",at = @At(value = "HEAD"), cancellable = true)
    private void updateNeighborsInFront(Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
        // This builds a fresh box around pos each call.
        List<Player> players = level.m_45976_(Player.class, new AABB(pos).m_82400_(8.0));
        for (Player player : players) {
            if (player != null) {
                // One affected player is enough, so the loop breaks after cancelling.
                if (player.m_21023_(ModMobEffects.MEI_YOU.get())) {
                    ci.cancel();
                    break;
                }
            }
        }
    }
}
