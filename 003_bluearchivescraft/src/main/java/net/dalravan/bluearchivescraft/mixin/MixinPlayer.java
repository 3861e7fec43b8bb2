/*
 * Makes updateIsUnderwater return false, skipping the vanilla body, whenever
 * BlueArchivesUtil.isInCasketShittin accepts the player's f_19853_; otherwise the vanilla method
 * runs.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class MixinPlayer {

    private final Player player = (Player) (Object) this;

    @Shadow public abstract boolean m_7500_();

    @Inject(at= @At("HEAD"),method = "updateIsUnderwater", cancellable = true)
    private void updateIsUnderwater(CallbackInfoReturnable<Boolean> cir) {
        // setReturnValue also cancels, so the vanilla underwater update is not done on these
        // calls.
        if(BlueArchivesUtil.isInCasketShittin(player.f_19853_)){
            cir.setReturnValue(false);
        }
    }
}
