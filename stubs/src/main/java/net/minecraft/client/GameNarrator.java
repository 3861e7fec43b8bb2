// Stand-in for net.minecraft.client.GameNarrator, which can't be had here.
package net.minecraft.client;

public class GameNarrator {
}
