// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener, which can't be had here.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
