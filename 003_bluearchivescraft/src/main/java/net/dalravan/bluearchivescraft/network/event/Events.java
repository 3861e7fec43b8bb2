/*
 * Runs on every player tick and is driven by static flags held by the dialogue packet classes,
 * which it clears when each stage ends. Two sweeps discard entities of one type within 40 of a
 * chosen player. A timed stage reapplies two effects and counts ticks in the player's persistent
 * data. Each stage reports its end by broadcasting a sync packet carrying false to every player.
 */
package net.dalravan.bluearchivescraft.network.event;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.entity.geo.PlnptsConvertedEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.YumeEntity;
import net.dalravan.bluearchivescraft.network.sendClient.VNDialogueOpenPlanaClientPacket;
import net.dalravan.bluearchivescraft.network.sendClient.VNDialogueOpenYumeClientPacket;
import net.dalravan.bluearchivescraft.network.sync.SyncPlnptsEffectStatePacket;
import net.dalravan.bluearchivescraft.network.sync.SyncRemovePlnptsStatePacket;
import net.dalravan.bluearchivescraft.network.sync.SyncRemoveYumeStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@Mod.EventBusSubscriber
public class Events {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // The sweep runs on the server around the player who sent the flag (whose dialogue
        // ended); then the flag is cleared and every player is told the state is false.
        if (VNDialogueOpenYumeClientPacket.removeYume && e.player == VNDialogueOpenYumeClientPacket.removeYumePlayer) {
            for (Entity entity : BlueArchivesUtil.findAllEntities(e.player, 40)) {
                if (entity instanceof YumeEntity) {
                    entity.m_146870_();
                    entity.m_142687_(Entity.RemovalReason.DISCARDED);
                }
            }
            VNDialogueOpenYumeClientPacket.removeYume = false;
            NetworkHandler.sendToAllPlayers(new SyncRemoveYumeStatePacket(false));
        }
        // The flag is shared by all players, so each ticking player gets the effects and a counter
        // of its own. The first player to reach 80 clears the flag for everyone.
        if (VNDialogueOpenPlanaClientPacket.effect) {
            // Both effects are reapplied every tick with a 60-tick duration, so they stay active
            // for as long as the flag is set.
            e.player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 10));
            e.player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 10));
            e.player.getPersistentData().m_128379_("isPCEffect", true);
            // This check always passes because the key was just set to true. The counter reads as
            // 0 when absent, so after 80 ticks (from 0 to 80) the stage ends and both keys are
            // removed.
            if (e.player.getPersistentData().m_128471_("isPCEffect")) {
                e.player.getPersistentData().m_128405_("PCEffect",e.player.getPersistentData().m_128451_("PCEffect") + 1);
                if (e.player.getPersistentData().m_128451_("PCEffect") >= 80) {
                    NetworkHandler.sendToAllPlayers(new SyncPlnptsEffectStatePacket(false));
                    VNDialogueOpenPlanaClientPacket.effect = false;
                    e.player.getPersistentData().m_128473_("PCEffect");
                    e.player.getPersistentData().m_128473_("isPCEffect");
                }
            }
        } else {
            // While no effect stage is running, old counter keys are dropped so that the next
            // stage starts again from zero.
            e.player.getPersistentData().m_128473_("PCEffect");
            e.player.getPersistentData().m_128473_("isPCEffect");
        }
        // Same pattern as the earlier sweep, applied to the converted entities with their own
        // flag, player and sync packet.
        if (VNDialogueOpenPlanaClientPacket.removePlnptsConverted && e.player == VNDialogueOpenPlanaClientPacket.removePlnptsConvertedPlayer) {
            for (Entity entity : BlueArchivesUtil.findAllEntities(e.player, 40)) {
                if (entity instanceof PlnptsConvertedEntity) {
                    entity.m_146870_();
                    entity.m_142687_(Entity.RemovalReason.DISCARDED);
                }
            }
            VNDialogueOpenPlanaClientPacket.removePlnptsConverted = false;
            NetworkHandler.sendToAllPlayers(new SyncRemovePlnptsStatePacket(false));
        }
    }
}
