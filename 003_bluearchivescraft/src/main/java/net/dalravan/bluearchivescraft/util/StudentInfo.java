/*
 * Keeps a name-to-text map loaded from the .txt files of a folder. The static initializer fills it
 * once from the relative path blue_archive_craft/ai/, and getInfo looks entries up. Calling
 * loadStudentInfo again reloads the map, clearing it first, so a missing folder leaves it empty.
 */
package net.dalravan.bluearchivescraft.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StudentInfo {
    private static final Map<String, String> STUDENT_INFO = new HashMap<>();

    static {
        loadStudentInfo("blue_archive_craft/ai/");
    }

    public static void loadStudentInfo(String folderPath) {
        STUDENT_INFO.clear();
        File folder = new File(folderPath);

        if (!folder.exists() || !folder.isDirectory()) {
            System.err.println("未找到目录：" + folderPath);
            return;
        }

        File[] files = folder.listFiles((dir, fileName) -> fileName.endsWith(".txt"));
        if (files == null) return;

        for (File file : files) {
            // 提取学生名称（例如：111.txt -> 111）
            String name = file.getName().replace(".txt", "");
            StringBuilder description = new StringBuilder();

            // 使用 BufferedReader 逐行读取文件内容
            try (BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    description.append(line).append("\n");
                }
                // readLine drops line terminators and trim strips both ends, so CRLF files and
                // leading blank lines come out the same as LF files. A file that fails mid-read is
                // not stored, while the others still are.
                STUDENT_INFO.put(name, description.toString().trim()); // 去除末尾多余换行
            } catch (IOException e) {
                System.err.println("读取失败：" + file.getName() + " 错误：" + e.getMessage());
            }
        }
    }

    public static String getInfo(String studentName) {
        // Unknown names get the fixed string "无" rather than null.
        return STUDENT_INFO.getOrDefault(studentName, "无");
    }


    public static void main(String[] args) {
        String outputDir = "blue_archive_craft/ai/";
        File dir = new File(outputDir);
        if (!dir.exists() && !dir.mkdirs()) {
            System.err.println("创建目录失败：" + outputDir);
            return;
        }

        // Running main triggers the static initializer first, so this loop writes the just-loaded,
        // trimmed contents back over the original files.
        for (Map.Entry<String, String> entry : STUDENT_INFO.entrySet()) {
            String name = entry.getKey();
            String description = entry.getValue();
            File file = new File(dir, name + ".txt");

            try (FileWriter writer = new FileWriter(file, StandardCharsets.UTF_8)) {
                writer.write(description);
                System.out.println("已写入：" + file.getAbsolutePath());
            } catch (IOException e) {
                System.err.println("写入失败：" + name + ".txt 错误：" + e.getMessage());
            }
        }
    }
}
