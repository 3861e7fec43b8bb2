/*
 * Data for one platform: centre position, type, square footprint size and whether it is the
 * player's current platform.
 */
package net.dalravan.bluearchivescraft.gui.games.jump3d;

class Platform {
    public Vec3D pos;
    public Type type;
    public int size;
    public boolean isCurrent;
    
    public enum Type { STONE, WOOD, WOOL, SPECIAL }
    
    public Platform(Vec3D pos, Type type) {
        this.pos = pos;
        this.type = type;
        this.size = 30;
        this.isCurrent = false;
    }
    
    public boolean contains(Vec3D point) {
        // With size 30, points within 15 in x and z and within 1 in y count as inside.
        float halfSize = size / 2.0f;
        return Math.abs(point.x - pos.x) <= halfSize && 
               Math.abs(point.z - pos.z) <= halfSize && 
               Math.abs(point.y - pos.y) <= 1.0f;
    }
}
