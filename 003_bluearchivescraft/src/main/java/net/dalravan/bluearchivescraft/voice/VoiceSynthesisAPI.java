/*
 * Turns text into a saved audio file. It posts a JSON request to the API address of a model looked
 * up in VoiceModelManager and writes the response bytes under the game directory. A single lazily
 * created instance holds the HTTP client and the bearer key. generateSpeechAsync does the work on
 * a background task, and the synchronous, quick and validation methods all route through it.
 * SynthesisOptions carries voice, format, speed and gain into the request body, and the remaining
 * helpers answer model queries from the manager.
 */
package net.dalravan.bluearchivescraft.voice;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;

//统一的语音合成API接口
// 提供简化的语音生成功能，隐藏底层实现细节
public class VoiceSynthesisAPI {
    private static VoiceSynthesisAPI INSTANCE;

    private final VoiceModelManager modelManager;
    private final HttpClient httpClient;
    private String apiKey = "";

    private VoiceSynthesisAPI() {
        this.modelManager = VoiceModelManager.getInstance();
        // Only the connection has a 30-second limit; no timeout is set here for the request
        // itself.
        this.httpClient = HttpClient.newBuilder()
                .connectTimeout(Duration.ofSeconds(30))
                .build();
    }

    public static VoiceSynthesisAPI getInstance() {
        // The first call creates the instance and gives it a non-empty placeholder key, which
        // setApiKey replaces.
        if (INSTANCE == null) {
            INSTANCE = new VoiceSynthesisAPI();
            // 设置默认API密钥
            INSTANCE.setApiKey("YOUR_API_KEY");
        }
        return INSTANCE;
    }

    //设置API密钥
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    //获取API密钥
    public String getApiKey() {
        return this.apiKey;
    }

