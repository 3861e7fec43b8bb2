/*
 * Stops a hoglin from taking a new attack target or avoid target when that target passes the
 * m_21023_ check for the MEI_YOU effect. Both hooks run at the head of the static HoglinAi methods
 * and cancel the assignment before the vanilla body runs. A hoglin whose persistent data gives
 * true for isMeiYouAttack through m_128471_ is exempt and keeps the normal behaviour.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.hoglin.HoglinAi;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HoglinAi.class)
public class MixinHoglinAi {
    @Inject(method = "setAttackTarget(Lnet/minecraft/world/entity/monster/hoglin/Hoglin;Lnet/minecraft/world/entity/LivingEntity;)V", at = @At("HEAD"), cancellable = true)
    private static void setAttackTarget(Hoglin hoglin, LivingEntity attackTarget, CallbackInfo ci) {
        // A null target is never blocked. Only a non-null target with the effect can be, and even
        // then the hoglin's own flag is checked first.
        if (attackTarget != null && attackTarget.m_21023_(ModMobEffects.MEI_YOU.get())) {
            if(hoglin.getPersistentData().m_128471_("isMeiYouAttack")) return;
            ci.cancel();
        }
    }


    @Inject(method = "setAvoidTarget(Lnet/minecraft/world/entity/monster/hoglin/Hoglin;Lnet/minecraft/world/entity/LivingEntity;)V", at = @At("HEAD"), cancellable = true)
    private static void setAvoidTarget(Hoglin hoglin, LivingEntity avoidTarget, CallbackInfo ci) {
        // Same rule as the attack hook, so an affected target is neither chased nor fled from by a
        // hoglin without the flag.
        if (avoidTarget != null && avoidTarget.m_21023_(ModMobEffects.MEI_YOU.get())) {
            if(hoglin.getPersistentData().m_128471_("isMeiYouAttack")) return;
            ci.cancel();
        }
    }
}
