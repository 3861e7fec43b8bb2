// Stand-in for net.minecraft.client.gui.screens.Screen, which can't be had here.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    public static final ResourceLocation f_279548_ = new ResourceLocation("textures/gui/options_background.png");
    public Component f_96539_;
    public final List<GuiEventListener> f_96540_ = new ArrayList<>();
    public final List<NarratableEntry> f_169368_ = new ArrayList<>();
    public Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    public final List<Renderable> f_169369_ = new ArrayList<>();
    public Font f_96547_;
    // Mapped names that some screens use for the same state; init keeps them equal to the SRG fields.
    public Minecraft minecraft;
    public int width;
    public int height;
    public Font font;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component m_96636_() {
        return this.f_96539_;
    }

    // The SRG methods hand on to the mapped ones, so a screen may override either form.
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return this.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && this.m_6913_()) {
            this.m_7379_();
            return true;
        }
        // Other keys go only to the focused child, while Minecraft's screen first moves focus with
        // navigation keys such as tab and the arrows.
        return this.m_7222_() != null && this.m_7222_().m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return this.mouseClicked(mouseX, mouseY, button);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener listener : this.m_6702_()) {
            if (listener.m_6375_(mouseX, mouseY, button)) {
                this.m_7522_(listener);
                if (button == 0) {
                    this.m_7897_(true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return this.mouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        this.m_7897_(false);
        return this.m_94729_(mouseX, mouseY).filter(l -> l.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    public boolean m_6913_() {
        return true;
    }

    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(null);
        }
    }

    public <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        this.f_169369_.add(widget);
        return this.m_7787_(widget);
    }

    public <T extends GuiEventListener & NarratableEntry> T m_7787_(T listener) {
        this.f_96540_.add(listener);
        this.f_169368_.add(listener);
        return listener;
    }

    protected void m_169411_(GuiEventListener listener) {
        if (listener instanceof Renderable) {
            this.f_169369_.remove((Renderable) listener);
        }
        if (listener instanceof NarratableEntry) {
            this.f_169368_.remove((NarratableEntry) listener);
        }
        this.f_96540_.remove(listener);
    }

    protected void m_169413_() {
        this.f_169369_.clear();
        this.f_96540_.clear();
        this.f_169368_.clear();
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return this.f_96540_;
    }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.minecraft = minecraft;
        this.font = minecraft.f_91062_;
        this.width = width;
        this.height = height;
        // Clears and rebuilds the widgets on every call, where Minecraft's screen rebuilds only
        // once it has already been initialised.
        this.m_169413_();
        this.m_7856_();
    }

    protected void m_7856_() {
        this.init();
    }

    protected void init() {
    }

    public void m_6574_(Minecraft minecraft, int width, int height) {
        this.m_6575_(minecraft, width, height);
    }

    public void m_86600_() {
        this.tick();
    }

    public void tick() {
    }

    public void m_7861_() {
    }

    public void m_280273_(GuiGraphics guiGraphics) {
        this.renderBackground(guiGraphics);
    }

    public void renderBackground(GuiGraphics guiGraphics) {
        // Always goes on to the dirt background, whereas Minecraft's screen draws a dark gradient
        // instead while a world is loaded.
        this.m_280039_(guiGraphics);
    }

    public void m_280039_(GuiGraphics guiGraphics) {
        this.renderDirtBackground(guiGraphics);
    }

    /**
     * Draws nothing, unlike Minecraft's screen, which tiles the options background texture across
     * the screen.
     */
    public void renderDirtBackground(GuiGraphics guiGraphics) {
    }

    public boolean m_7043_() {
        return true;
    }

    public static boolean m_96638_() {
        return false;
    }

    protected void m_232761_() {
        this.m_169413_();
        this.m_7856_();
    }

    protected void m_264313_(GuiEventListener listener) {
        this.m_7522_(listener);
    }
}
