/*
 * Holds each player's chat messages in memory, grouped by student id, with a per-player flag that
 * addMessage sets and clearAllChats resets; nothing here is saved to disk.
 */
package net.dalravan.bluearchivescraft.momotalk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MomoTalkStorage {
    private static final Map<UUID, Map<String, List<MomoTalkScreen.ChatMessage>>> allPlayerChats = new HashMap<>();

    private static final Map<UUID,Boolean> hasChatByPlayer = new HashMap<>();

    public static void addMessage(UUID playerId, String studentId, MomoTalkScreen.ChatMessage msg) {
        allPlayerChats
                .computeIfAbsent(playerId, k -> new HashMap<>())
                .computeIfAbsent(studentId, k -> new ArrayList<>())
                .add(msg);
        hasChatByPlayer.put(playerId, true);
    }

    /**
     * When no chat exists, a new empty list is returned but not stored, so messages added to that
     * list are not kept.
     */
    public static List<MomoTalkScreen.ChatMessage> getChat(UUID playerId, String studentId) {
        return allPlayerChats
                .getOrDefault(playerId, Collections.emptyMap())
                .getOrDefault(studentId, new ArrayList<>());
    }

    public static boolean hasChat(UUID playerId) {
        return hasChatByPlayer.getOrDefault(playerId, false);
    }

    /**
     * A player with no chats gets a new empty map, which is likewise not stored.
     */
    public static Map<String, List<MomoTalkScreen.ChatMessage>> getAllChats(UUID playerId) {
        return allPlayerChats.getOrDefault(playerId, new HashMap<>());
    }

    public static void clearAllChats(UUID playerId) {
        allPlayerChats.remove(playerId);
        // The flag is set to false rather than removed, so hasChat stays false until the next
        // addMessage.
        hasChatByPlayer.put(playerId,false);
    }
}
