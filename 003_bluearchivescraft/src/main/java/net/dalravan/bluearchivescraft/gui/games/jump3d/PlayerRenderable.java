package net.dalravan.bluearchivescraft.gui.games.jump3d;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws the player as a small block standing on its projected position. While jumping, the
 * position is moved on by the part of the tick that has passed.
 */
@OnlyIn(Dist.CLIENT)
class PlayerRenderable implements Renderable3D {
    private static final int WIDTH = 10;
    private static final int HEIGHT = 20;

    private final Player player;
    private final float partialTick;

    public PlayerRenderable(Player player, float partialTick) {
        this.player = player;
        this.partialTick = partialTick;
    }

    @Override
    public void render(GuiGraphics guiGraphics, Camera3D camera) {
        Vec3D pos = player.isJumping ? player.pos.add(player.velocity.multiply(0.05f * partialTick)) : player.pos;
        Point2D screenPos = camera.worldToScreen(pos);
        if (screenPos == null) return;

        int x = (int) screenPos.x;
        int y = (int) screenPos.y;

        // 身体
        guiGraphics.m_280509_(x - WIDTH / 2, y - HEIGHT, x + WIDTH / 2, y, 0xFF3355AA);
        // 头
        guiGraphics.m_280509_(x - WIDTH / 2 + 1, y - HEIGHT - 8, x + WIDTH / 2 - 1, y - HEIGHT, 0xFFFFCC99);
    }

    @Override
    public float getDepth() {
        // Same measure as PlatformRenderable, so the player sorts among the platforms by world z.
        return player.pos.z;
    }
}
