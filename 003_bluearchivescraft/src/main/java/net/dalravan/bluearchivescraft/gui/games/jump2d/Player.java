/*
 * Tracks the player's position and velocity: jump sets velocity from power, update moves one step
 * while jumping, and land snaps to a platform's y and stops.
 */
package net.dalravan.bluearchivescraft.gui.games.jump2d;

 class Player {
    public float x, y;
    public float vx, vy;
    public boolean isJumping;
    
    public Player(float x, float y) {
        this.x = x;
        this.y = y;
        this.vx = 0;
        this.vy = 0;
        this.isJumping = false;
    }
    
    public void jump(float power) {
        // 根据蓄力力量计算跳跃速度
        vx = power * 100;
        vy = -power * 80;
        isJumping = true;
    }
    
    /**
     * Each step moves position by a tenth of velocity, adds 0.5 to vy and keeps 98% of vx; at
     * power 1 the first step moves 10 px right and 8 px up.
     */
    public void update() {
        if (isJumping) {
            // 更新位置
            x += vx * 0.1f;
            y += vy * 0.1f;
            
            // 应用重力
            vy += 0.5f;
            
            // 空气阻力
            vx *= 0.98f;
        }
    }
    
    // 检查是否落在平台上
    public boolean isOnPlatform(Platform platform) {
        return platform.contains(x, y) && vy > 0 && y >= platform.y - 10;
    }
    
    public void land(float platformY) {
        y = platformY;
        vx = 0;
        vy = 0;
        isJumping = false;
    }
}
