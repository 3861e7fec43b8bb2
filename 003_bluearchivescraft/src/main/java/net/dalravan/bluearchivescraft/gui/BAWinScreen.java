/*
 * Credits-style screen that scrolls the text of texts/ba.txt upward over a slideshow of 14
 * background images, while a sound plays. The constructor loads the lines through m_7856_ and
 * starts the sound at once. m_86600_ runs the slideshow: every 80 ticks it picks the next image,
 * and each tick it steps the cross-fade between the old and new image. m_88315_ moves the text by
 * partialTick times the scroll speed, pins the last line at mid-screen and sets isTextFinished
 * once that line has left the top. The next m_86600_ call, the key code 256, or the scroll passing
 * scrollLimit, all reach m_7379_, which stops the sound and runs the callback.
 */
package net.dalravan.bluearchivescraft.gui;

import com.google.common.collect.Lists;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.GameNarrator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.Musics;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.slf4j.Logger;

@OnlyIn(Dist.CLIENT)
public class BAWinScreen extends Screen {
    /**
     * These three fields hold the cross-fade state. The outgoing image fades out from
     * previousTransitionAlpha while the current BACKGROUND fades in with transitionAlpha.
     */
    private ResourceLocation previousBackground = null; // 上一张背景
    private float transitionAlpha = 0.0F; // 当前背景的渐变透明度
    private float previousTransitionAlpha = 0.0F; // 上一张背景的渐变透明度
    private int imageUpdateTimer = 0; // 图片更新计时器
    /**
     * Replaced with a new ResourceLocation on each image switch.
     */
    public ResourceLocation BACKGROUND = new ResourceLocation("blue_archivescraft", "textures/background/background1.png");
    private static final Logger LOGGER = LogUtils.getLogger();
    private boolean isTextFinished = false;

    private static final String OBFUSCATE_TOKEN = ChatFormatting.WHITE + "" + ChatFormatting.OBFUSCATED + ChatFormatting.GREEN + ChatFormatting.AQUA;
    private final boolean poem;
    private final Runnable onFinished;
    private float scroll;
    private List<FormattedCharSequence> lines;
    private int totalScrollLength;
    private final float scrollSpeed;
    private final LogoRenderer logoRenderer = new LogoRenderer(false);
    private int backId = 0;
    private final SimpleSoundInstance soundInstance;

    public BAWinScreen(boolean isPoem, Runnable finishedCallback) {
        super(GameNarrator.f_93310_);
        // Set here rather than later so m_7856_ can read the text resource during construction.
        this.f_96541_ = Minecraft.m_91087_();
        this.poem = isPoem;
        this.onFinished = finishedCallback;
        // Always null at this point. Loading now makes totalScrollLength known before the first
        // tick.
        if (this.lines == null) {
            this.m_7856_();
        }

        float unmodifiedScrollSpeed;
        // Poem mode scrolls at 0.75 instead of 1.0, so the same text takes longer to pass.
        if (!isPoem) {
            unmodifiedScrollSpeed = 1.0F;
        } else {
            unmodifiedScrollSpeed = 0.75F;
        }

        this.scrollSpeed = unmodifiedScrollSpeed;
        // The sound starts when the screen is built, not when it is shown.
        ResourceLocation soundLocation = new ResourceLocation("blue_archivescraft", "re_aoharu");
        SoundEvent soundEvent = new SoundEvent(soundLocation, 1.0F, false);
        this.soundInstance = SimpleSoundInstance.m_119752_(soundEvent, 1.0F);
        Minecraft.m_91087_().m_91106_().m_120367_(this.soundInstance);
    }

    private void setBackGround() {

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
        // Advances and wraps: backId 13 becomes 0. Because backId starts at 0, the first switch
        // shows background2.
        this.backId = (this.backId + 1) % backgrounds.length;

        // This is a reference comparison, and BACKGROUND is a new object after every call, so it
        // holds on every call. Each switch therefore restarts the fade with the outgoing image at
        // full opacity.
        if (previousBackground != BACKGROUND) {
            transitionAlpha = 0.0F; // 重置渐变透明度
            previousTransitionAlpha = 1.0F; // 上一张背景从完全不透明开始
            previousBackground = BACKGROUND; // 更新上一张背景
        }

        if (backId >= 0)
            BACKGROUND = new ResourceLocation("blue_archivescraft", backgrounds[backId]);
        else {
            BACKGROUND = new ResourceLocation("blue_archivescraft", "textures/background/background1.png");
            backId = 0;
        }
    }

