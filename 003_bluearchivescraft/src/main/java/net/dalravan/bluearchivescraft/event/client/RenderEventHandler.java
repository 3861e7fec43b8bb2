/*
 * Client render hooks. Player render events attach aura layers to the shared player renderers,
 * once each. Every GUI overlay event starts CasketShittinItem or KivotosLevelItem video players
 * according to the local player's play state. The same event pushes flashbang intensity into the
 * active post shader's uniforms and restarts the flashbang or greyscale effects when another
 * shader has taken over. The fog events replace fog colour and distance when
 * LivingEventHandler.shouldRender is set or when the world is in game start or casket shittin.
 */
package net.dalravan.bluearchivescraft.event.client;

import java.awt.Color;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.client.renderer.layer.LayerAura;
import net.dalravan.bluearchivescraft.client.renderer.layer.LayerAuraBlue;
import net.dalravan.bluearchivescraft.client.renderer.layer.LayerAuraChise;
import net.dalravan.bluearchivescraft.client.renderer.layer.LayerAuraYuuka;
import net.dalravan.bluearchivescraft.event.LivingEventHandler;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.item.CasketShittinItem;
import net.dalravan.bluearchivescraft.item.structures.KivotosLevelItem;
import net.dalravan.bluearchivescraft.shader.EntityGreyscaleEffect;
import net.dalravan.bluearchivescraft.shader.FlashbangEffect;
import net.dalravan.bluearchivescraft.shader.ShaderGetter;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class RenderEventHandler {
    // 控制颜色变化速度的常量
    private static final float COLOR_CHANGE_SPEED = 0.001f;
    private static final float BASE_HUE = 0.6f; // 基础色相
    private static final float SATURATION = 0.8f; // 饱和度
    private static final float VALUE = 0.9f; // 明度
    // The aura layers already added, by the shared player renderer they were added to.
    private static final Map<Object, Set<String>> RENDERER_LAYERS = new WeakHashMap<>();

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onPlayerRender(RenderPlayerEvent.Pre e) {
        // Each aura layer is added at most once to each player renderer, which all players of
        // that model share.
        Set<String> layers = RENDERER_LAYERS.computeIfAbsent(e.getRenderer(), renderer -> new HashSet<>());
        if (e.getEntity().m_21023_(ModMobEffects.Horus.get())) {
            // Set.add returns true only the first time, so the layer is added once per renderer
            // and is never removed when the effect ends.
            if (layers.add("addToLayer")) {

                e.getRenderer().m_115326_(new LayerAura(e.getRenderer()));
            }
        }

        if (e.getEntity().m_21023_(ModMobEffects.Water.get())) {
            if (layers.add("addToLayer2")) {

                e.getRenderer().m_115326_(new LayerAuraBlue(e.getRenderer()));
            }
        }

        // Unlike the others, the Chise layer needs no effect.
        if (layers.add("addToLayer3")) {
            e.getRenderer().m_115326_(new LayerAuraChise(e.getRenderer()));
        }

        if (e.getEntity().m_21023_(ModMobEffects.Yuuka.get())) {
            if (layers.add("addToLayer4")) {

                e.getRenderer().m_115326_(new LayerAuraYuuka(e.getRenderer()));
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent e) {
        // This handler receives both Pre and Post events for every overlay, so each matching
        // play() call repeats many times per frame.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            // Play states 0, 1 and 2 select videoPlayer, videoPlayer2 and videoPlayer3
            // respectively. Any other state starts none of them.
            if (CasketShittinItem.getPlayState(player.m_20148_()) == 0) {
                if (CasketShittinItem.videoPlayer != null) {
                    CasketShittinItem.videoPlayer.play();
                }
            }

            if (CasketShittinItem.getPlayState(player.m_20148_()) == 1) {
                if (CasketShittinItem.videoPlayer2 != null) {
                    CasketShittinItem.videoPlayer2.play();
                }
            }

            if (CasketShittinItem.getPlayState(player.m_20148_()) == 2) {
                if (CasketShittinItem.videoPlayer3 != null) {
                    CasketShittinItem.videoPlayer3.play();
                }
            }

            if (KivotosLevelItem.getPlayState(player.m_20148_()) == 0) {
                if (KivotosLevelItem.videoPlayer != null) {
                    KivotosLevelItem.videoPlayer.play();
                }
            }
        }

        // The uniforms are written only while the "flashbang" post shader is current. For example,
        // an intensity of 0.4 gives Saturation 0.6, Gray 1.4, and rows of [1.4, 1.4, 1.4] in all
        // three colour matrices.
        if (FlashbangEffect.isActive() && ShaderGetter.nameEquals("flashbang")) {
            float intensity = FlashbangEffect.getIntensity();
            float whiteBoost = 3.5f; // 高光增益系数

            ShaderGetter.updateUniform_post("Saturation", 1.0f - intensity);
            ShaderGetter.updateUniform_post("Gray", intensity * whiteBoost);

            ShaderGetter.updateUniform_post("RedMatrix", new float[]{
                    intensity * whiteBoost,
                    intensity * whiteBoost,
                    intensity * whiteBoost
            });
            ShaderGetter.updateUniform_post("GreenMatrix", new float[]{
                    intensity * whiteBoost,
                    intensity * whiteBoost,
                    intensity * whiteBoost
            });
            ShaderGetter.updateUniform_post("BlueMatrix", new float[]{
                    intensity * whiteBoost,
                    intensity * whiteBoost,
                    intensity * whiteBoost
            });
        }

        // An active flashbang whose shader has been replaced is handed to
        // FlashbangEffect.triggerClient(0).
        if (FlashbangEffect.isActive() && !ShaderGetter.nameEquals("flashbang")) {
            FlashbangEffect.triggerClient(0);
        }

        // While greyscale is active, start() is called again on each overlay event until
        // "desaturate" is the current shader.
        if (EntityGreyscaleEffect.isActive() && !ShaderGetter.nameEquals("desaturate")) {
            EntityGreyscaleEffect.start();
        }


    }


    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        if (Minecraft.m_91087_().f_91073_ == null) return;

        // The hue is fixed at 0, so with SATURATION 0.8 and VALUE 0.9 the fog is always the same
        // colour: about 0.902 red and 0.180 green and blue. The region factor does not feed into
        // it.
        if (shouldApplyCustomFog()) {
            Minecraft.m_91087_().f_91073_.m_46467_();
            Vec3 playerPos = Minecraft.m_91087_().f_91074_.m_20182_();

            float regionFactor = (float) Math.sin(playerPos.f_82479_ * 0.1) * (float) Math.cos(playerPos.f_82481_ * 0.1);
            float hue = 0.0f;

            int rgb = Color.HSBtoRGB(hue, SATURATION, VALUE);
            event.setRed(((rgb >> 16) & 0xFF) / 255.0f);
            event.setGreen(((rgb >> 8) & 0xFF) / 255.0f);
            event.setBlue((rgb & 0xFF) / 255.0f);
        }

        // This branch runs after the first one, so when both apply its colour is the one kept.
        if (BlueArchivesUtil.isInGameStart(Minecraft.m_91087_().f_91073_)
                || BlueArchivesUtil.isInCasketShittin(Minecraft.m_91087_().f_91073_)) {
            // 获取游戏时间和位置
            long gameTime = Minecraft.m_91087_().f_91073_.m_46467_();
            Vec3 playerPos = Minecraft.m_91087_().f_91074_.m_20182_();

            // 动态参数变化
            final float BASE_HUE = 0.57f; // 基础色相
            final float SATURATION = 0.6f;
            final float BASE_VALUE = 1.0f;

            // 时间影响因子 (12000 tick 周期)
            float timeFactor = (gameTime % 12000) / 12000.0f;

            // 位置影响因子
            float regionFactor = (float) Math.sin(playerPos.f_82479_ * 0.01) * 0.2f;

            // 动态计算颜色参数
            float hue = BASE_HUE + 0.02f * Mth.m_14031_(timeFactor * 2 * (float) Math.PI);
            float saturation = SATURATION + 0.1f * Mth.m_14089_(timeFactor * 4 * (float) Math.PI);
            float value = BASE_VALUE;

            // 应用色相范围限制(0.55-0.59)
            hue = Mth.m_14036_(hue, 0.55f, 0.59f);

            // 饱和度范围限制(0.5-0.7)
            saturation = Mth.m_14036_(saturation, 0.5f, 0.7f);

            // 转换为RGB
            int rgb = Color.HSBtoRGB(hue, saturation, value);

            // 应用颜色偏移
            event.setRed(((rgb >> 16) & 0xFF) / 255.0f * 1.05f);
            event.setGreen(((rgb >> 8) & 0xFF) / 255.0f * 1.1f);
            event.setBlue((rgb & 0xFF) / 255.0f * 1.15f);
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onFogDensity(ViewportEvent.RenderFog event) {
        if (Minecraft.m_91087_().f_91073_ == null) return;

        if (shouldApplyCustomFog()) {
            long gameTime = Minecraft.m_91087_().f_91073_.m_46467_();
            // 随时间变化的迷雾密度
            float densityVariation = 0.5f + 0.3f * Mth.m_14031_(gameTime * 0.0005f);
            event.setNearPlaneDistance(0.1f);
            event.setFarPlaneDistance(100 * densityVariation);
            // Forge applies the changed fog distances only when the RenderFog event is cancelled.
            // Without this, the values set above would have no effect.
            event.setCanceled(true);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static boolean shouldApplyCustomFog() {
        Player player = Minecraft.m_91087_().f_91074_;
        return player != null && LivingEventHandler.shouldRender;
    }
}
