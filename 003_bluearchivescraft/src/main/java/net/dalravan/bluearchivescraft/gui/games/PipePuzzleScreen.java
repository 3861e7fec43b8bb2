/*
 * Runs a 5×5 pipe-rotation puzzle in which the player turns tiles until a pipe route joins the
 * fixed START tile at the top-left corner to the END tile at the bottom-right. The constructor
 * fills the board with random straight, corner and T pieces. Each click inside the board rotates
 * one tile and counts a move. After each counted move a depth-first search follows openings that
 * face each other. The first time a route exists, the puzzle is marked won, a sound plays, a
 * packet for ten Cyanoaugite is sent to the server and a chat line reports the move count.
 */
package net.dalravan.bluearchivescraft.gui.games;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.network.sendServer.ItemGiveClientPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

@OnlyIn(Dist.CLIENT)
public class PipePuzzleScreen extends Screen {
    /**
     * The board is square, and grid is indexed [y][x], row first; each PipeTile also stores its
     * own x and y.
     */
    private static final int GRID_SIZE = 5;
    private PipeTile[][] grid;
    private int moves = 0;
    private boolean gameWon = false;
    private final Random random = new Random();

    private int startX, startY, tileSize;

    /**
     * Set on the first solved check and never cleared, not even by initializePuzzle, so one screen
     * instance sends the reward packet at most once.
     */
    private boolean addItem;
    public PipePuzzleScreen() {
        super(Component.m_237113_("接水管游戏"));
        initializePuzzle();
    }

