// Stand-in for net.minecraftforge.network.NetworkEvent, which can't be had here.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a message handler is told about the message: its direction, its sender, where to run work. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The player who sent a server-bound message; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        /** Server-bound work runs on the server thread (queued for its next tick); client-bound work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            CompletableFuture<Void> future = new CompletableFuture<>();
            Runnable work = () -> {
                runnable.run();
                future.complete(null);
            };
            if (direction == NetworkDirection.PLAY_TO_SERVER && sender != null) {
                sender.f_8924_.execute(work);
            } else {
                work.run();
            }
            return future;
        }
    }
}
