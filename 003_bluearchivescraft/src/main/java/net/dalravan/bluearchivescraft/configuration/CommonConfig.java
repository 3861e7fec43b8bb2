/*
 * Declares the common (both-sides) settings as Forge config entries, all in one section. They are
 * mostly booleans plus one bounded millisecond timer. A single builder defines each entry in its
 * static initializer and publishes the finished spec as SPEC.
 */
package net.dalravan.bluearchivescraft.configuration;

import net.minecraftforge.common.ForgeConfigSpec;

public class CommonConfig {
    public static final ForgeConfigSpec SPEC;

    // 游戏机制配置
    public static final ForgeConfigSpec.ConfigValue<Boolean> total_strength_battle_tick;
    public static final ForgeConfigSpec.ConfigValue<Boolean> time_stop_player;
    /**
     * The timer length is in milliseconds and is read as an Integer.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> total_strength_battle_timer;
    public static final ForgeConfigSpec.ConfigValue<Boolean> mika_destroy_block;
    public static final ForgeConfigSpec.ConfigValue<Boolean> close_store_music;
    public static final ForgeConfigSpec.ConfigValue<Boolean> close_nagusa_time_slow;
    public static final ForgeConfigSpec.ConfigValue<Boolean> close_death_music;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("游戏机制设置");
        total_strength_battle_tick = builder
                .comment("总力战计时")
                .define("total_strength_battle_tick", true);
        
        // The default of 300000 ms is 5 minutes, and the accepted range is 1000 ms (1 s) to
        // 3600000 ms (1 h). Forge's validation replaces a value outside that range in the file
        // with the default.
        total_strength_battle_timer = builder
                .comment("总力战计时时长(毫秒)")
                .defineInRange("total_strength_battle_timer", 300000, 1000, 3600000);

        // Entries appear in the file in define order, not in field declaration order.
        time_stop_player = builder
                .comment("时停是否影响玩家")
                .define("time_stop_player", true);
        mika_destroy_block = builder
                .comment("未花冲刺破坏方块")
                .define("mika_destroy_block", true);
        // The close_* flags are inverted and default to false, so their features stay on unless a
        // flag is set to true.
        close_store_music = builder
                .comment("关闭小空便利店音乐")
                .define("close_store_music", false);
        close_nagusa_time_slow = builder
                .comment("关闭名草被动时缓")
                .define("close_nagusa_time_slow", false);
        close_death_music = builder
                .comment("关闭死亡音效")
                .define("close_death_music", false);
        builder.pop();
        // SPEC is built after the pop so that it includes every entry.
        SPEC = builder.build();
    }
}
