// Stand-in for net.minecraftforge.network.simple.SimpleChannel, which can't be had here.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A mod's message channel. Client and server share this process, so a message is handed over
 * in-process: encoded into a buffer, decoded on the other side, and given to its handler.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<T>(int id, Class<T> type, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder,
                              BiConsumer<T, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
                                    Optional<NetworkDirection> networkDirection) {
        Message<M> message = new Message<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        if (byId.putIfAbsent(index, message) != null) {
            throw new IllegalArgumentException("Duplicate message id " + index + " on channel " + name);
        }
        byType.put(messageType, message);
    }

    /** From the client to the server, as the client's player (the one whose connection reaches this client). */
    public <M> void sendToServer(M message) {
        var server = ServerLifecycleHooks.getCurrentServer();
        // The sender is the first listed player whose connection has a non-null client(); Forge
        // takes the player whose connection the packet came in on.
        ServerPlayer sender = server == null ? null : server.m_6846_().m_11314_().stream().filter(p -> p.f_8906_.f_9742_.client() != null).findFirst().orElse(null);
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    /** To each target player's client; only the client in this process (the launcher's) handles it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            sendTo(message, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }

    public <M> void sendTo(M message, Connection manager, NetworkDirection direction) {
        if (manager.client() != null) {
            // The handler runs at once, on the calling thread; in Forge, the receiving side
            // handles the packet on its network thread.
            deliver(message, direction, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        }
        if (m.direction().isPresent() && m.direction().get() != direction) {
            throw new IllegalStateException("Message " + message.getClass().getName() + " is registered for " + m.direction().get());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(m.id());
        m.encoder().accept(message, buf);
        Message<M> received = (Message<M>) byId.get((int) buf.readUnsignedByte());
        M decoded = received.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        received.handler().accept(decoded, () -> context);
    }
}
