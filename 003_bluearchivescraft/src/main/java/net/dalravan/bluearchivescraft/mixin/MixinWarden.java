/*
 * Makes wardens ignore living entities that have MEI_YOU and pulls them toward a nearby
 * PerorodEntity. Each hook runs at the head of a Warden method and can override it: setting the
 * attack target, reading the target, checking whether an entity may be targeted, landing a hit,
 * and the static darkness spread. The MEI_YOU checks are lifted when the warden's persistent data
 * holds isMeiYouAttack as true, except in applyDarknessAround, which has no warden to read. When
 * isMyTarget is true and f_21362_ is something other than a PerorodEntity, getTarget and
 * canTargetEntity search BlueArchivesUtil.findAllEntities(warden, 7) for a PerorodEntity.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.entity.geo.PerorodEntity;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Warden.class)
public abstract class MixinWarden {
    /**
     * Casting through Object gives typed access to the Warden this mixin is merged into.
     */
    private final Warden warden = (Warden) (Object) this;

    @Shadow
    public abstract void m_219459_(LivingEntity p_219460_);

    /**
     * Cancelling at HEAD leaves the call without effect. A null argument skips every check, so the
     * original method still handles it.
     */
    @Inject(method = "setAttackTarget", at = @At("HEAD"), cancellable = true)
    private void setAttackTarget(LivingEntity p_219194_, CallbackInfo ci) {
        if (p_219194_ != null) {
            if (p_219194_.m_21023_(ModMobEffects.MEI_YOU.get())) {
                if (!warden.getPersistentData().m_128471_("isMeiYouAttack")) {
                    ci.cancel();
                }
            }
        }
    }

    @Inject(method = "getTarget", at = @At("HEAD"), cancellable = true)
    private void getTarget(CallbackInfoReturnable<LivingEntity> cir) {
        // setReturnValue at HEAD ends the original getTarget, but this method keeps running, so
        // the PerorodEntity search below can still replace the null. For example, with isMyTarget
        // set and a PerorodEntity in range, that entity is returned even when f_21362_ has
        // MEI_YOU.
        if (warden.f_21362_ != null && warden.f_21362_.m_21023_(ModMobEffects.MEI_YOU.get())) {
            if (!warden.getPersistentData().m_128471_("isMeiYouAttack")) {
                cir.setReturnValue(null);
            }
        }
        if (warden.f_21362_ != null && !(warden.f_21362_ instanceof PerorodEntity)) {
            if (warden.getPersistentData().m_128471_("isMyTarget")) {
                // Only the first PerorodEntity in findAllEntities' order is used; if none is
                // found, the earlier result, or the original method, stands.
                for (Entity entity : BlueArchivesUtil.findAllEntities(warden, 7)) {
                    if (entity instanceof PerorodEntity perorodEntity) {
                        cir.setReturnValue(perorodEntity);
                        return;
                    }
                }
            }
        }
    }

    @Inject(method = "canTargetEntity", at = @At("HEAD"), cancellable = true)
    private void canTargetEntity(Entity p_219181_, CallbackInfoReturnable<Boolean> cir) {
        if (p_219181_ instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.MEI_YOU.get())) {
                if (!warden.getPersistentData().m_128471_("isMeiYouAttack")) {
                    cir.setReturnValue(false);
                }
            }
        }
        // This redirect ignores p_219181_: while it holds, m_219459_ is called with the found
        // PerorodEntity and every candidate is refused.
        if (warden.f_21362_ != null && !(warden.f_21362_ instanceof PerorodEntity)) {
            if (warden.getPersistentData().m_128471_("isMyTarget")) {
                for (Entity entity : BlueArchivesUtil.findAllEntities(warden, 7)) {
                    if (entity instanceof PerorodEntity perorodEntity) {
                        m_219459_(perorodEntity);
                        cir.setReturnValue(false);
                        return;
                    }
                }
            }
        }
    }

    @Inject(method = "doHurtTarget", at = @At("HEAD"), cancellable = true)
    private void doHurtTarget(Entity p_219205_, CallbackInfoReturnable<Boolean> cir) {
        if (p_219205_ instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.MEI_YOU.get())) {
                if (!warden.getPersistentData().m_128471_("isMeiYouAttack")) {
                    cir.setReturnValue(false);
                }
            }
        }
    }

    /**
     * Static hook, so only the entity argument is checked, and isMeiYouAttack cannot lift the
     * block.
     */
    @Inject(method = "applyDarknessAround", at = @At("HEAD"), cancellable = true)
    private static void applyDarknessAround(ServerLevel p_219192_, Vec3 p_219193_, Entity p_219194_, int p_219195_, CallbackInfo ci) {
        if (p_219194_ instanceof LivingEntity livingEntity) {
            if (livingEntity.m_21023_(ModMobEffects.MEI_YOU.get())) {
                ci.cancel();
            }
        }
    }
}
