/*
 * Runs a top-down race in a Screen with the player's RacingCar, three AI cars and a RaceTrack.
 * m_7856_ starts the clock and sets gameStarted. From then on, each m_86600_ call moves the
 * player, runs the AI, applies off-track and car-collision slowdowns and checks for laps, until
 * three laps set gameFinished. m_7933_ turns each WASD or arrow-key event into one accelerate,
 * brake or turn call. m_88315_ draws the background, track, cars and a speed, lap and time
 * readout.
 */
package net.dalravan.bluearchivescraft.gui.games.gacing;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RacingGameScreen extends Screen {
    private static final ResourceLocation TRACK_TEXTURE = new ResourceLocation("minecraft", "textures/block/stone.png");
    private static final ResourceLocation CAR_TEXTURE = new ResourceLocation("minecraft", "textures/item/minecart.png");
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("minecraft", "textures/block/grass_block_top.png");

    private RacingCar playerCar;
    private List<RacingCar> aiCars;
    private RaceTrack track;
    private long startTime;
    private int laps;
    private boolean gameStarted;
    private boolean gameFinished;

    public RacingGameScreen() {
        super(Component.m_237113_("2D Racing Game"));
        // The player starts at (100, 300), inside the lap start box but with no checkpoint passed,
        // so no lap counts yet.
        this.playerCar = new RacingCar(100, 300, true);
        this.aiCars = new ArrayList<>();
        this.track = new RaceTrack();
        this.laps = 0;
        this.gameStarted = false;
        this.gameFinished = false;

        // 创建AI对手
        for (int i = 0; i < 3; i++) {
            // AI cars start at y 280, 320 and 360; the first two are 20 from the player, under the
            // 25 collision distance, so they collide from the first step until they separate.
            aiCars.add(new RacingCar(100, 280 + i * 40, false));
        }
    }

    /**
     * startTime is taken here, so the timer counts from the latest call of this method.
     */
    @Override
    public void m_7856_() {
        super.m_7856_();
        this.startTime = System.currentTimeMillis();
        this.gameStarted = true;
    }

    /**
     * Drawing order: background, track, cars, text, with super last so its widgets are drawn on
     * top.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // 渲染背景
        this.m_280273_(guiGraphics);

        // 渲染赛道
        track.render(guiGraphics);

        // 渲染汽车
        playerCar.render(guiGraphics);
        for (RacingCar aiCar : aiCars) {
            aiCar.render(guiGraphics);
        }

        // 渲染UI
        renderUI(guiGraphics);

        super.m_88315_(guiGraphics, pMouseX, pMouseY, pPartialTick);
    }

    /**
     * Tiles the 16x16 grass texture over the f_96543_ by f_96544_ area, starting at the top-left;
     * the last row and column can reach past the edge.
     */
    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        // 渲染草地背景
        RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);
        for (int x = 0; x < this.f_96543_; x += 16) {
            for (int y = 0; y < this.f_96544_; y += 16) {
                guiGraphics.m_280163_(BACKGROUND_TEXTURE, x, y, 0, 0, 16, 16, 16, 16);
            }
        }
    }

    private void renderUI(GuiGraphics guiGraphics) {
        // 显示速度
        String speedText = "速度: " + (int)playerCar.getSpeed() + " km/h";
        guiGraphics.m_280488_(this.f_96547_, speedText, 10, 10, 0xFFFFFF);

        // 显示圈数
        String lapText = "圈数: " + laps + "/3";
        guiGraphics.m_280488_(this.f_96547_, lapText, 10, 25, 0xFFFFFF);

        // 显示时间
        if (gameStarted && !gameFinished) {
            // The time line shows only while racing; after the finish the finish message replaces
            // it.
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - startTime;
            String timeText = "时间: " + formatTime(elapsed);
            guiGraphics.m_280488_(this.f_96547_, timeText, 10, 40, 0xFFFFFF);
        }

        // 显示比赛结束信息
        if (gameFinished) {
            String finishText = "比赛结束！按ESC退出";
            int textWidth = this.f_96547_.m_92895_(finishText);
            guiGraphics.m_280488_(this.f_96547_, finishText,
                    (this.f_96543_ - textWidth) / 2, this.f_96544_ / 2, 0x00FF00);
        }
    }

    /**
     * Minutes are not wrapped into hours: 125000 ms gives 02:05 and 3600000 ms gives 60:00.
     */
    private String formatTime(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        // Cars move first, so the off-track and collision slowdowns act on the positions just
        // reached.
        if (gameStarted && !gameFinished) {
            // 更新玩家汽车
            playerCar.update();

            // 更新AI汽车
            for (RacingCar aiCar : aiCars) {
                aiCar.updateAI(track);
            }

            // 检查碰撞
            checkCollisions();

            // 检查圈数
            checkLapCompletion();
        }
    }

    /**
     * Only the player is tested for leaving the track, and only player-versus-AI pairs collide; AI
     * cars do not collide with each other.
     */
    private void checkCollisions() {
        // 检查是否在赛道上
        if (!track.isOnTrack(playerCar.getX(), playerCar.getY())) {
            // Together with friction, a step off the track keeps 0.95 * 0.8 = 76% of the speed.
            // The test uses the car's top-left corner, not its centre.
            playerCar.slowDown();
        }

        // 检查汽车间碰撞
        for (RacingCar aiCar : aiCars) {
            if (playerCar.collidesWith(aiCar)) {
                // Both cars lose half their speed on every step they stay within range.
                playerCar.handleCollision();
                aiCar.handleCollision();
            }
        }
    }

    private void checkLapCompletion() {
        if (playerCar.hasCompletedLap(track)) {
            laps++;
            // After the third lap, gameFinished stops further updates and player input.
            if (laps >= 3) {
                gameFinished = true;
            }
        }
    }

    @Override
    public boolean m_7933_(int pKeyCode, int pScanCode, int pModifiers) {
        // Once the race is finished, every key goes straight to super.
        if (gameFinished) {
            return super.m_7933_(pKeyCode, pScanCode, pModifiers);
        }

        // 处理玩家输入
        switch (pKeyCode) {
            // Each key event makes a single call, for example one 0.2 speed step, which friction
            // then wears down on each update.
            case 87: // W键
            case 265: // 上箭头
                playerCar.accelerate();
                return true;
            case 83: // S键
            case 264: // 下箭头
                playerCar.brake();
                return true;
            case 65: // A键
            case 263: // 左箭头
                playerCar.turnLeft();
                return true;
            case 68: // D键
            case 262: // 右箭头
                playerCar.turnRight();
                return true;
            default:
                return super.m_7933_(pKeyCode, pScanCode, pModifiers);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
