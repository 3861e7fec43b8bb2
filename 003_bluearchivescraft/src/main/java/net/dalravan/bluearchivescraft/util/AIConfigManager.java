/*
 * Keeps one shared list of AI service configurations and the id of the active one, stored as JSON
 * under the user's home directory. The constructor calls loadConfigs, which reads that file if it
 * exists and otherwise imports one of two older files and rewrites the result in the new format.
 * parseConfigFromJson turns each stored entry into an AIConfig and decrypts its API key.
 * addOrUpdateConfig, removeConfig and setCurrentConfig change the in-memory state and then call
 * saveConfigs, which rewrites the whole file with the keys encrypted again; setCurrentConfig saves
 * only when the id exists. The convenience getters look up the current entry by id on every call
 * and return null or a placeholder when there is none.
 */
package net.dalravan.bluearchivescraft.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.dalravan.bluearchivescraft.gui.ApiKeyInputScreen;

/**
 * 增强的AI配置管理器 - 支持多个AI配置的单例类
 */
public class AIConfigManager {
    /**
     * Created by the first getInstance call, which also performs the initial load.
     */
    private static AIConfigManager instance;
    private List<AIConfig> allConfigs = new ArrayList<>();
    /**
     * May be null when the list is empty. After a load it can also name an id that is not in the
     * list, and then getCurrentConfig returns null.
     */
    private String currentConfigId;
    /**
     * Resolved once, when the class loads, from the user.home property. For example, a home of
     * /home/u gives /home/u/.minecraft_mods/blue_archive_craft/ai_configs.json where the separator
     * is '/'.
     */
    private static final File configFile = new File(getUserDataPath("blue_archive_craft/ai_configs.json"));

    private AIConfigManager() {
        loadConfigs();
    }

    public static AIConfigManager getInstance() {
        if (instance == null) {
            instance = new AIConfigManager();
        }
        return instance;
    }

    /**
     * 获取用户数据路径
     */
    private static String getUserDataPath(String fileName) {
        String userHome = System.getProperty("user.home");
        // Only the prefix uses File.separator; the '/' characters inside fileName are passed
        // through unchanged.
        return userHome + File.separator + ".minecraft_mods" + File.separator + fileName;
    }

    /**
     * AI配置类
     */
    public static class AIConfig {
        /**
         * The only key used by the manager's lookup, replace, remove and select methods.
         */
        private String id;
        private ApiKeyInputScreen.AIProvider provider;
        private String apiKey;
        private String apiUrl;
        private String customName;
        private String providerName;
        private String model;
        /**
         * Creation time in milliseconds. It is replaced by the stored value on load, and no setter
         * changes it.
         */
        private long configTime;

        public AIConfig() {
            // A random UUID makes addOrUpdateConfig treat the new object as a new entry rather
            // than a replacement.
            this.id = UUID.randomUUID().toString();
            this.configTime = System.currentTimeMillis();
        }

        public AIConfig(String id) {
            // Reusing an existing id makes addOrUpdateConfig replace that entry in place instead
            // of appending a new one.
            this.id = id;
            this.configTime = System.currentTimeMillis();
        }

        // Getters and Setters
        public String getId() { return id; }
        public ApiKeyInputScreen.AIProvider getProvider() { return provider; }
        public String getApiKey() { return apiKey; }
        public String getApiUrl() { return apiUrl; }
        public String getCustomName() { return customName; }
        public String getProviderName() { return providerName; }
        public String getModel() { return model; }
        public long getConfigTime() { return configTime; }

        public void setProvider(ApiKeyInputScreen.AIProvider provider) { this.provider = provider; }
        public void setApiKey(String apiKey) { this.apiKey = apiKey; }
        public void setApiUrl(String apiUrl) { this.apiUrl = apiUrl; }
        public void setCustomName(String customName) { this.customName = customName; }
        public void setProviderName(String providerName) { this.providerName = providerName; }
        public void setModel(String model) { this.model = model; }

        /**
         * 获取显示名称
         */
        public String getDisplayName() {
            // Name precedence is customName for a CUSTOM provider, then providerName, then the
            // enum's display name, then the placeholder. For example, CUSTOM with both names null
            // falls through to provider.getDisplayName().
            if (provider == ApiKeyInputScreen.AIProvider.CUSTOM && customName != null) {
                return customName;
            }
            return providerName != null ? providerName : (provider != null ? provider.getDisplayName() : "未知");
        }

        /**
         * 获取完整显示名称（包含模型信息）
         */
        public String getFullDisplayName() {
            String baseName = getDisplayName();
            // For example, base "Name" with model "m1" gives "Name (m1)"; with no model only the
            // base name is returned.
            String modelInfo = model != null ? " (" + model + ")" : "";
            return baseName + modelInfo;
        }

