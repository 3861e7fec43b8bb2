// Stand-in for net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket, which can't be had here.
package net.minecraft.network.protocol.game;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.network.protocol.Packet;

public class ClientboundUpdateMobEffectPacket implements Packet<ClientGamePacketListener> {
    public final int entityId;
    public final MobEffectInstance effect;

    public ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) {
        this.entityId = entityId;
        // the packet carries the effect's values, not the server's instance
        this.effect = new MobEffectInstance(effect);
    }

    @Override
    public void handle(ClientGamePacketListener listener) {
        listener.handleUpdateMobEffect(this);
    }
}
