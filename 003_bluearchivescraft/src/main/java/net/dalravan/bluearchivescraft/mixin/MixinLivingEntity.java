/*
 * Mixin into LivingEntity that changes health writes, damage, effects, attacking and movement,
 * driven by flags in getPersistentData() and by mod effects. m_21153_ is replaced so that a
 * LivingSetHealthEvent Pre and Post are posted around the clamped write to the synced health data.
 * The head of hurt can discard incoming damage and re-apply it through the m_269341_() source,
 * often scaled. onHurt also writes an isChihiroTimer value on the target, which onAttack and
 * onTravel then read to block attacks and movement. Other hooks filter hasEffect and addEffect,
 * replace curePotionEffects, block attacks on MEI_YOU targets, and deal damage when burn ends.
 */
package net.dalravan.bluearchivescraft.mixin;

import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.dalravan.bluearchivescraft.event.custom.LivingSetHealthEvent;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = LivingEntity.class)
public abstract class MixinLivingEntity{

    /**
     * Supplies the upper clamp bound used in m_21153_.
     */
    @Shadow public abstract float m_21233_();

    /**
     * Read in m_21153_ to capture the value before the write, which both events report.
     */
    @Shadow public abstract float m_21223_();

    /**
     * The cast through Object is needed because the compiler sees this mixin class, not
     * LivingEntity; at runtime this is the target entity.
     */
    private final LivingEntity livingEntity = (LivingEntity) (Object) this;

    /**
     * Key under which m_21153_ stores the clamped value in the entity's synced data.
     */
    @Shadow public static EntityDataAccessor<Float> f_20961_;

    @Shadow public float f_20921_;

    @Shadow public float f_20893_;

    /**
     * 重写血量设置方法，前后发布 LivingSetHealthEvent
     * Overwrite the health setting method, posting LivingSetHealthEvent before and after
     *
     * @param pHealth 新血量
     * @param pHealth New health value
     */
    @Overwrite
    public void m_21153_(float pHealth) {
        LivingEntity livingEntity = (LivingEntity) (Object) this;
        float oldHealth = this.m_21223_();
        LivingSetHealthEvent.Pre preEvent = new LivingSetHealthEvent.Pre(livingEntity, oldHealth, pHealth);
        MinecraftForge.EVENT_BUS.post(preEvent);
        // A cancelled Pre event leaves the stored value untouched, and no Post event is posted.
        if (preEvent.isCanceled()) {
            return;
        }
        // Listeners may rewrite the requested value, so the event's value wins over pHealth.
        float finalHealth = preEvent.getNewHealth();
        // Example: with m_21233_() at 20, a listener value of 25 stores 20 and a value of -3
        // stores 0.
        float clampedHealth = Mth.m_14036_(finalHealth, 0.0F, this.m_21233_());
        livingEntity.f_19804_.m_135381_(f_20961_, clampedHealth);
        // Post reports the clamped value, which can differ from both pHealth and the Pre value.
        LivingSetHealthEvent.Post postEvent = new LivingSetHealthEvent.Post(livingEntity, oldHealth, clampedHealth);
        MinecraftForge.EVENT_BUS.post(postEvent);
    }

