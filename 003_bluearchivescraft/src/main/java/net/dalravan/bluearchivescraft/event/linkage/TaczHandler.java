/*
 * Ties gun, curio and custom mob rules into hurt and death events through two instance listeners.
 * On a hit, damage is scaled first by attacker type and then by curios and the held gun, each
 * multiplier compounding on the amount left by the one before. On death, a RabuEntity is revived
 * when another one is found within range. A HelmetdanBlackEntity kill advances a per-player
 * counter in persistent data and may spawn a RabuEntity where the dead entity stood.
 */
package net.dalravan.bluearchivescraft.event.linkage;

import com.tacz.guns.item.ModernKineticGunItem;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.entity.tacz.HelmetdanBlackEntity;
import net.dalravan.bluearchivescraft.entity.tacz.RabuEntity;
import net.dalravan.bluearchivescraft.entity.tacz.base.TaczBaseEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

public class TaczHandler {

    /**
     * RabuEntity deals 10% more damage; curios held by the attacker may boost gun damage.
     * @param event
     */
    @SubscribeEvent
    public void onEntityAttacked(LivingHurtEvent event) {
        if (event == null || event.getEntity() == null || event.getSource() == null) return;
        if (event.getSource().m_7639_() instanceof LivingEntity livingEntity){
            if (isRabuEntity(livingEntity)){
                event.setAmount(event.getAmount() * 1.1f);
            }
            // taczGun runs after the Rabu boost, so its multipliers apply to the already raised
            // amount.
            taczGun(livingEntity, event);

        }

    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        taczDeath(event);
    }

    private boolean isRabuEntity(Entity entity) {
        return entity instanceof RabuEntity;
    }

    public static boolean isTaczEntity(Entity entity) {
        return entity instanceof TaczBaseEntity;
    }

    private void taczGun(LivingEntity livingEntity, LivingHurtEvent event) {
        // Both checks need a Player holding a ModernKineticGunItem in the slot returned by
        // m_21205_. With both curios and a gun whose m_7626_ name contains 火箭, a 10-point hit
        // becomes 10 × 1.4 × 3.5 = 49.
        if (CuriosUtil.hasCurios(livingEntity, ModItems.athena.get()) && livingEntity instanceof Player player ) {
            if (player.m_21205_().m_41720_() instanceof ModernKineticGunItem){
                event.setAmount(event.getAmount() * 1.4f);
            }
        }
        if (CuriosUtil.hasCurios(livingEntity,ModItems.wooden_statue.get()) && livingEntity instanceof Player player){
            if (player.m_21205_().m_41720_() instanceof ModernKineticGunItem gun){
                if (gun.m_7626_(player.m_21205_()).getString().contains("火箭")){
                    event.setAmount(event.getAmount() * 3.5f);
                }
            }
        }
    }

    public void taczDeath(LivingDeathEvent event) {
        // RabuEntity does not die while another RabuEntity is nearby
        if (event.getEntity() instanceof RabuEntity rabuEntity) {
            // Cancelling the death and setting health to the m_21233_ value lets the entity stay
            // alive at that health; the scan stops at the first RabuEntity found within 100.
            for (Entity entity : BlueArchivesUtil.findAllEntities(rabuEntity, 100)) {
                if (entity instanceof RabuEntity) {
                    event.setCanceled(true);
                    rabuEntity.m_21153_(rabuEntity.m_21233_());
                    break;
                }
            }
        }
        if (event.getEntity() instanceof HelmetdanBlackEntity helmetdanBlackEntity){
            // 任务计数
            if (event.getSource().m_7639_() instanceof Player player){
                // 获取玩家的 PersistentData
                if (player.getPersistentData().m_128471_("attackHB")) { // 检查是否接取了任务
                    // The count grows on every qualifying kill and is never reset here, so the
                    // completion message is shown again on each kill from the fifth onward.
                    player.getPersistentData().m_128405_("attackHBCount", // 更新任务计数
                            player.getPersistentData().m_128451_("attackHBCount") + 1);

                    // 任务完成检查（杀敌5个）
                    if (player.getPersistentData().m_128451_("attackHBCount") >= 5) {
                        // 完成任务：显示提示
                        player.m_5661_(Component.m_237113_("任务完成：打跑5个小混混"), true);
                    }
                }
            }
            boolean has = false;
            for (Entity entity : BlueArchivesUtil.findAllEntities(helmetdanBlackEntity, 5)) {
                if (entity instanceof RabuEntity) {
                    has = true;
                    break;
                }
            }
            if (!has){
                // nextInt(11) yields 0 to 10, so i <= 3 spawns a RabuEntity with a 4 in 11 chance,
                // and only when no RabuEntity was found within 5 of the dying entity.
                int i = new Random().nextInt(11);
                if (i <= 3){
                    RabuEntity rabuEntity = new RabuEntity((EntityType<RabuEntity>) ModEntities.rabu.get()
                            , helmetdanBlackEntity.f_19853_);
                    rabuEntity.m_6034_(helmetdanBlackEntity.m_20185_(),helmetdanBlackEntity.m_20186_()
                            , helmetdanBlackEntity.m_20189_());
                    helmetdanBlackEntity.f_19853_.m_7967_(rabuEntity);
                }
            }

        }


    }

}
