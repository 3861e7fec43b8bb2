/*
 * Runs the Yuuka skill for a server-side player who has the Yuuka effect and pays a cost of 3. It
 * applies two 400-tick effects, giving the first a larger amplifier when the DailyNecessities
 * curio is absent. It then starts a timer of 20000 that sets the isYuukaDefence flag and syncs
 * persistent data to the client at start and end. isDailyNecessities lets other code check whether
 * the curio variant is still in force.
 */
package net.dalravan.bluearchivescraft.action;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sendClient.NBTUpdateClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

public class YU {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModMobEffects.Yuuka.get()) && entity instanceof Player player && BlueArchivesUtil.consumeCost(player, 3) && !player.f_19853_.f_46443_) {
            BlueArchivesUtil.spawnBASkillParticle(player);
            player.getPersistentData().m_128379_("isUseYUPower", true);
            if (CuriosUtil.hasCurios(player, ModItems.DailyNecessities.get())) {
                // With the curio, the amplifier is derived from 80% of maximum health: 20 max
                // gives 16, then (16 - 1) / 4 = 3. The int casts truncate, so a maximum of 25.5 is
                // treated as 25.
                int maxHealth = (int) player.m_21233_();
                int absorptionAmount = (int) (maxHealth * 0.8);
                int absorptionLevel = (absorptionAmount - 1) / 4;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 400, absorptionLevel)); // 应用吸收效果，持续20秒
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 1)); // 速度效果，持续20秒
                // This flag is only ever written as true here, and isDailyNecessities also
                // requires the effects and the curio, so the flag alone does not pass that check.
                player.getPersistentData().m_128379_("isDailyNecessities", true);
            } else {
                // Without the curio, the amount is three times maximum health: 20 max gives 60 and
                // an amplifier of (60 - 1) / 4 = 14, far above the curio case.
                int maxHealth = (int) player.m_21233_();
                int absorptionAmount = maxHealth * 3;
                int absorptionLevel = (absorptionAmount - 1) / 4;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 400, absorptionLevel)); // 应用吸收效果，持续20秒
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 1)); // 速度效果，持续20秒
            }
            TimerEntry timerEntry = new TimerEntry() {
                @Override
                public void onSkillStart(LivingEntity living) {
                    living.getPersistentData().m_128379_("isYuukaDefence", true);
                    if (living instanceof ServerPlayer serverPlayer) {
                        // 发送到客户端
                        NetworkHandler.sendToPlayer(new NBTUpdateClientPacket(living.getPersistentData()), serverPlayer);
                    }
                }

                @Override
                public void onTaskRunning(LivingEntity living) {
                }

                @Override
                public void onSkillEnd(LivingEntity living) {
                    // Clearing the flag and resending the tag mirrors onSkillStart, which keeps
                    // the client copy in step with the server.
                    living.getPersistentData().m_128379_("isYuukaDefence", false);
                    if (living instanceof ServerPlayer serverPlayer) {
                        // 发送到客户端
                        NetworkHandler.sendToPlayer(new NBTUpdateClientPacket(living.getPersistentData()), serverPlayer);
                    }
                }
            };
            timerEntry.addSkillTimer(player, 0, 20000, 1);
        }
    }

    public static boolean isDailyNecessities(LivingEntity player) {
        if (player == null) return false;
        // All four checks must pass: the Yuuka effect, the effect granted on cast, the stored
        // flag, and the curio still being worn.
        return player.m_21023_(ModMobEffects.Yuuka.get()) && player.m_21023_(MobEffects.f_19617_) && player.getPersistentData().m_128471_("isDailyNecessities") && CuriosUtil.hasCurios(player, ModItems.DailyNecessities.get());
    }
}
