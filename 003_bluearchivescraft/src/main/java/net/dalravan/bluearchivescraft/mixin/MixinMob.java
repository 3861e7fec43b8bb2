/*
 * Changes what a mob's getTarget returns, based on tags in its persistent data and on its stored
 * target f_21362_, which itself is never changed. Three checks run in order. setReturnValue does
 * not stop this handler, so a later match replaces an earlier match's result. With no match, the
 * vanilla method runs.
 */
package net.dalravan.bluearchivescraft.mixin;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.dalravan.bluearchivescraft.entity.geo.PerorodEntity;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MixinMob {
    @Shadow @Nullable public LivingEntity f_21362_;

    @Unique
    private final Mob blue_archivescraft$mob = (Mob) (Object) this;
    @Inject(at= @At("HEAD"),method = "getTarget", cancellable = true)
    private void getTarget(CallbackInfoReturnable<LivingEntity> cir) {
        // A mob tagged hasMaster returns null when its target passes m_21023_ for the rio effect
        // or is itself tagged hasMaster.
        if(blue_archivescraft$mob.getPersistentData().m_128471_("hasMaster") && this.f_21362_!= null && (this.f_21362_.m_21023_(ModMobEffects.rio.get()) ||this.f_21362_.getPersistentData().m_128471_("hasMaster")) ) {
            cir.setReturnValue(null);
        }
        // This also applies when f_21362_ is null. The first PerorodEntity in
        // BlueArchivesUtil.findAllEntities(mob, 7) is returned; if none is found, the earlier
        // result stands.
        if (blue_archivescraft$mob.getPersistentData().m_128471_("isMyTarget") && !(this.f_21362_ instanceof PerorodEntity)) {
            for (Entity entity : BlueArchivesUtil.findAllEntities(blue_archivescraft$mob, 7)) {
                if (entity instanceof PerorodEntity perorod) {
                    cir.setReturnValue(perorod);
                    break;
                }
            }
        }
        // Runs last, so a target with MEI_YOU gives null even over a Perorod picked above, unless
        // the mob is tagged isMeiYouAttack.
        if(this.f_21362_!= null&&this.f_21362_.m_21023_(ModMobEffects.MEI_YOU.get())&&!blue_archivescraft$mob.getPersistentData().m_128471_("isMeiYouAttack")){
            cir.setReturnValue(null);
        }
    }
}
