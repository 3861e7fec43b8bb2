/*
 * Holds the game state: a growing platform list, the player, the current platform index, the score
 * and the best score. jump aims the player at the platform after the current one. update moves the
 * player, checks landings while it falls, ends the game when it sinks too far and tops up the
 * platform list. Platforms are only appended during a run, so stored indices stay valid.
 */
package net.dalravan.bluearchivescraft.gui.games.jump3d;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class JumpGameLogic {
    private List<Platform> platforms;
    private Player player;
    private int score;
    private int bestScore;
    private boolean gameOver;
    /**
     * Index of the platform the player stands on; getNextPlatform and the landing search both
     * start from it.
     */
    private int currentPlatformIndex;
    
    public JumpGameLogic() {
        restart();
    }
    
    /**
     * bestScore is left untouched, so it carries across restarts; the list is rebuilt as one start
     * platform plus 10 generated ones.
     */
    public void restart() {
        this.platforms = new ArrayList<>();
        this.player = new Player(new Vec3D(0, 0, 0));
        this.score = 0;
        this.gameOver = false;
        this.currentPlatformIndex = 0;
        
        // 起始平台
        platforms.add(new Platform(new Vec3D(0, 0, 0), Platform.Type.STONE));
        platforms.get(0).isCurrent = true;
        
        for (int i = 0; i < 10; i++) {
            generateNextPlatform();
        }
    }
    
    public void jump(float power) {
        if (gameOver) return;
        
        Platform nextPlatform = getNextPlatform();
        if (nextPlatform == null) return;
        
        player.jump(nextPlatform.pos, power);
    }
    
    public void update() {
        if (gameOver) return;
        
        player.update();
        
        // 下落时检测落地
        if (player.isJumping && player.velocity.y > 0) {
            // Landings are checked only on the way down (positive y velocity), which
            // Player.isOnPlatform also requires.
            checkLanding();
        }
        
        // 掉得太低则游戏结束
        if (player.pos.y > platforms.get(currentPlatformIndex).pos.y + 5) {
            gameOver = true;
            if (score > bestScore) {
                bestScore = score;
            }
        }
        
        // Adds at most one platform per update until 15 exist beyond the current index.
        if (platforms.size() < currentPlatformIndex + 15) {
            generateNextPlatform();
        }
    }
    
    private void checkLanding() {
        // The search includes the current platform, so coming down on it again lands without
        // points; only a later index scores.
        for (int i = currentPlatformIndex; i < platforms.size(); i++) {
            Platform platform = platforms.get(i);
            if (player.isOnPlatform(platform)) {
                player.land(platform.pos.y);
                if (i > currentPlatformIndex) {
                    int platformsJumped = i - currentPlatformIndex;
                    // Skipping platforms pays more: moving from index 2 to index 4 adds 20.
                    score += platformsJumped * 10;
                    
                    platforms.get(currentPlatformIndex).isCurrent = false;
                    currentPlatformIndex = i;
                    platforms.get(currentPlatformIndex).isCurrent = true;
                }
                return;
            }
        }
    }
    
    private void generateNextPlatform() {
        // A new platform is offset from the last one, and restart always adds one before
        // generating.
        if (platforms.isEmpty()) return;
        
        Platform lastPlatform = platforms.get(platforms.size() - 1);
        Random random = new Random();
        
        // 方向
        float distance = 2.5f + random.nextFloat() * 3.0f;
        // Each new platform lies 2.5 to 5.5 units away horizontally in any direction, with y
        // shifted by -1 to just under 1.
        float angle = random.nextFloat() * 360;
        
        float deltaX = (float) Math.cos(Math.toRadians(angle)) * distance;
        float deltaZ = (float) Math.sin(Math.toRadians(angle)) * distance;
        float deltaY = (random.nextFloat() - 0.5f) * 2;
        
        Vec3D newPos = new Vec3D(
            lastPlatform.pos.x + deltaX,
            lastPlatform.pos.y + deltaY,
            lastPlatform.pos.z + deltaZ
        );
        
        Platform.Type type = Platform.Type.values()[random.nextInt(Platform.Type.values().length)];
        // SPECIAL survives this filter one time in ten, so it comes out about 2.5% of the time and
        // STONE about 47.5%. SPECIAL platforms are also smaller, 20 instead of 30.
        if (type == Platform.Type.SPECIAL && random.nextFloat() > 0.1f) {
            type = Platform.Type.STONE;
        }
        
        Platform newPlatform = new Platform(newPos, type);
        
        if (type == Platform.Type.SPECIAL) {
            newPlatform.size = 20;
        }
        
        platforms.add(newPlatform);
    }
    
    public Platform getNextPlatform() {
        // Returns null when the current platform is the last in the list.
        if (currentPlatformIndex + 1 < platforms.size()) {
            return platforms.get(currentPlatformIndex + 1);
        }
        return null;
    }
    
    public List<Platform> getPlatforms() { return platforms; }
    public Player getPlayer() { return player; }
    public int getScore() { return score; }
    public int getBestScore() { return bestScore; }
    public boolean isGameOver() { return gameOver; }
}
