/*
 * Applies the same targeting rules to the static WardenAi.isTarget check. A candidate with MEI_YOU
 * is refused unless the warden's isMeiYouAttack flag is set. A warden flagged isMyTarget whose
 * f_21362_ is not a PerorodEntity gets m_219459_ with the first PerorodEntity from
 * findAllEntities(warden, 7) and refuses the candidate.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.warden.WardenAi;
import net.dalravan.bluearchivescraft.entity.geo.PerorodEntity;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WardenAi.class)
public class MixinWardenAI {

    @Inject(method = "isTarget", at = @At("HEAD"), cancellable = true)
    private static void isTarget(Warden p_219292_, LivingEntity p_219293_, CallbackInfoReturnable<Boolean> cir) {
        // Checks the candidate p_219293_. A candidate that has
        // MEI_YOU is rejected.
        if (p_219293_ != null) {
            if (p_219293_.m_21023_(ModMobEffects.MEI_YOU.get())) {
                if (!p_219292_.getPersistentData().m_128471_("isMeiYouAttack")) {
                    cir.setReturnValue(false);
                }
            }
        }
        // Runs even after the MEI_YOU refusal above. Both outcomes return false, so the only extra
        // effect here is the m_219459_ call on the warden.
        if (p_219292_.f_21362_ != null && !(p_219292_.f_21362_ instanceof PerorodEntity)) {
            if (p_219292_.getPersistentData().m_128471_("isMyTarget")) {
                for (Entity entity : BlueArchivesUtil.findAllEntities(p_219292_, 7)) {
                    if (entity instanceof PerorodEntity perorodEntity) {
                        p_219292_.m_219459_(perorodEntity);
                        cir.setReturnValue(false);
                        return;
                    }
                }
            }
        }
    }
}
