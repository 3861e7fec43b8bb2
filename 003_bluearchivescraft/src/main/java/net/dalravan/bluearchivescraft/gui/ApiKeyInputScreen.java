/*
 * Builds a form with a provider toggle, address and model boxes and a key box, then saves them
 * through the confirm button. The confirm button trims the typed key and passes it to
 * onApiKeyConfirmed, which copies every field into the config and registers it with
 * AIConfigManager. In editing mode it then just closes. A new config is also made current, and its
 * key is encrypted and written to disk before the screen closes. The url and model boxes are read
 * by the provider button's handler and by the confirm step, so both must be built in m_7856_
 * before either is used.
 */
package net.dalravan.bluearchivescraft.gui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.util.AIConfigManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.FixedKeyAESUtil;

/**
 * Screen for entering a key, which is stored encrypted as key.json in a blue_archive_craft/keys
 * folder. The key, with the service's address and model, also goes into an AIConfigManager
 * config, which is what the AI chat reads: the no-arg screen adds a new config and makes it the
 * one in use, the config screen edits the config it is given.
 */
@OnlyIn(Dist.CLIENT)
public class ApiKeyInputScreen extends Screen {

    /**
     * The AI services a config can point at. CUSTOM takes any address and model.
     */
    public enum AIProvider {
        DEEPSEEK("DeepSeek", "https://api.deepseek.com/v1/chat/completions", "deepseek-chat"),
        CUSTOM("自定义", "", "");

        private final String displayName;
        private final String defaultUrl;
        private final String defaultModel;

        AIProvider(String displayName, String defaultUrl, String defaultModel) {
            this.displayName = displayName;
            this.defaultUrl = defaultUrl;
            this.defaultModel = defaultModel;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }

        public String getDefaultModel() {
            return defaultModel;
        }
    }

    private EditBox keyInput;
    private EditBox urlInput;
    private EditBox modelInput;
    /**
     * A blank key box keeps this value. When editing, it starts as the config's saved key, so a
     * blank box keeps the old key. For a new config it starts as null, so a blank box makes
     * confirm do nothing.
     */
    private String currentKey; // 当前 API 密钥
    private final AIConfigManager.AIConfig config;
    /**
     * Decides whether confirming stops once the config is updated, or also makes it current and
     * rewrites key.json.
     */
    private final boolean editing;
    private AIProvider provider;

    protected ApiKeyInputScreen() {
        super(Component.m_237113_("输入 DeepSeek API Key"));
        this.config = new AIConfigManager.AIConfig();
        this.editing = false;
        this.provider = AIProvider.DEEPSEEK;
    }

    public ApiKeyInputScreen(AIConfigManager.AIConfig config) {
        super(Component.m_237113_("编辑 AI 配置"));
        this.config = config;
        this.editing = true;
        // A config with no provider set is shown as DEEPSEEK.
        this.provider = config.getProvider() != null ? config.getProvider() : AIProvider.DEEPSEEK;
        this.currentKey = config.getApiKey();
    }

    @Override
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // API Key 输入框
        this.keyInput = new EditBox(this.f_96547_, centerX - 150, centerY - 20, 300, 20, Component.m_237113_("API Key"));
        this.keyInput.m_94199_(256); // 最大长度
        this.m_142416_(this.keyInput);

