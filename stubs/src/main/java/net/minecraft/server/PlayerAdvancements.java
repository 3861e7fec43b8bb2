// Stand-in for net.minecraft.server.PlayerAdvancements, which can't be had here.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** One player's progress on each advancement. */
public class PlayerAdvancements {
    private ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    /** setPlayer: a respawned player takes over the dead one's progress */
    public void m_135979_(ServerPlayer player) {
        this.player = player;
    }

    /** getOrStartProgress */
    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    /** award: meets one criterion; the player is told when that completes the advancement. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress state = m_135996_(advancement);
        boolean wasDone = state.m_8193_();
        boolean granted = state.m_8196_(criterion);
        if (granted && !wasDone && state.m_8193_()) {
            player.m_213846_(Component.m_237113_("Advancement made: [" + advancement.m_138327_() + "]"));
        }
        return granted;
    }
}
