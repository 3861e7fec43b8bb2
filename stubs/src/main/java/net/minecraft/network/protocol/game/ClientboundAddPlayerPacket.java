// Stand-in for net.minecraft.network.protocol.game.ClientboundAddPlayerPacket, which can't be had here.
package net.minecraft.network.protocol.game;

public class ClientboundAddPlayerPacket {
}