        // 服务商、接口地址与模型
        this.m_142416_(Button.m_253074_(Component.m_237113_("服务商: " + provider.getDisplayName()), button -> {
            // Steps through the enum in order and wraps at the end, so with two providers DEEPSEEK
            // goes to CUSTOM and back. Each switch overwrites both boxes with the new provider's
            // defaults, and CUSTOM empties them.
            this.provider = AIProvider.values()[(this.provider.ordinal() + 1) % AIProvider.values().length];
            button.m_93666_(Component.m_237113_("服务商: " + provider.getDisplayName()));
            this.urlInput.m_94144_(provider.getDefaultUrl());
            this.modelInput.m_94144_(provider.getDefaultModel());
        }).m_252987_(centerX - 150, centerY - 110, 300, 20).m_253136_());
        this.urlInput = new EditBox(this.f_96547_, centerX - 150, centerY - 85, 300, 20, Component.m_237113_("API URL"));
        this.urlInput.m_94199_(256);
        // When editing, a saved non-null address is kept. Otherwise the box starts with the
        // provider's default, and the model box below follows the same rule.
        this.urlInput.m_94144_(editing && config.getApiUrl() != null ? config.getApiUrl() : provider.getDefaultUrl());
        this.m_142416_(this.urlInput);
        this.modelInput = new EditBox(this.f_96547_, centerX - 150, centerY - 60, 300, 20, Component.m_237113_("Model"));
        this.modelInput.m_94199_(128);
        this.modelInput.m_94144_(editing && config.getModel() != null ? config.getModel() : provider.getDefaultModel());
        this.m_142416_(this.modelInput);

        this.m_142416_(new Button(centerX - 50, centerY + 10, 100, 20, Component.m_237113_("确认"), button -> {
            // Surrounding whitespace is removed. An empty result leaves currentKey as it was
            // instead of clearing it.
            String inputKey = this.keyInput.m_94155_().trim();
            if (!inputKey.isEmpty()) {
                this.currentKey = inputKey;
            }
            onApiKeyConfirmed(this.currentKey);
        }, Button.f_252438_));
    }

    private void onApiKeyConfirmed(String apiKey) {
        // With no key, nothing is saved and the screen stays open with the typed values.
        if (apiKey == null || apiKey.isEmpty()) return;
        this.config.setProvider(this.provider);
        this.config.setProviderName(this.provider.getDisplayName());
        this.config.setApiKey(apiKey);
        // Address and model are stored trimmed and unchecked, so empty strings are accepted.
        this.config.setApiUrl(this.urlInput.m_94155_().trim());
        this.config.setModel(this.modelInput.m_94155_().trim());
        // This runs before the branch below, so both modes register the config with the manager.
        AIConfigManager.getInstance().addOrUpdateConfig(this.config);
        // Editing mode ends here: the screen closes and a chat message shows the saved config's
        // name, while key.json and the current selection stay untouched.
        if (this.editing) {
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(null);
            }
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.m_213846_(Component.m_237113_("AI 配置已保存：" + this.config.getFullDisplayName()));
            }
            return;
        }
        // Because this comes before encryption, a failed encryption or write below still leaves
        // the new config added and current.
        AIConfigManager.getInstance().setCurrentConfig(this.config.getId());
        String encryptedKey;
        try {
            encryptedKey = FixedKeyAESUtil.encrypt(apiKey);
        } catch (Exception e) {
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.m_213846_(Component.m_237113_("API Key 加密失败！" + e));
            }
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // The folder is created under mc.f_91069_ if it does not exist yet.
        File configDir = new File(mc.f_91069_, "blue_archive_craft/keys");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        // shan chu
        File keyFile = new File(configDir, "key.json");
        // The old file is removed first. A failed delete is only logged, and the FileWriter below
        // then writes over the file anyway.
        if (keyFile.exists() && !keyFile.delete()) {
            BlueArchivesLogger.getLogger().error("警告：删除旧的 key.json 失败");
        }
        // The file holds one JSON object with a single "apiKey" member containing the encrypted
        // string, pretty-printed.
        try (FileWriter writer = new FileWriter(keyFile)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            JsonObject json = new JsonObject();
            json.add("apiKey", new JsonPrimitive(encryptedKey));
            gson.toJson(json, writer);
        } catch (IOException e) {
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.m_213846_(Component.m_237113_("保存 API Key 失败！" + e));
            }
            return;
        }
        // The screen closes only after the file was written, so on any failure above it stays open
        // with a chat message.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(null);
        }
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_213846_(Component.m_237113_("API Key 保存成功！"));
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {

        this.m_280273_(guiGraphics);
        // The title is drawn centred, 130 pixels above the middle, above the provider button at
        // -110.
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 130, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) { // ESC 键
            // Leaves without calling onApiKeyConfirmed, so nothing typed is saved.
            this.f_96541_.m_91152_(null);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
