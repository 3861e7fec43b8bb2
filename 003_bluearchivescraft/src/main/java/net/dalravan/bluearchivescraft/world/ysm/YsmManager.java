/*
 * Picks a Yes Steve Model (YSM) model name for a potion effect and switches a server player to a
 * model by running the YSM chat command. A model counts as present when the custom model folder
 * holds a directory, a .ysm file or a .zip file of that name. Each existence probe also tries to
 * work out a texture name and caches it in a shared map. loadModel later reads that map to fill
 * the command's texture argument. Texture names come from ysm.json, from the .ysm contents as YSGP
 * text or JSON, or from the YSM mod's own classes, which are checked for once per JVM.
 */
package net.dalravan.bluearchivescraft.world.ysm;

import com.elfmcys.yesstevemodel.o00oOo0OOoO0ooo0o0OOO0o0;
import com.elfmcys.yesstevemodel.ooo0o0o00O00OOooooOOOOoo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

import org.jetbrains.annotations.Nullable;

/**
 * YSM 模型管理器类，提供 YSM（Yes Steve Model）模型管理的工具方法
 */
public class YsmManager {
    /**
     * Public and mutable; when false, loadModel returns at once, while checkOrGetModel keeps
     * working.
     */
    public static boolean changeYSM = true;

    /**
     * YSM模型文件存储目录路径
     */
    private static final Path MODEL_DIR = Path.of("config/yes_steve_model/custom");

    /**
     * 缓存模型名称到纹理文件名的映射
     */
    private static final Map<String, String> TEXTURE_MAPPING = new HashMap<>();

    /**
     * 标记YSM类加载状态：null=未检查, true=已存在, false=不存在
     */
    private static volatile Object checkState = null;

    /**
     * 学生模型名称列表
     */
    private static final List<String> STUDENT_NAMES = Arrays.asList(new String[]{"ako", "aris", "arona", "aru",
            "atsuko", "azusa", "chise", "color", "fuuka", "hanako", "hare", "haruka", "hifumi", "hikari", "himari",
            "hina", "hiyori", "hoshino", "iori", "iroha", "izuna", "kayoko", "kazusa", "kikyou", "kisaki", "koharu",
            "kokona", "kotama", "koyuki", "maki", "mari", "midori", "mika", "mine", "misaki", "miyu", "momoi",
            "mutsuki", "nagisa", "nagusa", "natsu", "noa", "nozomi", "plana", "reisa", "rio", "saori", "seia", "sensei",
            "serina", "shiroko", "shun", "tsurugi", "ui", "wakamo", "yume", "yuuka", "yuzu", "shiroko_terror"});

    /**
     * 检查或获取备用 YSM 模型名称
     *
     * @param effect 药水效果实例
     * @return 匹配的模型名称，找不到时返回默认模型 "sensei"；YSM 未加载或效果未注册时返回 null
     */
    @Nullable
    public static String checkOrGetModel(MobEffect effect) {
        // 检查yes_steve_model mod是否存在
        if (ModList.get().isLoaded("yes_steve_model")) {
            // The registry gives no key for an effect that was never registered, so such effects
            // get no model at all rather than the "sensei" fallback.
            ResourceLocation effectKey = ForgeRegistries.MOB_EFFECTS.getKey(effect);
            if (effectKey == null) return null;
            // Only the path is matched and the namespace is dropped, so "examplemod:Hina_Buff"
            // becomes "hina_buff". If no student matches, "sensei" is returned without checking
            // that a sensei model exists; loadModel checks that later.
            String effectName = effectKey.m_135815_().toLowerCase(Locale.ROOT);

            // 首先检查完整效果ID作为模型文件名是否存在
            if (isModelExists(effectName)) {
                // A model named exactly after the effect path wins. Failing that, the longest name
                // in STUDENT_NAMES that the path contains and that has a model is used, ties going
                // to list order. For example, "shiroko_terror_buff" picks "shiroko_terror" over
                // "shiroko" when both exist. Every isModelExists probe also fills TEXTURE_MAPPING.
                return effectName;
            }

            // 检查STUDENT_NAMES中是否有匹配的模型
            Optional<String> matchingStudent = STUDENT_NAMES.stream()
                    .filter(name -> effectName.contains(name.toLowerCase(Locale.ROOT)))
                    .sorted(Comparator.comparingInt(String::length).reversed())
                    .filter(YsmManager::isModelExists)
                    .findFirst();

            // 如果找到匹配的学生模型则返回，否则返回默认模型"sensei"
            return matchingStudent.orElse("sensei");
        }
        // Null when the YSM mod is absent, so callers can tell "no mod" apart from "no specific
        // model".
        return null;
    }

