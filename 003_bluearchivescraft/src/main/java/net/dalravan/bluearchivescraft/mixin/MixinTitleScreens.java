/*
 * Replaces the title screen's render with its own drawing and uses tick to run a sliding, shaking
 * background slideshow and start-up music. tick runs every client tick. It refreshes the static
 * f_169438_ text, does one-time set-up guarded by isStart and BlueArchivesUtil.isMusic, then
 * advances the 80-tick switch timer and the transition progress that renderBg reads. render reads
 * blue_start_video.txt once per session to choose between a video player and the slideshow, then
 * draws logo, warning label, splash, branding, widgets and the RealmsNotificationsScreen, all
 * faded by one alpha value. With the mod id fancymenu loaded, several of these draws are skipped,
 * and unless the video flag is true the original render runs instead.
 */
package net.dalravan.bluearchivescraft.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.realmsclient.gui.screens.RealmsNotificationsScreen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.internal.BrandingControl;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.configuration.ClientConfig;
import net.dalravan.bluearchivescraft.item.CasketShittinItem;
import net.dalravan.bluearchivescraft.menu.TextureLoader;
import net.dalravan.bluearchivescraft.menu.VideoPlayer;
import net.dalravan.bluearchivescraft.util.BAFont;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.JavaUtil;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class MixinTitleScreens {
    /**
     * Static, so the first-tick set-up in tick (video player init and stopping a playing sound)
     * runs once per game session, not once per TitleScreen instance.
     */
    private static boolean isStart = false;
    @Mutable
    @Shadow
    @Final
    public static ResourceLocation f_96718_;

    /**
     * Casting through Object lets the mixin refer to the TitleScreen instance it is merged into;
     * render and renderBg read the screen size, font and widget lists from it.
     */
    private final TitleScreen titleScreen = (TitleScreen) (Object) this;
    @Mutable
    @Shadow
    @Final
    public static Component f_169438_;
    @Shadow
    @Nullable
    public RealmsNotificationsScreen f_96726_;

    @Shadow
    @Nullable
    public SplashRenderer f_96721_;
    @Shadow
    @Nullable
    public TitleScreen.WarningLabel f_232768_;

    @Shadow
    @Final
    public LogoRenderer f_263781_;

    @Shadow
    @Final
    public boolean f_96714_;

    @Shadow
    public long f_96715_;
    @Shadow
    @Final
    public PanoramaRenderer f_96729_;

    /**
     * Image that slides out during a transition; startTransition sets it to the current
     * BACKGROUND, and completeTransition sets it equal to the new one.
     */
    private ResourceLocation previousBackground = null;
    /**
     * Index into the 14-entry array in startTransition. It is advanced before use, so starting
     * from 0 the first switch shows background2.png, and after background14.png it wraps back to
     * background1.png.
     */
    private int backId = 0; // 当前背景ID

    @Shadow
    protected abstract boolean m_96789_();

    // 背景资源位置
    public ResourceLocation BACKGROUND = new ResourceLocation("blue_archivescraft", "textures/background/background1.png");
    // 过渡状态变量
    private boolean isSwitching = false;
    /**
     * Set by startTransition and promoted to BACKGROUND by completeTransition.
     */
    private ResourceLocation nextBackground; // 即将显示的新背景图片资源路径
    /**
     * Starts at 80, so the first tick raises it to 81 and starts a switch at once; after that a
     * switch starts every 80 ticks.
     */
    private int imageUpdateTimer = 80; // 背景切换
    /**
     * Rises by 0.05 per tick from 0 to 1, so a slide takes about 20 ticks, well inside the 80-tick
     * gap between switches.
     */
    private float transitionProgress = 0.0f; // 过渡动画进度

    private ResourceLocation soundLocation2 = new ResourceLocation("blue_archivescraft", "pv");
    private SoundEvent soundEvent2 = new SoundEvent(soundLocation2, 1.0f, false);
    /**
     * Built once per screen instance so that tick can test the same object with m_120403_ and hand
     * it to m_120367_ again only when that test is false.
     */
    SimpleSoundInstance soundInstance2 = SimpleSoundInstance.m_119752_(soundEvent2, 1f);

    @Inject(method = "init", at = @At("TAIL"))
    private void init2(CallbackInfo ci) {

    }

    /**
     * Runs after the original tick. The one-time set-up comes first, then the timer that may start
     * a transition, then the progress update, so a transition started in this tick already reaches
     * 0.05 before the next render.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void tick(CallbackInfo ci) {
        // Cleared on every tick; nothing in this class sets it back to true.
        TextureLoader.isRender = false;
        // Reassigned every tick with a colour from BAFont.getRgbColor(), so the colour follows
        // whatever that method returns each tick. This longer text replaces the one set by the
        // constructor hook.
        if (BlueArchivescraftMod.isOldVersion) {
            f_169438_ = (Component.m_237113_("BlueArchivescraft-有新版本可用！建议更新到最新版！").m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(BAFont.getRgbColor()))));
        } else {
            f_169438_ = (Component.m_237113_("BlueArchivescraft-未经允许禁止倒卖").m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(BAFont.getRgbColor()))));
        }
        if (!isStart) {
            CasketShittinItem.initVideoPlayer();
            if (JavaUtil.playSound) {
                JavaUtil.stopSound();
            }
            isStart = true;
        }
        // Runs only while BlueArchivesUtil.isMusic is false and sets it to true first, so the
        // background pick and music start repeat only if other code clears that flag.
        if (!BlueArchivesUtil.isMusic) {
            BlueArchivesUtil.isMusic = true;
            // nextInt(15) gives 0 to 14 and 0 is remapped to 1, so the file is background1 to
            // background14, with background1 drawn twice as often as each other one (2 of 15).
            int backgroundIndex = new Random().nextInt(15);
            if (backgroundIndex == 0) {
                backgroundIndex = 1;
            }
            if (!ModList.get().isLoaded("fancymenu")) {
                f_96718_ = new ResourceLocation("blue_archivescraft:textures/background/background" + backgroundIndex + ".png");
            }

            // nextInt(11) gives 0 to 10, so the sound id is one of m0 to m10 in the
            // blue_archivescraft namespace.
            int musicIndex = new Random().nextInt(11);
            ResourceLocation soundLocation1 = new ResourceLocation("blue_archivescraft", "m" + musicIndex);
            SoundEvent soundEvent1 = new SoundEvent(soundLocation1, 1.0f, false);
            SimpleSoundInstance soundInstance1 = SimpleSoundInstance.m_119752_(soundEvent1, 1);

            // soundInstance1 is always handed to m_120367_ here; soundInstance2 only when
            // play_main_music is enabled in ClientConfig.
            Minecraft.m_91087_().m_91106_().m_120367_(soundInstance1);
            if (ClientConfig.play_main_music.get()) {
                Minecraft.m_91087_().m_91106_().m_120367_(soundInstance2);
            }


            // TextureLoader.deleteAllTextures() runs only when a video player already exists in
            // BlueArchivesUtil.
            if (BlueArchivesUtil.blue_archivescraft$videoPlayer != null) {
                TextureLoader.deleteAllTextures();
            }
        }
        imageUpdateTimer++;
        if (imageUpdateTimer >= 80) {
            // 触发背景切换
            imageUpdateTimer = 0; // 重置计时器
            startTransition(); // 开始切换
            // On each switch, soundInstance2 is handed to m_120367_ again if m_120403_ returns
            // false for it and play_main_music is on, so it is re-sent at most once per 80 ticks.
            if (soundInstance2 != null && !Minecraft.m_91087_().m_91106_().m_120403_(soundInstance2)) {
                if (ClientConfig.play_main_music.get()) {
                    Minecraft.m_91087_().m_91106_().m_120367_(soundInstance2);
                }
            }
        }

        // 更新过渡动画
        if (isSwitching) {
            // Math.min caps progress at exactly 1.0, so float rounding cannot carry it past the
            // value that completeTransition waits for.
            transitionProgress = Math.min(transitionProgress + 0.05f, 1.0f);
            if (transitionProgress >= 1.0f) {
                completeTransition();
            }
        }
        // shakeTimer grows by 0.1 per tick and is the phase fed to the sine and cosine in
        // renderBg.
        if (isShaking) {
            shakeTimer += 0.1f;
        }
    }

    private float shakeTimer = 0.0f; // 摇晃计时器
    /**
     * Peak horizontal shift; the vertical shift uses 0.8 of it, so the offsets stay within 1.5 and
     * 1.2.
     */
    private float shakeIntensity = 1.5f; // 摇晃幅度
    private boolean isShaking = true; // 是否启用左右摇晃效果

    /**
     * Ignores calls while a slide is running, so the previous/next pair stays fixed until
     * completeTransition. Picks images in fixed order, not at random, and resets progress to 0 so
     * renderBg starts the slide from the screen edge.
     */
    private void startTransition() {
        if (isSwitching) return;
        String[] backgrounds = {
                "textures/background/background1.png",
                "textures/background/background2.png",
                "textures/background/background3.png",
                "textures/background/background4.png",
                "textures/background/background5.png",
                "textures/background/background6.png",
                "textures/background/background7.png",
                "textures/background/background8.png",
                "textures/background/background9.png",
                "textures/background/background10.png",
                "textures/background/background11.png",
                "textures/background/background12.png",
                "textures/background/background13.png",
                "textures/background/background14.png",
        };

        // 更新背景ID
        backId = (backId + 1) % backgrounds.length;

        nextBackground = new ResourceLocation("blue_archivescraft", backgrounds[backId]);
        isSwitching = true;
        transitionProgress = 0.0f;

        // 记录上一张背景
        previousBackground = BACKGROUND;
    }

    /**
     * After this, renderBg draws only BACKGROUND, because both overlay branches require
     * isSwitching.
     */
    private void completeTransition() {
        BACKGROUND = nextBackground;
        isSwitching = false;
        previousBackground = BACKGROUND; // 更新为当前背景
        transitionProgress = 0.0f; // 重置进度
    }

    /**
     * Draws the current background at full screen size. During a transition it then draws the old
     * image sliding left and fading out, and the new one sliding in from the right and fading in.
     * m_280246_ gets 1,1,1,alpha before each overlay and 1,1,1,1 at the end, so the alpha does not
     * carry over to later draws.
     */
    private void renderBg(GuiGraphics guiGraphics) {
        int screenWidth = titleScreen.f_96543_;
        int screenHeight = titleScreen.f_96544_;

        // 添加平滑的摇晃效果
        float shakeProgress = (float) (Math.sin(shakeTimer * 2.5) * 0.5 + 0.5);
        // shakeProgress swings between 0 and 1 and scales both offsets. At shakeTimer 0 it is 0.5,
        // giving X = 0 and Y = cos 0 × 1.5 × 0.8 × 0.5 = 0.6. The different frequencies 3.2 and
        // 2.7 keep X and Y out of step.
        float shakeOffsetX = (float) (Math.sin(shakeTimer * 3.2) * shakeIntensity * shakeProgress);
        float shakeOffsetY = (float) (Math.cos(shakeTimer * 2.7) * shakeIntensity * 0.8f * shakeProgress);

        guiGraphics.m_280168_().m_85836_();
        // The offsets go to m_252880_ between the m_85836_ call here and m_85849_ at the end, so
        // the same shake applies to every draw in this method.
        guiGraphics.m_280168_().m_252880_(shakeOffsetX, shakeOffsetY, 0);
        // 绘制当前背景
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        guiGraphics.m_280398_(
                BACKGROUND,
                0, 0,
                0,
                0, 0,
                screenWidth, screenHeight,
                screenWidth, screenHeight
        );

        // 如果正在过渡，绘制双背景
        if (isSwitching && previousBackground != null) {
            // 使用缓动函数让过渡更平滑
            float easedProgress = easeOutCubic(transitionProgress);
            // Worked example at screenWidth 400 and progress 0.5: easeOutCubic gives 1.015625, so
            // offset is 406.25 and the old image is placed at x = -406 with alpha 1 - 0.5 = 0.5.
            float offset = screenWidth * easedProgress;

            // 添加透明度过渡
            float alpha = 1.0f - easeInCubic(transitionProgress);
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);

            // 前景背景（左移退出）
            guiGraphics.m_280398_(
                    previousBackground,
                    (int) -offset, 0,
                    0,
                    0, 0,
                    screenWidth, screenHeight,
                    screenWidth, screenHeight
            );
        }
        if (isSwitching && nextBackground != null) {
            // 使用缓动函数让过渡更平滑
            float easedProgress = easeOutCubic(transitionProgress);
            // Same trace for the new image: x = (int)(400 - 406.25) = -6 with alpha 0.5; at
            // progress 1 it sits at x = 0 with alpha 1.
            float offset = screenWidth * easedProgress;

            // 添加透明度过渡
            float alpha = easeInCubic(transitionProgress);
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);

            // 背景采用右移进入
            guiGraphics.m_280398_(
                    nextBackground,
                    (int) (screenWidth - offset), 0,
                    0,
                    0, 0,
                    screenWidth, screenHeight,
                    screenWidth, screenHeight
            );
        }
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        guiGraphics.m_280168_().m_85849_();
    }

    // 缓动函数 - 让动画更平滑自然
    private float easeOutCubic(float x) {
        // Despite the name, this computes 2^(-10x)·sin((10x − 0.75)·2π/3) + 1, with exact 0 and 1
        // at the ends. It overshoots 1 in between, for example 1.015625 at x = 0.5, so the slide
        // briefly passes its end position.
        float c4 = (2 * (float) Math.PI) / 3;
        return x == 0 ? 0 : (float) ((x == 1) ? 1 : Math.pow(2, -10 * x) * Math.sin((x * 10 - 0.75) * c4) + 1);
    }

    private float easeInCubic(float x) {
        // Computes (1 − cos πx)/2, rising from 0 at x = 0 through 0.5 at x = 0.5 to 1 at x = 1; it
        // is the fade-in alpha and, subtracted from 1, the fade-out alpha.
        return -(float) (Math.cos(Math.PI * x) - 1) / 2;
    }

    /**
     * Runs once at the end of the TitleScreen(boolean, LogoRenderer) constructor, so f_169438_
     * holds a message before the first tick; tick then overwrites it with its own text every tick.
     */
    @Inject(method = "<init>(ZLnet/minecraft/client/gui/components/LogoRenderer;)V", at = @At("TAIL"))
    private void init(CallbackInfo ci) {
        if (BlueArchivescraftMod.isOldVersion) {
            f_169438_ = (Component.m_237113_("BlueArchivescraft-有新版本可用！").m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(BAFont.getRgbColor()))));
        } else {
            f_169438_ = (Component.m_237113_("BlueArchivescraft-未经允许禁止倒卖").m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(BAFont.getRgbColor()))));
        }
    }

    /**
     * Static, so once the file has been read it is not read again during the session.
     */
    private static boolean blue_archivescraft$start;
    /**
     * Static like the start flag, so the once-only read covers every TitleScreen instance in the
     * session.
     */
    private static boolean blue_archivescraft$reading;


    /**
     * Cancellable HEAD injection: once ci.cancel() is called, the original render body is skipped
     * and everything on screen comes from here; returning without cancelling lets the original
     * render run.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void render(GuiGraphics p_96763_, int p_96764_, int p_96765_, float p_96766_, CallbackInfo ci) {
        // reading is set after the read attempt, so the file is read once. A missing or unreadable
        // file leaves the flag false.
        if (!blue_archivescraft$reading) {
            // A relative path, so the file is looked up in the process working directory.
            File file = new File("blue_start_video.txt");
            // 尝试从文件中读取布尔值
            try {
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // line, empty ones included, reads as false, and an empty file leaves the flag at
                // its current value.
                BufferedReader bf = new BufferedReader(new FileReader(file));
                String line;
                // 读取文件中的每一行
                while ((line = bf.readLine()) != null) {
                    // 每一行都解析为布尔值，以最后一行为准
                    blue_archivescraft$start = Boolean.parseBoolean(line);
                }
                // 关闭BufferedReader
                bf.close();
            } catch (IOException e) {
                blue_archivescraft$start = false;
            }
            blue_archivescraft$reading = true;
        }
        // With fancymenu loaded and no video requested, the method returns before ci.cancel(),
        // leaving the original render in charge.
        if (ModList.get().isLoaded("fancymenu")) {
            if (!blue_archivescraft$start) {
                return;
            }
        }
        ci.cancel();
        // The first frame only creates the VideoPlayer from blue_video.json and loads its frames;
        // play() is called from the next frame on. The JavaUtil.playSound flag makes music.wav
        // start only once.
        if (blue_archivescraft$start) {
            if (BlueArchivesUtil.blue_archivescraft$videoPlayer == null) {
                BlueArchivesUtil.blue_archivescraft$videoPlayer = new VideoPlayer("blue_video.json");
                BlueArchivesUtil.blue_archivescraft$videoPlayer.loadFramesFromJson();
            } else {
                BlueArchivesUtil.blue_archivescraft$videoPlayer.play();
            }
            if (!JavaUtil.playSound) {
                JavaUtil.playSound = true;
                JavaUtil.playSound("music.wav");
            }
        }
        // f_96715_ is stamped once, on the first frame where f_96714_ is true, and is the start
        // point of the fade.
        if (this.f_96715_ == 0L && this.f_96714_) {
            this.f_96715_ = Util.m_137550_();
        }

        float fadeSeconds = this.f_96714_ ? (float) (Util.m_137550_() - this.f_96715_) / 1000.0F : 1.0F;
        RenderSystem.enableBlend();
        // The slideshow background is drawn only when no video is requested.
        if (!blue_archivescraft$start) {
            this.renderBg(p_96763_);
        }

        // fadeSeconds is seconds since that stamp and fadeAlpha = clamp(fadeSeconds − 1, 0, 1):
        // at fadeSeconds = 1.5, fadeAlpha = 0.5. Without f_96714_ both are 1.
        float fadeAlpha = this.f_96714_ ? Mth.m_14036_(fadeSeconds - 1.0F, 0.0F, 1.0F) : 1.0F;
        if (!ModList.get().isLoaded("fancymenu")) {
            this.f_263781_.m_280037_(p_96763_, this.titleScreen.f_96543_, fadeAlpha);
        }
        // Alpha goes in the top byte: fadeAlpha = 0.5 gives ceil(127.5) = 128, so alphaBits =
        // 0x80000000.
        int alphaBits = Mth.m_14167_(fadeAlpha * 255.0F) << 24;
        // -67108864 is 0xFC000000, so nothing below is drawn until alpha reaches 4. fadeAlpha = 0.01
        // gives alpha 3 and is skipped.
        if ((alphaBits & -67108864) != 0) {
            // Every draw in this block gets the same alphaBits, so they all fade in together.
            if (this.f_232768_ != null) {
                this.f_232768_.m_280409_(p_96763_, alphaBits);
            }

            ForgeHooksClient.renderMainMenu(this.titleScreen, p_96763_, this.titleScreen.f_96547_, this.titleScreen.f_96543_, this.titleScreen.f_96544_, alphaBits);
            if (this.f_96721_ != null && !ModList.get().isLoaded("fancymenu")) {
                this.f_96721_.m_280672_(p_96763_, this.titleScreen.f_96543_, this.titleScreen.f_96547_, alphaBits);
            }
            if (!ModList.get().isLoaded("fancymenu")) {
                // Rows stack upward from 10 units above the bottom edge, each f_92710_ + 1 apart.
                BrandingControl.forEachLine(true, true, (brdline, brd) -> {
                    // 16777215 is 0xFFFFFF, so the text is white with the alpha taken from alphaBits.
                    p_96763_.m_280488_(this.titleScreen.f_96547_, brd, 2, this.titleScreen.f_96544_ - (10 + brdline * (this.titleScreen.f_96547_.f_92710_ + 1)), 16777215 | alphaBits);
                });
                // This set starts one row higher (brdline + 1) and is placed at the screen width
                // minus m_92895_ of the line.
                BrandingControl.forEachAboveCopyrightLine((brdline, brd) -> {
                    p_96763_.m_280488_(this.titleScreen.f_96547_, brd, this.titleScreen.f_96543_ - this.titleScreen.f_96547_.m_92895_(brd), this.titleScreen.f_96544_ - (10 + (brdline + 1) * (this.titleScreen.f_96547_.f_92710_ + 1)), 16777215 | alphaBits);
                });
            }

            // Each AbstractWidget in f_96540_ receives fadeAlpha through m_93650_ before the
            // renderables are drawn, so widgets fade in step with the logo.
            for (GuiEventListener guieventlistener : this.titleScreen.f_96540_) {
                if (guieventlistener instanceof AbstractWidget) {
                    ((AbstractWidget) guieventlistener).m_93650_(fadeAlpha);
                }
            }

            // Each renderable gets the same three arguments that render received.
            for (Renderable renderable : this.titleScreen.f_169369_) {
                renderable.m_88315_(p_96763_, p_96764_, p_96765_, p_96766_);
            }

            // Drawn only once fadeAlpha has reached 1.
            if (this.m_96789_() && fadeAlpha >= 1.0F) {
                // Besides full alpha, this also needs m_96789_() to be true;
                // RenderSystem.enableDepthTest() is called just before f_96726_ is drawn.
                if (!ModList.get().isLoaded("fancymenu")) {
                    RenderSystem.enableDepthTest();
                    this.f_96726_.m_88315_(p_96763_, p_96764_, p_96765_, p_96766_);
                }
            }

        }
    }

}
