/*
 * Collects static helpers for the mod client. It plays audio through javax.sound, either streamed
 * on a background thread or as a short Clip, and decodes images into native memory with STBImage.
 * It copies resources out of the mod jar or class folder onto disk, sends chat requests to an HTTP
 * completion endpoint with a daily cap when no complete user config exists, and deletes local
 * cache folders and files. The streaming audio methods share the volatile audioLine, so each new
 * playSound first stops the previous stream. The chat path reads and writes small JSON files under
 * blue_archive_craft/keys and keeps conversation history through AIConversationManager.
 */
package net.dalravan.bluearchivescraft.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Enumeration;
import java.util.List;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;
import org.lwjgl.stb.STBImage;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

public class JavaUtil {

    /**
     * Set inside the playback thread and read by stopSound on the caller's thread; volatile so the
     * caller sees the latest line.
     */
    private static volatile SourceDataLine audioLine; // 用于保存正在播放的 SourceDataLine
    public static File file;
    public static boolean playSound;

    /**
     * Returns at once, because decoding and playing run on a new thread. It stops any current
     * stream first, so only the latest call keeps playing. A missing file silently ends the
     * thread, and format or device errors are printed, not thrown.
     */
    public static void playSound(String fileName) {
        stopSound();
        new Thread(() -> {
            try {
                File audioFile = new File(fileName);
                if (!audioFile.exists()) {
                    return;
                }

                // 获取音频输入流
                AudioInputStream audioStream = AudioSystem.getAudioInputStream(audioFile);
                AudioFormat format = audioStream.getFormat();

                // 打开数据线
                DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);
                SourceDataLine line = (SourceDataLine) AudioSystem.getLine(info);
                // Stored before open so that a stopSound arriving during start-up can still reach
                // and close this line.
                audioLine = line;
                line.open(format);

                // 开始播放
                line.start();
                byte[] buffer = new byte[1024];
                int bytesRead;

                // 持续播放直到被中断
                while ((bytesRead = audioStream.read(buffer)) != -1) {
                    line.write(buffer, 0, bytesRead);
                    // Checked after each chunk of up to 1024 bytes. When stopSound closes the
                    // line, isOpen turns false and the loop ends at the next chunk.
                    if (Thread.interrupted() || !line.isOpen()) {
                        break;
                    }
                }

                // 清理资源
                line.drain();
                line.close();
                audioStream.close();

            } catch (UnsupportedAudioFileException | IOException | LineUnavailableException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Does nothing when no line has been stored yet. flush discards audio already buffered, so
     * playback stops at once instead of playing out the queue.
     */
    public static void stopSound() {
        SourceDataLine line = audioLine;
        if (line != null) {
            line.stop(); // 停止播放
            line.flush(); // 清空缓冲区
            line.close();
        }
    }

    /**
     * Plays a short file loaded fully into a Clip. When sleep is true the calling thread blocks
     * for the clip length: getMicrosecondLength / 1000 gives milliseconds, so 2,500,000 µs sleeps
     * 2500 ms. The STOP listener closes the clip when playback ends, and any failure, interruption
     * included, is printed and swallowed.
     */
    public static void playSmallSound(String fileName, boolean sleep) {
        try {
            File audioFile = new File(fileName);
            try (AudioInputStream audioStream = AudioSystem.getAudioInputStream(audioFile)) {
                Clip clip = AudioSystem.getClip();
                try {
                    clip.open(audioStream);
                    clip.addLineListener(event -> {
                        if (event.getType() == LineEvent.Type.STOP)
                            clip.close();
                    });
                    clip.start();
                    if (sleep)
                        Thread.sleep(clip.getMicrosecondLength() / 1000);
                } catch (Exception e) {
                    // If open, start or sleep fails, the STOP listener may never close the clip,
                    // so it is closed here; the rethrow reaches the outer catch, which prints it.
                    clip.close();
                    throw e;
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * With isJar true the path is a classpath resource; otherwise it is a filesystem path. The
     * last argument 4 forces RGBA output whatever the source channel count, so the buffer holds
     * width*height*4 bytes. The size buffers live on the MemoryStack and are released when the try
     * ends, so the dimensions are not returned. Returns null after printing on any failure. On
     * success the pixels are STB-allocated native memory that the caller must free with
     * stbi_image_free.
     */
    public static ByteBuffer loadImage(String path, boolean isJar) {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            IntBuffer width = stack.mallocInt(1);
            IntBuffer height = stack.mallocInt(1);
            IntBuffer channels = stack.mallocInt(1);

            ByteBuffer image = null;
            if (isJar) {
                // 使用STBImage从JAR资源加载
                ByteBuffer imageData = ioResourceToByteBufferFromJar(path, 1024);
                try {
                    image = STBImage.stbi_load_from_memory(imageData, width, height, channels, 4);
                } finally {
                    // The encoded bytes are only needed while decoding, so they are freed in
                    // finally whether or not decoding succeeds.
                    MemoryUtil.memFree(imageData);
                }
            } else {
                image = STBImage.stbi_load(path, width, height, channels, 4);
            }

            if (image == null) {
                throw new IOException("Failed to load image: " + path + " - " + STBImage.stbi_failure_reason());
            }

            return image;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole resource into a heap array, then copies it into memAlloc native memory,
     * because stbi_load_from_memory reads a direct buffer. bufferSize only sets the read chunk
     * size. The caller owns the result and must release it with memFree. A missing resource raises
     * IOException.
     */
    private static ByteBuffer ioResourceToByteBufferFromJar(String resource, int bufferSize) throws IOException {
        try (InputStream source = JavaUtil.class.getResourceAsStream(resource)) {
            if (source == null) {
                throw new IOException("Resource not found: " + resource);
            }

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[bufferSize];
            int bytesRead;

            while ((bytesRead = source.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }

            byte[] bytes = byteArrayOutputStream.toByteArray();
            ByteBuffer byteBuffer = MemoryUtil.memAlloc(bytes.length);
            // flip sets position 0 and the limit to the byte count, so readers see exactly the
            // resource bytes.
            byteBuffer.put(bytes).flip();
            return byteBuffer;
        }
    }

    /**
     * Copies one classpath resource to outputPath, first creating any missing parent folders. An
     * existing file is overwritten. Every failure, including a missing resource, is only logged,
     * so the caller cannot tell success from failure.
     */
    public static void extractFileFromJar(String resourcePath, String outputPath) {
        try {
            // 确保输出目录存在
            File outputFile = new File(outputPath);
            File parentDir = outputFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                BlueArchivesLogger.getLogger().warn("目录不存在，正在创建: {}", parentDir.getAbsolutePath());
                if (!parentDir.mkdirs()) {
                    BlueArchivesLogger.getLogger().error("目录创建失败: {}", parentDir.getAbsolutePath());
                    return;
                } else {
                    BlueArchivesLogger.getLogger().info("成功创建目录: {}", parentDir.getAbsolutePath());
                }
            }

            // 尝试加载资源并写入目标文件
            try (InputStream inputStream = JavaUtil.class.getResourceAsStream(resourcePath)) {
                if (inputStream == null) {
                    BlueArchivesLogger.getLogger().error("资源文件未找到: {}", resourcePath);
                    return;
                }
                try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    // 调试日志：文件提取成功
                    BlueArchivesLogger.getLogger().debug("文件提取成功: {} -> {}", resourcePath, outputPath);
                }
            }
        } catch (IOException e) {
            // 错误日志：异常详细信息
            BlueArchivesLogger.getLogger().error("提取文件时发生错误: {} -> {} | {}", resourcePath, outputPath, e.getMessage(), e);
        }
    }

    /**
     * Copies every file under a resource folder into outputPath, keeping sub-paths, and returns
     * how many files were written. Existing targets are kept unless overwrite is true. The source
     * is the mod's own file: a jar is scanned for entries with the prefix, and a directory is
     * walked directly. Per-entry IO errors in the jar branch are logged and skipped; any other
     * error is logged, and the count reached so far is returned.
     */
    public static int extractFolderFromJar(String resourcePath, String outputPath, boolean overwrite) {
        // 规范化路径格式
        String normalizedPath = resourcePath.replaceFirst("^/*", "").replaceAll("/*$", "") + "/";
        File outputDir = new File(outputPath);
        int extractedFiles = 0;

        BlueArchivesLogger.getLogger().info("开始提取资源: {} → {}", normalizedPath, outputPath);

        try {
            // 创建顶层输出目录
            if (!outputDir.exists() && !outputDir.mkdirs()) {
                BlueArchivesLogger.getLogger().error("创建输出目录失败: {}", outputPath);
                return 0;
            }

            // 获取当前Mod对象
            Optional<? extends ModContainer> modContainer = ModList.get().getModContainerById("blue_archivescraft");
            // An empty result means no loaded mod has this id; nothing is copied and 0 is
            // returned.
            if (modContainer.isEmpty()) {
                BlueArchivesLogger.getLogger().error("未找到Mod容器");
                return 0;
            }

            // 获取Mod文件路径
            File modFile;
            try {
                // 方法1：尝试获取Mod的JAR文件路径
                modFile = modContainer.get().getModInfo().getOwningFile().getFile().getFilePath().toFile();
            } catch (Exception e) {
                // 方法2：通过类加载器获取
                String jarPath = JavaUtil.class.getProtectionDomain()
                        .getCodeSource()
                        .getLocation()
                        .toURI()
                        .getPath();
                // The code-source path is URL-decoded so escapes such as %20 become real path
                // characters before the File is built.
                modFile = new File(URLDecoder.decode(jarPath, StandardCharsets.UTF_8));
            }

            if (!modFile.exists()) {
                BlueArchivesLogger.getLogger().error("Mod文件不存在: {}", modFile);
                return 0;
            }

            if (modFile.isDirectory()) {
                // 从 classes 目录运行（开发环境）时没有 JAR：直接复制目录里的文件
                File sourceDir = new File(modFile, normalizedPath);
                // listFiles with null extensions and recursive true returns every file at any
                // depth. A missing source folder gives the empty list, leaving the count at 0.
                for (File file : sourceDir.isDirectory() ? FileUtils.listFiles(sourceDir, null, true) : List.<File>of()) {
                    // relativize keeps subfolders, so sourceDir/a/b.png lands at
                    // outputDir/a/b.png; copyFile creates missing parent folders.
                    File destFile = new File(outputDir, sourceDir.toPath().relativize(file.toPath()).toString());
                    if (overwrite || !destFile.exists()) {
                        FileUtils.copyFile(file, destFile);
                        extractedFiles++;
                    }
                }
            } else try (JarFile jarFile = new JarFile(modFile)) {
                BlueArchivesLogger.getLogger().debug("搜索路径前缀: {}", normalizedPath);

                Enumeration<JarEntry> entries = jarFile.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    // Directory entries are skipped; their folders are created later from each
                    // file's parent path.
                    if (entry.getName().startsWith(normalizedPath) && !entry.isDirectory()) {
                        try {
                            // 构建目标文件路径
                            String relativePath = entry.getName().substring(normalizedPath.length());
                            File destFile = new File(outputDir, relativePath);

                            // 处理文件覆盖逻辑
                            if (destFile.exists() && !overwrite) {
                                BlueArchivesLogger.getLogger().debug("跳过已存在文件: {}", destFile);
                                continue;
                            }

                            // 创建目录结构
                            File parent = destFile.getParentFile();
                            if (parent != null && !parent.exists()) {
                                if (!parent.mkdirs()) {
                                    BlueArchivesLogger.getLogger().error("创建目录失败: {}", parent);
                                    // continue skips only this entry; the remaining entries are
                                    // still extracted.
                                    continue;
                                }
                            }

                            // 写入文件内容
                            try (InputStream in = jarFile.getInputStream(entry);
                                 FileOutputStream out = new FileOutputStream(destFile)) {

                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, bytesRead);
                                }
                            }

                            // Counted only after the copy completes, so skipped or failed entries
                            // are never included in the result.
                            extractedFiles++;
                            BlueArchivesLogger.getLogger().debug("成功提取: {} → {}", entry.getName(), destFile);
                        } catch (IOException e) {
                            BlueArchivesLogger.getLogger().error("提取失败: {} - {}", entry.getName(), e.getMessage());
                        }
                    }
                }
            }

            // 结果统计
            if (extractedFiles > 0) {
                BlueArchivesLogger.getLogger().info("成功提取 {} 个文件到: {}",
                        extractedFiles, outputPath);
            } else {
                BlueArchivesLogger.getLogger().warn("未找到匹配文件，路径: {}", normalizedPath);
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("提取过程出错: {} - {}", normalizedPath, e.getMessage(), e);
        }
        return extractedFiles;
    }


    /**
     * Returns the named character's reply to userMessage, or a readable message for first use, the
     * daily cap or an HTTP error status. The very first call only creates the marker file and
     * returns a prompt, without sending anything. Without a complete config from AIConfigManager,
     * the built-in endpoint and key are used, and each call counts toward 60 per local date stored
     * in usage.json. Network failures that occur before any status is received, and malformed
     * response JSON, are thrown to the caller.
     */
    public static String getResponseFromOpenAI(String userMessage, String name, boolean small) throws Exception {
        // 检测是否为第一次使用
        File checkFile = new File("blue_archive_craft/keys/check");
        boolean firstTime = !checkFile.exists();
        if (firstTime) {
            checkFile.getParentFile().mkdirs();
            try {
                checkFile.createNewFile();
            } catch (IOException ignored) {}
            return "检测到第一次使用，请先输入Key！默认按右Ctrl->AIKeys配置（可以忽略，没有自己的key每天只能进行60次对话）";
        }

        // The address, key and model come from the AI config in use (AIConfigManager, which also
        // takes over an old key.json); without a complete one the default key is used.
        AIConfigManager.AIConfig aiConfig = AIConfigManager.getInstance().getCurrentConfig();
        // A null config and an invalid one both choose the default path. This is why aiConfig is
        // dereferenced below only when this flag is false.
        boolean usingDefaultKey = aiConfig == null || !aiConfig.isValid();

        // 使用默认Key时限制每日调用次数
        if (usingDefaultKey) {
            UsageData usage = readUsage();
            String today = LocalDate.now().format(DATE_FORMAT);
            // A stored date that differs from today's ISO date, including the empty default,
            // restarts the count at 0.
            if (!today.equals(usage.date)) {
                usage.date = today;
                usage.count = 0;
            }

            if (usage.count >= 60) {
                return "默认API Key今日调用次数已达上限，请配置自己的API Key。（默认按右Ctrl->AIKeys配置）";
            }

            // The count is saved before the request is sent, so a call that then fails still uses
            // one of the 60.
            usage.count += 1;
            writeUsage(usage);
        }

        String honorific = "老师或者sensei";

        String brevityHint = small ? "回复尽量简短" : "";
        // The system prompt combines the character name, the fixed form of address,
        // StudentInfo.getInfo(name) and an optional brevity hint; small only decides whether that
        // hint is added.
        String systemPrompt = String.format("你是蔚蓝档案中的一个角色，叫%s。你需要称呼我为%s，你的设定%s。%s",
                name, honorific, StudentInfo.getInfo(name), brevityHint);

        List<JSONObject> messages = AIConversationManager.getOrCreateHistory(name, systemPrompt);
        AIConversationManager.addMessage(name, "user", userMessage);

        JSONObject request = new JSONObject();
        // Uses the fixed default model name whenever the default key is in use, or when the
        // config's model is null or empty.
        request.put("model", usingDefaultKey || aiConfig.getModel() == null || aiConfig.getModel().isEmpty() ? "deepseek-chat" : aiConfig.getModel());
        request.put("messages", messages);
        
        request.put("temperature", 1.0);
        // Both overloads open the connection and write the body before returning; the status and
        // response are read below.
        HttpURLConnection connection = usingDefaultKey ? getHttpURLConnection(request.toString())
                : getHttpURLConnection(request.toString(), aiConfig.getApiUrl(), aiConfig.getApiKey());

        try (BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder response = new StringBuilder();
            String responseLine;
            while ((responseLine = br.readLine()) != null) {
                // Trimmed lines are joined with no separator. Valid JSON stays parseable this way,
                // since raw line breaks can only fall between tokens.
                response.append(responseLine.trim());
            }
            JSONObject jsonResponse = new JSONObject(response.toString());
            // Takes the content of the first choice. A missing field throws a JSON exception,
            // which this try does not catch, so it reaches the caller.
            String aiMessage = jsonResponse.getJSONArray("choices")
                    .getJSONObject(0)
                    .getJSONObject("message")
                    .getString("content");
            AIConversationManager.addMessage(name, "assistant", aiMessage);
            // Runs only after a successful reply. When the user message contains this word, it
            // builds a ModItems.shoes stack, records the character name under StudentName in its
            // tag, and asks the server, through ItemGiveClientPacket, to hand it over.
            if (userMessage.contains("鞋子")) {
                ItemStack itemStack = new ItemStack(ModItems.shoes.get());
                CompoundTag compoundTag = itemStack.m_41784_();
                compoundTag.m_128359_("StudentName", name);  // 存储字符串
                itemStack.m_41751_(compoundTag);
                NetworkHandler.sendToServer(new ItemGiveClientPacket(itemStack));
            }
            return aiMessage;
        } catch (IOException e) {
            // getInputStream throws IOException on HTTP error statuses; the code and the error
            // body are then read from the same connection. The body is only logged, and the user
            // gets the fixed text for the code.
            int responseCode = connection.getResponseCode();
            InputStream errorStream = connection.getErrorStream();
            if (errorStream == null) {
                return getErrorMessage(responseCode);
            }
            try (BufferedReader br = new BufferedReader(new InputStreamReader(errorStream, StandardCharsets.UTF_8))) {
                StringBuilder errorResponse = new StringBuilder();
                String errorResponseLine;
                while ((errorResponseLine = br.readLine()) != null) {
                    errorResponse.append(errorResponseLine.trim());
                }
                String errorMsg = errorResponse.toString();
                BlueArchivesLogger.getLogger().error("AI API错误响应 [{}]: {}", responseCode, errorMsg);
                return getErrorMessage(responseCode);
            }
        } finally {
            // Runs on every exit path, including the error returns and exceptions above.
            connection.disconnect();
        }
    }
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ISO_LOCAL_DATE;
    /**
     * Relative to the working directory. Its folder is created by the first-use branch, which runs
     * before any call can reach writeUsage.
     */
    private static final File usageFile = new File("blue_archive_craft/keys/usage.json");
    /**
     * Decrypted and used when key.json is absent, unreadable or has no non-empty apiKey.
     */
    private static final String DEFAULT_ENCRYPTED_KEY = "YOUR_ENCRYPTED_API_KEY";

    /**
     * date holds an ISO local date, with "" meaning none recorded; count is the number of
     * default-key calls made on that date.
     */
    private static class UsageData {
        String date;
        int count;

        UsageData(String date, int count) {
            this.date = date;
            this.count = count;
        }
    }

    /**
     * A missing file, an IO error or unparsable JSON all give ("", 0), which the caller treats as
     * a fresh day with no calls. Each missing key falls back to its own default.
     */
    private static UsageData readUsage() {
        if (!usageFile.exists()) {
            return new UsageData("", 0);
        }
        try (FileReader reader = new FileReader(usageFile)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            String date = json.has("date") ? json.get("date").getAsString() : "";
            int count = json.has("count") ? json.get("count").getAsInt() : 0;
            return new UsageData(date, count);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
        return new UsageData("", 0);
    }

    /**
     * Rewrites the whole file as pretty-printed JSON. Write errors are only printed, so the count
     * may not persist.
     */
    private static void writeUsage(UsageData usage) {
        try (FileWriter writer = new FileWriter(usageFile)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            JsonObject json = new JsonObject();
            json.addProperty("date", usage.date);
            json.addProperty("count", usage.count);
            gson.toJson(json, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @NotNull
    private static HttpURLConnection getHttpURLConnection(String requestBody) throws Exception {
        String apiKey = null;
        File keyFile = new File("blue_archive_craft/keys/key.json");
        if (keyFile.exists()) {
            try (FileReader reader = new FileReader(keyFile)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                if (json.has("apiKey")) {
                    String encryptedKeyFromFile = json.get("apiKey").getAsString();
                    apiKey = FixedKeyAESUtil.decrypt(encryptedKeyFromFile);
                }
            } catch (Exception e) {
                BlueArchivesLogger.getLogger().error("Has a error ", e);
            }
        }
        if (apiKey == null || apiKey.isEmpty()) {
            apiKey = FixedKeyAESUtil.decrypt(DEFAULT_ENCRYPTED_KEY);
        }
        return getHttpURLConnection(requestBody, "https://api.deepseek.com/v1/chat/completions", apiKey);
    }

    @NotNull
    private static HttpURLConnection getHttpURLConnection(String requestBody, String apiUrl, String apiKey) throws IOException {
        URL url = new URL(apiUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "Bearer " + apiKey);
        connection.setDoOutput(true);

        try (OutputStream os = connection.getOutputStream()) {
            byte[] input = requestBody.getBytes(StandardCharsets.UTF_8);
            os.write(input, 0, input.length);
        }
        return connection;
    }

    /**
     * Maps common HTTP statuses to fixed Chinese explanations. Any other code, such as 418, gets
     * the generic text with that number embedded.
     */
    private static String getErrorMessage(int responseCode) {
        String message;
        switch (responseCode) {
            case 400:
                message = "请求格式错误（错误码：400）。原因：请求体格式不正确，可能是 JSON 语法错误、缺少必填字段或字段类型错误。解决方案：请检查 API 文档，确保请求体符合规范。";
                break;
            case 401:
                message = "认证失败（错误码：401）。原因：API 密钥无效、过期或未提供。解决方案：1. 检查 API 密钥是否正确；2. 确保密钥已激活；3. 如无密钥，请先创建。";
                break;
            case 402:
                message = "余额不足（错误码：402）。原因：您的账户余额不足，无法完成请求。解决方案：1. 登录账户查看余额；2. 前往充值页面进行充值。";
                break;
            case 403:
                message = "权限不足（错误码：403）。原因：1. API 密钥权限不足；2. 账户被封禁；3. 免费额度已用完。解决方案：1. 检查账户状态；2. 升级订阅计划或联系支持团队。";
                break;
            case 404:
                message = "资源未找到（错误码：404）。原因：请求的 API 端点或资源不存在。解决方案：1. 检查 URL 是否正确；2. 查阅最新 API 文档。";
                break;
            case 422:
                message = "参数校验失败（错误码：422）。原因：请求参数无效（如超出范围、格式错误）。解决方案：根据错误提示调整参数。";
                break;
            case 429:
                message = "请求过于频繁（错误码：429）。原因：超出速率限制（RPM/TPM）。解决方案：1. 降低调用频率；2. 检查配额限制；3. 如需更高限额，请联系商务。";
                break;
            case 500:
                message = "服务器内部错误（错误码：500）。原因：AI 服务端发生意外错误。解决方案：1. 等待几分钟后重试；2. 如持续失败，联系技术支持。";
                break;
            case 502:
                message = "网关错误（错误码：502）。原因：服务器作为网关时，上游服务无响应。解决方案：稍后重试或检查服务状态页。";
                break;
            case 503:
                message = "服务不可用（错误码：503）。原因：服务器过载或维护中。解决方案：1. 等待官方恢复通知；2. 查看服务状态页。";
                break;
            case 504:
                message = "网关超时（错误码：504）。原因：服务器作为网关时未及时收到响应。解决方案：优化网络环境后重试。";
                break;
            default:
                message = "未知错误（错误码：" + responseCode + "）。原因：未明确归类的错误。解决方案：1. 查阅 API 文档；2. 提供错误码联系支持团队。";
        }
        return message;
    }

    /**
     * Returns the decoded path of clazz's code-source location. The trims drop a leading "file:"
     * and everything from the first '!' or '#', so "/mods/a.jar!/x" becomes "/mods/a.jar". A
     * location that is not a valid URI raises RuntimeException.
     */
    public static String getJarFilePath(Class<?> clazz) {
        try {
            // 获取 JAR 文件的初始路径
            URL location = clazz.getProtectionDomain().getCodeSource().getLocation();
            String path = location.toURI().getPath();

            // 如果路径以 "file:" 开头，去掉它
            if (path.startsWith("file:")) {
                path = path.substring("file:".length());
            }

            // 如果路径中包含 '!'，去掉它后的部分
            if (path.contains("!")) {
                path = path.substring(0, path.indexOf("!"));
            }

            // 如果路径中包含 '#'，去掉它后的部分
            if (path.contains("#")) {
                path = path.substring(0, path.indexOf("#"));
            }

            return path;
        } catch (URISyntaxException e) {
            // 如果出现问题，抛出异常提示调用者
            throw new RuntimeException("无法解析 JAR 文件路径", e);
        }
    }


    public static boolean clearLocalCache() {
        // Relative to the working directory; the result is true only if the folder existed and was
        // removed.
        File cacheDir = new File("blue_archives_structures");
        return clearFiles(cacheDir);
    }

    /**
     * Returns false both when the deletion fails and when the path is missing or not a directory;
     * in the second case it only prints the absolute path.
     */
    private static boolean clearFiles(File cacheDir) {
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            try {
                // 删除目录及其所有内容（递归删除）
                FileUtils.deleteDirectory(cacheDir);
                return true;
            } catch (IOException e) {
                BlueArchivesLogger.getLogger().error("清除文件失败 ", e);
                return false;
            }
        } else {
            BlueArchivesLogger.println("File " + cacheDir.getAbsoluteFile());
            return false;
        }
    }

    public static boolean clearMomoTalkLocalCache(String uuid) {
        File cacheDir = new File("blue_archive_craft/players/" + uuid + "/chat");
        // Runs first, whether or not the player's chat folder exists.
        AIConversationManager.clearHistory();
        return clearFiles(cacheDir);
    }

    /**
     * Deletes one regular file under the player's folder. A single leading slash is dropped, so
     * "/a.json" and "a.json" name the same file. Folders and missing paths return false with an
     * error log.
     */
    public static boolean clearFileLocalCache(String uuid, String filename) {
        if (filename.startsWith("/")) {
            filename = filename.substring(1);
        }
        File targetFile = new File("blue_archive_craft/players/" + uuid + "/" + filename);

        if (targetFile.exists() && targetFile.isFile()) {
            try {
                boolean deleted = targetFile.delete();
                if (!deleted) {
                    BlueArchivesLogger.getLogger().error("文件删除操作失败，可能被锁定或无权限");
                }
                return deleted;
            } catch (SecurityException e) {
                BlueArchivesLogger.getLogger().error("安全异常，无法删除文件", e);
                return false;
            }
        } else {
            BlueArchivesLogger.getLogger().error("文件不存在或不是普通文件: {}", targetFile.getAbsolutePath());
            return false;
        }
    }
}
