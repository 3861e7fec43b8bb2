/*
 * Holds relative folder paths for named structures, plus a check for whether a structure folder
 * contains the marker file.
 */
package net.dalravan.bluearchivescraft.world.structure;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * 结构工具类
 * 提供结构验证和相关常量
 */
public class StructureUtil {

    // 路径常量
    public static final String baiguiyexing = "baiguiyexing/custom_6e546e10";
    /**
     * Each path has the form folder/custom_ plus a hex suffix, and is joined with the marker name
     * by isStructureValid.
     */
    public static final String ghn = "ghn/custom_7d257653";
    public static final String fangzhou = "fangzhou/custom_153517ae";
    public static final String shanhaijin = "shan_hai_jin/custom_076bfb94";
    public static final String abydos = "abydos/custom_ab902d0f";
    public static final String city = "city/custom_8ab14741";
    public static final String casket = "casket/custom_be54e7a0";
    public static final String millennium = "millennium/custom_6ced44ff";
    public static final String schale_office_area = "schale_office_area/custom_a4279be4";
    public static final String schale_life = "schale_life/custom_a799d38e";
    public static final String scene = "scene/custom_1f23cbbb";

    // 标记文件名
    public static final String MARKER_FILENAME = ".structure_marker";

    /**
     * 验证结构是否已生成
     * @param structurePath 结构路径
     * @return 是否已生成
     */
    public static boolean isStructureValid(String structurePath) {
        // A relative path resolves against the working directory, e.g.
        // ghn/custom_7d257653/.structure_marker; Files.exists returns false when the file is
        // absent or its existence cannot be determined.
        Path marker = Paths.get(structurePath, MARKER_FILENAME);
        return Files.exists(marker);
    }
}
