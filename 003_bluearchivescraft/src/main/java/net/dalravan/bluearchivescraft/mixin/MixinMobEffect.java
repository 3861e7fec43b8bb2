/*
 * Stops an effect's work on an entity according to the effect's category and the entity's state,
 * by cancelling four MobEffect methods at their head. Ticking and instant application share five
 * rules. Mari, tested through m_21023_, blocks HARMFUL effects. A positive BADHEALTH or
 * isNoGoodEffect value blocks BENEFICIAL effects. The JNKQ tag or YU.isDailyNecessities blocks
 * NEUTRAL effects. Adding and removing attribute modifiers use only the Mari rule and the
 * YU.isDailyNecessities rule. When no rule matches, the vanilla body runs.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.dalravan.bluearchivescraft.action.YU;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MobEffect.class)
public abstract class MixinMobEffect {
    @Shadow public abstract MobEffectCategory m_19483_();

    @Inject(at= @At("HEAD"),method = "applyEffectTick", cancellable = true)
    private void applyEffectTick(LivingEntity livingEntity, int amplifier, CallbackInfo ci) {
        // A null entity skips every rule, so the vanilla tick runs unfiltered.
        if(livingEntity == null){
            return;
        }
        // Several rules can match the same call; repeated ci.cancel() calls have no further
        // effect, so the order of the checks does not matter here.
        if(livingEntity.m_21023_(ModMobEffects.Mari.get())&&m_19483_()== MobEffectCategory.HARMFUL){
            ci.cancel();
        }
        //BadHealth
        if(livingEntity.getPersistentData().m_128451_("BADHEALTH")>0&&m_19483_()== MobEffectCategory.BENEFICIAL){
            ci.cancel();
        }
        if(livingEntity.getPersistentData().m_128471_("JNKQ")&&m_19483_()== MobEffectCategory.NEUTRAL){
            ci.cancel();
        }
        if(YU.isDailyNecessities(livingEntity)&&m_19483_()== MobEffectCategory.NEUTRAL){
            ci.cancel();
        }
        if(livingEntity.getPersistentData().m_128451_("isNoGoodEffect")> 0&&m_19483_()== MobEffectCategory.BENEFICIAL){
            ci.cancel();
        }
    }
    @Inject(at= @At("HEAD"),method = "applyInstantenousEffect", cancellable = true)
    private void applyInstantenousEffect(Entity p_216514_, Entity p_216515_, LivingEntity p_216516_, int p_216517_, double p_216518_, CallbackInfo ci) {
        // All three entities must be non-null before any filtering; the rules test only p_216516_,
        // so the other two matter only for this guard.
        if(p_216516_ == null || p_216514_ == null||p_216515_ == null){
            return;
        }
        if(p_216516_.m_21023_(ModMobEffects.Mari.get())&&m_19483_()== MobEffectCategory.HARMFUL){
            ci.cancel();
        }
        //BadHealth
        if(p_216516_.getPersistentData().m_128451_("BADHEALTH")>0&&m_19483_()== MobEffectCategory.BENEFICIAL){
            ci.cancel();
        }
        if(p_216516_.getPersistentData().m_128471_("JNKQ")&&m_19483_()== MobEffectCategory.NEUTRAL){
            ci.cancel();
        }
        if(YU.isDailyNecessities(p_216516_)&&m_19483_()== MobEffectCategory.NEUTRAL){
            ci.cancel();
        }
        if(p_216516_.getPersistentData().m_128451_("isNoGoodEffect")> 0&&m_19483_()== MobEffectCategory.BENEFICIAL){
            ci.cancel();
        }
    }
    /**
     * Only the Mari rule and the daily-necessities rule apply here, so an entity with a positive
     * BADHEALTH value or the JNKQ tag still gets an effect's modifiers even though that effect's
     * ticks are blocked.
     */
    @Inject(at= @At(value = "HEAD"), method = "addAttributeModifiers", cancellable = true)
    private void addAttributeModifier(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier, CallbackInfo ci) {
        if(livingEntity == null){
            return;
        }
        if(livingEntity.m_21023_(ModMobEffects.Mari.get())&& m_19483_()== MobEffectCategory.HARMFUL){
            ci.cancel();
        }
        if(YU.isDailyNecessities(livingEntity)&&m_19483_()== MobEffectCategory.NEUTRAL){
            ci.cancel();
        }
    }
    /**
     * Uses the same two rules as addAttributeModifiers, and checks them at removal time, not
     * against what was blocked when the modifiers were added.
     */
    @Inject(at= @At(value = "HEAD"), method = "removeAttributeModifiers", cancellable = true)
    private void removeAttributeModifiers(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier, CallbackInfo ci) {
        if(livingEntity == null){
            return;
        }
        if(livingEntity.m_21023_(ModMobEffects.Mari.get())&& m_19483_()== MobEffectCategory.HARMFUL){
            ci.cancel();
        }
        if(YU.isDailyNecessities(livingEntity)&&m_19483_()== MobEffectCategory.NEUTRAL){
            ci.cancel();
        }
    }
}
