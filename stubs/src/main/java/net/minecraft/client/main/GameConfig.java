// Stand-in for net.minecraft.client.main.GameConfig, which can't be had here.
package net.minecraft.client.main;

public class GameConfig {
    public static class QuickPlayData {
    }
}
