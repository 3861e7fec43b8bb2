/*
 * The shared contract for shapes the screen sorts by depth, largest first, and draws through the
 * camera's projection.
 */
package net.dalravan.bluearchivescraft.gui.games.jump3d;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
interface Renderable3D {
    void render(GuiGraphics guiGraphics, Camera3D camera);
    float getDepth();
}
