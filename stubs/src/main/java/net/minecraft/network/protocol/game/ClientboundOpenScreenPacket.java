// Stand-in for net.minecraft.network.protocol.game.ClientboundOpenScreenPacket, which can't be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;

/** A menu the server opened; extraData is what Forge's NetworkHooks.openScreen adds for the client's menu (null from the game's openMenu). */
public record ClientboundOpenScreenPacket(int containerId, MenuType<?> type, Component title, FriendlyByteBuf extraData) implements Packet<ClientGamePacketListener> {
    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleOpenScreen(this);
    }
}
