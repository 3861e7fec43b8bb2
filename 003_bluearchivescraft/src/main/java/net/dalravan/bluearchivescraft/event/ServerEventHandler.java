/*
 * Server-side hooks that handle chat, the server tick, server start and commands typed during the
 * game-start phase. Chat text goes to four scene NPCs as a possible quest answer, and a player
 * with the XIAO_CHUN effect gets a fixed suffix added to the message. Each end-of-tick runs
 * block-clear tasks, counts down the time stop and ticks sphere replacement in every loaded level.
 * Server start loads effect files.
 */
package net.dalravan.bluearchivescraft.event;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.dalravan.bluearchivescraft.entity.npc.scene.KazusaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.MikaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.NagisaEntity;
import net.dalravan.bluearchivescraft.entity.npc.scene.ReisaEntity;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sync.SyncTimeManipulatorPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimeDataHandler;
import net.dalravan.bluearchivescraft.util.BlockClearTaskManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.block.SphereReplacer;
import net.dalravan.bluearchivescraft.world.data.EffectFileManager;

@Mod.EventBusSubscriber
public class ServerEventHandler {
    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer serverPlayer = event.getPlayer();
        if (serverPlayer.f_19853_.f_46443_) {
            return;
        }
        // A typed "1"/"2"/"3" answers whichever scene NPC quest is waiting for this player's choice.
        String choice = event.getMessage().getString().trim();
        KazusaEntity.handlePlayerChoice(serverPlayer, choice);
        MikaEntity.handlePlayerChoice(serverPlayer, choice);
        NagisaEntity.handlePlayerChoice(serverPlayer, choice);
        ReisaEntity.handlePlayerChoice(serverPlayer, choice);
        if (serverPlayer.m_21023_(ModMobEffects.XIAO_CHUN.get())) {
            // The whole original text is kept and the fixed suffix is added at its end; the
            // rebuilt message replaces the one being broadcast.
            StringBuilder enchant = new StringBuilder(event.getMessage().getString());
            enchant.append(" \ua4b0\u098c(\u2e1d\u2e1d \u2180 \u1bc5 \u2180\u2e1d\u2e1d)\u0ed2\ua4b1");
            event.setMessage(Component.m_237113_(enchant.toString()));
        }
    }
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The work runs only in the END phase, so it runs once per server tick.
        if (event.phase == TickEvent.Phase.END) {
            BlockClearTaskManager.tickAll();
            // The time stop set by the adult card runs out after stopTime ticks, ending as a
            // second use of the card does.
            TimeDataHandler handler = TimeDataHandler.get();
            // The countdown runs only while time is stopped and stopTime is positive, so a
            // stopTime of 0 never expires here. From 3, the time stop ends on the third tick, when
            // the value reaches 0.
            if (handler.canTimeStopped() && handler.stopTime > 0 && --handler.stopTime == 0) {
                handler.setTimeStopped(false);
                handler.removeTimeManipulator();
                // All players get a sync packet with a new random UUID, so clients also see that
                // the time stop is over.
                NetworkHandler.sendToAllPlayers(new SyncTimeManipulatorPacket(UUID.randomUUID(), handler));
            }
            for (ServerLevel level : ServerLifecycleHooks.getCurrentServer().m_129785_()) {
                SphereReplacer.tick(level);
            }
        }
    }
    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        EffectFileManager.init(event.getServer());
    }
    @SubscribeEvent
    public static void onServerStop(ServerStoppedEvent event) {

    }
    @SubscribeEvent
    public static void onCommand(CommandEvent event){
        CommandSourceStack source = event.getParseResults().getContext().getSource();
        // Only player sources in the game-start phase are filtered; console and command-block
        // commands pass.
        if (source.m_81373_() instanceof ServerPlayer player && BlueArchivesUtil.isInGameStart(player.m_9236_())) {
            String fullCommand = event.getParseResults().getReader().getString();
            // The matching works on substrings, so any command text containing "gamemode survival"
            // or "gamemode spectator" runs normally.
            if (fullCommand.contains("gamemode survival") || fullCommand.contains("gamemode spectator")) {
            } else {
                // Commands containing "music", "type" or "ysm" are blocked silently. Every other
                // command is blocked, and its text, minus any leading slash, is sent back to the
                // player.
                if (!fullCommand.contains("music") && !fullCommand.contains("type") && !fullCommand.contains("ysm")){
                    if (fullCommand.startsWith("/")) {
                        fullCommand = fullCommand.substring(1);
                    }
                    player.m_213846_(Component.m_237113_(fullCommand));
                }
                event.setCanceled(true);
            }
        }
    }
}
