// Stand-in for net.minecraft.client.gui.components.AbstractSelectionList, which can't be had here.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractContainerEventHandler implements Renderable, NarratableEntry {
    protected final Minecraft f_93386_;
    protected final int f_93387_;
    private final List<E> f_93385_ = new ArrayList<>();
    protected int f_93388_;
    protected int f_93389_;
    protected int f_93390_;
    protected int f_93391_;
    protected int f_93392_;
    protected int f_93393_;
    private double f_93396_;
    private boolean f_93398_;
    protected int f_93395_;
    private boolean f_93402_ = true;
    private E f_93397_;
    private E f_168789_;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.f_93386_ = minecraft;
        this.f_93388_ = width;
        this.f_93389_ = height;
        this.f_93390_ = y0;
        this.f_93391_ = y1;
        this.f_93387_ = itemHeight;
        this.f_93393_ = 0;
        this.f_93392_ = width;
    }

    public int m_5759_() {
        return 220;
    }

    public E m_93511_() {
        return this.f_93397_;
    }

    public void m_6987_(E entry) {
        this.f_93397_ = entry;
    }

    @Override
    public final List<E> m_6702_() {
        return this.f_93385_;
    }

    public void m_93516_() {
        this.f_93385_.clear();
        this.f_93397_ = null;
    }

    protected E m_93500_(int index) {
        return this.f_93385_.get(index);
    }

    public int m_7085_(E entry) {
        this.f_93385_.add(entry);
        return this.f_93385_.size() - 1;
    }

    protected int m_5773_() {
        return this.f_93385_.size();
    }

    protected E m_93412_(double mouseX, double mouseY) {
        int half = this.m_5759_() / 2;
        int center = this.f_93393_ + this.f_93388_ / 2;
        int y = (int) Math.floor(mouseY - (double) this.f_93390_) - this.f_93395_ + (int) this.m_93517_() - 4;
        int index = y / this.f_93387_;
        return mouseX < (double) this.m_5756_() && mouseX >= (double) (center - half) && mouseX <= (double) (center + half) && index >= 0 && y >= 0 && index < this.m_5773_() ? this.f_93385_.get(index) : null;
    }

    public void m_93437_(int width, int height, int y0, int y1) {
        this.f_93388_ = width;
        this.f_93389_ = height;
        this.f_93390_ = y0;
        this.f_93391_ = y1;
        this.f_93393_ = 0;
        this.f_93392_ = width;
    }

    public void m_93507_(int left) {
        this.f_93393_ = left;
        this.f_93392_ = left + this.f_93388_;
    }

    protected int m_5775_() {
        return this.m_5773_() * this.f_93387_ + this.f_93395_;
    }

    protected void m_7415_(GuiGraphics guiGraphics, int x, int y) {
    }

    protected void m_280310_(GuiGraphics guiGraphics) {
    }

    protected void m_7154_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.f_168789_ = this.m_5953_(mouseX, mouseY) ? this.m_93412_(mouseX, mouseY) : null;
        this.m_280310_(guiGraphics);
        int k = this.m_5747_();
        int l = this.f_93390_ + 4 - (int) this.m_93517_();
        // No setter sets this flag here, so the header hook never runs, unlike Minecraft, whose
        // list can turn on a header with its height.
        if (this.f_93398_) {
            this.m_7415_(guiGraphics, k, l);
        }
        this.m_239227_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_7154_(guiGraphics, mouseX, mouseY);
    }

    protected void m_239227_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int left = this.m_5747_();
        int width = this.m_5759_();
        int height = this.f_93387_ - 4;
        for (int index = 0; index < this.m_5773_(); ++index) {
            int top = this.m_7610_(index);
            E entry = this.m_93500_(index);
            entry.m_6311_(guiGraphics, index, top, left, width, height, mouseX, mouseY, entry == this.f_168789_, partialTick);
        }
    }

    public int m_5747_() {
        return this.f_93393_ + this.f_93388_ / 2 - this.m_5759_() / 2 + 2;
    }

    protected int m_7610_(int index) {
        return this.f_93390_ + 4 - (int) this.m_93517_() + index * this.f_93387_ + this.f_93395_;
    }

    public double m_93517_() {
        return this.f_93396_;
    }

    public void m_93410_(double scroll) {
        this.f_93396_ = Math.max(0.0D, Math.min(scroll, (double) this.m_93518_()));
    }

    public int m_93518_() {
        return Math.max(0, this.m_5775_() - (this.f_93391_ - this.f_93390_ - 4));
    }

    protected int m_5756_() {
        return this.f_93388_ / 2 + 124;
    }

    /**
     * Unlike Minecraft, this skips the list bounds test, scrollbar dragging and header clicks, and
     * does not clear the focus inside a previously focused entry.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        E entry = this.m_93412_(mouseX, mouseY);
        if (entry != null && entry.m_6375_(mouseX, mouseY, button)) {
            this.m_7522_(entry);
            this.m_7897_(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        this.m_93410_(this.m_93517_() - delta * (double) this.f_93387_ / 2.0D);
        return true;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseY >= (double) this.f_93390_ && mouseY <= (double) this.f_93391_ && mouseX >= (double) this.f_93393_ && mouseX <= (double) this.f_93392_;
    }

    public int getWidth() {
        return this.f_93388_;
    }

    public int getTop() {
        return this.f_93390_;
    }

    public int getBottom() {
        return this.f_93391_;
    }

    public int getLeft() {
        return this.f_93393_;
    }

    public int getRight() {
        return this.f_93392_;
    }

    public abstract static class Entry<E extends AbstractSelectionList.Entry<E>> implements GuiEventListener {
        private boolean focused;

        public abstract void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick);

        /**
         * Always false here, unlike Minecraft, where an entry is under the mouse when its list's
         * row lookup at that point returns it.
         */
        @Override
        public boolean m_5953_(double mouseX, double mouseY) {
            return false;
        }

        /**
         * Keeps its own flag here, unlike Minecraft, where an entry counts as focused when it is
         * its list's focused child.
         */
        @Override
        public void m_93692_(boolean focused) {
            this.focused = focused;
        }

        @Override
        public boolean m_93696_() {
            return this.focused;
        }
    }
}
