/*
 * Hides entities that have MEI_YOU from the warden's vibration handling. canReceiveVibration
 * answers false when the entity from the context's f_223711_() has MEI_YOU. onReceiveVibration is
 * cancelled when either entity argument has it. Unlike the targeting hooks, no isMeiYouAttack flag
 * lifts these checks.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.gameevent.GameEvent;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Warden.VibrationUser.class)
public class MixinWardenVibrationUser {

    @Inject(method = "canReceiveVibration", at = @At("HEAD"), cancellable = true)
    private void canReceiveVibration(ServerLevel p_219227_, BlockPos p_219228_, GameEvent p_219229_, GameEvent.Context p_219230_, CallbackInfoReturnable<Boolean> cir) {
        // If the context holds no entity (null), instanceof fails and the original check runs
        // unchanged.
        Entity entity = p_219230_.f_223711_();
        if (entity instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.MEI_YOU.get())) {
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "onReceiveVibration", at = @At("HEAD"), cancellable = true)
    private void onReceiveVibration(ServerLevel p_219221_, BlockPos p_219222_, GameEvent p_219223_, Entity p_219224_, Entity p_219225_, float p_219226_, CallbackInfo ci) {
        if (p_219224_ instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.MEI_YOU.get())) {
                ci.cancel();
            }
        }
        // Both entity arguments are checked, so the vibration is dropped when either p_219224_ or
        // p_219225_ has MEI_YOU; a second cancel changes nothing.
        if (p_219225_ instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.MEI_YOU.get())) {
                ci.cancel();
            }
        }
    }
}