    /**
     * 检查 YSM 模型文件是否存在
     *
     * @param modelName 模型名称
     * @return 如果模型文件存在则返回 true，否则返回 false
     */
    private static boolean isModelExists(String modelName) {
        // 首先检查是否存在文件夹结构的 ysm.json（不需要 .ysm 文件）
        Path dirModelPath = MODEL_DIR.resolve(modelName);
        // A directory counts as a model even when ysm.json is missing or cannot be parsed; in
        // those cases no mapping is written.
        if (Files.isDirectory(dirModelPath)) {
            Path ysmJson = dirModelPath.resolve("ysm.json");
            if (Files.exists(ysmJson)) {
                // 如果有 ysm.json，尝试解析纹理映射
                String parsedTexture = parseJsonTexture(ysmJson);
                if (parsedTexture != null) {
                    // Only a successful parse overwrites the cache, so an entry from an earlier
                    // probe of the same name survives a failed one.
                    TEXTURE_MAPPING.put(modelName, parsedTexture);
                }
            }
            return true;  // 文件夹存在即认为模型存在
        }

        // 检查 .ysm 文件
        Path ysmPath = MODEL_DIR.resolve(modelName + ".ysm");
        // getTextureId answers from the cache first, so the file is read only when the cache and
        // the YSM mod both have no entry for this name.
        if (Files.exists(ysmPath)) {
            // 首先尝试从YSM类获取纹理ID
            String textureId = getTextureId(modelName);
            if (textureId == null) {
                // 如果未获取到，尝试解析文件
                textureId = parseYsmTexture(ysmPath);
            }

            // 存储映射
            if (textureId != null) {
                TEXTURE_MAPPING.put(modelName, textureId);
            }
            return true;
        }

        // 检查zip文件
        Path zipPath = MODEL_DIR.resolve(modelName + ".zip");
        // A zip is never opened; its texture comes only from the cache or the YSM mod, and the
        // model counts as present either way.
        if (Files.exists(zipPath)) {
            // Zip文件：不解析zip，仅尝试获取纹理ID
            String textureId = getTextureId(modelName);
            if (textureId != null) {
                TEXTURE_MAPPING.put(modelName, textureId);
            }
            return true;
        }

        // Name matched none of the three layouts.
        return false;
    }

    /**
     * 解析 ysm.json 文件以提取纹理引用
     */
    private static String parseJsonTexture(Path jsonPath) {
        // Any failure is logged and gives null: unreadable file, root that is not an object,
        // missing or empty texture array, or wrong member types.
        try (BufferedReader reader = Files.newBufferedReader(jsonPath)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();

            // 从 files.player.texture 字段提取纹理路径
            JsonObject files = json.getAsJsonObject("files");
            if (files != null) {
                JsonObject player = files.getAsJsonObject("player");
                if (player != null) {
                    // Only the first entry of files.player.texture is used; any other textures
                    // listed are ignored.
                    String textureRef = player.getAsJsonArray("texture").get(0).getAsString();
                    // 从路径中提取纹理名称（例如 "model/sensei/hirimi_default.png" -> "hirimi_default"）
                    int lastSlash = textureRef.lastIndexOf('/');
                    // replace removes every ".png" in the name, not only a trailing one.
                    return textureRef.substring(lastSlash + 1).replace(".png", "");
                }
            }
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("解析ysm.json失败: {}, {}", jsonPath, e.getMessage());
        }
        return null;
    }

