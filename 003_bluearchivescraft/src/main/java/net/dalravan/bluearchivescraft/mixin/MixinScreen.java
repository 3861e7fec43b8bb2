/*
 * Replaces how Screen draws its background, and cancels Screen drawing while a video plays. While
 * any of four item-owned play flags is set and its matching videoPlayer is non-null, the
 * dirt-background, render and renderBackground hooks cancel the vanilla call. Otherwise,
 * renderDirtBackground draws a textured full-screen quad: BA_LOCATION for DisconnectedScreen, or
 * an image picked at random for loading and progress screens. For those loading screens it also
 * sets isRenderGUI, which render then reads to draw a hint line that is re-rolled periodically. A
 * constructor hook replaces the title of every DeathScreen.
 */
package net.dalravan.bluearchivescraft.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.dalravan.bluearchivescraft.item.CasketShittinItem;
import net.dalravan.bluearchivescraft.item.structures.KivotosLevelItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public class MixinScreen {
    @Mutable
    @Shadow public Component f_96539_;

    @Shadow
    @Nullable
    public net.minecraft.client.Minecraft f_96541_;
    @Shadow
    public Font f_96547_;
    /**
     * Set by renderDirtBackground for loading-type screens; render draws the hint text only while
     * it is true.
     */
    private boolean isRenderGUI;
    @Unique
    public final ResourceLocation BA_LOCATION = new ResourceLocation("blue_archivescraft", "textures/disconnected.png");
    /**
     * Picked lazily on the first background draw and kept afterwards, so a given screen instance
     * shows the same image on every frame.
     */
    @Unique
    public ResourceLocation IMAGE;
    /**
     * The cast through Object is needed because the compiler sees MixinScreen as unrelated to
     * Screen; at runtime this is the Screen instance.
     */
    private final Screen screen = ((Screen) (Object) this);
    @Unique
    private Component blue_archivescraft$text;

    /**
     * The four video checks come first, so a playing video suppresses even the custom backgrounds
     * below; each match cancels and returns at once.
     */
    @Inject(method = "renderDirtBackground", at = @At("HEAD"), cancellable = true)
    private void renderDirtBackground(GuiGraphics guiGraphics, CallbackInfo ci) {
        if (CasketShittinItem.play && CasketShittinItem.videoPlayer != null) {
            ci.cancel();
            return;
        }
        if (CasketShittinItem.play2 && CasketShittinItem.videoPlayer2 != null) {
            ci.cancel();
            return;
        }
        if (CasketShittinItem.play3 && CasketShittinItem.videoPlayer3 != null) {
            ci.cancel();
            return;
        }
        if (KivotosLevelItem.play && KivotosLevelItem.videoPlayer != null) {
            ci.cancel();
            return;
        }
        // Cancelled before drawing, so the vanilla background is replaced rather than painted
        // over.
        if ((Screen) (Object) this instanceof DisconnectedScreen) {
            ci.cancel();
            Tesselator tesselator = Tesselator.m_85913_();
            BufferBuilder bufferbuilder = tesselator.m_85915_();
            RenderSystem.setShader(GameRenderer::m_172820_);
            RenderSystem.setShaderTexture(0, BA_LOCATION);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
            // The four vertices map texture UV (0,1), (1,1), (1,0), (0,0) to corners spanning 0 to
            // f_96543_ and 0 to f_96544_, which stretches the whole texture over that area; the
            // white vertex colour and shader colour leave it untinted.
            bufferbuilder.m_5483_(0.0D, (double) this.screen.f_96544_, 0.0D).m_7421_(0.0F, 1.0F).m_6122_(255, 255, 255, 255).m_5752_();
            bufferbuilder.m_5483_((double) this.screen.f_96543_, (double) this.screen.f_96544_, 0.0D).m_7421_(1.0F, 1.0F).m_6122_(255, 255, 255, 255).m_5752_();
            bufferbuilder.m_5483_((double) this.screen.f_96543_, 0.0D, 0.0D).m_7421_(1.0F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
            bufferbuilder.m_5483_(0.0D, 0.0D, 0.0D).m_7421_(0.0F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
            tesselator.m_85914_();
            // Posting the event by hand lets Forge listeners still receive a background-rendered
            // event for this screen.
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.BackgroundRendered((Screen) (Object) this, guiGraphics));
        } else if ((screen instanceof GenericDirtMessageScreen) || ((Screen) (Object) this instanceof LevelLoadingScreen) || ((Screen) (Object) this instanceof ReceivingLevelScreen) || ((Screen) (Object) this instanceof ProgressScreen)) {
            ci.cancel();
            this.isRenderGUI = true;
            if (this.IMAGE == null) {
                // nextInt(5) yields 0 to 4, and value i selects image(i+1).png; for example, 2
                // selects image3.png. Exactly one branch matches, so IMAGE is non-null after this
                // block.
                int i = new Random().nextInt(5);
                if (i == 0) {
                    this.IMAGE = new ResourceLocation("blue_archivescraft", "textures/image/image1.png");
                }
                if (i == 1) {
                    this.IMAGE = new ResourceLocation("blue_archivescraft", "textures/image/image2.png");
                }
                if (i == 2) {
                    this.IMAGE = new ResourceLocation("blue_archivescraft", "textures/image/image3.png");
                }
                if (i == 3) {
                    this.IMAGE = new ResourceLocation("blue_archivescraft", "textures/image/image4.png");
                }
                if (i == 4) {
                    this.IMAGE = new ResourceLocation("blue_archivescraft", "textures/image/image5.png");
                }
            }
            // Same full-screen quad as the disconnected path, but textured with the chosen IMAGE.
            Tesselator tesselator = Tesselator.m_85913_();
            BufferBuilder bufferbuilder = tesselator.m_85915_();
            RenderSystem.setShader(GameRenderer::m_172820_);
            RenderSystem.setShaderTexture(0, this.IMAGE);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
            bufferbuilder.m_5483_(0.0D, (double) this.screen.f_96544_, 0.0D).m_7421_(0.0F, 1.0F).m_6122_(255, 255, 255, 255).m_5752_();
            bufferbuilder.m_5483_((double) this.screen.f_96543_, (double) this.screen.f_96544_, 0.0D).m_7421_(1.0F, 1.0F).m_6122_(255, 255, 255, 255).m_5752_();
            bufferbuilder.m_5483_((double) this.screen.f_96543_, 0.0D, 0.0D).m_7421_(1.0F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
            bufferbuilder.m_5483_(0.0D, 0.0D, 0.0D).m_7421_(0.0F, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
            tesselator.m_85914_();
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.BackgroundRendered((Screen) (Object) this, guiGraphics));
        }
    }

    // Frame counter; the hint text is re-rolled every 1200 rendered frames
    @Unique
    private int blue_archivescraft$updateText = 1200;

    /**
     * The hint is drawn at HEAD, before the video checks, so it is still drawn on frames where the
     * rest of render is cancelled.
     */
    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {

        if (this.isRenderGUI) {
            this.blue_archivescraft$updateText++;
            // Starting the counter at 1200 makes the first frame go 1200 to 1201, reset to 0 and
            // roll a text right away; after that, a roll happens once the counter climbs back to
            // 1200.
            if (this.blue_archivescraft$updateText >= 1200) {
                this.blue_archivescraft$updateText = 0;
                blue_archivescraft1_20_1$updateText();
            }
            Minecraft minecraft = Minecraft.m_91087_();
            Font font = minecraft.f_91062_;
            int screenHeight = minecraft.m_91268_().m_85446_();
            int x = 10;
            // The text sits 10 pixels above the bottom edge; for example, a screenHeight of 480
            // and an f_92710_ of 9 give y = 461.
            int y = screenHeight - font.f_92710_ - 10;
            guiGraphics.m_280168_().m_85836_();
            // Drawing first in colour 0 at a one-pixel offset, then in 0xFFFF00 at (x, y), gives
            // the yellow text a dark drop shadow.
            guiGraphics.m_280430_(font, blue_archivescraft$text, x + 1, y + 1, 0);
            guiGraphics.m_280430_(font, blue_archivescraft$text, x, y, 0xFFFF00);
            guiGraphics.m_280168_().m_85849_();
        }

        // These checks are independent rather than else-if, so any one matching condition cancels
        // the rest of vanilla render.
        if (CasketShittinItem.play && CasketShittinItem.videoPlayer != null) {
            ci.cancel();
        }
        if (CasketShittinItem.play2 && CasketShittinItem.videoPlayer2 != null) {
            ci.cancel();
        }
        if (CasketShittinItem.play3 && CasketShittinItem.videoPlayer3 != null) {
            ci.cancel();
        }
        if (KivotosLevelItem.play && KivotosLevelItem.videoPlayer != null) {
            ci.cancel();
        }
    }

    /**
     * Replaces blue_archivescraft$text with one of five fixed messages, chosen uniformly by
     * nextInt(5).
     */
    @Unique
    private void blue_archivescraft1_20_1$updateText() {
        int i = new Random().nextInt(5);
        if (i == 0) {
            this.blue_archivescraft$text = Component.m_237113_("阿罗娜： sensei，按z键可以使用学生们的技能哦！");
        }
        if (i == 1) {
            this.blue_archivescraft$text = Component.m_237113_("阿罗娜： sensei，某些学生的特性需要用指令才可以开启哦！");
        }
        if (i == 2) {
            this.blue_archivescraft$text = Component.m_237113_("阿罗娜： sensei，饰品栏按钮在背包人物模型左上角哦！");
        }
        if (i == 3) {
            this.blue_archivescraft$text = Component.m_237113_("阿罗娜： sensei，开局的东西除了招募之外只会给一次，要好好珍惜哦！");
        }
        if (i == 4) {
            this.blue_archivescraft$text = Component.m_237113_("阿罗娜： sensei，如果晚上过于危险，可以来什亭之匣里紧急避险的哦！");
        }
    }

    /**
     * Uses the same four video conditions as the other hooks, so renderBackground is skipped
     * whenever a video plays.
     */
    @Inject(method = "renderBackground", at = @At("HEAD"), cancellable = true)
    private void renderBackground(GuiGraphics guiGraphics, CallbackInfo ci) {
        if (CasketShittinItem.play && CasketShittinItem.videoPlayer != null) {
            ci.cancel();
        }
        if (CasketShittinItem.play2 && CasketShittinItem.videoPlayer2 != null) {
            ci.cancel();
        }
        if (CasketShittinItem.play3 && CasketShittinItem.videoPlayer3 != null) {
            ci.cancel();
        }
        if (KivotosLevelItem.play && KivotosLevelItem.videoPlayer != null) {
            ci.cancel();
        }
    }

    /**
     * Runs after every Screen constructor returns, and only DeathScreen instances get their title
     * replaced with a fixed literal.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void init(Component title, CallbackInfo ci) {
        if ((Screen) (Object) this instanceof DeathScreen) {
            this.f_96539_ = Component.m_237113_("燃尽了！");
        }
    }
}
