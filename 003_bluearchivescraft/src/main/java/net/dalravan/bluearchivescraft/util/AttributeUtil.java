/*
 * Stores combat traits of a LivingEntity as boolean keys in its getPersistentData() tag: five
 * defence keys and five attack keys, each paired with a display name in the two enums. The add
 * methods set one randomly picked key to true. removeAll writes false under every key and then
 * calls m_128473_ on it. The readers test keys through m_128471_, either by scanning an enum or by
 * reading one constant directly. The constants are shared by the enums and the single-key checks,
 * so the two stay in step.
 */
package net.dalravan.bluearchivescraft.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

/**
 * 属性工具类。
 * 负责管理实体的防御和攻击属性，包括添加、移除、检查属性。
 */
public class AttributeUtil {

    /**
     * One Random shared by both add methods.
     */
    private static final Random random = new Random();

    // 属性键名常量
    private static final String DEFENCE_1 = "defence1";
    private static final String DEFENCE_2 = "defence2";
    private static final String DEFENCE_3 = "defence3";
    private static final String DEFENCE_4 = "defence4";
    private static final String DEFENCE_5 = "defence5";
    private static final String ATTACK_1 = "attack1";
    private static final String ATTACK_2 = "attack2";
    private static final String ATTACK_3 = "attack3";
    private static final String ATTACK_4 = "attack4";
    private static final String ATTACK_5 = "attack5";

    /**
     * 防御属性枚举。
     */
    public enum DefenceAttribute {
        /**
         * Declaration order is the scan order of attributeDefenceName, which returns the first key
         * that reads true. Each name keeps its leading § code in the returned string.
         */
        LIGHT_ARMOR(DEFENCE_1, "§4轻甲"),
        MEDIUM_ARMOR(DEFENCE_2, "§6重甲"),
        MYSTERIOUS(DEFENCE_3, "§b神秘"),
        TANG_LI(DEFENCE_4, "§5弹力"),
        NORMAL(DEFENCE_5, "§f普通");

        private final String key;
        private final String name;

