// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, which can't be had here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected final T f_97732_;
    protected int f_97735_;
    protected int f_97736_;

    /**
     * playerInventory is ignored here; the game's screen takes its inventory label from it.
     */
    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
        super.m_7856_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_7286_(guiGraphics, partialTick, mouseX, mouseY);
        // The game's screen draws its slots and the carried item after this call; here neither is
        // drawn.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280003_(guiGraphics, mouseX, mouseY);
    }

    protected abstract void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    protected void m_280072_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    @Override
    public final void m_86600_() {
        super.m_86600_();
        this.m_181908_();
    }

    protected void m_181908_() {
    }

    @Override
    public T m_6262_() {
        return this.f_97732_;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
