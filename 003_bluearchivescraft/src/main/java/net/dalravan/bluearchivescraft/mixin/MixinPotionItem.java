/*
 * When an entity with the hare effect finishes using Items.f_42589_ or f_42590_, it also gets two
 * vanilla effects for 400 ticks at amplifier 1, unless it is tagged JNKQ.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PotionItem.class)
public class MixinPotionItem {
    private final PotionItem item = (PotionItem) (Object) this;
    /**
     * Not cancellable and placed at the head, so the extra effects are added before the vanilla
     * body runs, and that body then goes on unchanged with the same stack.
     */
    @Inject(at = @At(value = "HEAD"), method = "finishUsingItem", cancellable = false)
    private void finishUsingItem(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity, CallbackInfoReturnable<ItemStack> cir) {
        if((pStack.m_41720_()== Items.f_42589_||pStack.m_41720_()== Items.f_42590_)&&pLivingEntity.m_21023_(ModMobEffects.hare.get())){
            if(!pLivingEntity.getPersistentData().m_128471_("JNKQ")){
                // 400 ticks is 20 seconds at the normal 20 ticks per second, and amplifier 1 is
                // the effect's second level.
                pLivingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19618_,400,1));
                pLivingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19605_,400,1));
            }
        }
    }
}
