/*
 * Client screen for InfinityChestMenu that fixes the panel at 176 by 166, copies the menu's world
 * and player, and draws one large texture behind the contents. m_88315_ runs m_280273_, then
 * super, then m_280072_, so the last call draws over everything super drew; m_280003_ is
 * overridden to draw nothing.
 */
package net.dalravan.bluearchivescraft.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.container.InfinityChestMenu;

@OnlyIn(Dist.CLIENT)
public class InfinityChestScreen extends AbstractContainerScreen<InfinityChestMenu> {
    private final Level world;
    private final Player entity;

    public InfinityChestScreen(InfinityChestMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.entity = container.player;
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Resets the shader color to opaque white so no tint left from earlier drawing reaches the
        // texture; blending is on only around this one draw.
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderTexture(0, new ResourceLocation("blue_archivescraft:textures/gui/infinite_chest.png"));
        // Draws the whole 500 by 500 image at 1:1 from u,v 0,0, shifted 162 left and 72 up from
        // f_97735_ and f_97736_; with those at 100 and 50 the corner lands at -62, -22.
        guiGraphics.m_280163_(new ResourceLocation("blue_archivescraft:textures/gui/infinite_chest.png"), this.f_97735_ - 162, this.f_97736_
                - 72, 0, 0, 500, 500, 500, 500);
        RenderSystem.disableBlend();
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Key code 256 is swallowed: it calls m_6915_ on the client player when both f_96541_ and
        // its f_91074_ exist, and returns true so super never sees it.
        if (key == 256) {
            if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.m_6915_();
            }
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }
}