    @Override
    public void m_86600_() {
        if (isTextFinished) {
            this.m_7379_();
            return;
        }

        imageUpdateTimer++;
        if (imageUpdateTimer >= 80) { // 80 tick = 4 秒 (20 tick = 1 秒)
            imageUpdateTimer = 0; // 重置计时器
            this.setBackGround();
        }

        // The new image only starts fading in once the old one is at or below 0.5. Falling 0.05
        // per tick from 1.0, the old image gets there after about 10 ticks, and the new one then
        // reaches 1.0 after about 10 more.
        if (transitionAlpha < 1.0F && previousTransitionAlpha <= 0.5F) {
            transitionAlpha += 0.1F; // 每次 tick 增加 0.1，逐渐变为完全不透明
        }
        if (previousTransitionAlpha > 0.0F) {
            previousTransitionAlpha -= 0.05F; // 上一张背景逐渐消失
        }

        if (this.f_96541_ != null)
            this.f_96541_.m_91397_().m_120183_();
        if (this.f_96541_ != null)
            this.f_96541_.m_91106_().m_120389_(false);
        // Gives the content two screen heights plus 24 pixels beyond its own length. For example,
        // 50 lines on a 240-high screen allow 600 + 240 + 240 + 24 = 1104 before closing.
        float scrollLimit = this.totalScrollLength + (float) this.f_96544_ + (float) this.f_96544_ + 24;
        if (this.scroll > scrollLimit) {
            this.m_7379_();
        }

        // Reloads the text if the list was never built.
        if (this.lines == null)
            this.m_7856_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key code 256 ends the screen early, stopping the sound and running the callback just as
        // finishing does.
        if (keyCode == 256) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Stops this sound instance and any re_aoharu on MASTER, then runs onFinished, which opens the
     * screen that follows.
     */
    @Override
    public void m_7379_() {
        Minecraft.m_91087_().m_91106_().m_120399_(soundInstance);
        Minecraft.m_91087_().m_91106_().m_120386_(new ResourceLocation("blue_archivescraft", "re_aoharu"), SoundSource.MASTER);
        this.respawn();
    }

    private void respawn() {
        this.onFinished.run();
    }

    @Override
    public void m_7856_() {
        // The null guard means repeated calls keep the lines already loaded instead of reading the
        // file again.
        if (this.lines == null) {
            this.lines = Lists.newArrayList();
            // Outside poem mode the list stays empty, so only the logo scrolls.
            if (this.poem) {
                this.wrapCreditsIO("texts/ba.txt", this::addPoemFile);
            }

            // 12 pixels per line, the same step m_88315_ uses between lines.
            this.totalScrollLength = this.lines.size() * 12;
        }

    }

    private void wrapCreditsIO(String path, CreditsReader creditsReader) {
        if (this.f_96541_ != null) {
            // The reader is closed here whatever the callback does. Any failure is only logged,
            // and the lines added before it are kept.
            try (Reader reader = this.f_96541_.m_91098_().m_215597_(new ResourceLocation("blue_archivescraft", path))) {
                creditsReader.read(reader);
            } catch (Exception exception) {
                LOGGER.error("Couldn't load credits", exception);
            }
        }
    }

    private void addPoemFile(Reader input) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(input);
        RandomSource random = RandomSource.m_216335_(8124371L);

        String line;
        while ((line = bufferedReader.readLine()) != null) {
            assert this.f_96541_ != null;
            line = line.replaceAll("PLAYERNAME", this.f_96541_.m_91094_().m_92546_());

            int tokenIndex;
            String before;
            String after;
            while ((tokenIndex = line.indexOf(OBFUSCATE_TOKEN)) != -1) {
                before = line.substring(0, tokenIndex);
                after = line.substring(tokenIndex + OBFUSCATE_TOKEN.length());
                // The run is m_188503_(4) plus 3 characters long, cut from the eight X's. The loop
                // repeats until no token is left in the line.
                line = before + ChatFormatting.WHITE + ChatFormatting.OBFUSCATED + "XXXXXXXX".substring(0, random.m_188503_(4) + 3) + after;
            }

            // Each file line is wrapped to 256 pixels and followed by one blank entry, so it adds
            // at least two entries.
            this.addPoemLines(line);
            this.addEmptyLine();
        }

        // Eight trailing blank lines give 96 pixels of space after the last text line.
        for (int i = 0; i < 8; ++i) {
            this.addEmptyLine();
        }

    }

