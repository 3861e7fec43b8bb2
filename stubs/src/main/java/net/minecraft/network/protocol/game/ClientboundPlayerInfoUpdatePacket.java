// Stand-in for net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket, which can't be had here.
package net.minecraft.network.protocol.game;

public class ClientboundPlayerInfoUpdatePacket {
    public static class Action {
    }
}
