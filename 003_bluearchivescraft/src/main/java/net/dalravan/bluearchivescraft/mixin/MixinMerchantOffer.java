/*
 * Client-only mixin on MerchantOffer that changes trade costs and use limits depending on a player
 * found near the local player. That player comes from BlueArchivesUtil.findPlayerForUs with a
 * range of 5.0. getCostA and getCostB pass their result through blue_archivescraft$setCost, which
 * rescales the count according to which mod effect that player has. take, needsRestock, getUses
 * and getMaxUses consult blue_archivescraft$isModifyByKisaki, which holds only for trades whose
 * two shadowed stacks involve no mod items while the found player has the kisaki effect. Both
 * helpers return a neutral result while the local player is null.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@OnlyIn(Dist.CLIENT)
@Mixin(value = MerchantOffer.class)
public abstract class MixinMerchantOffer {
    // Shadow item stacks
    @Shadow @Final private ItemStack f_45310_;
    /**
     * Both shadowed stacks are read only in the mod-origin checks, by their item's class name and
     * registry namespace.
     */
    @Shadow @Final private ItemStack f_45311_;

    // Shadow methods
    @Shadow public abstract void m_45372_();

    @Inject(method = "getCostA", at = @At("RETURN"), cancellable = true)
    private void modifyCostA(CallbackInfoReturnable<ItemStack> cir) {
        blue_archivescraft$setCost(cir);
    }

    @Inject(method = "getCostB", at = @At("RETURN"), cancellable = true)
    private void modifyCostB(CallbackInfoReturnable<ItemStack> cir) {
        blue_archivescraft$setCost(cir);
    }

    @Inject(method = "take", at = @At("HEAD"), cancellable = true)
    private void modifyTake(ItemStack itemStack, ItemStack itemStack2, CallbackInfoReturnable<Boolean> cir) {
        // The original take is skipped entirely, so it returns true without running its own checks
        // on the two given stacks, and m_45372_ is still called.
        if (blue_archivescraft$isModifyByKisaki()) {
            cir.setReturnValue(true);
            this.m_45372_();
        }
    }

    @Inject(method = "needsRestock", at = @At("HEAD"), cancellable = true)
    private void modifyNeedsRestock(CallbackInfoReturnable<Boolean> cir) {
        if (blue_archivescraft$isModifyByKisaki()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "getUses", at = @At("HEAD"), cancellable = true)
    private void modifyGetUses(CallbackInfoReturnable<Integer> cir) {
        if (blue_archivescraft$isModifyByKisaki()) {
            // Reporting 0 uses against 99999 maximum keeps such trades available while the
            // condition holds.
            cir.setReturnValue(0);
        }
    }

    @Inject(method = "getMaxUses", at = @At("HEAD"), cancellable = true)
    private void modifyGetMaxUses(CallbackInfoReturnable<Integer> cir) {
        if (blue_archivescraft$isModifyByKisaki()) {
            cir.setReturnValue(99999);
        }
    }

    @Unique
    private boolean blue_archivescraft$isModifyByKisaki() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return false;

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(f_45310_.m_41720_());
        // A null registry key yields an empty string, which never equals blue_archivescraft.
        String modId = ForgeRegistries.ITEMS.getKey(f_45310_.m_41720_()) != null ? id.m_135827_() : "";

        // Only trades that involve no items from this mod are affected
        boolean shouldReturn =
                !f_45311_.m_41720_().getClass().getName().startsWith("net.dalravan") &&
                        !f_45310_.m_41720_().getClass().getName().startsWith("net.dalravan") &&
                        !modId.equals("blue_archivescraft");

        if (shouldReturn) {
            Player Kisaki = BlueArchivesUtil.findPlayerForUs(mc.f_91074_, 5.0, mc.f_91074_);
            // The kisaki effect is required here, whereas setCost acts on any of several effects.
            return Kisaki != null && Kisaki.m_21023_(ModMobEffects.kisaki.get());
        }
        return false;
    }

    @Unique
    private void blue_archivescraft$setCost(CallbackInfoReturnable<ItemStack> cir) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        Player Kisaki = BlueArchivesUtil.findPlayerForUs(mc.f_91074_, 5.0, mc.f_91074_);
        if (Kisaki == null) return;

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(f_45310_.m_41720_());
        String modId = ForgeRegistries.ITEMS.getKey(f_45310_.m_41720_()) != null ? id.m_135827_() : "";

        // The inverse of the isModifyByKisaki test: mod trades are skipped only when kisaki is
        // present. Without kisaki, mod trades are still rescaled.
        boolean shouldSkip =
                (f_45311_.m_41720_().getClass().getName().startsWith("net.dalravan") ||
                        f_45310_.m_41720_().getClass().getName().startsWith("net.dalravan") ||
                        modId.equals("blue_archivescraft")) &&
                        Kisaki.m_21023_(ModMobEffects.kisaki.get());

        if (shouldSkip) return;

        // Only the stack from m_41777_() receives the new count via m_41764_.
        ItemStack originalStack = cir.getReturnValue();
        ItemStack modifiedStack = originalStack.m_41777_();
        int newCount = originalStack.m_41613_();

        // Apply effects in priority order
        if (Kisaki.m_21023_(ModMobEffects.Aru.get())) {
            newCount = (int)Math.ceil(originalStack.m_41613_() * 1.3);
            if (originalStack.m_41741_() == 1) newCount = originalStack.m_41613_();
        }
        else if (Kisaki.m_21023_(ModMobEffects.Serika.get())) {
            // Example: 10 becomes 1 and 15 becomes ceil(1.5) = 2, so a positive count never drops
            // to 0.
            newCount = (int)Math.ceil(originalStack.m_41613_() * 0.1);
            if (originalStack.m_41741_() == 1) newCount = originalStack.m_41613_();
        }
        else if (Kisaki.m_21023_(ModMobEffects.kisaki.get())) {
            // Unlike the other branches, this one has no m_41741_() exception, so even those
            // stacks become 1.
            newCount = 1;
        }
        else if (Kisaki.m_21023_(ModMobEffects.koyuki.get())) {
            newCount = (int)Math.ceil(originalStack.m_41613_() * 1.5);
            if (originalStack.m_41741_() == 1) newCount = originalStack.m_41613_();
        }
        else if (Kisaki.m_21023_(ModMobEffects.Yuuka.get())) {
            if (Kisaki.getPersistentData().m_128471_("Effect4MoreDamage")) {
                // Applies only while the player's Effect4MoreDamage flag is set; 7 becomes
                // ceil(3.5) = 4.
                newCount = (int)Math.ceil(originalStack.m_41613_() * 0.5);
                if (originalStack.m_41741_() == 1) newCount = originalStack.m_41613_();
            }
        }

        // The cap of 64 applies to every branch, including stacks left at their original count.
        if (newCount > 64) newCount = 64;
        modifiedStack.m_41764_(newCount);
        cir.setReturnValue(modifiedStack);
    }
}
