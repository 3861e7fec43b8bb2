/*
 * Carries a spin-burst centre and radius from server to client and starts the effect there. encode
 * writes the fields, the buffer constructor reads them back in the same order, and handle runs the
 * effect on the client's main thread. registerMessage adds all three to the mod's channel during
 * common setup.
 */
package net.dalravan.bluearchivescraft.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.client.MikaEffectManager;

/**
 * Sent by MikaEffectManager on the server; the client starts the same spinning burst at the
 * centre in its own level. The payload is three doubles and one float.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SpawnSpinBurstPacket {
    private final Vec3 center;
    private final float radius;

    public SpawnSpinBurstPacket(Vec3 center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    public SpawnSpinBurstPacket(FriendlyByteBuf buffer) {
        this.center = new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
        this.radius = buffer.readFloat();
    }

    /**
     * Must match the buffer constructor: the three coordinates in the order they are passed to
     * Vec3, then the radius.
     */
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeDouble(center.f_82479_);
        buffer.writeDouble(center.f_82480_);
        buffer.writeDouble(center.f_82481_);
        buffer.writeFloat(radius);
    }

    public static void handle(SpawnSpinBurstPacket packet, Supplier<NetworkEvent.Context> context) {
        // The work is queued onto the main thread. The side check keeps the server from running
        // it, and the null check skips it while no client level is loaded.
        context.get().enqueueWork(() -> {
            if (context.get().getDirection().getReceptionSide().isClient()) {
                if (Minecraft.m_91087_().f_91073_ != null) {
                    MikaEffectManager.spawnSpinBurstEffect(Minecraft.m_91087_().f_91073_, packet.center, packet.radius);
                }
            }
        });
        // Marked handled right away, before the queued work runs.
        context.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                SpawnSpinBurstPacket.class,
                SpawnSpinBurstPacket::encode,
                SpawnSpinBurstPacket::new,
                SpawnSpinBurstPacket::handle
        );
    }
}
