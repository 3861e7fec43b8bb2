/*
 * Copies portrait images the user picks into blue_archive_craft/imported_portraits under the game
 * directory and writes one JSON config per portrait into its configs subfolder. Each image becomes
 * a CharacterPortrait through BlueArchivesUtil.loadExternalTexture. Single-file imports and folder
 * packs follow the same steps: copy the image, load the texture, save the config, then build the
 * portrait from the PortraitData values. getImportedPortraits later rebuilds portraits from the
 * saved configs alone, and deleteImportedPortrait removes a config and its copied image. Every
 * public method catches its own exceptions, logs them and returns null, an empty or partial map,
 * or false instead of throwing.
 */
package net.dalravan.bluearchivescraft.momotalk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

/**
 * 立绘导入工具类
 * 支持批量导入立绘图片和配置文件
 */
public class PortraitImporter {

    /**
     * 立绘配置数据结构
     */
    public static class PortraitData {
        /**
         * The import sets this to the image's base name, and getImportedPortraits uses it as the
         * map key; Gson writes it into the config with every other field.
         */
        public String name;
        public String texturePath;
        /**
         * The defaults of 200 by 300, RIGHT and custom position off apply to every single-file
         * import and to any key a pack config leaves out.
         */
        public float width = 200f;
        public float height = 300f;
        public CharacterPortrait.PortraitPosition position = CharacterPortrait.PortraitPosition.RIGHT;
        public boolean useCustomPosition = false;
        /**
         * customX, customY and useCustomPosition are passed to the portrait unchanged.
         */
        public float customX = 0;
        public float customY = 0;
        
        /**
         * The no-argument constructor keeps all the defaults, and Gson fills in fields over them
         * when it reads a config.
         */
        public PortraitData() {}
        
        public PortraitData(String name, String texturePath) {
            this.name = name;
            this.texturePath = texturePath;
        }
    }

