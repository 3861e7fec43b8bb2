package net.dalravan.bluearchivescraft.event.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * One picture stretched over the whole screen, with an optional centred line of text, drawn in
 * the HUD pass and so under any open screen. A Builder sets it up and starts it; a duration of -1
 * keeps it up until forceStop.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FullScreenRenderer {
    private static final FullScreenRenderer INSTANCE = new FullScreenRenderer();

    private ResourceLocation backgroundTexture;
    private String text = "";
    private int textColor = 0xFFFFFF;
    /** In milliseconds; -1 means no end. */
    private long duration = -1;
    private long startTime;
    private boolean active;

    public static FullScreenRenderer getInstance() {
        return INSTANCE;
    }

    public boolean isActive() {
        if (this.active && this.duration >= 0 && System.currentTimeMillis() - this.startTime >= this.duration) {
            this.active = false;
        }
        return this.active;
    }

    /** Swaps the picture of a running display; the text and the timing stay. */
    public void setBackgroundTexture(ResourceLocation texture) {
        this.backgroundTexture = texture;
    }

    public void forceStop() {
        this.active = false;
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (!INSTANCE.isActive()) return;
        GuiGraphics guiGraphics = event.getGuiGraphics();
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();
        if (INSTANCE.backgroundTexture != null) {
            guiGraphics.m_280163_(INSTANCE.backgroundTexture, 0, 0, 0.0F, 0.0F, width, height, width, height);
        }
        if (!INSTANCE.text.isEmpty()) {
            guiGraphics.m_280137_(Minecraft.m_91087_().f_91062_, INSTANCE.text, width / 2, height / 2, INSTANCE.textColor);
        }
    }

    public static class Builder {
        private ResourceLocation texture;
        private String text = "";
        private int textColor = 0xFFFFFF;
        private long duration = -1;

        /** In milliseconds; -1 keeps the display up until forceStop. */
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder texture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        public Builder text(String text, int color) {
            this.text = text;
            this.textColor = color;
            return this;
        }

        /** Replaces whatever the renderer showed before and starts the clock now. */
        public void start() {
            INSTANCE.backgroundTexture = this.texture;
            INSTANCE.text = this.text;
            INSTANCE.textColor = this.textColor;
            INSTANCE.duration = this.duration;
            INSTANCE.startTime = System.currentTimeMillis();
            INSTANCE.active = true;
        }
    }
}
