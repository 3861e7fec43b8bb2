/*
 * Controls which effect instances take effect on an entity, and changes how one instance copies
 * another's details. applyEffect is cancelled at its head under category rules like those of the
 * MobEffect hooks, plus a rule for the isMAXKokona tag. setDetailsFrom can be replaced by a copy
 * that scales the shadowed int fields f_19503_ and f_19504_. If no player triggers that copy, the
 * vanilla copy runs.
 */
package net.dalravan.bluearchivescraft.mixin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.action.YU;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MobEffectInstance.class)
public abstract class MixinMobEffectInstance {
    @Mutable
    @Shadow public MobEffect f_19502_;

    @Shadow public int f_19503_;

    @Shadow public int f_19504_;

    @Shadow public boolean f_19506_;

    @Shadow public boolean f_19508_;

    @Shadow public boolean f_19509_;

    @Shadow(remap = false) public List<ItemStack> curativeItems;

    @Shadow public abstract MobEffect m_19544_();

    @Inject(at = @At(value = "HEAD"), method = "applyEffect", cancellable = true)
    private void applyEffect(LivingEntity livingEntity, CallbackInfo ci){
        if(livingEntity.m_21023_(ModMobEffects.Mari.get())&& m_19544_().m_19483_()== MobEffectCategory.HARMFUL){
            ci.cancel();
        }
        // The isNoGoodEffect rule used by the MobEffect hooks is not applied here.
        if(livingEntity.getPersistentData().m_128451_("BADHEALTH")>0&& m_19544_().m_19483_()== MobEffectCategory.BENEFICIAL){
            ci.cancel();
        }
        if(livingEntity.getPersistentData().m_128471_("JNKQ")&&m_19544_().m_19483_()== MobEffectCategory.NEUTRAL){
            ci.cancel();
        }
        if(YU.isDailyNecessities(livingEntity)&&m_19544_().m_19483_()== MobEffectCategory.NEUTRAL){
            ci.cancel();
        }
        // The isMAXKokona tag blocks only the one vanilla effect MobEffects.f_19601_, whatever its
        // category.
        if(livingEntity.getPersistentData().m_128471_("isMAXKokona")&&m_19544_()== MobEffects.f_19601_){
            ci.cancel();
        }
    }

    /**
     * @see net.minecraft.world.effect.MobEffectInstance#setDetailsFrom(MobEffectInstance)
     */
    @Inject(at = @At(value = "HEAD"), method = "setDetailsFrom", cancellable = true)
    void setDetailsFrom(MobEffectInstance pOther, CallbackInfo ci) {
        // This scans the server's players on the server thread (elsewhere, or with no server, the
        // vanilla copy runs), not the owner of this effect. The first player that triggers either
        // branch decides the copy and ends the scan; if none does, the vanilla copy runs.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || !server.m_18695_()) {
            return;
        }
        Iterator<ServerPlayer> iterator = server.m_6846_().m_11314_().iterator();
        while (iterator.hasNext()) {
            Entity entity = iterator.next();
            if(entity instanceof Player player){
                // Reset for each player, so one player's nearby chime does not carry over to the
                // next player.
                boolean canAdd = false;
                // Players with hare get the largest copy: f_19503_ is multiplied by 4 with the
                // athena curio or by 2 without it, and f_19504_ is doubled; for example, an
                // incoming 600 and 1 become 2400 (or 1200) and 2.
                if(player.m_21023_(ModMobEffects.hare.get())){
                    //侍从
                    if(CuriosUtil.hasCurios(player,ModItems.athena.get())){
                        this.f_19503_ = pOther.f_19503_ * 4;
                    }else {
                        this.f_19503_ = pOther.f_19503_ * 2;
                    }

                    this.f_19504_ = pOther.f_19504_ * 2;

                    this.f_19506_ = pOther.f_19506_;
                    this.f_19508_ = pOther.f_19508_;
                    this.f_19509_ = pOther.f_19509_;
                    // Copied into a new list so this instance and pOther do not share one list;
                    // null stays null.
                    this.curativeItems = pOther.curativeItems == null ? null : new ArrayList<>(pOther.curativeItems);
                    // Cancelling only skips the vanilla copy; this handler keeps running and may
                    // still change f_19503_ below.
                    ci.cancel();
                    //极乐净土
                    if (!this.m_19544_().m_19486_() && player.getPersistentData().m_128471_("JNKQ")) {
                        this.f_19503_ = 0;
                    }
                    return;
                } else {
                    // Reached only for players without hare; one player with the wind_chime curio
                    // among BlueArchivesUtil.findAllPlayers(player, 7) is enough.
                    for (Player nearby : BlueArchivesUtil.findAllPlayers(player, 7)) {
                        if (CuriosUtil.hasCurios(nearby, ModItems.wind_chime.get())) {
                            canAdd = true;
                            break;
                        }
                    }
                    if(canAdd){
                        // f_19503_ is copied unchanged and only f_19504_ is doubled, so an
                        // incoming 600 and 1 become 600 and 2.
                        this.f_19503_ = pOther.f_19503_;
                        this.f_19504_ = pOther.f_19504_ * 2;
                        this.f_19506_ = pOther.f_19506_;
                        this.f_19508_ = pOther.f_19508_;
                        this.f_19509_ = pOther.f_19509_;
                        this.curativeItems = pOther.curativeItems == null ? null : new ArrayList<>(pOther.curativeItems);
                        ci.cancel();
                        return;
                    }
                }
            }
        }
    }
}
