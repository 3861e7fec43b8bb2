/*
 * Opens mod screens for a player from either side. Entry points that take a Player test the
 * client-side flag. On the server they send a packet through NetworkHandler to that ServerPlayer;
 * on the client they call a matching @OnlyIn(Dist.CLIENT) method that queues a screen factory with
 * ScreenScheduler, so the screen is built when the scheduler runs it. On the server side, a player
 * that is not a ServerPlayer gets nothing.
 */
package net.dalravan.bluearchivescraft.util;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.gui.VNDialogueScreen;
import net.dalravan.bluearchivescraft.gui.games.tictactoe.TicTacToeGame;
import net.dalravan.bluearchivescraft.gui.games.tictactoe.TicTacToeScreen;
import net.dalravan.bluearchivescraft.network.sendClient.ItemSelectionClientPacket;
import net.dalravan.bluearchivescraft.network.sendClient.PotionSelectionClientPacket;
import net.dalravan.bluearchivescraft.network.sendClient.TicTacToeOpenClientPacket;
import net.dalravan.bluearchivescraft.network.sendServer.SelectItemPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.network.vnd.VNDialogueClientPacket;
import net.dalravan.bluearchivescraft.network.vnd.VNDialogueClientPacketBasic;
import net.dalravan.bluearchivescraft.network.vnd.VNDialogueClientPacketDual;
import net.dalravan.bluearchivescraft.network.vnd.VNDialogueClientPacketSound;

public class ModGuiHandler {
    public static void openPotionSelectionScreen(Player player) {
        // The potion screen is only ever sent from the server, so called on the client this does
        // nothing. This overload uses BlueArchivesUtil.defaultBlackEffectList as the list.
        if (player.m_9236_().f_46443_) {
            return;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendToPlayer(new PotionSelectionClientPacket(BlueArchivesUtil.defaultBlackEffectList), serverPlayer);
        }
    }