    /**
     * 解析 YSM 文件以提取纹理ID
     *
     * @param ysmPath YSM文件路径
     * @return 第一个纹理ID，找不到或解析失败时返回文件名，文件不存在时返回null
     */
    private static String parseYsmTexture(Path ysmPath) {
        // This is the only path that yields null. Every other failure falls back to the file name.
        if (!Files.exists(ysmPath)) {
            BlueArchivesLogger.getLogger().error("YSM文件不存在: {}", ysmPath);
            return null;
        }

        try {
            // 读取文件内容
            byte[] ysmData = Files.readAllBytes(ysmPath);

            // 检查是否为 YSGP 文件（二进制格式）
            if (ysmData.length >= 4 &&
                ysmData[0] == 'Y' && ysmData[1] == 'S' && ysmData[2] == 'G' && ysmData[3] == 'P') {
                // 直接解析二进制 YSGP 文件
                String textureName = parseYsgpTexture(ysmData);
                // Falls back to the bare file name when no texture line is found, so "hina.ysm"
                // gives "hina".
                return Objects.requireNonNullElseGet(textureName, () -> ysmPath.getFileName().toString().replace(".ysm", ""));
            }

            // 尝试作为文本解析（检查是否包含YSGP标记）
            String content = new String(ysmData, StandardCharsets.UTF_8);
            // 如果包含YSGP标记，则可能是二进制格式，直接使用二进制解析
            if (content.contains("YSGP")) {
                // Catches YSGP data that does not begin with the four magic bytes but has the
                // marker somewhere in the file.
                String textureName = parseYsgpTexture(ysmData);
                return Objects.requireNonNullElseGet(textureName, () -> ysmPath.getFileName().toString().replace(".ysm", ""));
            }

            // 解析JSON格式
            JsonObject json = JsonParser.parseString(content).getAsJsonObject();

            // 检查textures字段
            if (json.has("textures")) {
                JsonElement texturesElement = json.get("textures");
                if (texturesElement.isJsonArray()) {
                    // 取第一个纹理
                    String textureId = texturesElement.getAsJsonArray().get(0).getAsString();
                    // 如果包含路径，则只取文件名部分
                    int lastSlash = textureId.lastIndexOf('/');
                    // For "textures": ["models/hina/hina_swim.png"] this returns "hina_swim".
                    return textureId.substring(lastSlash + 1).replace(".png", "");
                } else if (texturesElement.isJsonObject()) {
                    // 如果是对象，取main字段
                    JsonObject texturesObj = texturesElement.getAsJsonObject();
                    // An object without "main" drops through to the player.texture check below.
                    if (texturesObj.has("main")) {
                        String textureId = texturesObj.get("main").getAsString();
                        int lastSlash = textureId.lastIndexOf('/');
                        return textureId.substring(lastSlash + 1).replace(".png", "");
                    }
                }
            }

            // 检查player.texture字段
            if (json.has("player")) {
                JsonObject player = json.getAsJsonObject("player");
                if (player.has("texture")) {
                    JsonElement textureElement = player.get("texture");
                    // A non-array texture value also falls through to the file-name fallback.
                    if (textureElement.isJsonArray()) {
                        String textureId = textureElement.getAsJsonArray().get(0).getAsString();
                        int lastSlash = textureId.lastIndexOf('/');
                        return textureId.substring(lastSlash + 1).replace(".png", "");
                    }
                }
            }

            // 如果找不到纹理字段，返回文件名作为纹理ID
            return ysmPath.getFileName().toString().replace(".ysm", "");

        } catch (JsonSyntaxException e) {
            // JSON解析错误，可能文件损坏，返回文件名
            BlueArchivesLogger.getLogger().warn("YSM文件不是有效的JSON格式，使用文件名作为纹理: {}", ysmPath);
            // Malformed JSON lands here. A root that parses but is not an object throws a
            // different exception and lands in the generic handler below; both return the file
            // name.
            return ysmPath.getFileName().toString().replace(".ysm", "");
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("解析YSM文件失败: {}, {}", ysmPath, e.getMessage());
            return ysmPath.getFileName().toString().replace(".ysm", "");
        }
    }

    /**
     * 解析 YSGP 文件以提取纹理名称
     *
     * @param ysmData YSM文件的字节数据
     * @return 纹理名称，如果解析失败则返回null
     */
    private static String parseYsgpTexture(byte[] ysmData) {
        try {
            String content = new String(ysmData, StandardCharsets.UTF_8);
            // Splitting on "\n" alone leaves "\r" on each line, and the trim below removes it.
            String[] lines = content.split("\n");

            String textureName = null;
            for (String line : lines) {
                line = line.trim();
                // For "<texture> hina_default" the second whitespace-separated token,
                // "hina_default", is the candidate.
                if (line.startsWith("<texture>")) {
                    // 找到 texture 标记，同一行的第二个字段是纹理名称
                    String[] parts = line.split("\\s+");
                    if (parts.length >= 2) {
                        String candidate = parts[1];
                        // 忽略 ss 纹理，继续查找
                        if (!candidate.equals("ss")) {
                            textureName = candidate;
                        }
                    }
                } else if (line.matches("^<.+\\.png>\\s+[a-f0-9]+$")) {
                    // 备选：直接查找 .png 文件
                    String pngName = line.substring(1, line.indexOf('>'));
                    // A line such as "<skin.png> 3fa9" yields "skin". The hex part must be
                    // lowercase for the pattern to match.
                    if (pngName.endsWith(".png")) {
                        textureName = pngName.replace(".png", "");
                    }
                }
            }

            // Both kinds of line assign the same variable, so the last matching line in the file
            // wins. Null means neither kind appeared, and the caller then uses the file name.
            return textureName;
        } catch (Exception e) {
            BlueArchivesLogger.getLogger().error("解析YSGP纹理信息失败: {}", e.getMessage());
            return null;
        }
    }

