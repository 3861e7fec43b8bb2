/*
 * Runs a two-character platform mini-game inside a client-only screen, on a 20 by 15 grid of
 * 16-pixel tiles that is scaled to fit the window. gameState moves from MENU to PLAYING when the
 * start button is clicked, and to GAME_OVER when the session reports a death. R restarts from
 * there, and key code 256 either closes the screen or, after a game over, returns to the menu. Key
 * events reach GameSession.handlePlayerAction, which sets velocities on the two GamePlayer
 * objects. Each m_86600_ call advances physics, hazard checks and diamond pickup against the
 * shared GameMap, and clearing every diamond loads the next level and sends an
 * ItemGiveClientPacket to the server.
 */
package net.dalravan.bluearchivescraft.gui.games.ice_fire;

import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

/**
 * Ice Fire Man Game - Complete local game implementation
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class IceFireGameScreen extends Screen {
    
    // Game state enum
    private enum GameState {
        MENU,           // Main menu
        PLAYING,        // Game active
        GAME_OVER       // Game finished
    }
    
    /**
     * Starts at MENU, so no session exists until the start button is clicked; m_86600_ and the key
     * handler both branch on this value.
     */
    private GameState gameState = GameState.MENU;
    
    /**
     * Used both as the grid pitch and as the side of each player sprite, so every collision and
     * hazard formula below divides by it or offsets by it.
     */
    private static final int TILE_SIZE = 16; // 16 pixels = 1 block
    /**
     * GameMap sizes its grid from these two values: 320 / 16 = 20 columns and 240 / 16 = 15 rows.
     */
    private static final int GAME_WIDTH = 320; // 20 tiles
    private static final int GAME_HEIGHT = 240; // 15 tiles
    
    // Textures using existing Minecraft textures
    private static final ResourceLocation ICE_TEXTURE = new ResourceLocation("minecraft", "textures/block/ice.png");
    private static final ResourceLocation FIRE_TEXTURE = new ResourceLocation("minecraft", "textures/block/magma.png");
    private static final ResourceLocation WATER_TEXTURE = new ResourceLocation("minecraft", "textures/block/water_still.png");
    private static final ResourceLocation LAVA_TEXTURE = new ResourceLocation("minecraft", "textures/block/lava_still.png");
    private static final ResourceLocation STONE_TEXTURE = new ResourceLocation("minecraft", "textures/block/stone.png");
    private static final ResourceLocation DIAMOND_TEXTURE = new ResourceLocation("minecraft", "textures/item/diamond.png");
    
    /**
     * Stays null in MENU until startGame runs, and becomes null again after returnToMenu; the
     * render and key paths check for null before using it.
     */
    private GameSession currentSession;
    
    public IceFireGameScreen() {
        super(Component.m_237113_("Ice Fire Man Game"));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Clear screen
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
        
        // The screen is filled black first, so each state draws onto an empty background.
        switch (gameState) {
            case MENU:
                renderMenu(guiGraphics, mouseX, mouseY);
                break;
            case PLAYING:
                renderGame(guiGraphics);
                break;
            case GAME_OVER:
                renderGameOver(guiGraphics);
                break;
        }
    }
    
    /**
     * Render the main menu
     */
    private void renderMenu(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        
        // Title
        guiGraphics.m_280137_(this.f_96547_, "森林冰火人", centerX, centerY - 60, 0xFFFFFF);
        
        // Start button
        int buttonWidth = 200;
        int buttonHeight = 20;
        int buttonY = centerY;
        
        // Button background
        guiGraphics.m_280509_(centerX - buttonWidth / 2, buttonY, 
                        centerX + buttonWidth / 2, buttonY + buttonHeight, 0xFF444444);
        
        // Button text
        guiGraphics.m_280137_(this.f_96547_, "开始游戏", centerX, buttonY + 6, 0xFFFFFF);
    }
    
    /**
     * Render the game
     */
    private void renderGame(GuiGraphics guiGraphics) {
        if (currentSession == null) return;
        
        // Uses the largest whole-number scale that fits both axes. For example, 854 by 480 gives
        // min(854/320, 480/240) = min(2, 2) = 2. The result is clamped to at least 1, so a window
        // smaller than 320 by 240 draws at 1:1 and is cropped.
        int scale = Math.min(this.f_96543_ / GAME_WIDTH, this.f_96544_ / GAME_HEIGHT);
        scale = Math.max(1, scale);
        
        // Centres the scaled field. With the 854 by 480 example, offsetX = (854 - 640) / 2 = 107
        // and offsetY = (480 - 480) / 2 = 0.
        int offsetX = (this.f_96543_ - GAME_WIDTH * scale) / 2;
        int offsetY = (this.f_96544_ - GAME_HEIGHT * scale) / 2;
        
        // The offset and scale are applied through the m_280168_() calls that wrap
        // currentSession.render, so map and player coordinates stay in 320 by 240 game pixels.
        // renderGameUI runs after m_85849_ and so positions its text in screen units.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(offsetX, offsetY, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1);
        
        // Render game session
        currentSession.render(guiGraphics);
        
        guiGraphics.m_280168_().m_85849_();
        
        // Render GUI elements
        renderGameUI(guiGraphics);
    }
    
    /**
     * Render game UI elements
     */
    private void renderGameUI(GuiGraphics guiGraphics) {
        if (currentSession != null) {
            // Current level info
            guiGraphics.m_280488_(this.f_96547_, "关卡: " + currentSession.getCurrentLevel(), 10, 25, 0xFFFFFF);
            
            // Diamond count info
            guiGraphics.m_280488_(this.f_96547_, "钻石: " + 
                    currentSession.getCollectedDiamonds() + "/" + currentSession.getTotalDiamonds(), 
                    10, 40, 0xFFFF00);
        }
        
        // Controls hint
        int y = this.f_96544_ - 60;
        // The hint is placed 45 units above the bottom edge (f_96544_ - 60 + 15), whatever the
        // scale.
        guiGraphics.m_280488_(this.f_96547_, "冰人使用WASD移动，火人使用↑↓←→键移动", 10, y + 15, 0x00FFFF);
    }
    
    /**
     * Render game over screen
     */
    private void renderGameOver(GuiGraphics guiGraphics) {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        
        // Falls back to the red message when the session is null as well as when isVictory is
        // false.
        if (currentSession != null && currentSession.isVictory()) {
            guiGraphics.m_280137_(this.f_96547_, "游戏胜利!", centerX, centerY - 20, 0x00FF00);
        } else {
            guiGraphics.m_280137_(this.f_96547_, "游戏结束!", centerX, centerY - 20, 0xFF0000);
        }
        
        guiGraphics.m_280137_(this.f_96547_, "按R重新开始", centerX, centerY + 20, 0xAAAAFF);
    }
    
    @Override
    public void m_86600_() {
        // Advances the session once per call, and only while PLAYING. The state switches to
        // GAME_OVER in the same call that reports the death, so no further update runs after it.
        if (currentSession != null && gameState == GameState.PLAYING) {
            currentSession.update();
            
            if (currentSession.isGameOver()) {
                gameState = GameState.GAME_OVER;
            }
        }
    }
    
    /**
     * Player role
     */
    private enum PlayerRole {
        ICE,
        FIRE
    }
    
    /**
     * Player actions
     */
    private enum PlayerAction {
        MOVE_LEFT,
        MOVE_RIGHT,
        MOVE_UP,
        MOVE_DOWN,
        JUMP
    }
    
    /**
     * Game data class
     */
    private record GameData(float[] icePlayerPos, float[] firePlayerPos,
                            int currentLevel, boolean gameOver, boolean victory) {}
    
    /**
     * Game session management
     */
    @OnlyIn(Dist.CLIENT)
    public static class GameSession {
        /**
         * sessionId and gameCode only identify the session; startGame supplies a random UUID and
         * "LOCAL", and the game logic never reads either one.
         */
        private final UUID sessionId;
        private final String gameCode;
        private GamePlayer icePlayer;
        private GamePlayer firePlayer;
        private GameMap gameMap;
        private GameData gameData;
        private int currentLevel;
        private boolean gameOver;
        private boolean victory;
        
        /**
         * The players and the map stay null until initializeGame. Because of this, update, render
         * and the diamond getters all guard against null.
         */
        public GameSession(UUID sessionId, String gameCode) {
            this.sessionId = sessionId;
            this.gameCode = gameCode;
            this.currentLevel = 1;
            this.gameOver = false;
            this.victory = false;
        }
        
        public void initializeGame() {
            // Initialize players
            icePlayer = new GamePlayer(32, 192, PlayerRole.ICE);
            // The two players start 4 pixels apart horizontally on the same row. Each begins with
            // initialized false, so its first update only sets that flag.
            firePlayer = new GamePlayer(28, 192, PlayerRole.FIRE);
            
            // Initialize game map
            gameMap = new GameMap();
            // Rebuilds the map from currentLevel. For a restart this reloads the level the player
            // had reached, not level 1.
            gameMap.loadLevel(currentLevel);
            
            // Initialize game data
            gameData = new GameData(
                icePlayer.getPosition(),
                firePlayer.getPosition(),
                currentLevel,
                gameOver,
                victory
            );
        }
        
        /**
         * Order within a tick: both players move and collide with the map, the snapshot is
         * refreshed, and then the outcome is decided from the new positions.
         */
        public void update() {
            if (gameOver) return;
            
            // Update players
            if (icePlayer != null) {
                icePlayer.update(gameMap);
            }
            if (firePlayer != null) {
                firePlayer.update(gameMap);
            }
            
            // Update game data
            updateGameData();
            
            // Check win/lose conditions
            if ((icePlayer != null && icePlayer.isDead()) || (firePlayer != null && firePlayer.isDead())) {
                // A death is checked first, so if a player dies in the same tick that the last
                // diamond is taken, the game ends instead of advancing a level.
                gameOver = true;
                victory = false;
            } else if (gameMap != null && gameMap.allDiamondsCollected()) {
                // victory is true only until nextLevel clears it again, before update returns, so
                // isVictory reads false once the new level is loaded.
                victory = true;
                nextLevel();
            }
        }
        
        /**
         * Returns before either branch when the ice player is missing or dead, so neither player
         * responds in that case. keyCode decides which player the action applies to; a MOVE_DOWN
         * action reaches default and changes nothing.
         */
        public void handlePlayerAction(PlayerAction action, int keyCode) {
            // In local game, we control both players directly
            if (icePlayer == null || icePlayer.isDead()) return;

            //将两个玩家分开
            if (keyCode == 87 || keyCode == 83 || keyCode == 65 || keyCode == 68)
            {
                switch (action) {
                    case MOVE_LEFT:
                        icePlayer.moveLeft();
                        break;
                    case MOVE_RIGHT:
                        icePlayer.moveRight();
                        break;
                    case JUMP:
                        icePlayer.jump();
                        break;
                    default:
                        break;
                }
            }
            // Arrow-key codes drive firePlayer. A code from neither set moves no one, but the
            // snapshot below is still rebuilt.
            if(keyCode == 265 || keyCode == 263 || keyCode == 262 || keyCode == 264)
            {
                switch (action) {
                    case MOVE_LEFT:
                        firePlayer.moveLeft();
                        break;
                    case MOVE_RIGHT:
                        firePlayer.moveRight();
                        break;
                    case JUMP:
                        firePlayer.jump();
                        break;
                    default:
                        break;
                }
            }
            updateGameData();
        }
        
        /**
         * Builds a new GameData only when both players exist. getPosition returns fresh arrays, so
         * the record holds position copies and not live references.
         */
        private void updateGameData() {
            if (icePlayer != null && firePlayer != null) {
                gameData = new GameData(
                    icePlayer.getPosition(),
                    firePlayer.getPosition(),
                    currentLevel,
                    gameOver,
                    victory
                );
            }
        }
        
        /**
         * The map is drawn before the players, so the player sprites appear over tiles that share
         * their cell.
         */
        public void render(GuiGraphics guiGraphics) {
            // Render map
            if (gameMap != null) {
                gameMap.render(guiGraphics);
            }
            
            // Render players
            if (icePlayer != null) {
                icePlayer.render(guiGraphics);
            }
            if (firePlayer != null) {
                firePlayer.render(guiGraphics);
            }
        }
        
        /**
         * currentLevel is not reset here, so a restart replays the current level with new players
         * and a freshly loaded map.
         */
        public void restart() {
            gameOver = false;
            victory = false;
            initializeGame();
        }
        
        /**
         * The same GamePlayer objects are kept. reset puts each one at its new level start, clears
         * velocity and death, and re-arms the first-update skip.
         */
        private void nextLevel() {
            currentLevel++;
            gameMap.loadLevel(currentLevel);
            
            if (icePlayer != null) {
                icePlayer.reset(60, 200);
            }
            if (firePlayer != null) {
                firePlayer.reset(55, 200);
            }
            
            // Reset victory state for new level
            victory = false;

            // A stack of 2 ModItems.Cyanoaugite is sent to the server in an ItemGiveClientPacket
            // each time a level is cleared, through NetworkHandler.sendToServer.
            NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(), 2)));
        }
        
        // Getters
        public UUID getSessionId() { return sessionId; }
        public String getGameCode() { return gameCode; }
        public int getCurrentLevel() { return currentLevel; }
        public boolean isGameOver() { return gameOver; }
        public boolean isVictory() { return victory; }
        /**
         * Both getters return 0 before initializeGame has created a map, which keeps the "0/0"
         * display working.
         */
        public int getCollectedDiamonds() { return gameMap != null ? gameMap.getCollectedDiamonds() : 0; }
        public int getTotalDiamonds() { return gameMap != null ? gameMap.getTotalDiamonds() : 0; }
    }
    
    /**
     * Game player class
     */
    @OnlyIn(Dist.CLIENT)
    private static class GamePlayer {
        /**
         * x and y are the top-left corner of the 16-pixel sprite in game pixels, and velocities
         * are in pixels per update.
         */
        private float x, y;
        private float velocityX, velocityY;
        private final PlayerRole type;
        private boolean onGround;
        private boolean dead;
        
        /**
         * Jump arc: velocity is raised by GRAVITY before it moves the player. From JUMP_SPEED -8
         * the steps are -7.5, -7, ... -0.5, which add up to a 60-pixel rise (3.75 tiles) over 15
         * updates.
         */
        private static final float GRAVITY = 0.5f;
        private static final float MOVE_SPEED = 2f;
        private static final float JUMP_SPEED = -8f;
        
        // Death check cooldown
        private long lastDeathCheck = 0;
        /**
         * initialized makes the first update after construction or reset do nothing, so a freshly
         * placed player spends one tick without physics.
         */
        private boolean initialized = false; // Track if player has been properly initialized
        
        public GamePlayer(float x, float y, PlayerRole type) {
            this.x = x;
            this.y = y;
            this.type = type;
            this.velocityX = 0;
            this.velocityY = 0;
            this.onGround = false;
            this.dead = false;
            this.lastDeathCheck = 0;
            this.initialized = false; // Not initialized until first update
        }
        
        /**
         * Step order matters: velocity and position first, then the side clamps and the floor
         * clamp, then tile collisions on the clamped position, and finally the rate-limited hazard
         * check.
         */
        public void update(GameMap map) {
            if (dead) return;
            
            // Skip first update
            if (!initialized) {
                initialized = true;
                return;
            }
            
            // Apply gravity
            velocityY += GRAVITY;
            
            // Update position
            x += velocityX;
            // Friction is applied after the move. A single moveRight tick therefore travels 2 px,
            // then 1.6, 1.28 and so on, decaying unless a key event sets it back to 2.
            velocityX *= 0.8f; // Friction
            y += velocityY;
            
            // Boundary checks
            if (x < 0) {
                x = 0;
                velocityX = 0;
            }
            if (x > GAME_WIDTH - TILE_SIZE) {
                x = GAME_WIDTH - TILE_SIZE;
                velocityX = 0;
            }
            
            // Ground collision check - always enabled
            // If player is standing on the bottom stone row (y = GAME_HEIGHT - 2 * TILE_SIZE)
            if (y >= GAME_HEIGHT - 2 * TILE_SIZE) {
                // The floor is at 240 - 32 = 208, so the sprite occupies row 13 and rests on top
                // of the stone in row 14 (pixels 224 to 239).
                y = GAME_HEIGHT - 2 * TILE_SIZE; // Align to ground
                velocityY = 0;
                onGround = true;
            } else {
                onGround = false;
            }
            
            // Map collision
            checkCollisions(map);
            
            // Check for death conditions - only check after proper initialization and cooldown period
            long currentTime = System.currentTimeMillis();
            // Hazards are checked at most once per 500 ms of wall-clock time, not per tick.
            // Because lastDeathCheck starts at 0, the first check after a spawn or reset happens
            // on the first physics update.
            if (currentTime - lastDeathCheck > 500 && initialized) { // Check every 500ms after initialization
                checkHazards(map);
                lastDeathCheck = currentTime;
            }
        }
        
        private void checkHazards(GameMap map) {
            if (map == null) return;
            
            // Check tile under player
            int tileX = (int) (x / TILE_SIZE);
            // Samples the cell that holds the sprite's bottom pixel row. At y = 208, (208 + 15) /
            // 16 = 13, which is the row where level 1 places water in columns 6 and 7 and lava in
            // columns 14 and 15.
            int tileY = (int) ((y + TILE_SIZE - 1) / TILE_SIZE);
            
            TileType currentTile = map.getTile(tileX, tileY);
            
            // Check hazards (water and lava)
            if (currentTile == TileType.WATER && type == PlayerRole.FIRE) {
                // Each role dies only on the opposite element; standing on its own element, stone
                // or air is harmless.
                dead = true; // Fire player dies on water
            } else if (currentTile == TileType.LAVA && type == PlayerRole.ICE) {
                dead = true; // Ice player dies on lava
            }
        }
        
        /**
         * Also re-arms initialized and the hazard timer, so the first update after a reset is
         * skipped and the next one checks hazards at once.
         */
        public void reset(float newX, float newY) {
            this.x = newX;
            this.y = newY;
            this.velocityX = 0;
            this.velocityY = 0;
            this.dead = false;
            this.onGround = false;
            this.lastDeathCheck = 0;
            this.initialized = false; // Reset initialization state
        }
        
        /**
         * Uses the cell holding the top-left corner, (x / 16, y / 16). Only the column under that
         * corner is tested for ground, so a sprite overlapping two columns is supported by the
         * left one.
         */
        private void checkCollisions(GameMap map) {
            // Check if player is on ground
            int tileX = (int) (x / TILE_SIZE);
            int tileY = (int) (y / TILE_SIZE);
            
            // Check if there's a solid tile below the player
            TileType groundTile = map.getTile(tileX, tileY + 1);
            if (groundTile == TileType.STONE) {
                // Snaps onto a stone top only while falling. Example: falling at y = 150 above the
                // middle platform gives tileY = 9; row 10 is stone, and 166 > 160, so y becomes
                // 144. At rest on the floor, y = 208 gives 224 > 224, which is false, so nothing
                // changes.
                if (y + TILE_SIZE > (tileY + 1) * TILE_SIZE && velocityY > 0) {
                    y = (tileY + 1) * TILE_SIZE - TILE_SIZE;
                    velocityY = 0;
                    onGround = true;
                }
            } else {
                // If not on ground, player should fall
                onGround = false;
            }
            
            // Check if collected a diamond
            TileType currentTile = map.getTile(tileX, tileY);
            // A diamond is taken only when it lies in the top-left corner cell; collectDiamond
            // then turns the tile into AIR, so it is counted once.
            if (currentTile == TileType.DIAMOND) {
                map.collectDiamond(tileX, tileY);
            }
        }
        
        public void render(GuiGraphics guiGraphics) {
            // Use Minecraft texture resources
            ResourceLocation texture = type == PlayerRole.ICE ? ICE_TEXTURE : FIRE_TEXTURE;
            
            // Render player texture
            if (dead) {
                // The alpha 0.5 tint is applied only for a dead player and set back to 1.0 after
                // the draw, so it does not carry into later sprites or tiles.
                guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 0.5f); // Semi-transparent when dead
            }
            
            guiGraphics.m_280163_(texture, (int)x, (int)y, 0, 0, TILE_SIZE, TILE_SIZE, TILE_SIZE, TILE_SIZE);
            
            if (dead) {
                guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f); // Reset color
            }
        }
        
        // Update movement methods
        public void moveLeft() {
            // Movement replaces velocityX instead of adding to it, so holding a key cannot push
            // the speed past MOVE_SPEED.
            if (!dead) velocityX = -MOVE_SPEED;
        }
        
        public void moveRight() {
            if (!dead) velocityX = MOVE_SPEED;
        }
        
        public void jump() {
            // Jumping requires onGround, which is only set by the floor clamp or a stone landing
            // in the previous update.
            if (!dead && onGround) {
                velocityY = JUMP_SPEED;
                onGround = false; // Player is no longer on ground after jumping
            }
        }
        
        public boolean isDead() { return dead; }
        /**
         * Returns a new two-element array on each call, so callers cannot move the player through
         * it.
         */
        public float[] getPosition() { return new float[]{x, y}; }
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
    
    /**
     * Game map class
     */
    @OnlyIn(Dist.CLIENT)
    private static class GameMap {
        /**
         * Indexed as tiles[column][row] with row 0 at the top, so tiles[0].length is the row count
         * (15) and tiles.length is the column count (20).
         */
        private TileType[][] tiles;
        private int diamondCount;
        private int collectedDiamonds;
        
        public GameMap() {
            tiles = new TileType[GAME_WIDTH / TILE_SIZE][GAME_HEIGHT / TILE_SIZE];
        }
        
        /**
         * The whole grid is cleared and both counters reset before generating, so loading a level
         * never keeps tiles or progress from the one before.
         */
        public void loadLevel(int level) {
            // Clear map
            for (int x = 0; x < tiles.length; x++) {
                for (int y = 0; y < tiles[0].length; y++) {
                    tiles[x][y] = TileType.AIR;
                }
            }
            
            // Reset diamond count
            diamondCount = 0;
            collectedDiamonds = 0;
            
            // Generate level items based on level
            generateBasicTerrain();
            
            // Generate special elements based on level
            switch (level) {
                case 1:
                    generateLevel1();
                    break;
                case 2:
                    generateLevel2();
                    break;
                // Level 3 and above are generated again with an unseeded Random on every load,
                // including restarts, so each attempt gets a different layout.
                default:
                    generateRandomLevel();
                    break;
            }
        }
        
        /**
         * Fixed terrain shared by every level: the full stone floor in row 14, a row-13 ledge over
         * columns 0 to 5, row-10 stone over columns 8 to 13, and row-8 stone over columns 16 to
         * 19. The Math.min caps the upper loop at the 20th column.
         */
        private void generateBasicTerrain() {
            // Ground at the bottom
            for (int x = 0; x < tiles.length; x++) {
                tiles[x][tiles[0].length - 1] = TileType.STONE;
            }
            
            // Lower left platform
            for (int x = 0; x < 6; x++) {
                tiles[x][tiles[0].length - 2] = TileType.STONE;
            }
            
            // Middle platform
            for (int x = 8; x < 14; x++) {
                tiles[x][10] = TileType.STONE;
            }
            
            // Upper right platform
            for (int x = 16; x < Math.min(22, tiles.length); x++) {
                tiles[x][8] = TileType.STONE;
            }
        }
        
        /**
         * Places two diamonds above platforms, water at columns 6 and 7 and lava at columns 14 and
         * 15 of row 13. diamondCount is set by hand, so it must match the number of DIAMOND tiles
         * placed here.
         */
        private void generateLevel1() {
            // Level 1: Simple platforms and pits
            
            // Add fixed diamonds
            tiles[10][9] = TileType.DIAMOND; // On middle platform
            tiles[18][7] = TileType.DIAMOND; // On upper right platform
            
            // Add water and lava pits
            tiles[6][tiles[0].length - 2] = TileType.WATER;
            tiles[7][tiles[0].length - 2] = TileType.WATER;
            tiles[14][tiles[0].length - 2] = TileType.LAVA;
            tiles[15][tiles[0].length - 2] = TileType.LAVA;
            
            // Calculate diamond count
            diamondCount = 2; // Two diamonds in this level
        }
        
        /**
         * Row 12 receives water over columns 2 to 5 and lava over columns 11 to 14. The three
         * hand-counted diamonds must stay in step with the tiles set above.
         */
        private void generateLevel2() {
            // Level 2: More complex layout
            
            // Add fixed diamonds
            tiles[6][9] = TileType.DIAMOND;
            tiles[16][7] = TileType.DIAMOND; // On upper right platform
            tiles[10][5] = TileType.DIAMOND;
            
            // Add water and lava in different positions
            for (int x = 2; x < 6; x++) {
                tiles[x][12] = TileType.WATER;
            }
            for (int x = 11; x < 15; x++) {
                tiles[x][12] = TileType.LAVA;
            }
            
            // Calculate diamond count
            diamondCount = 3; // Three diamonds in this level
        }
        
        private void generateRandomLevel() {
            // Random level generation
            Random rand = new Random();
            
            // Random diamonds
            for (int i = 0; i < 5; i++) {
                // Columns 1 to 18 keep the edge columns free; rows come out as 9, 10 or 11
                // (nextInt(3) + 15 - 6).
                int x = rand.nextInt(tiles.length - 2) + 1;
                // Rows within a jump of the ground and above the hazard row
                int y = rand.nextInt(3) + tiles[0].length - 6;
                // Redraws when a cell already holds a diamond, so exactly 5 distinct diamonds are
                // placed and diamondCount ends at 5.
                if (tiles[x][y] == TileType.DIAMOND) {
                    i--;
                    continue;
                }
                tiles[x][y] = TileType.DIAMOND;
                diamondCount++;
            }
            
            // Random hazards
            for (int i = 0; i < 8; i++) {
                // Eight hazard draws go into row 12 (15 - 3), below the diamond rows. Repeated
                // columns overwrite each other, so fewer than eight cells may end up as hazards.
                int x = rand.nextInt(tiles.length - 2) + 1;
                int y = tiles[0].length - 3;
                tiles[x][y] = rand.nextBoolean() ? TileType.WATER : TileType.LAVA;
            }
        }
        
        /**
         * AIR cells are skipped, so the STONE fallback in getTextureForTile is never used for
         * empty space.
         */
        public void render(GuiGraphics guiGraphics) {
            for (int x = 0; x < tiles.length; x++) {
                for (int y = 0; y < tiles[0].length; y++) {
                    TileType tile = tiles[x][y];
                    if (tile != TileType.AIR) {
                        ResourceLocation texture = getTextureForTile(tile);
                        guiGraphics.m_280163_(texture, x * TILE_SIZE, y * TILE_SIZE,
                                0, 0, TILE_SIZE, TILE_SIZE, TILE_SIZE, TILE_SIZE);
                    }
                }
            }
        }
        
        private ResourceLocation getTextureForTile(TileType tile) {
            return switch (tile) {
                case STONE -> STONE_TEXTURE;
                case WATER -> WATER_TEXTURE;
                case LAVA -> LAVA_TEXTURE;
                case DIAMOND -> DIAMOND_TEXTURE;
                default -> STONE_TEXTURE;
            };
        }
        
        public TileType getTile(int x, int y) {
            // Out-of-range coordinates read as AIR. Lookups above, below or beside the grid
            // therefore count as empty space instead of throwing.
            if (x >= 0 && x < tiles.length && y >= 0 && y < tiles[0].length) {
                return tiles[x][y];
            }
            return TileType.AIR;
        }
        
        public void collectDiamond(int x, int y) {
            // The array is indexed without a bounds check. Callers only pass a cell for which
            // getTile just returned DIAMOND, which guarantees it lies inside the grid.
            if (tiles[x][y] == TileType.DIAMOND) {
                tiles[x][y] = TileType.AIR;
                collectedDiamonds++;
            }
        }
        
        public boolean allDiamondsCollected() {
            // Uses >= rather than ==. A level with zero diamonds would therefore count as cleared
            // at once, and the level-change logic relies on diamondCount being set before play.
            return collectedDiamonds >= diamondCount;
        }
        
        public int getCollectedDiamonds() { return collectedDiamonds; }
        public int getTotalDiamonds() { return diamondCount; }
    }
    
    /**
     * Tile type enum
     */
    private enum TileType {
        /**
         * DIAMOND is a collectable tile stored in the same grid as the terrain, so picking it up
         * means overwriting the cell with AIR.
         */
        AIR, STONE, WATER, LAVA, DIAMOND
    }

    public boolean m_7043_() {
        return false;
    }

    /**
     * Handle keyboard input
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // ESC close screen
        if (keyCode == 256 && gameState != GameState.GAME_OVER) { // ESC key
            // Code 256 closes the screen from MENU or PLAYING. In GAME_OVER it skips this branch
            // and reaches handleGameOverKeys, which returns to the menu instead.
            Minecraft.m_91087_().m_91152_(null);
            return true;
        }
        
        // Handle game controls based on current state
        switch (gameState) {
            // In PLAYING and GAME_OVER the game handlers' result is returned directly, so
            // super.m_7933_ only sees keys that arrive while in MENU.
            case PLAYING:
                return handleGameKeys(keyCode);
            case GAME_OVER:
                return handleGameOverKeys(keyCode);
            default:
                break;
        }
        
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
    
    /**
     * Handle keys during active gameplay
     */
    private boolean handleGameKeys(int keyCode) {
        // Returns false with no session, letting the caller report the key as unhandled.
        if (currentSession == null) return false;
        
        PlayerAction action = null;
        
        // Ice player controls (WASD)
        switch (keyCode) {
            // Codes 19 and 2 each pass JUMP and then MOVE_LEFT, both carrying that same code, and
            // return without reaching the second switch.
            case 19:
                currentSession.handlePlayerAction(PlayerAction.JUMP, keyCode);
                currentSession.handlePlayerAction(PlayerAction.MOVE_LEFT, keyCode);
                return true;
            case 87: // W key
                action = PlayerAction.JUMP;
                break;
            case 65: // A key
                action = PlayerAction.MOVE_LEFT;
                break;
            case 83: // S key
                action = PlayerAction.MOVE_DOWN;
                break;
            case 68: // D key
                action = PlayerAction.MOVE_RIGHT;
                break;
        }
        
        // Fire player controls (Arrow keys)
        switch (keyCode) {
            case 2:
                currentSession.handlePlayerAction(PlayerAction.JUMP, keyCode);
                currentSession.handlePlayerAction(PlayerAction.MOVE_LEFT, keyCode);
                return true;
            case 265: // ↑ key
                action = PlayerAction.JUMP;
                break;
            case 263: // ← key
                action = PlayerAction.MOVE_LEFT;
                break;
            case 264: // ↓ key
                action = PlayerAction.MOVE_DOWN;
                break;
            case 262: // → key
                action = PlayerAction.MOVE_RIGHT;
                break;
        }
        
        // Both switches run for every key, and the second one only assigns for arrow codes. A WASD
        // action chosen by the first switch therefore survives to this point, and keyCode tells
        // handlePlayerAction which player to move.
        if (action != null) {
            currentSession.handlePlayerAction(action, keyCode);
            return true;
        }
        
        return false;
    }
    
    /**
     * Handle keys in game over state
     */
    private boolean handleGameOverKeys(int keyCode) {
        // Restart game with R key
        if (keyCode == 82) { // R key
            // Keeps the same session and its current level, and goes straight back to PLAYING.
            restartGame();
            return true;
        }
        // ESC to return to main menu
        if (keyCode == 256) { // ESC key
            // The session is discarded, so the next start builds a new one at level 1.
            returnToMenu();
            return true;
        }
        
        return false;
    }
    
    /**
     * Handle mouse input
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Handle button clicks in menu
        if (gameState == GameState.MENU) {
            // This hit-test uses the same rectangle that renderMenu draws, centreX ± 100 and
            // centreY to centreY + 20, with inclusive edges. The two must change together.
            int centerX = this.f_96543_ / 2;
            int centerY = this.f_96544_ / 2;
            int buttonWidth = 200;

            
            // Start button
            if (mouseX >= centerX - buttonWidth / 2 && mouseX <= centerX + buttonWidth / 2 &&
                mouseY >= centerY && mouseY <= centerY + 20) {
                startGame();
                return true;
            }
            
        }
        
        return super.m_6375_(mouseX, mouseY, button);
    }
    

    
    /**
     * Start a new game - local only
     */
    private void startGame() {
        // Start local game
        currentSession = new GameSession(java.util.UUID.randomUUID(), "LOCAL");
        // The session must be initialized before the state becomes PLAYING; otherwise the first
        // m_86600_ would update a session that has no players or map.
        currentSession.initializeGame();
        gameState = GameState.PLAYING;
    }
    
    /**
     * Restart the current game
     */
    private void restartGame() {
        if (currentSession != null) {
            currentSession.restart();
            gameState = GameState.PLAYING;
        }
    }
    
    /**
     * Return to main menu
     */
    private void returnToMenu() {
        // Clearing the session here makes the menu's start button the only way back into play.
        currentSession = null;
        gameState = GameState.MENU;
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
    }
}
