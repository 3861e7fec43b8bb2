// Stand-in for net.minecraft.server.level.ServerPlayerGameMode, which can't be had here.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    /** getGameModeForPlayer */
    public GameType m_9290_() {
        return gameModeForPlayer;
    }

    /** isSurvival (survival or adventure) */
    public boolean m_9295_() {
        return gameModeForPlayer == GameType.SURVIVAL || gameModeForPlayer == GameType.ADVENTURE;
    }

    /** changeGameModeForPlayer: PlayerChangeGameModeEvent may cancel or alter it */
    public boolean m_143473_(GameType gameType) {
        if (gameType == gameModeForPlayer) {
            return false;
        }
        PlayerEvent.PlayerChangeGameModeEvent event = new PlayerEvent.PlayerChangeGameModeEvent(f_9245_, gameModeForPlayer, gameType);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        // The game's version also refreshes the player's abilities and sends every client the new
        // mode; this stub only sets the field.
        gameModeForPlayer = event.getNewGameMode();
        return true;
    }
}
