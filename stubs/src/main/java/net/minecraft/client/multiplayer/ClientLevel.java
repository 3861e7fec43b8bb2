// Stand-in for net.minecraft.client.multiplayer.ClientLevel, which can't be had here.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}