    private void addEmptyLine() {
        this.lines.add(FormattedCharSequence.f_13691_);
    }

    private void addPoemLines(String text) {
        if (this.f_96541_ != null)
            this.lines.addAll(this.f_96541_.f_91062_.m_92923_(Component.m_237113_(text), 256));
    }

    private void renderBg(GuiGraphics guiGraphics) {
        int screenWidth = this.f_96543_;
        int screenHeight = this.f_96544_;

        // hui zhi shang yi ge bei jing
        if (previousBackground != null) {
            // The old image is drawn first at its fading alpha, and the current one on top of it.
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, previousTransitionAlpha);
            guiGraphics.m_280398_(previousBackground, 0, 0, 0, 0.0F, 0.0F, screenWidth, screenHeight, screenWidth, screenHeight);
        }

        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, transitionAlpha);
        guiGraphics.m_280398_(BACKGROUND, 0, 0, 0, 0.0F, 0.0F, screenWidth, screenHeight, screenWidth, screenHeight);
        // Resets the tint so later drawing is not left translucent.
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F); // 恢复 alpha
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {

        // Math.max keeps the scroll from going below zero.
        this.scroll = Math.max(0.0F, this.scroll + partialTick * this.scrollSpeed);
        this.renderBg(guiGraphics);
        // Centres the 256-pixel text column.
        int textX = this.f_96543_ / 2 - 128;
        // Content begins 50 pixels below the bottom edge so it scrolls in from below, with the
        // logo first and the text 100 pixels lower.
        int startY = this.f_96544_ + 50;
        float offset = -this.scroll;
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(0.0F, offset, 0.0F);
        this.logoRenderer.m_280118_(guiGraphics, this.f_96543_, 1.0F, startY);
        int y = startY + 100;

        for (int i = 0; i < this.lines.size(); ++i) {
            // Before the last line is drawn, if it would sit above height/2 - 6, the pose is moved
            // back down by that overshoot. The last line then stays at mid-screen while everything
            // above keeps scrolling.
            if (i == this.lines.size() - 1) {
                float overflow = (float) y + offset - (float) (this.f_96544_ / 2 - 6);
                if (overflow < 0.0F) {
                    guiGraphics.m_280168_().m_252880_(0.0F, -overflow, 0.0F);
                }
            }

            // Lines are drawn only while some part of them, with a 20-pixel margin, is on screen.
            if (y + offset + 12.0F + 8.0F > 0.0F && (float) y + offset < (float) this.f_96544_) {
                FormattedCharSequence line = this.lines.get(i);
                guiGraphics.m_280648_(this.f_96547_, line, textX, y, 16777215);
            }

            y += 12;
            // This uses the unpinned position, so isTextFinished is set once the last line's lower
            // edge would have passed the top edge.
            if (i == this.lines.size() - 1 && (float) y + offset < 0.0F) {
                isTextFinished = true;
            }
        }

        guiGraphics.m_280168_().m_85849_();
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void m_7861_() {
    }

    public Music m_278176_() {
        return Musics.f_11647_;
    }

    /**
     * Lets wrapCreditsIO open and close the Reader while the callback only parses it.
     */
    @FunctionalInterface
    @OnlyIn(Dist.CLIENT)
    interface CreditsReader {
        void read(Reader input) throws IOException;
    }
}