        DefenceAttribute(String key, String name) {
            this.key = key;
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 攻击属性枚举。
     */
    public enum AttackAttribute {
        /**
         * Declaration order is the scan order of attributeAttackName. ZHEN_DONG's key is ATTACK_4,
         * which the zhenDong check reads.
         */
        BURST(ATTACK_1, "§4爆发"),
        PIERCING(ATTACK_2, "§6贯穿"),
        MYSTERIOUS(ATTACK_3, "§b神秘"),
        ZHEN_DONG(ATTACK_4, "§5振动"),
        NORMAL(ATTACK_5, "§f普通");

        private final String key;
        private final String name;

        AttackAttribute(String key, String name) {
            this.key = key;
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 移除实体的所有属性。
     *
     * @param living 目标实体
     */
    public static void removeAll(LivingEntity living) {
        // Covers all ten keys, defence and attack alike.
        for (var attr : DefenceAttribute.values()) {
            living.getPersistentData().m_128379_(attr.getKey(), false);
            living.getPersistentData().m_128473_(attr.getKey());
        }
        for (var attr : AttackAttribute.values()) {
            living.getPersistentData().m_128379_(attr.getKey(), false);
            living.getPersistentData().m_128473_(attr.getKey());
        }
    }

    /**
     * 添加随机防御属性。
     * 如果实体最大生命值 >= 150，则不添加"普通"属性。
     *
     * @param living 目标实体
     */
    public static void addRandomDefence(LivingEntity living) {
        var values = DefenceAttribute.values();
        // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and would reject remove.
        var possibleAttributes = new ArrayList<>(Arrays.asList(values));

        // 血量过高则不添加"普通"属性
        if (living.m_21233_() >= 150) {
            // At 150 or more, the pick is among the other four traits (1 in 4 each); below 150, it
            // is among all five (1 in 5 each).
            possibleAttributes.remove(DefenceAttribute.NORMAL);
        }

        if (!possibleAttributes.isEmpty()) {
            // 随机选择一个属性
            var attribute = possibleAttributes.get(random.nextInt(possibleAttributes.size()));
            // 为实体设置属性
            living.getPersistentData().m_128379_(attribute.getKey(), true);
        }
    }

    /**
     * 添加随机攻击属性。
     * 如果实体最大生命值 >= 150，则不添加"普通"属性。
     *
     * @param living 目标实体
     */
    public static void addRandomAttack(LivingEntity living) {
        // Mirrors addRandomDefence over AttackAttribute, with the same 150 threshold on
        // m_21233_().
        var values = AttackAttribute.values();
        var possibleAttributes = new ArrayList<>(Arrays.asList(values));

        // 血量过高则不添加"普通"属性
        if (living.m_21233_() >= 150) {
            possibleAttributes.remove(AttackAttribute.NORMAL);
        }

        if (!possibleAttributes.isEmpty()) {
            // 随机选择一个属性
            var attribute = possibleAttributes.get(random.nextInt(possibleAttributes.size()));
            // 为实体设置属性
            living.getPersistentData().m_128379_(attribute.getKey(), true);
        }
    }

    /**
     * 检查实体是否无属性。
     *
     * @param living 目标实体
     * @return       true表示无任何属性
     */
    public static boolean notAttribute(LivingEntity living) {
        // A null entity yields false, the same answer as an entity that carries a trait.
        if (living == null) {
            return false;
        }
        for (var attr : DefenceAttribute.values()) {
            if (living.getPersistentData().m_128471_(attr.getKey())) {
                return false;
            }
        }
        for (var attr : AttackAttribute.values()) {
            if (living.getPersistentData().m_128471_(attr.getKey())) {
                return false;
            }
        }
        // Reached only when all ten keys read false.
        return true;
    }

    /**
     * 获取实体的防御属性名称。
     *
     * @param living 目标实体
     * @return       属性名称字符串
     */
    public static String attributeDefenceName(LivingEntity living) {
        for (var attribute : DefenceAttribute.values()) {
            if (living.getPersistentData().m_128471_(attribute.getKey())) {
                return attribute.getName();
            }
        }
        // Returns the four-letter string "null", not a null reference, so callers must compare it
        // with equals.
        return "null";
    }

    /**
     * 获取实体的攻击属性名称。
     *
     * @param living 目标实体
     * @return       属性名称字符串
     */
    public static String attributeAttackName(LivingEntity living) {
        for (var attribute : AttackAttribute.values()) {
            if (living.getPersistentData().m_128471_(attribute.getKey())) {
                return attribute.getName();
            }
        }
        return "null";
    }

    /**
     * 将字符串转换为绿色文本组件。
     *
     * @param s 原始字符串
     * @return   格式化后的Component
     */
    public static Component greenName(String s) {
        // Prepends the string form of ChatFormatting.GREEN to s before passing it to
        // Component.m_237113_.
        return Component.m_237113_(ChatFormatting.GREEN + s);
    }

    // ==================== 属性检查方法 ====================

    public static boolean qingJia(LivingEntity living) {
        return living.getPersistentData().m_128471_(DEFENCE_1);
    }

    public static boolean zhongJia(LivingEntity living) {
        return living.getPersistentData().m_128471_(DEFENCE_2);
    }

    public static boolean shenMiDefence(LivingEntity living) {
        return living.getPersistentData().m_128471_(DEFENCE_3);
    }

    /**
     * Reads the attack key ATTACK_4, although it sits among checks that read defence keys.
     */
    public static boolean zhenDong(LivingEntity living) {
        return living.getPersistentData().m_128471_(ATTACK_4);
    }

    public static boolean tangLi(LivingEntity living) {
        return living.getPersistentData().m_128471_(DEFENCE_4);
    }

    public static boolean baoFa(LivingEntity living) {
        return living.getPersistentData().m_128471_(ATTACK_1);
    }

    public static boolean guanChuan(LivingEntity living) {
        return living.getPersistentData().m_128471_(ATTACK_2);
    }

    public static boolean shenMiAttack(LivingEntity living) {
        return living.getPersistentData().m_128471_(ATTACK_3);
    }

    public static boolean normalAttack(LivingEntity living) {
        return living.getPersistentData().m_128471_(ATTACK_5);
    }

    /**
     * Reads the defence key DEFENCE_5; the attack counterpart is normalAttack.
     */
    public static boolean normal(LivingEntity living) {
        return living.getPersistentData().m_128471_(DEFENCE_5);
    }
}
