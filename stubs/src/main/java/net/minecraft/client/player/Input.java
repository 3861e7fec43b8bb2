// Stand-in for net.minecraft.client.player.Input, which can't be had here.
package net.minecraft.client.player;

public class Input {
}
