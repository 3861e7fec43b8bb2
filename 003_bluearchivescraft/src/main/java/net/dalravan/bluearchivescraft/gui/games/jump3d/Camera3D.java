/*
 * Places a chase camera behind the player, facing the next platform, and projects world points to
 * screen pixels around the window centre with a skewed, depth-scaled mapping. JumpGame3DScreen
 * calls update before it draws, so projections in that draw use the fresh position.
 */
package net.dalravan.bluearchivescraft.gui.games.jump3d;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
class Camera3D {
    private Vec3D position;
    private Vec3D target;
    private float distance = 10.0f;
    
private float height = 8.0f;
    private float angle = 45.0f;
    
    public Camera3D() {
        this.position = new Vec3D(0, height, distance);
        this.target = new Vec3D(0, 0, 0);
    }
    
    /**
     * Aims at the player and steps distance units back along the player-to-next-platform direction
     * in x and z, offset by height in y. With no next platform, the fixed (1,0,1) direction puts
     * the camera 10 back on both axes.
     */
    public void update(Player player, Platform nextPlatform) {
        target = player.pos.clone();
        
        Vec3D direction = nextPlatform != null ? 
            nextPlatform.pos.subtract(player.pos).normalize() : 
            new Vec3D(1, 0, 1);
            
        float camX = target.x - direction.x * distance;
        float camZ = target.z - direction.z * distance;
        float camY = target.y + height;
        
        position = new Vec3D(camX, camY, camZ);
    }
    
    public Point2D worldToScreen(Vec3D worldPos) {
        Vec3D relative = worldPos.subtract(position);
        
        float dz = Math.max(1.0f, relative.z);
        // Scale shrinks with depth: relative z of 20 gives 30 / (1 + 1) = 15. Because depth is
        // clamped to at least 1, points behind the camera get about 28.6.
        float scale = 30.0f / (1 + dz * 0.05f);
        
        float screenX = (relative.x - relative.z) * scale;
        float screenY = (relative.x + relative.z) * scale * 0.5f - relative.y * 40;
        
        int centerX = Minecraft.m_91087_().m_91268_().m_85445_() / 2;
        int centerY = Minecraft.m_91087_().m_91268_().m_85446_() / 2;
        
        return new Point2D(centerX + screenX, centerY + screenY);
    }
}
