/*
 * Builds a form for uploading a custom voice sample: an API key, a model, a voice name, an upload
 * method, an audio file path, a reference text and a box for results. The upload button calls
 * uploadVoice. It checks the fields in order, then passes them to CustomVoiceUploader in a
 * background task, and every text shown afterwards is handed back through f_96541_.execute.
 * m_88315_ draws labels at fixed y offsets that mirror the rows laid out in m_7856_, so a change
 * to one must be matched in the other.
 */
package net.dalravan.bluearchivescraft.voice;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class VoiceUploadScreen extends Screen {
    private EditBox apiKeyField;
    private CycleButton<String> modelButton;
    private EditBox customNameField;
    private EditBox audioFileField;
    private Button browseButton;
    private EditBox referenceTextArea;
    private CycleButton<String> uploadMethodButton;
    private Button uploadButton;
    private EditBox resultArea;

    /**
     * The first entry is the model button's initial value, and the selected string is passed to
     * the uploader as the model unchanged.
     */
    private static final List<String> MODELS = Arrays.asList(
            "FunAudioLLM/CosyVoice2-0.5B",
            "fnlp/MOSS-TTSD-v0.5"
    );

    /**
     * uploadVoice compares the selection against the first entry by exact string, and any other
     * entry takes the file-upload path. Renaming this entry therefore switches every upload to the
     * file path.
     */
    private static final List<String> UPLOAD_METHODS = Arrays.asList(
            "Base64编码上传",
            "文件直接上传"
    );

    public VoiceUploadScreen() {
        super(Component.m_237113_("自定义音色上传工具"));
    }

    @Override
    public void m_7856_() {
        // Rows start at y=30 and step by 30, giving 30, 60, 90, 120, 150, 180, 210 and 240. Every
        // field starts at centerX-150 and most are 300 wide, so they end at centerX+150.
        int centerX = this.f_96543_ / 2;
        int startY = 30;
        int spacing = 30;
        int currentY = startY;

        // API密钥设置
        this.apiKeyField = new EditBox(
                this.f_96547_,
                centerX - 150,
                currentY,
                300,
                20,
                Component.m_237113_("API密钥")
        );
        this.apiKeyField.m_94199_(100);
        this.m_142416_(this.apiKeyField);
        currentY += spacing;

        // 模型选择
        this.modelButton = CycleButton.<String>m_168894_(value -> Component.m_237113_("模型: " + value))
                .m_232502_(MODELS)
                .m_168948_(MODELS.get(0))
                .m_168930_(centerX - 150, currentY, 300, 20, Component.m_237113_("模型"));
        this.m_142416_(this.modelButton);
        currentY += spacing;

        // 自定义名称
        this.customNameField = new EditBox(
                this.f_96547_,
                centerX - 150,
                currentY,
                300,
                20,
                Component.m_237113_("音色名称")
        );
        this.customNameField.m_94199_(50);
        this.m_142416_(this.customNameField);
        currentY += spacing;

        // 上传方式选择
        this.uploadMethodButton = CycleButton.<String>m_168894_(value -> Component.m_237113_(value))
                .m_232502_(UPLOAD_METHODS)
                .m_168948_(UPLOAD_METHODS.get(0))
                .m_168930_(centerX - 150, currentY, 200, 20, Component.m_237113_("上传方式"));
        this.m_142416_(this.uploadMethodButton);
        currentY += spacing;

        // 音频文件选择
        this.audioFileField = new EditBox(
                this.f_96547_,
                centerX - 150,
                currentY,
                240,
                20,
                Component.m_237113_("音频文件路径")
        );
        this.audioFileField.m_94199_(200);
        this.m_142416_(this.audioFileField);

        // The button does not open a dialog. It focuses the path field and overwrites it with a
        // hint text.
        this.browseButton = Button.m_253074_(
                Component.m_237113_("浏览"),
                button -> openFileDialog()
        ).m_252987_(centerX + 100, currentY, 50, 20).m_253136_();
        this.m_142416_(this.browseButton);
        currentY += spacing;

        // 参考文本
        this.referenceTextArea = new EditBox(
                this.f_96547_,
                centerX - 150,
                currentY,
                300,
                20,
                Component.m_237113_("参考文本")
        );
        // The field starts with a sample sentence, so the empty-text check in uploadVoice passes
        // unless the user clears it.
        this.referenceTextArea.m_94144_("在一无所知中, 梦里的一天结束了，一个新的轮回便会开始");
        this.referenceTextArea.m_94199_(500);
        this.m_142416_(this.referenceTextArea);
        // This step is a literal 30 rather than spacing, so changing spacing alone leaves a gap
        // mismatch here.
        currentY += 30;

        // 上传按钮
        this.uploadButton = Button.m_253074_(
                Component.m_237113_("上传音色"),
                button -> uploadVoice()
        ).m_252987_(centerX - 50, currentY, 100, 20).m_253136_();
        this.m_142416_(this.uploadButton);
        currentY += spacing;

        // 结果显示区域
        this.resultArea = new EditBox(
                this.f_96547_,
                centerX - 150,
                currentY,
                300,
                60,
                Component.m_237113_("上传结果")
        );
        this.resultArea.m_94186_(false);
        this.resultArea.m_94199_(Integer.MAX_VALUE);
        this.m_142416_(this.resultArea);
    }

    private void openFileDialog() {
        // 注意：Minecraft原生GUI不支持文件选择对话框
        // 这里在输入框中写入提示，让用户输入文件路径
        audioFileField.m_93692_(true);
        audioFileField.m_94144_("请输入完整的音频文件路径 (支持 .wav, .mp3, .flac 格式)");
    }

    /**
     * The checks run in a fixed order and stop at the first failure, writing one error to
     * resultArea. Key, name, path and reference text are trimmed, so whitespace-only input counts
     * as empty.
     */
    private void uploadVoice() {
        String apiKey = apiKeyField.m_94155_().trim();
        if (apiKey.isEmpty()) {
            resultArea.m_94144_("错误: 请输入API密钥");
            return;
        }

        String customName = customNameField.m_94155_().trim();
        if (customName.isEmpty()) {
            resultArea.m_94144_("错误: 请输入音色名称");
            return;
        }

        String audioFilePath = audioFileField.m_94155_().trim();
        // The hint written by openFileDialog starts with this phrase, so an untouched hint is
        // treated as no file chosen.
        if (audioFilePath.isEmpty() || audioFilePath.contains("请输入完整")) {
            resultArea.m_94144_("错误: 请选择音频文件");
            return;
        }

        String referenceText = referenceTextArea.m_94155_().trim();
        if (referenceText.isEmpty()) {
            resultArea.m_94144_("错误: 请输入参考文本");
            return;
        }

        // 在新线程中执行上传
        uploadButton.f_93623_ = false;
        resultArea.m_94144_("正在上传音色，请稍候...");
        // Both selections are read here on the calling thread and captured as locals, so the
        // background task never reads the cycle buttons.
        String model = modelButton.m_168883_();
        String uploadMethod = uploadMethodButton.m_168883_();
        CompletableFuture.runAsync(() -> {
            try {
                Path audioFile = Paths.get(audioFilePath);

                // The existence check runs on the background thread, and the path is only checked
                // by the trim and hint test before this point. Nothing is sent when the file is
                // missing.
                if (!Files.exists(audioFile)) {
                    this.f_96541_.execute(() -> resultArea.m_94144_("错误: 音频文件不存在: " + audioFilePath));
                    return;
                }

                CustomVoiceUploader uploader = new CustomVoiceUploader(apiKey);
                String voiceUri;

                // Both uploader methods take the same four arguments and return the voice URI,
                // which is shown in the success text.
                if (uploadMethod.equals("Base64编码上传")) {
                    voiceUri = uploader.uploadByBase64(model, customName, audioFile, referenceText);
                } else {
                    voiceUri = uploader.uploadByFile(model, customName, audioFile, referenceText);
                }

                String uri = voiceUri;
                this.f_96541_.execute(() -> resultArea.m_94144_("上传成功！\n\n音色URI:\n" + uri + "\n\n可以在语音合成工具中使用此URI作为voice参数"));

            } catch (Exception e) {
                // The exception message is placed into a fixed checklist text. The stack trace is
                // printed as well, so the details also reach the console output.
                this.f_96541_.execute(() -> resultArea.m_94144_("上传失败:\n" + e.getMessage() + "\n\n请检查:\n1. API密钥是否正确\n2. 音频文件是否存在\n3. 网络连接是否正常"));
                e.printStackTrace();
            } finally {
                // This update is queued through execute like the result texts, so it is applied
                // after any result message queued before it.
                this.f_96541_.execute(() -> uploadButton.f_93623_ = true);
            }
        });
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn before the widgets and the text after them, so the title and
        // labels are drawn over the widgets.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 绘制标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);

        // 绘制标签
        int centerX = this.f_96543_ / 2;
        // Labels start at 20 and step by 30, so each one sits 10 pixels above its widget row. For
        // example, 20 lies above the key field at 30.
        int labelY = 20;
        int spacing = 30;

        guiGraphics.m_280488_(this.f_96547_, "API密钥:", centerX - 150, labelY, 0xFFFFFF);
        labelY += spacing;

        guiGraphics.m_280488_(this.f_96547_, "模型:", centerX - 150, labelY, 0xFFFFFF);
        labelY += spacing;

        guiGraphics.m_280488_(this.f_96547_, "音色名称:", centerX - 150, labelY, 0xFFFFFF);
        labelY += spacing;

        guiGraphics.m_280488_(this.f_96547_, "上传方式:", centerX - 150, labelY, 0xFFFFFF);
        labelY += spacing;

        guiGraphics.m_280488_(this.f_96547_, "音频文件:", centerX - 150, labelY, 0xFFFFFF);
        labelY += spacing;

        guiGraphics.m_280488_(this.f_96547_, "参考文本:", centerX - 150, labelY, 0xFFFFFF);
        // The step of 60 skips the upload-button row. The label lands at 230, just above the
        // result box at 240.
        labelY += 60;

        guiGraphics.m_280488_(this.f_96547_, "上传结果:", centerX - 150, labelY, 0xFFFFFF);

        // 绘制说明信息
        guiGraphics.m_280137_(this.f_96547_,
                "支持的音频格式: WAV, MP3, FLAC (建议使用WAV格式)",
                this.f_96543_ / 2, this.f_96544_ - 40, 0xAAAAAA);

        // Both hint lines are measured from the bottom of the screen, at f_96544_-40 and
        // f_96544_-25, so they move with the screen height rather than with the form rows.
        guiGraphics.m_280137_(this.f_96547_,
                "音频时长建议: 10-30秒，清晰无噪音",
                this.f_96543_ / 2, this.f_96544_ - 25, 0xAAAAAA);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
