// Stand-in for net.minecraftforge.network.PlayMessages, which can't be had here.
package net.minecraftforge.network;

public class PlayMessages {
    public static class SpawnEntity {
    }
}
