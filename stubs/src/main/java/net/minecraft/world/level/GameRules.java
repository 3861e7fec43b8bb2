// Stand-in for net.minecraft.world.level.GameRules, which can't be had here.
package net.minecraft.world.level;

public class GameRules {
    public static class BooleanValue {
    }
    public static class Category {
    }
    public static class Key {
    }
}
