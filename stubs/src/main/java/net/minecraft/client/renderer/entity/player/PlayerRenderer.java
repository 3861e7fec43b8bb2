// Stand-in for net.minecraft.client.renderer.entity.player.PlayerRenderer, which can't be had here.
package net.minecraft.client.renderer.entity.player;

public class PlayerRenderer {
}
