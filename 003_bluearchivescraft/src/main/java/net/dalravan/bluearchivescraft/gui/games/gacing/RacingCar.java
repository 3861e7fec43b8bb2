/*
 * Models one car with a position, a heading in degrees and a signed speed. Input or AI calls
 * change the speed and heading, and update applies friction and moves the car along its heading.
 * The screen also uses it for distance-based collision and for a checkpoint sequence that counts
 * laps.
 */
package net.dalravan.bluearchivescraft.gui.games.gacing;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * 赛车类
 */
class RacingCar {
    private float x, y;
    private float speed;
    private float angle;
    private boolean isPlayer;
    private int checkpointsPassed;
    private long lastCheckpointTime;

    private static final float MAX_SPEED = 5.0f;
    private static final float ACCELERATION = 0.2f;
    private static final float FRICTION = 0.05f;
    private static final float TURN_SPEED = 3.0f;

    public RacingCar(float x, float y, boolean isPlayer) {
        this.x = x;
        this.y = y;
        this.speed = 0;
        this.angle = 0;
        this.isPlayer = isPlayer;
        this.checkpointsPassed = 0;
        this.lastCheckpointTime = System.currentTimeMillis();
    }

    /**
     * Friction comes first on each step, so speed falls 5% per update: 5 becomes 4.75. The
     * position is then clamped so the 20-pixel car stays within the values read from m_91268_().
     */
    public void update() {
        // 应用摩擦力
        speed *= (1 - FRICTION);

        // 根据速度和角度移动
        x += Math.cos(Math.toRadians(angle)) * speed;
        y += Math.sin(Math.toRadians(angle)) * speed;

        // 边界检查
        x = Math.max(0, Math.min(Minecraft.m_91087_().m_91268_().m_85445_() - 20, x));
        y = Math.max(0, Math.min(Minecraft.m_91087_().m_91268_().m_85446_() - 20, y));
    }

    /**
     * Each call accelerates, turns with a 10% chance split evenly between left and right, then
     * moves. Because each step adds 0.2 and keeps 95%, AI speed settles near 3.8, where (s + 0.2)
     * * 0.95 = s, below MAX_SPEED.
     */
    public void updateAI(RaceTrack track) {
        // 简单的AI逻辑：持续加速并随机转向
        accelerate();
        if (Math.random() < 0.1) { // 10%概率转向
            if (Math.random() < 0.5) {
                turnLeft();
            } else {
                turnRight();
            }
        }
        update();
    }

    public void accelerate() {
        speed = Math.min(speed + ACCELERATION, MAX_SPEED);
    }

    public void brake() {
        // Each call removes 0.4 and can go into reverse, down to -2.5.
        speed = Math.max(speed - ACCELERATION * 2, -MAX_SPEED / 2);
    }

    public void turnLeft() {
        if (Math.abs(speed) > 0.1f) {
            // Turning needs a speed above 0.1 and scales with it: 3 degrees at speed 5 and 1.5 at
            // 2.5; with a negative speed the sign flips, so a reversing car turns the other way.
            angle -= TURN_SPEED * (speed / MAX_SPEED);
        }
    }

    public void turnRight() {
        if (Math.abs(speed) > 0.1f) {
            angle += TURN_SPEED * (speed / MAX_SPEED);
        }
    }

    public void slowDown() {
        speed *= 0.8f;
    }

    public void handleCollision() {
        // 碰撞时减速
        speed *= 0.5f;
    }

    public void render(GuiGraphics guiGraphics) {
        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();

        // 移动并旋转车辆
        poseStack.m_252880_(x + 10, y + 10, 0);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(angle));

        // 使用矿车贴图绘制车辆
        ResourceLocation texture = new ResourceLocation("minecraft", "textures/item/minecart.png");
        RenderSystem.setShaderTexture(0, texture);

        // The player car is drawn untinted; AI cars get 0xAA per channel, about 0.67 of full
        // brightness.
        int color = isPlayer ? 0xFFFFFF : 0xAAAAAA;
        RenderSystem.setShaderColor(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f, (color & 0xFF) / 255.0f, 1.0f);

        // The 20x20 image is drawn around the origin that was moved to x+10, y+10, so it rotates
        // about the car's centre.
        guiGraphics.m_280163_(texture, -10, -10, 0, 0, 20, 20, 20, 20);
        // Reset to white so later drawing is not tinted.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        poseStack.m_85849_();
    }

    public boolean collidesWith(RacingCar other) {
        float dx = this.x - other.x;
        float dy = this.y - other.y;
        // Compares top-left positions: dx 20 and dy 15 give exactly 25, which is not a collision.
        return Math.sqrt(dx * dx + dy * dy) < 25;
    }

    /**
     * Checkpoints must be met in order: x > 300 sets 1, then y < 200 sets 2, then x < 200 sets 3.
     * A lap counts only when the car is in the start box (x < 120, 250 < y < 350) after reaching
     * 3, and the counter then resets to 0. The start-box test runs before this call's checkpoint
     * updates.
     */
    public boolean hasCompletedLap(RaceTrack track) {
        // 简单的圈数检测
        // 检测是否经过起点线
        if (x < 120 && y > 250 && y < 350) {
            if (checkpointsPassed >= 3) {
                checkpointsPassed = 0;
                return true;
            }
        }

        // 记录检查点通过情况
        if (x > 300 && checkpointsPassed == 0) {
            checkpointsPassed = 1;
        }
        if (y < 200 && checkpointsPassed == 1) {
            checkpointsPassed = 2;
        }
        if (x < 200 && checkpointsPassed == 2) {
            checkpointsPassed = 3;
        }

        return false;
    }

    // Getters
    public float getX() { return x; }
    public float getY() { return y; }
    /**
     * Scaled by 20 for display: MAX_SPEED 5 shows as 100 and full reverse (-2.5) as -50.
     */
    public float getSpeed() { return speed * 20; } // 转换为km/h
}
