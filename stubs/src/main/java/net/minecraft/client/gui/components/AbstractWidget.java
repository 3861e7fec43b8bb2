// Stand-in for net.minecraft.client.gui.components.AbstractWidget, which can't be had here.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, LayoutElement, NarratableEntry {
    protected int f_93618_;
    protected int f_93619_;
    /**
     * Position is fixed at construction here, unlike Minecraft, where setX and setY can move the
     * widget.
     */
    private int f_93620_;
    private int f_93621_;
    private Component f_93614_;
    protected boolean f_93622_;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected float f_93625_ = 1.0F;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.f_93614_ = message;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (this.f_93624_) {
            this.f_93622_ = mouseX >= this.m_252754_() && mouseY >= this.m_252907_() && mouseX < this.m_252754_() + this.f_93618_ && mouseY < this.m_252907_() + this.f_93619_;
            this.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    protected abstract void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    protected abstract void m_168797_(NarrationElementOutput output);

    @Override
    public void m_142291_(NarrationElementOutput output) {
        this.m_168797_(output);
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    public void m_7691_(double mouseX, double mouseY) {
    }

    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.f_93623_ && this.f_93624_ && button == 0 && this.m_93680_(mouseX, mouseY)) {
            this.m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0) {
            this.m_7691_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0) {
            this.m_7212_(mouseX, mouseY, dragX, dragY);
            return true;
        }
        return false;
    }

    protected boolean m_93680_(double mouseX, double mouseY) {
        return this.f_93623_ && this.f_93624_ && mouseX >= this.m_252754_() && mouseY >= this.m_252907_() && mouseX < this.m_252754_() + this.f_93618_ && mouseY < this.m_252907_() + this.f_93619_;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return this.m_93680_(mouseX, mouseY);
    }

    public boolean m_274382_() {
        return this.f_93622_;
    }

    public boolean m_198029_() {
        return this.f_93622_ || this.focused;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return this.focused;
    }

    public int m_252754_() {
        return this.f_93620_;
    }

    public int m_252907_() {
        return this.f_93621_;
    }

    public int m_5711_() {
        return this.f_93618_;
    }

    public int m_93694_() {
        return this.f_93619_;
    }

    public void m_93650_(float alpha) {
        this.f_93625_ = alpha;
    }

    public Component m_6035_() {
        return this.f_93614_;
    }

    public void m_93666_(Component message) {
        this.f_93614_ = message;
    }

    /**
     * Adds nothing to the output here, unlike Minecraft, which narrates the title and, when
     * active, a usage hint.
     */
    protected void m_168802_(NarrationElementOutput output) {
    }

    @Override
    public void m_264134_(Consumer<AbstractWidget> consumer) {
        consumer.accept(this);
    }

    /**
     * Returns the message as is, unlike Minecraft, which wraps it in the generic widget narration
     * text.
     */
    protected Component m_5646_() {
        return this.f_93614_;
    }

    // Sound plays nothing here.
    public void m_7435_(net.minecraft.client.sounds.SoundManager soundManager) {
    }
}