    /**
     * 导入单个立绘文件
     * @return 导入的立绘，如果失败则返回null
     */
    public static CharacterPortrait importSinglePortrait() {
        try {
            // 创建文件选择器
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle("选择立绘文件");
            FileNameExtensionFilter imageFilter = new FileNameExtensionFilter(
                    "图片文件 (*.png, *.jpg, *.jpeg)", "png", "jpg", "jpeg");
            fileChooser.setFileFilter(imageFilter);

            // showOpenDialog blocks until the dialog closes, and a null parent centres it on the
            // screen; both cancel and error return null here.
            int result = fileChooser.showOpenDialog(null);
            if (result != JFileChooser.APPROVE_OPTION) {
                return null;
            }

            File selectedFile = fileChooser.getSelectedFile();
            // The extension filter only limits what the dialog lists, so the chosen file is passed
            // on without further checks.
            return importPortraitFromFile(selectedFile);
        } catch (Exception e) {
            System.err.println("导入立绘失败: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从文件导入立绘
     */
    public static CharacterPortrait importPortraitFromFile(File imageFile) {
        try {
            // 获取游戏目录
            Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
            Path portraitDir = gameDir.resolve("blue_archive_craft").resolve("imported_portraits");
            Files.createDirectories(portraitDir);

            // 生成唯一的文件名
            String fileName = imageFile.getName();
            // A name with no dot makes lastIndexOf return -1, so substring throws and the catch
            // below returns null.
            String baseName = fileName.substring(0, fileName.lastIndexOf('.'));
            String extension = fileName.substring(fileName.lastIndexOf('.'));
            
            Path targetFile = portraitDir.resolve(fileName);
            int counter = 1;
            // The loop appends _1, _2 and so on until the name is free. For example, with a.png
            // and a_1.png already present, the copy becomes a_2.png, so an earlier import is not
            // overwritten.
            while (Files.exists(targetFile)) {
                String newFileName = baseName + "_" + counter + extension;
                targetFile = portraitDir.resolve(newFileName);
                counter++;
            }

            // 复制文件
            Files.copy(imageFile.toPath(), targetFile, StandardCopyOption.REPLACE_EXISTING);

            // 加载立绘
            ResourceLocation texture = BlueArchivesUtil.loadExternalTexture(targetFile.toString());
            // A null texture leaves the copied image in place but writes no config, so
            // getImportedPortraits will not find that image.
            if (texture != null) {
                // 创建立绘数据
                PortraitData data = new PortraitData();
                // The config is keyed by the copied file's base name, so importing a.png twice
                // writes a_1.png and configs/a_1.json.
                String savedFileName = targetFile.getFileName().toString();
                String savedName = savedFileName.substring(0, savedFileName.lastIndexOf('.'));
                data.name = savedName;
                data.texturePath = targetFile.toString();

                // 保存配置
                savePortraitData(data, savedName);

                // 返回立绘对象
                CharacterPortrait portrait = new CharacterPortrait(texture, data.width, data.height, data.position);
                portrait.setCustomX(data.customX);
                portrait.setCustomY(data.customY);
                portrait.setUseCustomPosition(data.useCustomPosition);
                
                System.out.println("成功导入立绘: " + fileName + " -> " + texture);
                return portrait;
            } else {
                System.err.println("加载贴图失败: " + targetFile);
            }
        } catch (Exception e) {
            System.err.println("导入立绘文件失败: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 导入立绘包
     * @return 导入的立绘映射
     */
    public static Map<String, CharacterPortrait> importPortraitPack() {
        // The map starts empty, so a cancelled dialog or an early failure returns an empty map,
        // not null.
        Map<String, CharacterPortrait> portraits = new HashMap<>();
        try {
            // 创建文件选择器
            JFileChooser folderChooser = new JFileChooser();
            folderChooser.setDialogTitle("选择立绘包文件夹");
            folderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            int result = folderChooser.showOpenDialog(null);
            if (result == JFileChooser.APPROVE_OPTION) {
                File selectedFolder = folderChooser.getSelectedFile();
                portraits = importPortraitPackFromFolder(selectedFolder);
            }
        } catch (Exception e) {
            System.err.println("导入立绘包失败: " + e.getMessage());
            e.printStackTrace();
        }
        return portraits;
    }

    /**
     * 从文件夹导入立绘包
     */
    public static Map<String, CharacterPortrait> importPortraitPackFromFolder(File folder) {
        Map<String, CharacterPortrait> portraits = new HashMap<>();
        try {
            // 获取游戏目录
            Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
            Path portraitDir = gameDir.resolve("blue_archive_craft").resolve("imported_portraits");
            Files.createDirectories(portraitDir);

            // 检查是否有配置文件
            File configFile = new File(folder, "portraits.json");
            Map<String, PortraitData> portraitConfigs = new HashMap<>();

            if (configFile.exists()) {
                // 读取配置文件
                portraitConfigs = loadPortraitConfigs(configFile);
                System.out.println("加载了 " + portraitConfigs.size() + " 个立绘配置");
            }

            // 扫描所有图片文件
            File[] files = folder.listFiles((dir, name) -> {
                String lower = name.toLowerCase();
                return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg");
            });

            // listFiles returns null when the folder cannot be listed, which gives an empty
            // result.
            if (files != null) {
                for (File imageFile : files) {
                    String baseName = imageFile.getName().substring(0, imageFile.getName().lastIndexOf('.'));

                    // 复制文件
                    Path targetFile = portraitDir.resolve(imageFile.getName());
                    Files.copy(imageFile.toPath(), targetFile, StandardCopyOption.REPLACE_EXISTING);

                    // 加载立绘
                    ResourceLocation texture = BlueArchivesUtil.loadExternalTexture(targetFile.toString());
                    if (texture != null) {
                        // 获取配置或使用默认配置
                        PortraitData data = portraitConfigs.getOrDefault(baseName, new PortraitData(baseName, targetFile.toString()));
                        // A texturePath from the pack config is kept only if it points inside the
                        // portrait folder. Otherwise it is replaced with the copy's path, so
                        // ../x.png or an absolute path elsewhere becomes the copied image's path.
                        if (data.texturePath == null || !isInsideDirectory(portraitDir, data.texturePath)) {
                            data.texturePath = targetFile.toString();
                        }

                        // 保存配置
                        savePortraitData(data, baseName);

                        // 创建立绘对象
                        CharacterPortrait portrait = new CharacterPortrait(texture, data.width, data.height, data.position);
                        portrait.setCustomX(data.customX);
                        portrait.setCustomY(data.customY);
                        portrait.setUseCustomPosition(data.useCustomPosition);

                        portraits.put(baseName, portrait);
                        System.out.println("导入立绘: " + baseName);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("导入立绘包失败: " + e.getMessage());
            e.printStackTrace();
        }
        return portraits;
    }

    /**
     * 判断路径是否位于指定目录内
     */
    private static boolean isInsideDirectory(Path dir, String path) {
        try {
            // Both paths are made absolute and normalized so that .. segments are resolved before
            // the comparison; for example, imported_portraits/../x.png becomes x.png and fails the
            // test.
            Path base = dir.toAbsolutePath().normalize();
            Path target = Path.of(path).toAbsolutePath().normalize();
            // Path.startsWith compares whole name elements, so imported_portraits2/a.png does not
            // count as inside imported_portraits.
            return target.startsWith(base);
        } catch (java.nio.file.InvalidPathException e) {
            return false;
        }
    }

    /**
     * 加载立绘配置文件
     */
    private static Map<String, PortraitData> loadPortraitConfigs(File configFile) {
        Map<String, PortraitData> configs = new HashMap<>();
        try (FileReader reader = new FileReader(configFile)) {
            Gson gson = new Gson();
            // Untyped Gson parsing returns nested objects as maps and every number as a Double,
            // which is why the values below are cast to Number.
            Map<String, Object> rawData = gson.fromJson(reader, Map.class);
            
            for (Map.Entry<String, Object> entry : rawData.entrySet()) {
                String name = entry.getKey();
                // Each value must be a JSON object; any other value throws a ClassCastException,
                // which ends the loop and keeps the entries read so far.
                Map<String, Object> configMap = (Map<String, Object>) entry.getValue();
                
                PortraitData data = new PortraitData();
                data.name = name;
                // texturePath stays null when the key is absent, and the pack import then uses the
                // copied file's path instead.
                data.texturePath = (String) configMap.get("texturePath");
                
                // Each key is optional, and a missing key keeps the PortraitData default.
                if (configMap.containsKey("width")) {
                    data.width = ((Number) configMap.get("width")).floatValue();
                }
                if (configMap.containsKey("height")) {
                    data.height = ((Number) configMap.get("height")).floatValue();
                }
                if (configMap.containsKey("position")) {
                    try {
                        // The string must match a PortraitPosition constant exactly, such as
                        // "RIGHT"; an unknown name falls back to RIGHT.
                        data.position = CharacterPortrait.PortraitPosition.valueOf((String) configMap.get("position"));
                    } catch (IllegalArgumentException e) {
                        data.position = CharacterPortrait.PortraitPosition.RIGHT;
                    }
                }
                if (configMap.containsKey("useCustomPosition")) {
                    data.useCustomPosition = (Boolean) configMap.get("useCustomPosition");
                }
                if (configMap.containsKey("customX")) {
                    data.customX = ((Number) configMap.get("customX")).floatValue();
                }
                if (configMap.containsKey("customY")) {
                    data.customY = ((Number) configMap.get("customY")).floatValue();
                }
                
                configs.put(name, data);
            }
        } catch (Exception e) {
            System.err.println("加载立绘配置失败: " + e.getMessage());
        }
        return configs;
    }

    /**
     * 保存立绘配置
     */
    private static void savePortraitData(PortraitData data, String name) {
        try {
            // 获取游戏目录
            Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
            Path configDir = gameDir.resolve("blue_archive_craft").resolve("imported_portraits").resolve("configs");
            Files.createDirectories(configDir);

            // 保存配置
            Path configFile = configDir.resolve(name + ".json");
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // toJson writes every PortraitData field, including name and texturePath, which
            // getImportedPortraits reads back.
            String json = gson.toJson(data);

            try (FileWriter writer = new FileWriter(configFile.toFile())) {
                writer.write(json);
            }
        } catch (Exception e) {
            System.err.println("保存立绘配置失败: " + e.getMessage());
        }
    }

    /**
     * 获取导入的立绘
     * @return 立绘映射
     */
    public static Map<String, CharacterPortrait> getImportedPortraits() {
        Map<String, CharacterPortrait> portraits = new HashMap<>();
        try {
            // 获取游戏目录
            Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
            Path configDir = gameDir.resolve("blue_archive_craft").resolve("imported_portraits").resolve("configs");

            // Until an import has saved a config, there is nothing to load.
            if (!Files.exists(configDir)) {
                return portraits;
            }

            // 扫描配置文件
            try (Stream<Path> paths = Files.walk(configDir)) {
            // Files.walk also descends into subfolders of configs and reads any .json file it
            // finds there.
            paths
                 .filter(path -> path.toString().endsWith(".json"))
                 .forEach(configPath -> {
                     try {
                         Gson gson = new Gson();
                         try (FileReader reader = new FileReader(configPath.toFile())) {
                             // The map key comes from the name field inside the JSON, not from the
                             // file name.
                             PortraitData data = gson.fromJson(reader, PortraitData.class);
                             
                             // A config whose image file no longer exists, or whose texture fails
                             // to load, is skipped without a message.
                             if (data != null && data.texturePath != null && Files.exists(Path.of(data.texturePath))) {
                                 ResourceLocation texture = BlueArchivesUtil.loadExternalTexture(data.texturePath);
                                 if (texture != null) {
                                     CharacterPortrait portrait = new CharacterPortrait(texture, data.width, data.height, data.position);
                                     portrait.setCustomX(data.customX);
                                     portrait.setCustomY(data.customY);
                                     portrait.setUseCustomPosition(data.useCustomPosition);
                                     portraits.put(data.name, portrait);
                                 }
                             }
                         }
                     } catch (Exception e) {
                         // A bad config only skips that one file, and the walk continues.
                         System.err.println("加载立绘配置失败: " + configPath + " - " + e.getMessage());
                     }
                 });
            }
        } catch (Exception e) {
            System.err.println("获取导入立绘失败: " + e.getMessage());
        }
        return portraits;
    }

    /**
     * 删除导入的立绘
     * @param name 立绘名称
     * @return 是否成功
     */
    public static boolean deleteImportedPortrait(String name) {
        try {
            // 获取游戏目录
            Path gameDir = Minecraft.m_91087_().f_91069_.toPath();
            Path portraitDir = gameDir.resolve("blue_archive_craft").resolve("imported_portraits");
            Path configDir = portraitDir.resolve("configs");
            
            // 查找配置文件
            Path configFile = configDir.resolve(name + ".json");
            if (!Files.exists(configFile)) {
                return false;
            }

            // 读取配置获取纹理路径
            Gson gson = new Gson();
            try (FileReader reader = new FileReader(configFile.toFile())) {
                PortraitData data = gson.fromJson(reader, PortraitData.class);
                // The texture is deleted only if its path lies inside the portrait folder; a path
                // outside it is left alone, but the config is still removed.
                if (data != null && data.texturePath != null && isInsideDirectory(portraitDir, data.texturePath)) {
                    // 删除纹理文件
                    Path texturePath = Path.of(data.texturePath);
                    if (Files.exists(texturePath)) {
                        Files.delete(texturePath);
                    }
                }
            }

            // 删除配置文件
            Files.delete(configFile);
            System.out.println("删除立绘: " + name);
            return true;
        } catch (Exception e) {
            System.err.println("删除立绘失败: " + e.getMessage());
            return false;
        }
    }
}
