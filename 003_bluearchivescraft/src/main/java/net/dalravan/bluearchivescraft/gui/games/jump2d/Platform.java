/*
 * A platform's position, type and square hit area.
 */
package net.dalravan.bluearchivescraft.gui.games.jump2d;

 class Platform {
    public float x, y;
    public Type type;
    public int size;
    
    public enum Type {
        STONE, WOOD, WOOL, SPECIAL
    }
    
    public Platform(float x, float y, Type type) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.size = type == Type.SPECIAL ? 15 : 20; // 特殊方块稍小
    }
    
    // 检查点是否在平台内
    public boolean contains(float px, float py) {
        // size/2 uses integer division, so the half-width is 10 for regular platforms and 7 for
        // SPECIAL, and points exactly on the edge count as outside.
        return Math.abs(px - x) < size/2 && Math.abs(py - y) < size/2;
    }
}