        /**
         * 检查配置是否有效
         */
        public boolean isValid() {
            // Model and names are optional. An empty key or URL counts the same as a missing one.
            return provider != null && apiKey != null && !apiKey.isEmpty() && 
                   apiUrl != null && !apiUrl.isEmpty();
        }
    }

    /**
     * 加载所有配置
     */
    public void loadConfigs() {
        // Clearing first lets reloadConfigs call this again without duplicating entries, and it
        // discards any in-memory state that was not saved.
        allConfigs.clear();
        currentConfigId = null;

        // 首先尝试加载新格式的配置文件
        if (configFile.exists()) {
            // Legacy migration runs only while the new file is absent. Once a save has created
            // that file, the old files are no longer read.
            loadNewFormatConfigs();
        } else {
            // 如果新格式文件不存在，尝试从旧格式迁移
            migrateLegacyConfigs();
        }

        // 确保有当前配置ID
        if (currentConfigId == null && !allConfigs.isEmpty()) {
            // The first entry becomes active only when nothing set an id. A stored id that matches
            // no loaded entry is kept as it is.
            currentConfigId = allConfigs.get(0).getId();
        }
    }

    /**
     * 加载新格式的配置文件
     */
    private void loadNewFormatConfigs() {
        try (FileReader reader = new FileReader(configFile)) {
            // Malformed JSON or a root that is not an object raises an unchecked exception rather
            // than an IOException, so it leaves loadConfigs without being logged here.
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            
            // 加载当前配置ID
            if (root.has("currentConfigId")) {
                currentConfigId = root.get("currentConfigId").getAsString();
            }

            // 加载所有配置
            if (root.has("configs")) {
                JsonArray configsArray = root.getAsJsonArray("configs");
                // Entries that fail to parse are skipped, so the logged count can be smaller than
                // the array size.
                for (int i = 0; i < configsArray.size(); i++) {
                    JsonObject configJson = configsArray.get(i).getAsJsonObject();
                    AIConfig config = parseConfigFromJson(configJson);
                    if (config != null) {
                        allConfigs.add(config);
                    }
                }
            }

            BlueArchivesLogger.getLogger().info("成功加载 {} 个AI配置", allConfigs.size());

        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("读取AI配置文件失败: " + e.getMessage());
        }
    }