    /**
     * 获取 YSM 模型的纹理 ID
     *
     * @param modelName 模型名称
     * @return 纹理 ID，如果获取失败则返回 null
     */
    private static String getTextureId(String modelName) {
        // 首先检查缓存
        if (TEXTURE_MAPPING.containsKey(modelName)) {
            // Returns any name an earlier probe stored, even when it came from file parsing rather
            // than from the YSM mod.
            return TEXTURE_MAPPING.get(modelName);
        }

        // 尝试从YSM API获取
        ooo0o0o00O00OOooooOOOOoo ysmModel = (ooo0o0o00O00OOooooOOOOoo) o00oOo0OOoO0ooo0o0OOO0o0.ooO0ooo000oO0000o0ooOooO().get(modelName);
        // The YSM mod's registry is looked up by the exact model name; an absent model gives null
        // here.
        if (ysmModel != null) {
            List<String> textures = ysmModel.OoO0o0o00oOoOoOoO0o0o00o();
            for (String texture : textures) {
                // Returns the first remaining entry in list order. A list holding nothing else
                // yields null.
                if (!texture.equals("/ARROW\\")) { // 跳过箭头纹理
                    return texture;
                }
            }
        }

        return null;
    }

    /**
     * 检查 YSM 类是否可用（使用惰性检查）
     */
    private static boolean checkYsmClass() {
        // 双重检查锁定
        Object state = checkState;
        // The volatile field is read once into a local so that the fast path costs a single
        // volatile read.
        if (state != null) {
            return (Boolean) state;
        }

        // A second check under the class lock makes sure only one thread runs the class lookups,
        // even if several see null at once.
        synchronized (YsmManager.class) {
            if (checkState == null) {
                try {
                    Class.forName("com.elfmcys.yesstevemodel.ooo0o0o00O00OOooooOOOOoo");
                    Class.forName("com.elfmcys.yesstevemodel.o00oOo0OOoO0ooo0o0OOO0o0");
                    // The result is stored permanently, so a failed check is never retried for the
                    // life of the JVM.
                    checkState = true;
                } catch (ClassNotFoundException e) {
                    BlueArchivesLogger.getLogger().error("YSM Class Not Found");
                    checkState = false;
                } catch (Exception e) {
                    // 捕获其他可能的异常
                    BlueArchivesLogger.getLogger().error("Failed to check YSM classes: {}", e.getMessage());
                    checkState = false;
                }
            }
            // Every branch above sets checkState, so this cast never unboxes null.
            return (Boolean) checkState;
        }
    }

    /**
     * 为玩家加载指定的 YSM（Yes Steve Model）模型
     *
     * @param player    服务器玩家实例
     * @param modelName 要加载的模型名称，如果为 null 则使用默认模型 "sensei"
     */
    public static void loadModel(ServerPlayer player, String modelName) {
        // The gates run from cheapest to most expensive. The global switch and the mod check come
        // before class loading, and both come before any disk probe.
        if (!changeYSM) return;
        if (!ModList.get().isLoaded("yes_steve_model")) {
            return;
        }

        // 检查YSM类是否可用
        if (!checkYsmClass()) {
            // Without the YSM classes the command is not attempted.
            return;
        }

        // 检查玩家是否有有效的服务器
        if (player.m_20194_() == null) {
            // Only this failure is reported to the player; every other gate returns silently.
            player.m_5661_(Component.m_237113_("§c自动切换学生模型失败！"), false);
            return;
        }

        // 确定要使用的模型名称
        if (modelName == null) {
            // Null falls back to the same default model that checkOrGetModel uses.
            modelName = "sensei";
        }

        // 检查模型是否存在
        if (!isModelExists(modelName)) {
            // isModelExists also refreshes TEXTURE_MAPPING, and that map is read on the next line.
            return;
        }

        // 获取纹理名称
        String texture = TEXTURE_MAPPING.getOrDefault(modelName, modelName);

        // 对于默认 sensei 模型，特殊处理
        if (modelName.equals("sensei")) {
            // The sensei model always uses texture "sensei", whatever was cached. For player
            // "Steve", model "Hina" and cached texture "hina_swim", the command is: ysm model set
            // Steve "hina" hina_swim true. Only the model name is lowercased, and the texture is
            // passed as it is.
            texture = "sensei";
        }

        // 构建 ysm 命令
        // 格式：ysm model set <player> "<model>" <texture> true
        String command = String.format("ysm model set %s \"%s\" %s true",
                player.m_7755_().getString(),
                modelName.toLowerCase(Locale.ROOT),
                texture);

        // 以玩家的命令源执行命令
        player.m_20194_().m_129892_().m_230957_(player.m_20203_().m_81324_(), command);
    }
}
