// Stand-in for net.minecraft.client.player.AbstractClientPlayer, which can't be had here.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
}
