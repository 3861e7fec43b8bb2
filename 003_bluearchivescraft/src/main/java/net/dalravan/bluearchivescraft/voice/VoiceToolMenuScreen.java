/*
 * Shows a menu of four stacked buttons. Three swap in the synthesis, upload and model-management
 * screens through f_96541_.m_91152_, and the fourth passes null to the same call. Below the
 * buttons, the render method draws three description lines only when they fit above the API-key
 * hint at the bottom.
 */
package net.dalravan.bluearchivescraft.voice;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class VoiceToolMenuScreen extends Screen {
    private Button synthesisButton;
    private Button uploadButton;
    private Button modelManagementButton;
    private Button exitButton;

    public VoiceToolMenuScreen() {
        super(Component.m_237113_("SiliconFlow 语音工具"));
    }

    @Override
    public void m_7856_() {
        // Buttons sit 40 pixels apart, at centerY-60, -20, +20 and +60, and are 30 tall, so the
        // stack ends at centerY+90, just above the descriptions at centerY+100.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        int buttonWidth = 200;
        int buttonHeight = 30;
        int spacing = 40;

        // 语音合成工具按钮
        this.synthesisButton = Button.m_253074_(Component.m_237113_("语音合成工具"), button -> {
                    this.f_96541_.m_91152_(new VoiceSynthesisScreen());
                })
                .m_252987_(centerX - buttonWidth / 2, centerY - spacing * 3 / 2, buttonWidth, buttonHeight)
                .m_253136_();
        this.m_142416_(synthesisButton);

        // 自定义音色上传按钮
        this.uploadButton = Button.m_253074_(Component.m_237113_("自定义音色上传"), button -> {
                    this.f_96541_.m_91152_(new VoiceUploadScreen());
                })
                .m_252987_(centerX - buttonWidth / 2, centerY - spacing / 2, buttonWidth, buttonHeight)
                .m_253136_();
        this.m_142416_(uploadButton);

        // 模型管理按钮
        this.modelManagementButton = Button.m_253074_(Component.m_237113_("模型管理"), button -> {
                    // Only this screen receives the menu instance; the other two are built with no
                    // arguments.
                    this.f_96541_.m_91152_(new ModelManagementScreen(this));
                })
                .m_252987_(centerX - buttonWidth / 2, centerY + spacing / 2, buttonWidth, buttonHeight)
                .m_253136_();
        this.m_142416_(modelManagementButton);

        // 退出按钮
        this.exitButton = Button.m_253074_(Component.m_237113_("返回游戏"), button -> {
                    this.f_96541_.m_91152_(null);
                })
                .m_252987_(centerX - buttonWidth / 2, centerY + spacing * 3 / 2, buttonWidth, buttonHeight)
                .m_253136_();
        this.m_142416_(exitButton);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 标题
        guiGraphics.m_280653_(f_96547_, this.f_96539_, this.f_96543_ / 2, 40, 0xFFFFFF);

        // 副标题
        guiGraphics.m_280137_(f_96547_,
                "基于SiliconFlow API的语音合成工具",
                this.f_96543_ / 2, 60, 0xAAAAAA);

        // 描述
        int descY = this.f_96544_ / 2 + 100;
        // The third line ends at descY+30 plus the font's f_92710_ and must not pass height-30,
        // where the hint is drawn. For example, height 240 gives descY 220, and 250 plus any
        // non-negative f_92710_ exceeds 210, so all three lines are skipped.
        if (descY + 30 + f_96547_.f_92710_ <= this.f_96544_ - 30) {
            guiGraphics.m_280137_(f_96547_,
                    "语音合成工具: 将文本转换为高质量语音",
                    this.f_96543_ / 2, descY, 0xCCCCCC);

            guiGraphics.m_280137_(f_96547_,
                    "自定义音色上传: 上传您的音频文件创建专属音色",
                    this.f_96543_ / 2, descY + 15, 0xCCCCCC);

            guiGraphics.m_280137_(f_96547_,
                    "模型管理: 添加、编辑和管理语音合成模型",
                    this.f_96543_ / 2, descY + 30, 0xCCCCCC);
        }

        // 版本信息
        guiGraphics.m_280488_(f_96547_, "v1.0.0", 10, this.f_96544_ - 20, 0x888888);

        // API密钥提示
        guiGraphics.m_280137_(f_96547_,
                "需要SiliconFlow API密钥",
                this.f_96543_ / 2, this.f_96544_ - 30, 0x888888);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