    /**
     * 将带有标记或效果的伤害改为通用伤害重新施加
     * Re-applies damage as generic damage for flagged or affected entities
     *
     * @param pSource 伤害源
     * @param pSource Damage source
     * @param pDamage 伤害值
     * @param pDamage Damage amount
     */
    @Inject(method = "hurt", at = @At("HEAD"),cancellable = true)
    private void onHurt(DamageSource pSource, float pDamage,CallbackInfoReturnable<Boolean> cir) {
        // Every branch re-applies damage through m_6469_ with the m_269341_() source, and the
        // reference check on that source keeps the nested hurt call from entering the branches
        // again. Several branches can fire in one call, each adding its own nested hit. pDamage is
        // scaled in place, so multipliers stack: with outDamageTarget and isOutFallDamage both
        // set, 4 damage gives a nested hit of 10 and then one of 25.
        if (livingEntity.getPersistentData().m_128471_("outDamageTarget") && pSource != livingEntity.f_19853_.f_268497_.m_269341_()) {
            // Returning false cancels the original hurt, so only the nested hits land;
            // outDamageTarget is never cleared here, so it applies to every later hit.
            cir.setReturnValue(false);
            pDamage *= 2.5F;
            livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), pDamage);
        }
        if (livingEntity.getPersistentData().m_128471_("isOutFallDamage") && pSource != livingEntity.f_19853_.f_268497_.m_269341_()) {
            cir.setReturnValue(false);
            pDamage *= 2.5F;
            livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), pDamage);
            // Cleared after a single use, unlike outDamageTarget.
            livingEntity.getPersistentData().m_128379_("isOutFallDamage",false);
        }

        // Re-applies at the current pDamage, which an earlier branch in this call may already have
        // scaled.
        if (livingEntity.getPersistentData().m_128471_("isOutFallDamage2") && pSource != livingEntity.f_19853_.f_268497_.m_269341_()) {
            cir.setReturnValue(false);
            livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), pDamage);
            livingEntity.getPersistentData().m_128379_("isOutFallDamage2",false);
        }

        if ((livingEntity.m_21023_(ModMobEffects.defense_break.get())) && pSource != livingEntity.f_19853_.f_268497_.m_269341_()) {
            // Attacker-less sources also count as not being a Player, so they are rerouted too.
            if (!(pSource.m_7639_() instanceof Player)) {
                cir.setReturnValue(false);
                livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), pDamage);
            }
        }

        if ((livingEntity.m_21023_(ModMobEffects.decay.get())) && pSource != livingEntity.f_19853_.f_268497_.m_269341_()) {
            cir.setReturnValue(false);
            livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), pDamage);
        }
        if (pSource != null && pSource.m_7639_() instanceof Player player){
            // This flag is read from the attacking player, not from the entity being hit.
            if (player.getPersistentData().m_128471_("isFallOutDamageChihiro") && pSource != livingEntity.f_19853_.f_268497_.m_269341_()) {
                cir.setReturnValue(false);
                livingEntity.m_6469_(livingEntity.f_19853_.f_268497_.m_269341_(), pDamage * 3.0F);
                // The timer is written on the target and blocks its attacks and travel while
                // positive.
                livingEntity.getPersistentData().m_128405_("isChihiroTimer",100);
                MobEffect[] requiredEffects = new MobEffect[] {
                        ModMobEffects.hare.get(),
                        ModMobEffects.MAKI.get(),
                        ModMobEffects.chihiro.get(),
                        ModMobEffects.KOTAMA.get()
                };
                // Raised to 200 only when BlueArchivesUtil.allPlayersHaveEffects holds for all
                // four effects and the attacker itself has chihiro.
                if (BlueArchivesUtil.allPlayersHaveEffects(player.m_20194_(), requiredEffects) && player.m_21023_(ModMobEffects.chihiro.get())){
                    livingEntity.getPersistentData().m_128405_("isChihiroTimer",200);
                }
                // Clearing the attacker's flag limits the tripled hit to one strike.
                player.getPersistentData().m_128379_("isFallOutDamageChihiro",false);
            }
        }
    }

    /**
     * 检查水平相邻的方块是否有碰撞形状
     * Checks whether any horizontally adjacent block has a collision shape
     */
    private boolean isNearWall() {
        // 获取实体所在的方块位置
        // Get the block position of the entity
        LivingEntity livingEntity = (LivingEntity) (Object) this;
        BlockPos blockpos = livingEntity.m_20183_();
        BlockGetter blockgetter = livingEntity.f_19853_;

        // 获取碰撞上下文
        // Get the collision context of the entity
        CollisionContext collisioncontext = CollisionContext.m_82750_(this.livingEntity);

        // 用于检查的偏移量
        // Offset for checking
        int offset = 1;

        // 检查周围方块
        // Check the block around
        for (int x = -offset; x <= offset; ++x) {
            for (int z = -offset; z <= offset; ++z) {
                if (x != 0 || z != 0) { // 跳过自身
                    // Skip yourself
                    BlockPos offsetPos = blockpos.m_7918_(x, 0, z);
                    BlockState blockstate = blockgetter.m_8055_(offsetPos);

                    // 获取方块的碰撞形状
                    // Get the collision shape of a block
                    VoxelShape voxelshape = blockstate.m_60742_(blockgetter, offsetPos, collisioncontext);
                    if (!voxelshape.m_83281_()) { // 如果周围有方块
                        return true;
                    }
                }
            }
        }

        return false;
    }



    /**
     * 千寻计时期间禁止攻击
     * Prevents attacking while the Chihiro timer is running
     *
     * @param pTarget 目标
     * @param pTarget Target
     */
    @Inject(method = "doHurtTarget", at = @At("HEAD"),cancellable = true)
    private void onAttack(Entity pTarget,CallbackInfoReturnable<Boolean> cir) {
        // A missing key reads as 0, so only an entity given a positive timer is blocked.
        if (livingEntity.getPersistentData().m_128451_("isChihiroTimer")>0){
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void onTravel(Vec3 pTravelVector, CallbackInfo ci) {
        if (livingEntity.getPersistentData().m_128451_("isChihiroTimer")>0){
            // Cancelling at the head skips all movement processing for this tick while the timer
            // is positive.
            ci.cancel();
        }
    }

    /**
     * Matches only the info calls in die that take a format and two arguments; remap is false
     * because the target is an slf4j method, not a game method.
     */
    @Redirect(method = "die", at = @At(value = "INVOKE", target = "Lorg/slf4j/Logger;info(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)V",remap = false))
    private void redirectLogger(Logger instance, String format, Object arg1, Object arg2) {
        // 修改日志行为，这里什么也不做，不打印任何日志
    }

    /**
     * 在特定标记下隐藏有益效果
     * Hides beneficial effects while certain flags are set
     *
     * @param effect 效果
     * @param effect Effect
     * @param cir 返回值
     * @param cir Return value
     */
    @Inject(method = "hasEffect", at = @At("HEAD"),cancellable = true)
    private void onHasEffect(MobEffect effect, CallbackInfoReturnable<Boolean> cir) {
        // Under BADHEALTH, only effects for which m_19486_() is true and whose class name lacks
        // the mod package are reported as absent. isNoGoodEffect below has no such exemption.
        if (livingEntity.getPersistentData().m_128451_("BADHEALTH")>0 && effect.m_19486_() && !effect.getClass().getName().contains("net.dalravan.bluearchivescraft")){
            cir.setReturnValue(false);
        }
        if (livingEntity.getPersistentData().m_128471_("isNoGoodEffect") && effect.m_19486_()){
            cir.setReturnValue(false);
        }
    }

    /**
     * 记录丽莎效果下获得的速度效果，并阻止特定情况下的有害效果
     * Records speed effects gained under the Reisa effect and blocks harmful effects in certain cases
     *
     * @param instance 效果实例
     * @param instance Effect Instance
     * @param source 效果源
     * @param source Effect source
     * @param cir 修饰器返回值
     * @param cir Modifier return value
     */
    @Inject(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z", at = @At("HEAD"), cancellable = true)
    private void addEffect(MobEffectInstance instance, Entity source, CallbackInfoReturnable<Boolean> cir) {
        // The speed effect is only recorded here, not blocked, so it is still added normally.
        if (livingEntity.m_21023_(ModMobEffects.reisa.get())) {
            if (instance.m_19544_() == MobEffects.f_19596_) {
                livingEntity.getPersistentData().m_128405_("SPEEDDURATION",instance.f_19503_);
                // Stored as amplifier plus one, so amplifier 0 is saved as 1 and a stored 0 can
                // mean nothing was recorded.
                livingEntity.getPersistentData().m_128405_("SPEEDAMPLIFIER",instance.f_19504_+1);
            }
        }

        // With the athena curio, any effect for which m_19486_() is false is refused with false
        // before it is applied.
        if (CuriosUtil.hasCurios(livingEntity, ModItems.athena.get())){
            if (!instance.m_19544_().m_19486_()){
                cir.setReturnValue(false);
            }
        }

        if (livingEntity.getPersistentData().m_128471_("isNatsuBadEffect")){
            if (!instance.m_19544_().m_19486_()){
                cir.setReturnValue(false);
            }
        }
    }

    /**
     * 泉奈效果下游泳不下潜
     * Under the Izuna effect, the entity does not sink while swimming
     *
     * @param ci CallbackInfo
     */
    @Inject(method = "goDownInWater", at = @At("HEAD"), cancellable = true)
    private void goDownInWater(CallbackInfo ci) {
        if (livingEntity.m_21023_(ModMobEffects.izuna.get())){
            // Cancelling skips the whole downward step every tick the izuna effect is active.
            ci.cancel();
        }
    }


    /**
     * remap is false because this method is added by Forge rather than present in the game's own
     * mapping.
     */
    @Inject(method = "curePotionEffects",at=@At("HEAD"),cancellable = true,remap = false)
    private void curePotionEffects(final ItemStack curativeItem, CallbackInfoReturnable<Boolean> cir) {

        // When the BlueArchivesUtil.hasEffect check fails, or on a level with f_46443_ set, the
        // original curePotionEffects runs unchanged.
        if (BlueArchivesUtil.hasEffect(livingEntity) && !livingEntity.m_9236_().f_46443_) {
            boolean ret = false;
            // An explicit iterator is used so that entries can be removed from f_20945_ during the
            // loop via itr.remove without a ConcurrentModificationException.
            Iterator<MobEffectInstance> itr = livingEntity.f_20945_.values().iterator();
            while (itr.hasNext()) {
                MobEffectInstance effect = itr.next();
                if (effect.isCurativeItem(curativeItem)) {
                    // EVENT_BUS.post returns true when a listener cancels the Remove event. An
                    // effect is therefore kept if that happens or if BlueArchivesUtil reports it
                    // as coming from blue_archivescraft.
                    if (!MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(livingEntity, effect)) && !BlueArchivesUtil.isEffectFromMod(effect.f_19502_, "blue_archivescraft")) {
                        // m_7285_ is given the effect before it leaves the map.
                        livingEntity.m_7285_(effect);
                        itr.remove();
                        ret = true;
                        livingEntity.f_20948_ = true;
                    }
                }
            }
            // The result is true only if at least one effect was removed, and the original body
            // never runs.
            cir.setReturnValue(ret);
        }
    }


    /**
     * 防止攻击带有梅悠效果的目标
     * Prevents attacking targets with the Mei You effect
     *
     * @param pTarget Entity to be attacked
     * @param cir     原方法返回值
     * @param cir     Original method return value
     */
    @Inject(method = "canAttack(Lnet/minecraft/world/entity/LivingEntity;)Z",at = @At("HEAD"),cancellable = true)
    private void canAttack(LivingEntity pTarget,CallbackInfoReturnable<Boolean> cir) {
        if (pTarget != null) {
            if (pTarget.m_21023_(ModMobEffects.MEI_YOU.get())) {
                // The attacker's own isMeiYouAttack flag is what lets it target a MEI_YOU entity.
                if (!(this.livingEntity.getPersistentData().m_128471_("isMeiYouAttack"))){
                    cir.setReturnValue(false);
                }
            }
        }
    }

    /**
     * 防止攻击带有梅悠效果的目标（带目标条件的重载）
     * Prevents attacking targets with the Mei You effect (overload with targeting conditions)
     * @param cir 原方法返回值
     * @param cir Original method return value
     */
    @Inject(method = "canAttack(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/ai/targeting/TargetingConditions;)Z",at = @At("HEAD"),cancellable = true)
    private void canAttack(LivingEntity pTarget, TargetingConditions pAllowedTarget, CallbackInfoReturnable<Boolean> cir) {
        // Same rule as the single-argument overload, so both canAttack paths refuse MEI_YOU
        // targets alike.
        if (pTarget != null) {
            if (pTarget.m_21023_(ModMobEffects.MEI_YOU.get())) {
                if (!(this.livingEntity.getPersistentData().m_128471_("isMeiYouAttack"))){
                    cir.setReturnValue(false);
                }
            }
        }
    }
    /**
     * Injected at TAIL, so it runs after the original removal handling.
     */
    @Inject(method = "onEffectRemoved", at = @At("TAIL"))
    private void onEffectRemoved(MobEffectInstance mobEffectInstance, CallbackInfo ci) {
        if (mobEffectInstance.m_19544_() == ModMobEffects.burn.get()) {
            int amplifier = mobEffectInstance.f_19504_;
            // Example: amplifier 2 gives burnLevel 3. That means three hits of 3 each, from
            // m_269341_(), m_269425_() and m_269264_(), followed by 15 particles.
            int burnLevel = amplifier + 1;
            DamageSource burnDamage = livingEntity.m_269291_().m_269341_();
            // BlueArchivesUtil.notHurtTime is called before each of the three hits.
            BlueArchivesUtil.notHurtTime(livingEntity);
            livingEntity.m_6469_(burnDamage, (float) (burnLevel));
            BlueArchivesUtil.notHurtTime(livingEntity);
            DamageSource burnDamage2 = livingEntity.m_269291_().m_269425_();
            livingEntity.m_6469_(burnDamage2, (float) (burnLevel));
            BlueArchivesUtil.notHurtTime(livingEntity);
            DamageSource burnDamage3 = livingEntity.m_269291_().m_269264_();
            livingEntity.m_6469_(burnDamage3, (float) (burnLevel));

            // Particles are spawned only on a ServerLevel, one block above the entity's position,
            // spread 0.5 on each axis at speed 0.1.
            if (livingEntity.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_123744_,
                        livingEntity.m_20185_(),
                        livingEntity.m_20186_() + 1,
                        livingEntity.m_20189_(),
                        burnLevel * 5,
                        0.5, 0.5, 0.5,
                        0.1
                );
            }
        }
    }
}
