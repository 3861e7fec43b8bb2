/*
 * Declares the client-only settings as Forge config entries, all booleans that default to true, in
 * three sections. A single builder runs through those sections in its static initializer, and the
 * finished spec is published as SPEC. The ConfigValue fields give values from the file only once
 * Forge has loaded the config bound to SPEC.
 */
package net.dalravan.bluearchivescraft.configuration;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Forge strips this class on a dedicated server, so common code must not reference it.
 */
@OnlyIn(Dist.CLIENT)
public class ClientConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<Boolean> cost_render;
    public static final ForgeConfigSpec.ConfigValue<Boolean> render_halo;
    public static final ForgeConfigSpec.ConfigValue<Boolean> play_main_music;
    public static final ForgeConfigSpec.ConfigValue<Boolean> replace_mouse;
    public static final ForgeConfigSpec.ConfigValue<Boolean> check_update;
    public static final ForgeConfigSpec.ConfigValue<Boolean> play_ai_sound;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Each push is paired with a pop before the next section starts. Without that pairing,
        // later keys would nest inside the earlier section.
        builder.push("客户端渲染设置");
        cost_render = builder
                .comment("Cost条渲染")
                .define("cost_render", true);
        render_halo = builder
                .comment("渲染天空光环")
                .define("render_halo", true);
        replace_mouse = builder
                .comment("替换鼠标贴图")
                .define("replace_mouse", true);
        builder.pop();
        builder.push("音频设置");
        play_main_music = builder
                .comment("播放主界面音乐")
                .define("play_main_music", true);
        play_ai_sound = builder
                .comment("播放AI语音")
                .define("play_ai_sound", true);
        builder.pop();
        builder.push("常规");
        check_update = builder
                .comment("检测更新")
                .define("check_update", true);
        builder.pop();
        // SPEC is built last, after the final pop, so that it contains every define above.
        SPEC = builder.build();
    }
}
