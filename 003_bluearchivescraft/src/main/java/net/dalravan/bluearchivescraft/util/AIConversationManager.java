/*
 * Keeps one chat message list per name in static memory, each message in org.json role/content
 * form. getOrCreateHistory builds a list on first request: a system message from the given prompt,
 * then up to the last ten non-image entries of that name's saved chat file, read with Gson.
 * addMessage appends only to an existing list and trims it to 30 entries while keeping the system
 * message at index 0. clearHistory empties both the lists and the record of which names were read
 * from disk.
 */
package net.dalravan.bluearchivescraft.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;

import org.json.JSONObject;

/**
 * AI对话记录管理器。
 * 负责加载和管理AI对话历史。
 */
public class AIConversationManager {
    // 已加载历史记录的名称集合
    private static final Set<String> loadedHistory = new HashSet<>();
    // 内存中的对话历史缓存
    private static final Map<String, List<JSONObject>> memoryMap = new HashMap<>();

    /**
     * 获取或创建对话历史。
     *
     * @param name        对话对象名称
     * @param systemPrompt 系统提示词
     * @return            该对象的对话消息列表
     */
    public static List<JSONObject> getOrCreateHistory(String name, String systemPrompt) {
        // Later calls return the stored list unchanged and ignore a different systemPrompt. The
        // returned list is the live one, so addMessage changes show through it.
        return memoryMap.computeIfAbsent(name, n -> {
            List<JSONObject> history = new ArrayList<>();

            // 添加 system 消息（始终保留）
            JSONObject systemMsg = new JSONObject();
            systemMsg.put("role", "system");
            systemMsg.put("content", systemPrompt);
            history.add(systemMsg);

            // 仅首次加载读取历史文件中有效部分
            if (!loadedHistory.contains(name)) {
                // File entries are appended after the system message. A failure part way through
                // keeps whatever was added before it.
                loadHistoryFromFile(name, history);
                loadedHistory.add(name);
            }

            return history;
        });
    }

    /**
     * 清除所有对话历史和加载状态。
     */
    public static void clearHistory() {
        loadedHistory.clear();
        memoryMap.clear();
    }

    /**
     * 从文件中加载最近的文本对话历史（跳过图片类消息）。
     *
     * @param name    对话对象名称
     * @param history 目标消息列表
     */
    private static void loadHistoryFromFile(String name, List<JSONObject> history) {
        try {
            // Null when f_91074_ is null, in which case the history holds only the system message.
            String s = getPlayerDataPath("chat/");
            if (s == null) return;

            // Resolves to <f_91069_>/blue_archive_craft/players/<f_19820_>/chat/<name>.json. If
            // the file is missing, the method returns without loading anything.
            File saveDir = new File(Minecraft.m_91087_().f_91069_, s);
            File chatFile = new File(saveDir, name + ".json");

            if (!chatFile.exists()) return;

            Gson gson = new Gson();
            try (FileReader reader = new FileReader(chatFile)) {
                JsonArray jsonArray = gson.fromJson(reader, JsonArray.class);

                // 加载最后10条对话记录
                int startIndex = Math.max(0, jsonArray.size() - 10);
                // With 14 entries, indices 4 to 13 are read. Skipped image entries are not
                // replaced by older ones, so fewer than ten messages may load.
                for (int i = startIndex; i < jsonArray.size(); i++) {
                    JsonElement element = jsonArray.get(i);
                    JsonObject msgObj = element.getAsJsonObject();

                    // 跳过带图消息
                    boolean isImage = msgObj.has("isImage") && msgObj.get("isImage").getAsBoolean();
                    if (isImage) continue;

                    // An entry that lacks isPlayer or text throws here. The catch below logs it
                    // and ends the load.
                    boolean isPlayer = msgObj.get("isPlayer").getAsBoolean();
                    String text = msgObj.get("text").getAsString();

                    JSONObject msg = new JSONObject();
                    msg.put("role", isPlayer ? "user" : "assistant");
                    msg.put("content", text);
                    history.add(msg);
                }
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("加载AI聊天历史失败", e);
        }
    }

    /**
     * 获取玩家数据目录路径。
     *
     * @param fileName 文件名
     * @return         完整路径，未登录时返回null
     */
    private static String getPlayerDataPath(String fileName) {
        if (Minecraft.m_91087_().f_91074_ != null) {
            return "blue_archive_craft/players/" + Minecraft.m_91087_().f_91074_.f_19820_ + "/" + fileName;
        }
        return null;
    }

    /**
     * 将消息添加到内存中的对话历史。
     * System 消息始终保留在索引0处；若列表超过30条，则移除最旧的一条非system消息。
     *
     * @param name    对话对象名称
     * @param role    角色（"user" 或 "assistant"）
     * @param content 消息内容
     */
    public static void addMessage(String name, String role, String content) {
        // With no list for the name, the message is dropped silently, so getOrCreateHistory must
        // run first, and again after clearHistory.
        List<JSONObject> history = memoryMap.get(name);
        if (history != null) {
            JSONObject msg = new JSONObject();
            msg.put("role", role);
            msg.put("content", content);

            // With 30 entries, adding one gives 31, so index 1 (the oldest non-system message) is
            // removed, leaving 30. One removal per call keeps the cap only while the list held at
            // most 30 before.
            history.add(msg);

            // 限制对话长度为30条（含system）
            if (history.size() > 30) {
                history.remove(1);   // 移除 index=1（保留system在index=0）
            }
        }
    }
}
