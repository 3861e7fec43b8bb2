/*
 * Types commands as the player would through the launcher's runCommand, which returns the text the
 * command answered. The tests check those answers along with the static flags, player effects,
 * items and files the commands change. Each test starts from Game.reset(), and after each one the
 * buff-clearing tool runs so no student effect carries into the next test. The file tests write
 * under a blue_archive_craft folder, relative to the working directory, before running the tool
 * that reads or deletes those files.
 */
package net.dalravan.bluearchivescraft.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import launcher.Launcher;
import net.dalravan.bluearchivescraft.entity.Game;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.potion.startM.MikaEffect;
import net.dalravan.bluearchivescraft.util.AttributeUtil;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.StudentInfo;
import net.dalravan.bluearchivescraft.world.ysm.YsmManager;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The /blue_archivescraft and /blue_archivescraft_tools commands, typed as the player types them. */
class BlueArchiveCommandTest {
    /**
     * One entry per student subcommand, run in this order. Each answer must differ from the one
     * before it.
     */
    static final List<String> STUDENTS = List.of("aris天童爱丽丝", "koharu下江小春", "mika圣园未花", "hoshino小鸟游星野",
            "hina空崎日奈", "yuzu花冈柚子", "wakamo狐坂若藻", "serina鹫见芹娜", "特殊效果", "miyu霞泽美游", "misaki戒野美咲",
            "maki小涂真纪", "kotama音濑小玉", "ako天雨亚子", "atsuko秤亚津子", "saori锭前纱织", "hiyori槌永日和", "大人的卡片",
            "mari伊落玛丽", "aru陆八魔阿露", "chinatsu火宫千夏", "momoi才羽桃井", "midori才羽绿", "荷鲁斯显现", "iori银镜伊织",
            "nagisa桐藤渚", "azusa白洲梓", "kayoko鬼方佳代子", "yuuka早濑优香", "小水滴的鬼头", "hiyori明星日鞠", "mutsuki浅黄睦月",
            "haruka伊草遥香", "serika黑见芹香", "shiroko砂狼白子-色彩化", "shiroko砂狼白子", "izuna久田泉奈", "kazusa杏山和纱",
            "kikyou桐生桔梗", "seia百合园圣娅", "shizuko河和静子", "fuuka爱清枫香", "ui古关忧", "shun春园瞬（幼）", "hare小钩晴",
            "kisaki龙华妃咲", "koyuki黑崎小雪", "reisa宇泽玲纱", "hanako浦和花子", "rio调月莉音", "aris天童爱丽丝-凯伊",
            "kokona春原心奈", "neru美甘尼禄", "natsu柚鸟夏", "mine苍森美弥", "sena冰室濑名", "noa生盐诺亚", "chihiro各务千寻",
            "asuna一之濑明日奈", "karin角楯花凛", "suzumi守月铃美", "chise和乐千世", "nozomi橘望", "hikari橘光", "hifumi日富美",
            "yume栀子梦", "smug微笑教授", "arona阿罗娜", "plana普拉娜", "aoba内海青叶", "nagusa御稜名草", "tsurugi剑先鹤成",
            "junko赤司纯子");

    /**
     * Used by run() and set in start(), so run() works only once a test has begun.
     */
    static Launcher game;

    @BeforeEach
    void start() {
        game = Game.game();
        Game.reset();
    }

    @AfterEach
    void clearEffects() {
        // Runs even after tests that gave no buff, in which case the tool answers that there is
        // nothing to clear.
        run("/blue_archivescraft_tools 清除学生Buff");
    }

    static String run(String line) {
        return game.runCommand(line);
    }

    @Test
    void everyStudentNameAnswersWithItsOwnText() {
        String previous = "";
        for (String name : STUDENTS) {
            String out = run("/blue_archivescraft " + name);
            // More than 20 characters rules out an empty answer, and no "command" rules out a
            // command error. Comparing with the previous answer catches a shared text, but only
            // between neighbouring names.
            assertTrue(out.length() > 20 && !out.contains("command") && !out.equals(previous), name + ": " + out);
            previous = out;
        }
    }

    @Test
    void arisRangeIsStored() {
        String out = run("/blue_archivescraft aris天童爱丽丝 12");
        assertTrue(out.contains("第三阶段设置半径为：12"), out);
        // The radius is kept in the command's static ranges field.
        assertEquals(12, BlueArchiveCommand.ranges);
    }