    public static void openItemSelectionScreen(Player player, Rarity rarity) {
        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // Rarity becomes an index for the packet: UNCOMMON 1, RARE 2, EPIC 3, and COMMON or
            // any other value 0.
            int i = 0;
            if (rarity == Rarity.UNCOMMON) i = 1;
            if (rarity == Rarity.RARE) i = 2;
            if (rarity == Rarity.EPIC) i = 3;
            // The offered rarity is stored under the player's UUID before the packet goes out,
            // replacing any earlier entry for that player.
            SelectItemPacket.OFFERED.put(serverPlayer.m_20148_(), rarity);
            NetworkHandler.sendToPlayer(new ItemSelectionClientPacket(i), serverPlayer);
        }
    }

    public static void openPotionSelectionScreen(Player player, List<MobEffect> blackList) {
        if (player.m_9236_().f_46443_) {
            return;
        }

        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendToPlayer(new PotionSelectionClientPacket(blackList), serverPlayer);
        }
    }

    public static void openVNDialogueScreen(Player player, String message, List<String> names, LivingEntity entity, boolean isGif, String voice) {
        if (player.m_9236_().f_46443_) {
            openVNDialogueScreenClient(message, names, entity, isGif, voice);
        } else {
            if (player instanceof ServerPlayer serverPlayer) {
                // The entity travels in the packet as an int id rather than as an object.
                NetworkHandler.sendToPlayer(new VNDialogueClientPacketBasic(message, names, entity.m_19879_(), isGif, voice), serverPlayer);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void openVNDialogueScreenClient(String message, List<String> names, LivingEntity entity, boolean isGif, String voice) {
        // The VNDialogueScreen constructor runs later, when ScreenScheduler invokes the factory,
        // not during this call.
        ScreenScheduler.scheduleScreen(() ->
                new VNDialogueScreen(message, names, entity, isGif, voice)
        );
    }

    @OnlyIn(Dist.CLIENT)
    public static void openVNDialogueScreen(String message, List<String> names, LivingEntity entity, boolean isGif, String voice,
                                            Runnable onCloseCallback) {
        ScreenScheduler.scheduleScreen(
                () -> new VNDialogueScreen(message, names, entity, isGif, voice, onCloseCallback));
    }

    @OnlyIn(Dist.CLIENT)
    public static void openVNDialogueScreen(String message, List<String> names, LivingEntity entity, boolean isGif, String voice,
                                            int lines, Runnable onCloseCallback) {
        ScreenScheduler.scheduleScreen(
                () -> new VNDialogueScreen(message, names, entity, isGif, voice, lines, onCloseCallback));
    }

    public static void openVNDialogueScreen(Player player, String entityName, List<String> messages, LivingEntity npcEntity, boolean canExit, String customExit, int integer, Runnable runnable) {
        // Here the side is read from npcEntity's level, not the player's. The runnable reaches the
        // screen only on the client path, because the packet built on the server carries no
        // callback.
        if (npcEntity.m_9236_().f_46443_) {
            openVNDialogueScreenClient(entityName, messages, npcEntity, canExit, customExit, integer, runnable);
        } else if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.sendToPlayer(new VNDialogueClientPacket(entityName, messages, npcEntity.m_19879_(), canExit, customExit, integer), serverPlayer);
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void openVNDialogueScreenClient(String entityName, List<String> messages, LivingEntity npcEntity, boolean canExit, String customExit, int integer, Runnable runnable) {
        ScreenScheduler.scheduleScreen(() -> new VNDialogueScreen(entityName, messages, npcEntity, canExit, customExit, integer, runnable));
    }

    public static void openVNDialogueScreen(Player player, String message, List<String> names, LivingEntity entity,
                                            boolean isGif, String voice, int A, int B, String audioText) {
        // Side again comes from the entity. A, B and audioText are passed unchanged to either the
        // packet or the screen.
        if (entity.m_9236_().f_46443_) {
            openVNDialogueScreenClient(message, names, entity, isGif, voice, A, B, audioText);
        } else {
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHandler.sendToPlayer(new VNDialogueClientPacketSound(message, names, entity.m_19879_(), isGif, voice, A, B, audioText), serverPlayer);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void openVNDialogueScreenClient(String message, List<String> names, LivingEntity entity,
                                                  boolean isGif, String voice, int A, int B, String audioText) {
        ScreenScheduler.scheduleScreen(() ->
                new VNDialogueScreen(message, names, entity, isGif, voice, A, B, audioText)
        );
    }

    public static void openVNDialogueScreen(Player player, List<String> dialogue, LivingEntity player1, LivingEntity player2,
                                            boolean isGif, String voice) {
        // Side comes from player1. On the server path both entities are sent as ids.
        if (player1.m_9236_().f_46443_) {
            openVNDialogueScreenClient(dialogue, player1, player2, isGif, voice);
        } else {
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHandler.sendToPlayer(new VNDialogueClientPacketDual(player1.m_19879_(), player2.m_19879_(), dialogue, isGif, voice), serverPlayer);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void openVNDialogueScreenClient(List<String> dialogue, LivingEntity player1, LivingEntity player2,
                                                  boolean isGif, String voice) {
        // The two names are read inside the factory, so they reflect the entities when the screen
        // is built, not when this method was called.
        ScreenScheduler.scheduleScreen(() ->
                new VNDialogueScreen(player1.m_5446_().getString(), player2.m_5446_().getString(), dialogue, player1, player2, isGif, voice)
        );
    }

    @OnlyIn(Dist.CLIENT)
    public static void openVNDialogueScreen(List<String> dialogue, LivingEntity player1, LivingEntity player2,
                                            boolean isGif, String voice, Runnable onCloseCallback) {
        ScreenScheduler.scheduleScreen(() ->
                new VNDialogueScreen(player1.m_5446_().getString(), player2.m_5446_().getString(), dialogue, player1, player2, isGif, voice, onCloseCallback)
        );
    }

    public static void openTicTacToeScreen(Player player) {
        if (player.m_9236_().f_46443_) {
            openTicTacToeScreenClient();
        } else {
            if (player instanceof ServerPlayer serverPlayer) {
                // The open packet carries no data.
                NetworkHandler.sendToPlayer(new TicTacToeOpenClientPacket(), serverPlayer);
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void openTicTacToeScreenClient() {
        // The tic-tac-toe screen always opens in single-player mode, whichever side started the
        // call.
        ScreenScheduler.scheduleScreen(() ->
                new TicTacToeScreen(TicTacToeGame.GameMode.SINGLE_PLAYER));
    }
}
