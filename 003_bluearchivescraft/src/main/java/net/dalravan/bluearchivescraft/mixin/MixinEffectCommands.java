/*
 * Runs at the head of the effect command's giveEffect, before any effect is applied. If
 * BlueArchivesUtil counts the effect as one of this mod's, each ServerPlayer target gets the model
 * that YsmManager.checkOrGetModel picks for that effect. The handler cannot cancel, so the command
 * always continues.
 */
package net.dalravan.bluearchivescraft.mixin;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.server.commands.EffectCommands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.ysm.YsmManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EffectCommands.class)
public class MixinEffectCommands {
    @Inject(method = "giveEffect", at = @At(value = "HEAD"))
    private static void giveEffect(CommandSourceStack pSource, Collection<? extends Entity> pTargets, Holder<MobEffect> pEffect, Integer pSeconds, int pAmplifier, boolean pHideParticles, CallbackInfoReturnable<Integer> cir) {
        // The effect is checked once; an effect that fails the check skips the whole loop.
        if (BlueArchivesUtil.isEffectFromBlueArchive(pEffect.get())) {
            for (Entity entity : pTargets) {
                // Targets that are not server players are skipped.
                if (entity instanceof ServerPlayer serverPlayer) {
                    // checkOrGetModel is called again for each player with the same effect.
                    YsmManager.loadModel(serverPlayer,YsmManager.checkOrGetModel(pEffect.get()));
                }
            }
        }
    }
}