    /**
     * 生成语音（同步）
     * @param modelName 模型名称
     * @param text 要合成的文本
     * @return 音频文件路径
     */
    public String generateSpeech(String modelName, String text) {
        try {
            CompletableFuture<String> future = generateSpeechAsync(modelName, text);
            // Blocks the caller until the background task ends. Any failure, including the one
            // wrapped by the task, is printed and turned into null.
            return future.get();
        } catch (Exception e) {
            System.err.println("语音生成失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * 生成语音（异步）
     * @param modelName 模型名称
     * @param text 要合成的文本
     * @return CompletableFuture<String> 音频文件路径
     */
    public CompletableFuture<String> generateSpeechAsync(String modelName, String text) {
        return generateSpeechAsync(modelName, text, new SynthesisOptions());
    }

    /**
     * 生成语音（高级选项）
     * @param modelName 模型名称
     * @param text 要合成的文本
     * @param options 合成选项
     * @return CompletableFuture<String> 音频文件路径
     */
    public CompletableFuture<String> generateSpeechAsync(String modelName, String text, SynthesisOptions options) {
        // Runs on the common ForkJoinPool. The steps go in order: key check, model lookup, enabled
        // check, body build, POST, status check, then file write. Any exception is rewrapped, so
        // the future completes exceptionally with a message.
        return CompletableFuture.supplyAsync(() -> {
            try {
                if (apiKey.isEmpty()) {
                    throw new IllegalStateException("API密钥未设置");
                }

                // 获取模型
                VoiceModelManager.VoiceModel model = modelManager.getModel(modelName);
                if (model == null) {
                    throw new IllegalArgumentException("模型不存在: " + modelName);
                }

                if (!model.isEnabled()) {
                    throw new IllegalStateException("模型已禁用: " + modelName);
                }

                // 构建请求体
                String requestBody = buildRequestBody(model, text, options);

                // 发送请求
                HttpRequest request = HttpRequest.newBuilder()
                        .uri(URI.create(model.getApiUrl()))
                        .header("Authorization", "Bearer " + apiKey)
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(requestBody))
                        .build();


                HttpResponse<byte[]> response = httpClient.send(request, HttpResponse.BodyHandlers.ofByteArray());

                // Only status 200 counts as success; any other status fails with the response
                // body, as text, in the message.
                if (response.statusCode() != 200) {
                    throw new IOException("API请求失败: " + response.statusCode() +
                            " - " + new String(response.body()));
                }

                // 保存音频文件
                Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
                Path outputDir = gameDir.resolve("voicetool/output");
                Files.createDirectories(outputDir);

                // Files are named by the current millisecond with the chosen format as extension,
                // for example voice_<millis>.mp3 in <game dir>/voicetool/output, a directory
                // created above if absent.
                String fileName = "voice_" + System.currentTimeMillis() + "." + options.getFormat();
                Path outputFile = outputDir.resolve(fileName);

                Files.write(outputFile, response.body());

                return outputFile.toString();

            } catch (Exception e) {
                throw new RuntimeException("语音生成失败: " + e.getMessage(), e);
            }
        });
    }

    //快速生成语音（使用默认设置）
    public CompletableFuture<String> quickGenerate(String text) {
        String selectedModel = modelManager.getSelectedModelName();
        // An empty selection fails at once with an already-failed future, and no background task
        // is started.
        if (selectedModel.isEmpty()) {
            return CompletableFuture.failedFuture(
                    new IllegalStateException("没有选中的模型"));
        }

        return generateSpeechAsync(selectedModel, text);
    }

    //构建请求体JSON
    private String buildRequestBody(VoiceModelManager.VoiceModel model, String text, SynthesisOptions options) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        sb.append("  \"model\": \"").append(model.getModelId()).append("\",\n");

        // 音色处理
        String voice = options.getVoice();
        // An unset voice falls back to the model's first voice, or to "default" when the model
        // lists none.
        if (voice == null || voice.isEmpty()) {
            // 使用模型的第一个音色
            if (!model.getVoices().isEmpty()) {
                voice = model.getVoices().get(0);
            } else {
                voice = "default";
            }
        }
        sb.append("  \"voice\": \"").append(voice).append("\",\n");

        // 转义文本中的反斜杠、引号和换行
        String escapedText = text.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes were escaped before quotes and line breaks, so the backslashes those steps
        // add are not doubled; the text say "hi" is written as say \"hi\".
        sb.append("  \"input\": \"").append(escapedText).append("\",\n");
        sb.append("  \"response_format\": \"").append(options.getFormat()).append("\",\n");
        // speed is written in Java's float text form (1.0 for the default) and gain as an integer,
        // neither one quoted.
        sb.append("  \"speed\": ").append(options.getSpeed()).append(",\n");
        sb.append("  \"gain\": ").append(options.getGain()).append("\n");
        sb.append("}");

        return sb.toString();
    }

    /**
     * 语音合成选项
     */
    public static class SynthesisOptions {
        private String voice = ""; // 空字符串表示使用模型的第一个音色
        private String format = "mp3";
        private float speed = 1.0f;
        private int gain = 0;

        public SynthesisOptions() {}

        public SynthesisOptions(String voice, String format, float speed, int gain) {
            this.voice = voice;
            this.format = format;
            this.speed = speed;
            this.gain = gain;
        }

        // Getters and setters
        public String getVoice() { return voice; }
        /**
         * Each setter returns this so options can be chained, as in new
         * SynthesisOptions().setFormat("wav").setSpeed(1.2f).
         */
        public SynthesisOptions setVoice(String voice) { this.voice = voice; return this; }

        public String getFormat() { return format; }
        public SynthesisOptions setFormat(String format) { this.format = format; return this; }

        public float getSpeed() { return speed; }
        public SynthesisOptions setSpeed(float speed) { this.speed = speed; return this; }

        public int getGain() { return gain; }
        public SynthesisOptions setGain(int gain) { this.gain = gain; return this; }
    }

    //验证API密钥是否有效
    public CompletableFuture<Boolean> validateApiKey() {
        // Runs a real synthesis of a short text with the selected model and answers true only if a
        // file path came back, so a passing check also writes an audio file. This background task
        // blocks on the second one started by generateSpeech.
        return CompletableFuture.supplyAsync(() -> {
            try {
                // 使用最简单的测试来验证API
                String result = generateSpeech(modelManager.getSelectedModelName(), "测试");
                return result != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    //获取可用的模型列表
    public List<String> getAvailableModels() {
        // Names of enabled models only, in the order getEnabledModels returns them.
        return modelManager.getEnabledModels().stream()
                .map(VoiceModelManager.VoiceModel::getName)
                .collect(Collectors.toList());
    }

    //获取指定模型的音色列表
    public List<String> getModelVoices(String modelName) {
        VoiceModelManager.VoiceModel model = modelManager.getModel(modelName);
        // An unknown name yields a new empty list rather than null.
        return model != null ? model.getVoices() : new ArrayList<>();
    }

    //检查模型是否可用
    public boolean isModelAvailable(String modelName) {
        VoiceModelManager.VoiceModel model = modelManager.getModel(modelName);
        // The same two conditions that generateSpeechAsync checks before it sends a request.
        return model != null && model.isEnabled();
    }
}
