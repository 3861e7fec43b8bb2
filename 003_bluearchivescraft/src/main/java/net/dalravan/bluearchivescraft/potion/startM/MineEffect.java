/*
 * Defines an effect that plays the "mine" sound when added. On each tick it gives speed II for 100
 * ticks to a holder that has absorption. While the holder's "isMAKESTATE" int is above 0, it runs
 * two checks. Touching or standing on a block while "isMAKESTATEBlock" is true causes one
 * explosion. Each non-player living entity within 2.5 blocks whose "isAttackTimeState" is 0 or
 * less takes 100 damage, may set off an explosion, triggers a screen shake and gets that counter
 * set to 60. Explosions are skipped whenever BlueArchivesUtil.hasBAExplosion returns true for the
 * level.
 */
package net.dalravan.bluearchivescraft.potion.startM;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.event.client.ClientEventHandler;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MineEffect extends BaseEffect {

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.mine";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"mine",livingEntity);
    }


    @Override
    public void m_6742_(LivingEntity livingEntity, int p_19470_) {
        //有伤害吸收时
        if(livingEntity.m_21023_(MobEffects.f_19617_)){
            //上个效果：速度2，持续5秒
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100 , 1));
        }
        //处于isMAKESTATE状态时，发生误伤判定
        if (livingEntity.getPersistentData().m_128451_("isMAKESTATE") > 0 ){
            //如果站在方块上或者碰到方块，并且带有isMAKESTATEBlock标记，就引发爆炸
            if(BlueArchivesUtil.isPlayerStandingOnBlock(livingEntity) || BlueArchivesUtil.isPlayerCollidingWithBlock(livingEntity)){

                // The flag is cleared on both sides right after the check, so one contact sets off
                // at most one explosion until something sets the flag true again.
                if(livingEntity.getPersistentData().m_128471_("isMAKESTATEBlock")){
                    if(!livingEntity.f_19853_.f_46443_){
                        if(!BlueArchivesUtil.hasBAExplosion(livingEntity.f_19853_)){
                            // Explosion of strength 6 with interaction NONE, centred on the
                            // holder, with the holder as the source entity.
                            livingEntity.f_19853_.m_254849_(livingEntity, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), 6, Level.ExplosionInteraction.NONE);
                        }
                    }
                    livingEntity.getPersistentData().m_128379_("isMAKESTATEBlock",false);
                }
            }


            //周围2.5格范围内的非玩家生物会受到伤害并引发爆炸，3秒内只会触发一次

            for (Entity entity : BlueArchivesUtil.findAllEntities(livingEntity, 2.5)) {
                if(entity instanceof LivingEntity target){
                    // Players are never hit. The counter lives in each target's own data, so every
                    // target has its own window; 60 ticks is the 3 seconds the comment above
                    // names.
                    if(!(target instanceof Player) && target.getPersistentData().m_128451_("isAttackTimeState") <= 0){
                        // 100 damage, with the holder passed as both arguments of the damage
                        // source.
                        target.m_6469_(livingEntity.f_19853_.f_268497_.m_269036_(livingEntity,livingEntity) , 100);
                        if(!target.f_19853_.f_46443_){
                            if(!BlueArchivesUtil.hasBAExplosion(livingEntity.f_19853_)){
                                // The blast is centred on the holder's position, not the target's.
                                target.f_19853_.m_254849_(livingEntity, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), 6, Level.ExplosionInteraction.NONE);
                            }
                        }

                        //触发屏幕抖动
                        ClientEventHandler.triggerShake(20); // 抖动持续20ticks

                        //记录冷却，防止同一生物在短时间内重复受到伤害
                        target.getPersistentData().m_128405_("isAttackTimeState",60);
                    }
                }
            }

        }
    }
}