    /**
     * Every cell gets a random rotatable piece at rotation 0. The two corners are then overwritten
     * with the fixed START and END pieces. The move count and the win flag are reset before the
     * fill.
     */
    private void initializePuzzle() {
        grid = new PipeTile[GRID_SIZE][GRID_SIZE];

        // 初始化所有格子
        gameWon = false;
        moves = 0;
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                grid[y][x] = new PipeTile(x, y, PipeType.randomType(random));
            }
        }

        // 特殊处理起点和终点
        grid[0][0] = new PipeTile(0, 0, PipeType.START);
        grid[4][4] = new PipeTile(4, 4, PipeType.END);
    }

    @Override
    public void m_7856_() {
        this.m_169413_();

        // Dividing by GRID_SIZE + 2 leaves about one tile of margin on each side, and the board is
        // centred. For example, 854 by 480 gives tileSize 480 / 7 = 68 and startX (854 - 340) / 2
        // = 257.
        tileSize = Math.min(f_96543_, f_96544_) / (GRID_SIZE + 2);
        startX = (f_96543_ - tileSize * GRID_SIZE) / 2;
        startY = (f_96544_ - tileSize * GRID_SIZE) / 2;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;

        // The far edge is included in this range, and there the division yields GRID_SIZE. The
        // index check below rejects that value, so such a click falls through to return false.
        if (mouseX >= startX && mouseX <= startX + tileSize * GRID_SIZE &&
                mouseY >= startY && mouseY <= startY + tileSize * GRID_SIZE) {
            int x = (int) ((mouseX - startX) / tileSize);
            int y = (int) ((mouseY - startY) / tileSize);

            if (x >= 0 && x < GRID_SIZE && y >= 0 && y < GRID_SIZE) {
                rotatePipe(x, y);
                return true;
            }
        }
        return false;
    }

    private void rotatePipe(int x, int y) {
        // After a win, clicks change nothing. Clicks on START or END are also ignored and do not
        // count as moves.
        if (gameWon) return;
        PipeTile tile = grid[y][x];
        if (tile.type == PipeType.START || tile.type == PipeType.END) return;
        tile.rotate();
        moves++;

        // Runs after every counted rotation. Because rotatePipe stops early once gameWon is set,
        // the solved branch runs only once per game.
        checkSolution();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void checkSolution() {
        // 使用DFS检查起点到终点是否连通
        boolean isConnected = hasPath(0, 0, GRID_SIZE-1, GRID_SIZE-1);
        // The solved message is sent to chat each time this branch runs. The sound and the reward
        // are guarded by addItem.
        if (isConnected) {
            gameWon = true;
            if(!addItem){
                addItem = true;
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12275_, 1.0F, 1.0F);
                }
                // The server receives a request for a stack of ten Cyanoaugite; this screen does
                // not change the inventory itself.
                NetworkHandler.sendToServer(new ItemGiveClientPacket(new ItemStack(ModItems.Cyanoaugite.get(),10)));
            }
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_("管道连通！步数: " + moves), false);
            }
        }
    }

    private boolean hasPath(int startX, int startY, int endX, int endY) {
        boolean[][] visited = new boolean[GRID_SIZE][GRID_SIZE];
        return dfs(startX, startY, endX, endY, visited);
    }

    /**
     * A cell is entered only if it lies on the board and is not yet on the current path, and
     * reaching the end cell succeeds at once. A step from the current cell to a neighbour needs
     * both an opening on the current tile in that direction and the opposite opening on the
     * neighbour. For example, START at (0,0) opens RIGHT. A straight piece at (1,0) in rotation 1
     * has LEFT and RIGHT, so it contains LEFT and the search moves on into (1,0).
     */
    private boolean dfs(int x, int y, int endX, int endY, boolean[][] visited) {
        if (x < 0 || x >= GRID_SIZE || y < 0 || y >= GRID_SIZE || visited[y][x]) {
            return false;
        }

        visited[y][x] = true;

        if (x == endX && y == endY) return true;

        PipeTile currentTile = grid[y][x];
        List<Direction> currentOpenings = currentTile.getOpenings();

        for (Direction dir : currentOpenings) {
            int newX = x + dir.dx;
            int newY = y + dir.dy;

            if (newX >= 0 && newX < GRID_SIZE && newY >= 0 && newY < GRID_SIZE && !visited[newY][newX]) {
                PipeTile nextTile = grid[newY][newX];
                List<Direction> nextOpenings = nextTile.getOpenings();

                // 检查相邻格子是否有对应的开口
                if (nextOpenings.contains(dir.getOpposite())) {
                    if (dfs(newX, newY, endX, endY, visited)) {
                        return true;
                    }
                }
            }
        }

        // Unmarking on the way back lets another branch pass through this cell later, so visited
        // only guards against loops along the current path.
        visited[y][x] = false;
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        // 绘制网格和管道
        for (int y = 0; y < GRID_SIZE; y++) {
            for (int x = 0; x < GRID_SIZE; x++) {
                PipeTile tile = grid[y][x];
                // Tile positions use the same startX, startY and tileSize as the click mapping, so
                // a drawn tile and its click area match.
                int posX = startX + x * tileSize;
                int posY = startY + y * tileSize;

                // 绘制网格
                guiGraphics.m_280509_(posX, posY, posX + tileSize, posY + tileSize, 0xFF333333);

                // 绘制管道
                drawPipe(guiGraphics, tile, posX, posY, tileSize);
            }
        }

        // 显示步数
        guiGraphics.m_280488_(f_96547_, "步数: " + moves, startX, startY - 20, 0xFFFFFF);

        // 显示游戏状态
        if (gameWon) {
            guiGraphics.m_280137_(f_96547_, "恭喜完成！", f_96543_ / 2, startY - 40, 0x00FF00);
        }

        // 操作提示
        guiGraphics.m_280137_(f_96547_, "点击方块旋转", f_96543_ / 2, startY + tileSize * GRID_SIZE + 30, 0xAAAAAA);
    }

    private void drawPipe(GuiGraphics guiGraphics, PipeTile tile, int x, int y, int size) {
        int centerX = x + size / 2;
        int centerY = y + size / 2;
        // The arms are a third of the tile wide and run from the centre to each open edge. The
        // centre square is drawn last, so a tile with only one arm still shows a joint. With size
        // 68, pipeWidth is 22 and each arm spans centreX - 11 to centreX + 11.
        int pipeWidth = size / 3;

        // 根据管道类型选择颜色
        int color = tile.type == PipeType.START ? 0xFF00FF00 :
                tile.type == PipeType.END   ? 0xFFFF0000 : 0xFF0000FF;

        // 从中心向每个开口方向绘制管道
        for (Direction dir : tile.getOpenings()) {
            switch (dir) {
                case UP:
                    guiGraphics.m_280509_(centerX - pipeWidth/2, y, centerX + pipeWidth/2, centerY, color);
                    break;
                case DOWN:
                    guiGraphics.m_280509_(centerX - pipeWidth/2, centerY, centerX + pipeWidth/2, y + size, color);
                    break;
                case LEFT:
                    guiGraphics.m_280509_(x, centerY - pipeWidth/2, centerX, centerY + pipeWidth/2, color);
                    break;
                case RIGHT:
                    guiGraphics.m_280509_(centerX, centerY - pipeWidth/2, x + size, centerY + pipeWidth/2, color);
                    break;
            }
        }

        // 绘制管道中心
        guiGraphics.m_280509_(centerX - pipeWidth/2, centerY - pipeWidth/2,
                centerX + pipeWidth/2, centerY + pipeWidth/2, color);
    }

    /**
     * Each piece type holds one opening list per rotation state. START and END have a single fixed
     * state, and the other types cycle through two or four states.
     */
    private enum PipeType {
        START(Direction.RIGHT, Direction.DOWN),
        END(Direction.LEFT, Direction.UP),
        STRAIGHT(new Direction[][]{{Direction.UP, Direction.DOWN}, {Direction.LEFT, Direction.RIGHT}}),
        CORNER(new Direction[][]{
                {Direction.RIGHT, Direction.DOWN}, {Direction.DOWN, Direction.LEFT},
                {Direction.LEFT, Direction.UP}, {Direction.UP, Direction.RIGHT}
        }),
        T_SHAPE(new Direction[][]{
                {Direction.LEFT, Direction.RIGHT, Direction.DOWN},
                {Direction.UP, Direction.DOWN, Direction.RIGHT},
                {Direction.LEFT, Direction.RIGHT, Direction.UP},
                {Direction.UP, Direction.DOWN, Direction.LEFT}
        });

        private final Direction[][] rotations;
        private final boolean rotatable;

        PipeType(Direction... fixedDirections) {
            this.rotations = new Direction[][]{fixedDirections};
            this.rotatable = false;
        }

        PipeType(Direction[][] rotations) {
            this.rotations = rotations;
            this.rotatable = true;
        }

        public List<Direction> getOpenings(int rotation) {
            // The modulo keeps any rotation value inside the table, so a one-state type always
            // yields its only entry.
            Direction[] directions = rotations[rotation % rotations.length];
            return List.of(directions);
        }

        public boolean isRotatable() {
            return rotatable;
        }

        /**
         * Only the three rotatable shapes are drawn at random, so START and END appear only where
         * initializePuzzle places them.
         */
        public static PipeType randomType(Random random) {
            PipeType[] types = {STRAIGHT, CORNER, T_SHAPE};
            return types[random.nextInt(types.length)];
        }
    }

    private static class PipeTile {
        int x, y;
        PipeType type;
        int rotation = 0;
        public PipeTile(int x, int y, PipeType type) {
            this.x = x;
            this.y = y;
            this.type = type;
            this.rotation = 0;
        }

        /**
         * Rotation moves one state forward and wraps around: a straight piece alternates between 0
         * and 1, while corner and T pieces go 0 to 3 and back to 0. Fixed types do not change.
         */
        public void rotate() {
            if (type.isRotatable()) {
                rotation = (rotation + 1) % type.rotations.length;
            }
        }

        public List<Direction> getOpenings() {
            return type.getOpenings(rotation);
        }
    }
    private enum Direction {
        /**
         * dx and dy are screen-grid steps, and y grows downward, so UP is dy -1, toward row 0 at
         * the top of the board.
         */
        UP(0, -1), DOWN(0, 1), LEFT(-1, 0), RIGHT(1, 0);
        final int dx, dy;

        Direction (final int dx, final int dy){
            this.dx = dx;
            this.dy = dy;
        }

        public Direction getOpposite(){
            return switch (this){
                case UP -> DOWN;
                case DOWN -> UP;
                case LEFT -> RIGHT;
                case RIGHT -> LEFT;
            };
        }
    }



}
