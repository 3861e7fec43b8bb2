/*
 * Opens client-side screens from code that may run on either side. Each method checks whether the
 * level flag f_46443_ is set (client). On the client it queues the screen directly through
 * ScreenScheduler. On a server with a ServerPlayer it sends a NetworkHandler packet so that
 * player's client opens the screen. Overloads that take a Runnable run only on the client and have
 * no packet path.
 */
package net.dalravan.bluearchivescraft.handler;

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
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ScreenScheduler;

public class ModGuiHandler {

	public static void openPotionSelectionScreen(Player player){
		// Does nothing on the client side or for a player that is not a ServerPlayer, because the
		// screen is opened only by a server-to-client packet.
		if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer) {
			openPotionSelectionScreen((ServerPlayer) player, BlueArchivesUtil.defaultBlackEffectList);
		}
	}

	public static void openItemSelectionScreen(Player player, Rarity rarity){
		if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer) {
			// Maps rarity to the index sent to the client: COMMON and any unlisted rarity give 0,
			// UNCOMMON gives 1, RARE gives 2 and EPIC gives 3.
			int i = 0;
			if(rarity == Rarity.UNCOMMON) i = 1;
			if(rarity == Rarity.RARE) i = 2;
			if(rarity == Rarity.EPIC) i = 3;
			// The offered rarity is stored in SelectItemPacket.OFFERED under the player's UUID
			// before the packet goes out, replacing any earlier entry for that player.
			SelectItemPacket.OFFERED.put(player.m_20148_(), rarity);
			NetworkHandler.sendToPlayer(new ItemSelectionClientPacket(i), (ServerPlayer) player);
		}
	}

	public static void openPotionSelectionScreen(Player player, List<MobEffect> blackList){
		if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer) {
			NetworkHandler.sendToPlayer(new PotionSelectionClientPacket(blackList), (ServerPlayer) player);
		}
	}

	public static void openVNDialogueScreen(Player player, String entityName, List<String> messages, LivingEntity npcEntity, boolean canExit, String customExit) {
		if (player.m_9236_().f_46443_) {
			openVNDialogueScreenClient(entityName, messages, npcEntity, canExit, customExit);
		} else if(player instanceof ServerPlayer) {
			// The NPC goes into the packet as npcEntity.m_19879_() rather than as the entity
			// object itself.
			NetworkHandler.sendToPlayer(new VNDialogueClientPacketBasic(entityName, messages, npcEntity.m_19879_(), canExit, customExit), (ServerPlayer) player);
		}
	}

	@OnlyIn(Dist.CLIENT)
	public static void openVNDialogueScreenClient(String entityName, List<String> messages, LivingEntity npcEntity, boolean canExit, String customExit) {
		// Passes ScreenScheduler a factory lambda instead of a built screen, so the
		// VNDialogueScreen is created only when the scheduler calls it.
		ScreenScheduler.scheduleScreen(() -> new VNDialogueScreen(entityName, messages, npcEntity, canExit, customExit));
	}

	@OnlyIn(Dist.CLIENT)
	public static void openVNDialogueScreen(String entityName, List<String> messages, LivingEntity npcEntity, boolean canExit, String customExit, Runnable runnable) {
		ScreenScheduler.scheduleScreen(() -> new VNDialogueScreen(entityName, messages, npcEntity, canExit, customExit, runnable));
	}

	public static void openVNDialogueScreen(Player player, String entityName, List<String> messages, LivingEntity npcEntity, boolean canExit, String customExit, int integer, Runnable runnable) {
		// Unlike the basic overload, this one picks the side from npcEntity's level, so npcEntity
		// must be non-null even on the server branch.
		if (npcEntity.m_9236_().f_46443_) {
			openVNDialogueScreenClient(entityName, messages, npcEntity, canExit, customExit, integer, runnable);
		} else if(player instanceof ServerPlayer) {
			NetworkHandler.sendToPlayer(new VNDialogueClientPacket(entityName, messages, npcEntity.m_19879_(), canExit, customExit, integer), (ServerPlayer) player);
		}
	}

	/**
	 * On the client, the arguments go by position to the eight-argument client overload:
	 * entityName fills its first slot, soundPath fills its fifth and customExit fills its last.
	 */
	public static void openVNDialogueScreen(Player player, String entityName, List<String> messages, LivingEntity npcEntity, boolean canExit, String soundPath, int maxVolume, int startPos, String customExit) {
		if (npcEntity.m_9236_().f_46443_) {
			openVNDialogueScreenClient(entityName, messages, npcEntity, canExit,soundPath, maxVolume, startPos, customExit);
		} else if(player instanceof ServerPlayer) {
			NetworkHandler.sendToPlayer(new VNDialogueClientPacketSound(entityName, messages, npcEntity.m_19879_(), canExit,soundPath, maxVolume, startPos, customExit), (ServerPlayer) player);
		}
	}

	@OnlyIn(Dist.CLIENT)
	public static void openVNDialogueScreenClient(String entityName, List<String> messages, LivingEntity npcEntity, boolean canExit, String customExit, int integer, Runnable runnable) {
		ScreenScheduler.scheduleScreen(() -> new VNDialogueScreen(entityName, messages, npcEntity, canExit, customExit, integer, runnable));
	}

	@OnlyIn(Dist.CLIENT)
	public static void openVNDialogueScreenClient(String soundPath, List<String> messages, LivingEntity livingEntity, boolean canExit, String customExit, int maxVolume, int startPos, String customEntityName) {
		ScreenScheduler.scheduleScreen(() -> new VNDialogueScreen(soundPath, messages, livingEntity, canExit, customExit, maxVolume, startPos,customEntityName));
	}

	/**
	 * Shows a dialogue between two NPCs; both npcEntity and npc1 must be non-null, because the
	 * server branch reads an id from each of them.
	 */
	public static void openVNDialogueScreen(Player player, List<String> messages, LivingEntity npcEntity, LivingEntity npc1, boolean canExit, String customExit) {
		if (npcEntity.m_9236_().f_46443_) {
			openVNDialogueScreenClient(messages, npcEntity, npc1, canExit, customExit);
		} else if(player instanceof ServerPlayer) {
			NetworkHandler.sendToPlayer(new VNDialogueClientPacketDual(npcEntity.m_19879_(), npc1.m_19879_(), messages, canExit, customExit), (ServerPlayer) player);
		}
	}

	@OnlyIn(Dist.CLIENT)
	public static void openVNDialogueScreenClient(List<String> messages, LivingEntity npcEntity, LivingEntity npc1, boolean canExit, String customExit) {
		// The display names of both speakers are read from m_5446_().getString() when the factory
		// runs, not when the screen is scheduled.
		ScreenScheduler.scheduleScreen(() -> new VNDialogueScreen(npcEntity.m_5446_().getString(), npc1.m_5446_().getString(), messages, npcEntity, npc1, canExit, customExit));
	}

	@OnlyIn(Dist.CLIENT)
	public static void openVNDialogueScreen(List<String> messages, LivingEntity npcEntity, LivingEntity npc1, boolean canExit, String customExit, Runnable runnable) {
		ScreenScheduler.scheduleScreen(() -> new VNDialogueScreen(npcEntity.m_5446_().getString(), npc1.m_5446_().getString(), messages, npcEntity, npc1, canExit, customExit, runnable));
	}

	public static void openTicTacToeScreen(Player player) {
		// Unlike the other openers, this one checks the player's own level.
		if (player.m_9236_().f_46443_) {
			openTicTacToeScreenClient();
		} else if (player instanceof ServerPlayer){
			NetworkHandler.sendToPlayer(new TicTacToeOpenClientPacket(), (ServerPlayer) player);
		}
	}

	@OnlyIn(Dist.CLIENT)
	public static void openTicTacToeScreenClient() {
		// Always starts the game in SINGLE_PLAYER mode.
		ScreenScheduler.scheduleScreen(() -> new TicTacToeScreen(TicTacToeGame.GameMode.SINGLE_PLAYER));
	}
}
