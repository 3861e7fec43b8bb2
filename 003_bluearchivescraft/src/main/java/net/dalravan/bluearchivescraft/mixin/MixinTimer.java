/*
 * When Smug.showTimer or NagusaEffect.timeShow is set, replaces the client timer's tick
 * computation with a fixed 160 ms per tick. It returns the whole ticks elapsed and keeps the
 * fraction for the next call; otherwise the original method runs.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.Timer;
import net.dalravan.bluearchivescraft.action.Smug;
import net.dalravan.bluearchivescraft.potion.startN.NagusaEffect;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Timer.class)
public class MixinTimer {
    // While active, ticks advance at one per 160 ms instead of the normal rate.
    @Inject(at = @At("HEAD"), method = "advanceTime", cancellable = true)
    private void advanceTime(long time, CallbackInfoReturnable<Integer> cir) {
        if (Smug.showTimer || NagusaEffect.timeShow) {
            // Example: a 400 ms gap gives 2.5; with 0.3 carried over, the accumulator reaches 2.8,
            // so 2 ticks are returned and 0.8 is kept.
            this.f_92519_ = (float) (time - this.f_92520_) / 160.0F;
            this.f_92520_ = time;
            this.f_92518_ += this.f_92519_;
            int i = (int) this.f_92518_;
            this.f_92518_ -= (float) i;
            cir.setReturnValue(i);
        }
    }

    @Shadow
    public float f_92519_;
    @Shadow
    private long f_92520_;
    @Shadow
    public float f_92518_;
}