    @Test
    void toolsAnswerUnderBothRoots() {
        assertTrue(run("/blue_archivescraft_tools 内存清理").contains("内存清理成功"));
        assertTrue(run("/蔚蓝档案工具 内存清理").contains("内存清理成功"));
    }

    @Test
    void togglesFlipTheirSwitchEachRun() {
        assertFlips("[开启/关闭]未花破坏方块", () -> MikaEffect.destroyBlock);
        assertFlips("[开启/关闭]学生buff共存", () -> BlueArchivesUtil.isBuffSome);
        assertFlips("[开启/关闭]Cost值渲染", () -> BlueArchivesUtil.isCost);
        assertFlips("[关闭/开启]自动替换YSM模型", () -> YsmManager.changeYSM);
        assertFlips("[关闭/开启]旧版结构生成系统", () -> BlueArchivesUtil.old_structure);
    }

    /**
     * The first run gets past whatever state earlier tests left. The flag is read, and the second
     * run must change it.
     */
    static void assertFlips(String tool, BooleanSupplier flag) {
        run("/blue_archivescraft_tools " + tool);
        boolean first = flag.getAsBoolean();
        String out = run("/blue_archivescraft_tools " + tool);
        assertNotEquals(first, flag.getAsBoolean(), tool + ": " + out);
    }

    @Test
    void attributeRefreshGivesNewTraits() {
        // Before the refresh the player has no traits; afterwards he must have them.
        assertTrue(Game.server(() -> AttributeUtil.notAttribute(Game.player())));
        assertTrue(run("/blue_archivescraft_tools 刷新护甲伤害抗性类型").contains("刷新成功！"));
        assertFalse(Game.server(() -> AttributeUtil.notAttribute(Game.player())));
    }

    @Test
    void clearingTheBuffRemovesItAndGivesOneRecruit() {
        // With no buff held yet, clearing must fail.
        assertTrue(run("/blue_archivescraft_tools 清除学生Buff").contains("清除失败！当前未拥有Buff"));
        Game.run(() -> Game.player().m_7292_(new MobEffectInstance(ModMobEffects.MIKA.get(), 2000, 0)));
        assertTrue(run("/blue_archivescraft_tools 清除学生Buff").contains("清除成功！"));
        assertFalse(Game.server(() -> Game.player().m_21023_(ModMobEffects.MIKA.get())));
        // Clearing the MIKA buff must leave the player with exactly one recruit item.
        assertEquals(1, Game.count(ModItems.RECRUIT.get()));
    }

    @Test
    void aiPromptsReloadFromTheirFolder() throws IOException {
        // The relative path puts the prompt in the working directory, where the reload must find
        // it for the check below to pass.
        Path prompt = Path.of("blue_archive_craft", "ai", "测试学生.txt");
        Files.createDirectories(prompt.getParent());
        Files.writeString(prompt, "测试提示词");
        assertTrue(run("/blue_archivescraft_tools 重新加载AI提示词").contains("重新加载成功"));
        assertTrue(StudentInfo.getInfo("测试学生").contains("测试提示词"));
    }

    @Test
    void momoTalkCachesAreCleared() throws IOException {
        // The player's folder is named by his f_19821_, read on the server.
        Path dir = Path.of("blue_archive_craft", "players", Game.server(() -> Game.player().f_19821_));
        // Each cache file gets an empty JSON object, with its folder created first.
        for (String file : List.of("chat/hina.json", "random_messages.json", "unread_counts.json", "favorability.json")) {
            Files.createDirectories(dir.resolve(file).getParent());
            Files.writeString(dir.resolve(file), "{}");
        }
        assertTrue(run("/blue_archivescraft_tools 桃信-清除聊天记录").contains("清除成功！"));
        // Clearing chats deletes the chat folder and both message files but keeps
        // favorability.json. Only the reset tool removes that file.
        assertFalse(Files.exists(dir.resolve("chat")) || Files.exists(dir.resolve("random_messages.json"))
                || Files.exists(dir.resolve("unread_counts.json")));
        assertTrue(Files.exists(dir.resolve("favorability.json")));
        assertTrue(run("/blue_archivescraft_tools 桃信-重置好感度").contains("重置好感度成功！"));
        assertFalse(Files.exists(dir.resolve("favorability.json")));
    }
}
