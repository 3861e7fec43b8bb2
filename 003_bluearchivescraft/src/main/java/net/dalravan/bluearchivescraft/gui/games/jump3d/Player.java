/*
 * Moves the player through a jump in small steps. jump sets a velocity toward the target scaled by
 * power, update adds 0.05 of that velocity to the position and applies gravity, and land puts the
 * player back on the ground. Negative y is upward, so gravity increases y.
 */
package net.dalravan.bluearchivescraft.gui.games.jump3d;

class Player {
    public Vec3D pos;
    public Vec3D velocity;
    public boolean isJumping;
    private Vec3D targetPos;
    private float jumpProgress;
    private float jumpHeight;
    
    public Player(Vec3D startPos) {
        this.pos = startPos.clone();
        this.velocity = new Vec3D(0, 0, 0);
        this.isJumping = false;
    }
    
    public void jump(Vec3D target, float power) {
        // A jump in progress cannot be restarted until land clears isJumping.
        if (isJumping) return;
        
        this.targetPos = target.clone();
        this.isJumping = true;
        this.jumpProgress = 0;
        this.jumpHeight = power * 4.0f;
        
        pos.distanceTo(target);
        Vec3D direction = target.subtract(pos).normalize();
        
        // 负的 y 速度表示向上
        velocity.x = direction.x * power * 6.0f;
        velocity.z = direction.z * power * 6.0f;
        // At power 0.5, vy starts at -4 and gains 0.4 per update, so it turns downward after about
        // ten updates, when landing checks begin.
        velocity.y = -power * 8.0f;
    }
    
    public void update() {
        if (!isJumping) return;
        
        pos = pos.add(velocity.multiply(0.05f));
        
        // 重力
        velocity.y += 0.4f;
        
        jumpProgress += 0.02f;
    }
    
    public void land(float groundY) {
        pos.y = groundY;
        velocity = new Vec3D(0, 0, 0);
        isJumping = false;
        jumpProgress = 0;
    }
    
    public boolean isOnPlatform(Platform platform) {
        // Only a falling player can land. The band accepts y from 0.5 above to 1 below the
        // platform's y, since y grows downward.
        if (!isJumping || velocity.y <= 0) return false;
        
        float halfSize = platform.size / 2.0f;
        return Math.abs(pos.x - platform.pos.x) <= halfSize &&
               Math.abs(pos.z - platform.pos.z) <= halfSize &&
               pos.y >= platform.pos.y - 0.5f && 
               pos.y <= platform.pos.y + 1.0f;
    }
}
