/*
 * Holds the game state and rules: restart builds a stone platform at the origin plus one generated
 * platform, jump hands power to the player, and update moves the player, tests for landing while
 * falling and tops up platforms. Platforms form a growing list that extends rightward.
 * currentPlatformIndex marks the last platform landed on, and the score grows with how many
 * indices a landing advances.
 */
package net.dalravan.bluearchivescraft.gui.games.jump2d;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

 class JumpGameLogic {
    
    private List<Platform> platforms;
    private Player player;
    private int score;
    private boolean gameOver;
    private int currentPlatformIndex;
    
    public JumpGameLogic() {
        restart();
    }
    
    /**
     * Assigns a new list and player rather than clearing them, so a list obtained earlier from
     * getPlatforms keeps the old platforms.
     */
    public void restart() {
        platforms = new ArrayList<>();
        player = new Player(0, 0);
        score = 0;
        gameOver = false;
        currentPlatformIndex = 0;
        
        // 添加起始平台
        platforms.add(new Platform(0, 0, Platform.Type.STONE));
        
        // 生成第一个平台
        generateNextPlatform();
    }
    
    public void jump(float power) {
        if (gameOver) return;
        
        player.jump(power);
    }
    
    /**
     * Landing is tested only while jumping and moving downward (vy > 0). Generation adds at most
     * one platform per call until ten exist from the current index on, so after restart the list
     * reaches 10 after eight calls.
     */
    public void update() {
        if (gameOver) return;
        
        // 更新玩家位置
        player.update();
        
        // 检查玩家是否在平台上
        if (player.isJumping && player.vy > 0) {
            checkLanding();
        }
        
        // 当前平台之后的平台不足10个时生成新平台
        if (platforms.size() - currentPlatformIndex < 10) {
            generateNextPlatform();
        }
    }
    
    /**
     * Scans from index 0, and the first platform the player is over wins, so landing on an earlier
     * platform ends the jump without score. Jumping from index 1 to 3 adds 20 and sends one item
     * packet to the server. Game over is set only when no platform matches and y exceeds 200.
     */
    private void checkLanding() {
        // 检查是否落在平台上
        for (int i = 0; i < platforms.size(); i++) {
            Platform platform = platforms.get(i);
            
            if (player.isOnPlatform(platform)) {
                // 落地
                player.land(platform.y);
                
                // 如果是下一个平台，增加分数
                if (i > currentPlatformIndex) {
                    score += (i - currentPlatformIndex) * 10;
                    currentPlatformIndex = i;

                    NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get())));
                }
                
                return;
            }
        }
        
        // 检查是否掉出屏幕
        if (player.y > 200) {
            gameOver = true;
        }
    }
    
    /**
     * Each new platform lies 40 to 160 px right of the last one and within 30 px up or down, with
     * a type drawn uniformly from the four constants.
     */
    private void generateNextPlatform() {
        // 在最后一个平台的基础上生成新平台
        Platform lastPlatform = platforms.get(platforms.size() - 1);
        
        // 随机生成平台位置
        float dx = (float)(Math.random() * 120.0 + 40.0);
        float dy = (float)(Math.random() * 60.0 - 30.0);
        
        // 随机平台类型
        Platform.Type type = Platform.Type.values()[(int)(Math.random() * Platform.Type.values().length)];
        
        platforms.add(new Platform(lastPlatform.x + dx, lastPlatform.y + dy, type));
    }
    
    // Getter方法
    public List<Platform> getPlatforms() { return platforms; }
    public Player getPlayer() { return player; }
    public int getScore() { return score; }
    public boolean isGameOver() { return gameOver; }
    /**
     * Returns null when the index is past the end of the list.
     */
    public Platform getCurrentPlatform() {
        return currentPlatformIndex < platforms.size() ? 
               platforms.get(currentPlatformIndex) : null;
    }
}
