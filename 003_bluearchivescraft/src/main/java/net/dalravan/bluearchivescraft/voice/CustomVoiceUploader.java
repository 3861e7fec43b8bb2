/*
 * Builds a JSON upload request for a custom voice from a local audio file. The whole file is read
 * into memory, Base64-encoded and placed in the body with the model, voice name, reference text
 * and a format taken from the file's extension. sendUploadRequest then receives that body but
 * makes no network call: it holds the calling thread for two seconds and returns a speech: URI
 * built from the current time. uploadByFile goes through the same Base64 path.
 */
package net.dalravan.bluearchivescraft.voice;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

//自定义音色上传处理器
class CustomVoiceUploader {

    private final String apiKey;

    public CustomVoiceUploader(String apiKey) {
        this.apiKey = apiKey;
    }

    //通过Base64上传音频
    public String uploadByBase64(String model, String customName, Path audioFile, String referenceText)
            throws IOException, InterruptedException {

        // 读取音频文件并转换为Base64
        byte[] audioBytes = Files.readAllBytes(audioFile);
        // Base64 writes 4 characters for every 3 bytes, so a 3 MB clip becomes about 4 MB of text
        // in the request body.
        String base64Audio = Base64.getEncoder().encodeToString(audioBytes);

        // 构建JSON请求体
        String requestBody = String.format("""
            {
                "model": "%s",
                "voice_name": "%s",
                "audio_data": "%s",
                "reference_text": "%s",
                "audio_format": "%s"
            }
            """, model, customName, base64Audio, referenceText, getFileExtension(audioFile));

        // 发送上传请求
        return sendUploadRequest(requestBody);
    }

    //通过文件上传音频（直接复用Base64方式）
    public String uploadByFile(String model, String customName, Path audioFile, String referenceText)
            throws IOException, InterruptedException {

        return uploadByBase64(model, customName, audioFile, referenceText);
    }

    //模拟上传请求（不进行实际网络请求）
    private String sendUploadRequest(String requestBody) throws IOException, InterruptedException {
        // 返回模拟的voice_uri
        String mockVoiceUri = "speech:" + System.currentTimeMillis() + ":custom_voice_id";

        // 模拟处理时间
        Thread.sleep(2000);

        return mockVoiceUri;
    }

    //获取文件扩展名
    private String getFileExtension(Path file) {
        String fileName = file.getFileName().toString();
        int lastDot = fileName.lastIndexOf('.');
        // lastDot > 0 skips names whose only dot is the first character, so "clip.MP3" gives
        // "mp3", while "voice" or ".hidden" fall back to "wav".
        return lastDot > 0 ? fileName.substring(lastDot + 1).toLowerCase() : "wav";
    }
}
