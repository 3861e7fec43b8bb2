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
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.FixedKeyAESUtil;

/**
 * Screen for entering a key, which is stored encrypted as key.json in a blue_archive_craft/keys
 * folder.
 */
@OnlyIn(Dist.CLIENT)
public class ApiKeyInputScreen extends Screen {

    private EditBox keyInput;
    private String currentKey; // 当前 API 密钥

    protected ApiKeyInputScreen() {
        super(Component.m_237113_("输入 DeepSeek API Key"));
    }

    @Override
    public void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // API Key 输入框
        this.keyInput = new EditBox(this.f_96547_, centerX - 150, centerY - 20, 300, 20, Component.m_237113_("API Key"));
        this.keyInput.m_94199_(256); // 最大长度
        this.m_142416_(this.keyInput);

        this.m_142416_(new Button(centerX - 50, centerY + 10, 100, 20, Component.m_237113_("确认"), button -> {
            // Blank input keeps the last key confirmed here; if none was confirmed, pressing the
            // button does nothing.
            String inputKey = this.keyInput.m_94155_().trim();
            if (!inputKey.isEmpty()) {
                this.currentKey = inputKey;
            }
            onApiKeyConfirmed(this.currentKey);
        }, Button.f_252438_));
    }

    private void onApiKeyConfirmed(String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) return;
        String encryptedKey;
        // The plain key is never written: if encryption fails the player is told, and the old file
        // and folder are left as they were.
        try {
            encryptedKey = FixedKeyAESUtil.encrypt(apiKey);
        } catch (Exception e) {
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.m_213846_(Component.m_237113_("API Key 加密失败！" + e));
            }
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        File configDir = new File(mc.f_91069_, "blue_archive_craft/keys");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        // shan chu
        File keyFile = new File(configDir, "key.json");
        // A failed delete of the old file is only logged; writing still goes ahead.
        if (keyFile.exists() && !keyFile.delete()) {
            BlueArchivesLogger.getLogger().error("警告：删除旧的 key.json 失败");
        }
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
        // The screen closes only after a successful write; on either failure it stays open so the
        // player can try again.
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
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 50, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) { // ESC 键
            // Leaving with ESC saves nothing, even if a key was typed.
            this.f_96541_.m_91152_(null);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
