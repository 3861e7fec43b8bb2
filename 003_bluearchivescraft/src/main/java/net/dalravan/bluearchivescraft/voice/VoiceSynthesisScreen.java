/*
 * Builds a form screen for a text-to-speech request: its widgets collect an API key, model, voice
 * mode, text, format, speed and gain, and buildRequestBody turns their current values into a
 * hand-written JSON body. generateSpeech checks the key and text, then posts that body on a new
 * thread. On HTTP 200 it writes the returned bytes to output.<format> in the working directory.
 * The status text and colour, lastGeneratedFile and the f_93623_ flags of the generate and play
 * buttons are shared between the client thread and that worker, with updates passed back through
 * f_96541_.execute. The two voice toggles are mutually exclusive and decide which voice fields
 * updateVoiceOptions switches on, and playAudio opens the last written file with the desktop's
 * default handler.
 */
package net.dalravan.bluearchivescraft.voice;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class VoiceSynthesisScreen extends Screen {
    private EditBox apiKeyField;
    private CycleButton<String> modelButton;
    private CycleButton<String> voiceButton;
    private EditBox inputTextArea;
    private CycleButton<String> formatButton;
    private Button speedDecreaseButton;
    private Button speedIncreaseButton;
    private Button gainDecreaseButton;
    private Button gainIncreaseButton;
    private Button generateButton;
    private Button playButton;

    // 自定义音色相关控件
    private Button customVoiceButton;
    private EditBox customVoiceField;

    // 动态音色相关控件
    private Button dynamicVoiceButton;
    private EditBox referenceAudioField;
    private EditBox referenceTextField;

    /**
     * The render method draws this message centred near the bottom in statusColor; every error
     * path sets 0xFF5555, success sets 0x55FF55 and the idle and busy states use 0x5555FF.
     */
    private String statusMessage = "准备就绪";
    private int statusColor = 0x5555FF;
    /**
     * Relative path of the last successful download, and null until one succeeds. It is assigned
     * on the worker thread and read by playAudio, which also checks that the file still exists.
     */
    private String lastGeneratedFile = null;

    // 参数设置
    private float speed = 1.0f;
    /**
     * Whole-step value sent unchanged as the request's gain field and labelled in dB by the render
     * method.
     */
    private int gain = 0;
    /**
     * After any toggle at most one of these two flags is true; with both false, the preset voice
     * from voiceButton is used.
     */
    private boolean useCustomVoice = false;
    private boolean useDynamicVoice = false; // 动态音色开关

    // 模型选择列表
    private static final List<String> MODELS = Arrays.asList(
            "FunAudioLLM/CosyVoice2-0.5B",
            "fnlp/MOSS-TTSD-v0.5"
    );

    // 支持的音色列表
    private static final List<String> VOICES = Arrays.asList(
            "FunAudioLLM/CosyVoice2-0.5B:alex",
            "FunAudioLLM/CosyVoice2-0.5B:anna",
            "FunAudioLLM/CosyVoice2-0.5B:bella",
            "FunAudioLLM/CosyVoice2-0.5B:benjamin",
            "FunAudioLLM/CosyVoice2-0.5B:charles",
            "FunAudioLLM/CosyVoice2-0.5B:claire",
            "FunAudioLLM/CosyVoice2-0.5B:david",
            "FunAudioLLM/CosyVoice2-0.5B:diana"
    );

    // 音频格式
    private static final List<String> FORMATS = Arrays.asList("mp3", "wav", "opus", "pcm");

    public VoiceSynthesisScreen() {
        super(Component.m_237113_("SiliconFlow 语音合成调试工具"));
    }

    @Override
    public void m_7856_() {
        // Every row sits in a 300-pixel-wide column starting at centerX-150 and moves down by
        // spacing; the voice toggles keep rows for their fields even while those fields are
        // switched off.
        int centerX = this.f_96543_ / 2;
        int startY = 20;
        int spacing = 25;

        // API密钥输入框
        int currentY = startY;
        this.apiKeyField = new EditBox(this.f_96547_, centerX - 150, currentY, 300, 20, Component.m_237113_("API密钥"));
        this.apiKeyField.m_94199_(100);
        this.m_142416_(apiKeyField);
        currentY += spacing;

        // 模型选择按钮
        this.modelButton = CycleButton.<String>m_168894_(s -> Component.m_237113_("模型: " + s))
                .m_232502_(MODELS)
                .m_168948_(MODELS.get(0))
                .m_168930_(centerX - 150, currentY, 140, 20, Component.m_237113_("模型"));
        this.m_142416_(modelButton);

        // 音色选择按钮
        this.voiceButton = CycleButton.<String>m_168894_(s -> {
                    // Each VOICES entry holds exactly one colon, so index 1 is the short name:
                    // "FunAudioLLM/CosyVoice2-0.5B:alex" is labelled "音色: alex".
                    String voiceName = s.split(":")[1];
                    return Component.m_237113_("音色: " + voiceName);
                })
                .m_232502_(VOICES)
                .m_168948_(VOICES.get(0))
                .m_168930_(centerX + 10, currentY, 140, 20, Component.m_237113_("音色"));
        this.m_142416_(voiceButton);
        currentY += spacing;

        // 自定义音色开关按钮
        this.customVoiceButton = Button.m_253074_(Component.m_237113_("自定义音色: 否"), button -> toggleCustomVoice())
                .m_252987_(centerX - 150, currentY, 140, 20)
                .m_253136_();
        this.m_142416_(customVoiceButton);
        currentY += spacing;

        // 自定义音色输入框（默认隐藏）
        this.customVoiceField = new EditBox(this.f_96547_, centerX - 150, currentY, 300, 20, Component.m_237113_("自定义音色"));
        this.customVoiceField.m_94199_(200);
        this.customVoiceField.m_94144_("speech:your-voice-name:your-account-id:your-voice-id");
        // Passed false here; updateVoiceOptions passes true only in custom mode, and the two
        // reference fields below follow the same pattern for dynamic mode.
        this.customVoiceField.m_94186_(false);
        this.m_142416_(customVoiceField);
        currentY += spacing;

        // 动态音色开关按钮
        this.dynamicVoiceButton = Button.m_253074_(Component.m_237113_("动态音色: 否"), button -> toggleDynamicVoice())
                .m_252987_(centerX - 150, currentY, 140, 20)
                .m_253136_();
        this.m_142416_(dynamicVoiceButton);
        currentY += spacing;

        // 参考音频URL输入框（默认隐藏）
        this.referenceAudioField = new EditBox(this.f_96547_, centerX - 150, currentY, 300, 20, Component.m_237113_("参考音频URL"));
        this.referenceAudioField.m_94144_("https://example.com/audio.mp3");
        this.referenceAudioField.m_94186_(false);
        this.m_142416_(referenceAudioField);
        currentY += spacing;

        // 参考文本输入框（默认隐藏）
        this.referenceTextField = new EditBox(this.f_96547_, centerX - 150, currentY, 300, 20, Component.m_237113_("参考文本"));
        this.referenceTextField.m_94144_("参考音频的文字内容");
        this.referenceTextField.m_94186_(false);
        this.m_142416_(referenceTextField);
        currentY += spacing;

        // 文本输入区域
        this.inputTextArea = new EditBox(this.f_96547_, centerX - 150, currentY, 300, 60, Component.m_237113_("输入文本"));
        this.inputTextArea.m_94144_("你能用高兴的情感说吗？<|endofprompt|>今天真是太开心了，马上要放假了！I'm so happy, Spring Festival is coming!");
        this.inputTextArea.m_94199_(1000);
        this.m_142416_(inputTextArea);
        // Uses 65 rather than spacing because this box is 60 pixels tall.
        currentY += 65;

        // 格式选择按钮
        this.formatButton = CycleButton.<String>m_168894_(s -> Component.m_237113_("格式: " + s))
                .m_232502_(FORMATS)
                .m_168948_(FORMATS.get(0))
                .m_168930_(centerX - 150, currentY, 100, 20, Component.m_237113_("格式"));
        this.m_142416_(formatButton);
        currentY += spacing;

        // 速度调整按钮
        this.speedDecreaseButton = Button.m_253074_(Component.m_237113_("-"), button -> adjustSpeed(-0.25f))
                .m_252987_(centerX - 150, currentY, 20, 20)
                .m_253136_();
        this.m_142416_(speedDecreaseButton);

        // The render method prints the speed value at centerX-120, in the gap between this button
        // and the minus button at centerX-150.
        this.speedIncreaseButton = Button.m_253074_(Component.m_237113_("+"), button -> adjustSpeed(0.25f))
                .m_252987_(centerX - 50, currentY, 20, 20)
                .m_253136_();
        this.m_142416_(speedIncreaseButton);
        currentY += spacing;

        // 增益调整按钮
        this.gainDecreaseButton = Button.m_253074_(Component.m_237113_("-"), button -> adjustGain(-1))
                .m_252987_(centerX - 150, currentY, 20, 20)
                .m_253136_();
        this.m_142416_(gainDecreaseButton);

        this.gainIncreaseButton = Button.m_253074_(Component.m_237113_("+"), button -> adjustGain(1))
                .m_252987_(centerX - 50, currentY, 20, 20)
                .m_253136_();
        this.m_142416_(gainIncreaseButton);
        // The extra 10 pixels separate the generate and play row from the adjusters above.
        currentY += spacing + 10;

        // 生成按钮
        this.generateButton = Button.m_253074_(Component.m_237113_("生成语音"), button -> generateSpeech())
                .m_252987_(centerX - 80, currentY, 70, 20)
                .m_253136_();
        this.m_142416_(generateButton);

        // 播放按钮（初始禁用）
        this.playButton = Button.m_253074_(Component.m_237113_("播放"), button -> playAudio())
                .m_252987_(centerX + 10, currentY, 70, 20)
                .m_253136_();
        // Stays false until a download succeeds, so playAudio is first reached with a file to
        // open.
        this.playButton.f_93623_ = false;
        this.m_142416_(playButton);
    }

    /**
     * Turning custom on forces dynamic off; turning it off leaves both flags false, which returns
     * to preset mode.
     */
    private void toggleCustomVoice() {
        this.useCustomVoice = !this.useCustomVoice;
        if (this.useCustomVoice) {
            this.useDynamicVoice = false;
        }
        updateVoiceOptions();
    }

    /**
     * Mirror of toggleCustomVoice: turning dynamic on forces custom off.
     */
    private void toggleDynamicVoice() {
        this.useDynamicVoice = !this.useDynamicVoice;
        if (this.useDynamicVoice) {
            this.useCustomVoice = false;
        }
        updateVoiceOptions();
    }

    /**
     * useCustomVoice is checked first, but the toggles never leave both flags true, so each mode
     * matches exactly one branch. voiceButton's f_93623_ is true only in preset mode.
     */
    private void updateVoiceOptions() {
        // 更新按钮文本
        this.customVoiceButton.m_93666_(Component.m_237113_("自定义音色: " + (useCustomVoice ? "是" : "否")));
        this.dynamicVoiceButton.m_93666_(Component.m_237113_("动态音色: " + (useDynamicVoice ? "是" : "否")));

        // 显示/隐藏相应的输入框和下拉框
        if (this.useCustomVoice) {
            // 自定义音色模式
            this.voiceButton.f_93623_ = false;
            this.customVoiceField.m_94186_(true);
            this.referenceAudioField.m_94186_(false);
            this.referenceTextField.m_94186_(false);
        } else if (this.useDynamicVoice) {
            // 动态音色模式
            this.voiceButton.f_93623_ = false;
            this.customVoiceField.m_94186_(false);
            this.referenceAudioField.m_94186_(true);
            this.referenceTextField.m_94186_(true);
        } else {
            // 预定义音色模式
            this.voiceButton.f_93623_ = true;
            this.customVoiceField.m_94186_(false);
            this.referenceAudioField.m_94186_(false);
            this.referenceTextField.m_94186_(false);
        }
    }

    /**
     * Each press moves speed by a quarter step before the bounds 0.25 and 4.0 are applied by
     * m_14036_. From 1.0, three minus presses reach 0.25, and a fourth press gives 0.0 before
     * those bounds apply.
     */
    private void adjustSpeed(float delta) {
        this.speed = Mth.m_14036_(this.speed + delta, 0.25f, 4.0f);
    }

    private void adjustGain(int delta) {
        // Same pattern for gain, in steps of 1 with bounds -10 and 10; at 10, another press passes
        // 11 to m_14045_.
        this.gain = Mth.m_14045_(this.gain + delta, -10, 10);
    }

    private void generateSpeech() {
        // The key is sent in its trimmed form. The text is trimmed only for this emptiness check,
        // and buildRequestBody re-reads the untrimmed box.
        String apiKey = apiKeyField.m_94155_().trim();
        if (apiKey.isEmpty()) {
            this.statusMessage = "请输入API密钥";
            this.statusColor = 0xFF5555;
            return;
        }

        String inputText = inputTextArea.m_94155_().trim();
        if (inputText.isEmpty()) {
            this.statusMessage = "请输入要转换的文本";
            this.statusColor = 0xFF5555;
            return;
        }

        // Set false before the thread starts; the finally block hands a task back that sets it to
        // true whatever the outcome.
        generateButton.f_93623_ = false;
        this.statusMessage = "正在生成语音...";
        this.statusColor = 0x5555FF;

        // 构建请求体
        String requestBody = buildRequestBody();
        // The body and format are read here on the client thread, so the worker uses fixed copies
        // even if the widgets change mid-request.
        String format = formatButton.m_168883_();
        // The request runs off the calling thread because client.send blocks until the whole
        // response arrives. What it shows is handed back to the client thread.
        new Thread(() -> {
            try {
                // Prints the body only; the key travels in the Authorization header and is not
                // printed.
                System.out.println("Request Body:\n" + requestBody);

                // 发送API请求
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create("https://api.siliconflow.cn/v1/audio/speech"))
                        .header("Authorization", "Bearer " + apiKey)
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(requestBody))
                        .build();

                // connectTimeout bounds only the connection phase, and no per-request timeout is
                // set, so send waits for the full response body.
                HttpClient client = HttpClient.newBuilder()
                        .connectTimeout(Duration.ofSeconds(30))
                        .build();

                HttpResponse<byte[]> response = client.send(request, HttpResponse.BodyHandlers.ofByteArray());

                if (response.statusCode() == 200) {
                    // Each success overwrites the file of the same name for that format, e.g.
                    // output.mp3, relative to the process working directory.
                    lastGeneratedFile = "output." + format;
                    Files.write(Paths.get(lastGeneratedFile), response.body());
                    String message = "语音生成成功: " + lastGeneratedFile;
                    this.f_96541_.execute(() -> {
                        this.statusMessage = message;
                        this.statusColor = 0x55FF55;
                        playButton.f_93623_ = true;
                    });
                } else {
                    // The error body is decoded with the platform default charset and shown whole
                    // in the status line.
                    String message = "错误: " + response.statusCode() + " - " + new String(response.body());
                    this.f_96541_.execute(() -> {
                        this.statusMessage = message;
                        this.statusColor = 0xFF5555;
                    });
                }
            } catch (Exception e) {
                // getMessage can be null, in which case the status reads "生成失败: null".
                this.f_96541_.execute(() -> {
                    this.statusMessage = "生成失败: " + e.getMessage();
                    this.statusColor = 0xFF5555;
                });
                e.printStackTrace();
            } finally {
                this.f_96541_.execute(() -> generateButton.f_93623_ = true);
            }
        }).start();
    }

    // 转义JSON字符串中的反斜杠和引号
    private static String escapeJson(String value) {
        // Backslashes are doubled first so that the backslashes added before quotes are not
        // doubled again: a"b\c becomes a\"b\\c. No other characters are rewritten.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private String buildRequestBody() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        // Model and format come from the fixed lists and are appended unescaped; only user-typed
        // values go through escapeJson.
        sb.append("  \"model\": \"").append(modelButton.m_168883_()).append("\",\n");

        // In preset mode, the voice is rebuilt from the selected model plus the name after the
        // colon. Choosing fnlp/MOSS-TTSD-v0.5 with alex therefore sends
        // "fnlp/MOSS-TTSD-v0.5:alex".
        if (useCustomVoice) {
            // 自定义音色模式
            sb.append("  \"voice\": \"").append(escapeJson(customVoiceField.m_94155_())).append("\",\n");
        } else if (useDynamicVoice) {
            // 动态音色模式
            sb.append("  \"voice\": \"\",\n");
            // Dynamic mode sends an empty voice and, under extra_body, one reference entry that
            // pairs the audio URL with its transcript.
            sb.append("  \"extra_body\": {\n");
            sb.append("    \"references\": [\n");
            sb.append("      {\n");
            sb.append("        \"audio\": \"").append(escapeJson(referenceAudioField.m_94155_())).append("\",\n");
            sb.append("        \"text\": \"").append(escapeJson(referenceTextField.m_94155_())).append("\"\n");
            sb.append("      }\n");
            sb.append("    ]\n");
            sb.append("  },\n");
        } else {
            // 预定义音色模式
            sb.append("  \"voice\": \"").append(modelButton.m_168883_()).append(":").append(voiceButton.m_168883_().split(":")[1]).append("\",\n");
        }

        sb.append("  \"input\": \"").append(escapeJson(inputTextArea.m_94155_())).append("\",\n");
        sb.append("  \"response_format\": \"").append(formatButton.m_168883_()).append("\",\n");
        // Float.toString gives values such as 1.25 or 0.5. Gain is the last field, so it is the
        // only one without a trailing comma.
        sb.append("  \"speed\": ").append(speed).append(",\n");
        sb.append("  \"gain\": ").append(gain).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private void playAudio() {
        // Does nothing when no download has succeeded or the file is gone. The status changes only
        // when opening fails.
        if (lastGeneratedFile != null && Files.exists(Paths.get(lastGeneratedFile))) {
            try {
                // Hands the file to the desktop's default application for its type, outside the
                // game.
                Desktop.getDesktop().open(new File(lastGeneratedFile));
            } catch (IOException | UnsupportedOperationException e) {
                this.statusMessage = "无法播放音频: " + e.getMessage();
                this.statusColor = 0xFF5555;
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 标题
        guiGraphics.m_280653_(f_96547_, this.f_96539_, this.f_96543_ / 2, 6, 0xFFFFFF);

        // API密钥标签
        guiGraphics.m_280488_(f_96547_, "API密钥:", this.f_96543_ / 2 - 150, 10, 0xFFFFFF);

        // 速度和增益标签
        guiGraphics.m_280488_(f_96547_, "语速: " + String.format("%.2f", speed), this.f_96543_ / 2 - 120, speedDecreaseButton.m_252907_() + 5, 0xFFFFFF);
        // Both labels sit 5 pixels below the m_252907_ value of their row's minus button, so they
        // follow the rows placed during setup.
        guiGraphics.m_280488_(f_96547_, "增益: " + gain + " dB", this.f_96543_ / 2 - 120, gainDecreaseButton.m_252907_() + 5, 0xFFFFFF);

        // 状态消息
        guiGraphics.m_280137_(f_96547_, statusMessage, this.f_96543_ / 2, this.f_96544_ - 30, statusColor);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