    /**
     * 从JSON解析配置
     */
    private AIConfig parseConfigFromJson(JsonObject json) {
        try {
            // Starts with a random id and the current time; each is replaced only if the JSON
            // supplies it.
            AIConfig config = new AIConfig();
            
            // 基本字段
            if (json.has("id")) config.id = json.get("id").getAsString();
            if (json.has("provider")) {
                String providerName = json.get("provider").getAsString();
                try {
                    // valueOf needs the exact constant name, as saveConfigs writes it with name().
                    // Any other string rejects the whole entry.
                    config.provider = ApiKeyInputScreen.AIProvider.valueOf(providerName);
                } catch (IllegalArgumentException e) {
                    BlueArchivesLogger.getLogger().error("未知的AI服务商: " + providerName);
                    return null;
                }
            }
            
            // API Key 需要解密
            if (json.has("apiKey")) {
                String encryptedKey = json.get("apiKey").getAsString();
                try {
                    // The stored value is the output of FixedKeyAESUtil.encrypt from saveConfigs.
                    // If decryption fails, the entry is dropped rather than kept without a key.
                    config.apiKey = FixedKeyAESUtil.decrypt(encryptedKey);
                } catch (Exception e) {
                    BlueArchivesLogger.getLogger().error("解密API Key失败: " + e.getMessage());
                    return null;
                }
            }
            
            if (json.has("apiUrl")) config.apiUrl = json.get("apiUrl").getAsString();
            if (json.has("customName")) config.customName = json.get("customName").getAsString();
            if (json.has("providerName")) config.providerName = json.get("providerName").getAsString();
            // An entry saved without a model takes its provider's default model. If the provider
            // is also absent, the model stays null.
            if (json.has("model")) {
                config.model = json.get("model").getAsString();
            } else if (config.provider != null) {
                config.model = config.provider.getDefaultModel();
            }
            if (json.has("configTime")) config.configTime = json.get("configTime").getAsLong();

            return config;

        } catch (Exception e) {
            // Catches the remaining failures, such as a field whose JSON value cannot be read as
            // the expected type, and rejects the entry.
            BlueArchivesLogger.getLogger().error("解析AI配置失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * 迁移旧版配置
     */
    private void migrateLegacyConfigs() {
        // 检查旧版单配置文件
        File legacyFile = new File(Minecraft.m_91087_().f_91069_, "blue_archive_craft/keys/ai_config.json");
        File oldKeyFile = new File(Minecraft.m_91087_().f_91069_, "blue_archive_craft/keys/key.json");

        // The full single-config file takes precedence. The key-only file is used only when that
        // file is missing, so at most one legacy entry is imported.
        if (legacyFile.exists()) {
            migrateSingleConfig(legacyFile);
        } else if (oldKeyFile.exists()) {
            migrateLegacyKeyFile(oldKeyFile);
        }

        // 保存到新格式
        if (!allConfigs.isEmpty()) {
            // Writing the new file sends later loads down the new-format path. If nothing was
            // imported, no file is written and migration is tried again on the next load.
            saveConfigs();
            BlueArchivesLogger.getLogger().info("成功迁移旧配置到新格式");
        }
    }

    /**
     * 迁移单个配置文件
     */
    private void migrateSingleConfig(File file) {
        try (FileReader reader = new FileReader(file)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // The old single-config file uses the same field layout as one element of the configs
            // array, so the same parser applies and the imported entry becomes current.
            AIConfig config = parseConfigFromJson(json);
            if (config != null) {
                allConfigs.add(config);
                currentConfigId = config.getId();
            }
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("迁移单个配置失败: " + e.getMessage());
        }
    }

    /**
     * 迁移旧版密钥文件
     */
    private void migrateLegacyKeyFile(File file) {
        try (FileReader reader = new FileReader(file)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("apiKey")) {
                // The key-only file holds nothing but the key, so the provider, name, URL and
                // model are filled in with fixed values.
                AIConfig config = new AIConfig();
                config.provider = ApiKeyInputScreen.AIProvider.DEEPSEEK;
                config.providerName = "DeepSeek";
                config.apiUrl = "https://api.deepseek.com/v1/chat/completions";
                config.model = "deepseek-chat";
                
                String encryptedKey = json.get("apiKey").getAsString();
                try {
                    // The entry is added and made current only after decryption succeeds, so an
                    // unreadable key imports nothing.
                    config.apiKey = FixedKeyAESUtil.decrypt(encryptedKey);
                    allConfigs.add(config);
                    currentConfigId = config.getId();
                } catch (Exception e) {
                    BlueArchivesLogger.getLogger().error("解密旧版API Key失败: " + e.getMessage());
                }
            }
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("迁移旧版配置失败: " + e.getMessage());
        }
    }

    /**
     * 保存所有配置
     */
    public void saveConfigs() {
        try {
            // 确保目录存在
            configFile.getParentFile().mkdirs();

            // The file is truncated and written again in full on every save, so it reflects the
            // whole list each time.
            try (FileWriter writer = new FileWriter(configFile)) {
                Gson gson = new Gson();
                JsonObject root = new JsonObject();

                // 保存当前配置ID
                if (currentConfigId != null) {
                    root.addProperty("currentConfigId", currentConfigId);
                }

                // 保存所有配置
                JsonArray configsArray = new JsonArray();
                for (AIConfig config : allConfigs) {
                    JsonObject configJson = new JsonObject();
                    configJson.addProperty("id", config.getId());
                    configJson.addProperty("provider", config.getProvider().name());
                    
                    // 加密API Key
                    try {
                        // An entry whose key cannot be encrypted is left out of the file but stays
                        // in memory, and it is still counted in the log message.
                        String encryptedKey = FixedKeyAESUtil.encrypt(config.getApiKey());
                        configJson.addProperty("apiKey", encryptedKey);
                    } catch (Exception e) {
                        BlueArchivesLogger.getLogger().error("加密API Key失败: " + e.getMessage());
                        continue;
                    }
                    
                    configJson.addProperty("apiUrl", config.getApiUrl());
                    configJson.addProperty("model", config.getModel());
                    configJson.addProperty("configTime", config.getConfigTime());
                    
                    // customName and providerName are written only when set, which matches the
                    // has() checks used on load.
                    if (config.getCustomName() != null) {
                        configJson.addProperty("customName", config.getCustomName());
                    }
                    if (config.getProviderName() != null) {
                        configJson.addProperty("providerName", config.getProviderName());
                    }
                    
                    configsArray.add(configJson);
                }
                
                root.add("configs", configsArray);
                gson.toJson(root, writer);
            }
            
            BlueArchivesLogger.getLogger().info("成功保存 {} 个AI配置", allConfigs.size());

        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("保存AI配置失败: " + e.getMessage());
        }
    }

    /**
     * 添加或更新配置
     */
    public void addOrUpdateConfig(AIConfig config) {
        // 检查是否已存在相同ID的配置
        for (int i = 0; i < allConfigs.size(); i++) {
            // Matching is by id only. The new object takes the old one's list position, and
            // currentConfigId is not changed.
            if (allConfigs.get(i).getId().equals(config.getId())) {
                allConfigs.set(i, config);
                saveConfigs();
                return;
            }
        }
        
        // 添加新配置
        allConfigs.add(config);
        
        // 如果是第一个配置，设为当前配置
        if (currentConfigId == null) {
            // Only the first added entry becomes current, so adding more entries never switches
            // the active one.
            currentConfigId = config.getId();
        }
        
        saveConfigs();
    }

    /**
     * 删除配置
     */
    public void removeConfig(String configId) {
        // Removes every entry with that id. An unknown id removes nothing but still causes a save.
        allConfigs.removeIf(config -> config.getId().equals(configId));
        
        // 如果删除的是当前配置，设置新的当前配置
        if (configId.equals(currentConfigId)) {
            // When the active entry is removed, the first remaining entry becomes active, or none
            // if the list is now empty.
            currentConfigId = allConfigs.isEmpty() ? null : allConfigs.get(0).getId();
        }
        
        saveConfigs();
    }

    /**
     * 设置当前配置
     */
    public void setCurrentConfig(String configId) {
        // An unknown id is ignored: the current selection stays as it was and nothing is saved.
        if (allConfigs.stream().anyMatch(config -> config.getId().equals(configId))) {
            currentConfigId = configId;
            saveConfigs();
        }
    }

    /**
     * 获取当前配置
     */
    public AIConfig getCurrentConfig() {
        if (currentConfigId == null) {
            return null;
        }
        
        // Linear scan on each call. Every convenience getter below goes through here.
        return allConfigs.stream()
            .filter(config -> config.getId().equals(currentConfigId))
            .findFirst()
            .orElse(null);
    }

    /**
     * 获取所有配置
     */
    public List<AIConfig> getAllConfigs() {
        // A new list is returned, so adding to it or removing from it leaves the manager
        // unchanged. The AIConfig objects are shared, however, so setter calls on them change
        // managed entries; those changes reach the file only on a later save.
        return new ArrayList<>(allConfigs);
    }

    /**
     * 根据ID获取配置
     */
    public AIConfig getConfigById(String id) {
        // Returns null when no entry has this id.
        return allConfigs.stream()
            .filter(config -> config.getId().equals(id))
            .findFirst()
            .orElse(null);
    }

    /**
     * 检查是否有有效的当前配置
     */
    public boolean hasValidConfig() {
        AIConfig current = getCurrentConfig();
        // Both the lookup and AIConfig.isValid must succeed, so a dangling current id also yields
        // false.
        return current != null && current.isValid();
    }

    /**
     * 便捷方法：获取当前配置的API Key
     */
    public String getApiKey() {
        AIConfig current = getCurrentConfig();
        return current != null ? current.getApiKey() : null;
    }

    /**
     * 便捷方法：获取当前配置的API URL
     */
    public String getApiUrl() {
        AIConfig current = getCurrentConfig();
        return current != null ? current.getApiUrl() : null;
    }

    /**
     * 便捷方法：获取当前配置的显示名称
     */
    public String getProviderDisplayName() {
        AIConfig current = getCurrentConfig();
        // Returns a fixed placeholder instead of null, so callers can display the result directly.
        return current != null ? current.getDisplayName() : "未配置";
    }

    /**
     * 便捷方法：获取当前配置的完整显示名称
     */
    public String getFullDisplayName() {
        AIConfig current = getCurrentConfig();
        return current != null ? current.getFullDisplayName() : "未配置";
    }

    /**
     * 便捷方法：获取当前服务商
     */
    public ApiKeyInputScreen.AIProvider getProvider() {
        AIConfig current = getCurrentConfig();
        return current != null ? current.getProvider() : null;
    }

    /**
     * 便捷方法：获取当前模型
     */
    public String getModel() {
        AIConfig current = getCurrentConfig();
        return current != null ? current.getModel() : null;
    }

    /**
     * 便捷方法：检查是否使用自定义服务商
     */
    public boolean isCustomProvider() {
        AIConfig current = getCurrentConfig();
        // False when there is no current entry, not only when the provider differs.
        return current != null && current.getProvider() == ApiKeyInputScreen.AIProvider.CUSTOM;
    }

    /**
     * 重新加载配置
     */
    public void reloadConfigs() {
        // Re-reads from disk and replaces all in-memory entries and the current selection.
        loadConfigs();
    }
}
