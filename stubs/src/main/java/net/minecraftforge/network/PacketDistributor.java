// Stand-in for net.minecraftforge.network.PacketDistributor, which can't be had here.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Which players a client-bound message goes to. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> players());
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(
            key -> players().stream().filter(p -> p.m_9236_().m_46472_() == key).toList());
    /**
     * Here this is every player in the entity's level except the entity itself; Forge sends only
     * to players tracking the entity.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(
            e -> players().stream().filter(p -> p != e && p.m_9236_() == e.m_9236_()).toList());
    /**
     * Here this is the same level-wide set with the entity included; Forge uses the entity's
     * trackers plus the entity.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(
            e -> players().stream().filter(p -> p.m_9236_() == e.m_9236_()).toList());
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(
            t -> players().stream().filter(p -> p != t.excluded && p.m_9236_().m_46472_() == t.dim
                    && sq(p.m_20185_() - t.x) + sq(p.m_20186_() - t.y) + sq(p.m_20189_() - t.z) < t.r2).toList());

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    private static double sq(double d) {
        return d * d;
    }

    private static List<ServerPlayer> players() {
        return ServerLifecycleHooks.getCurrentServer() == null ? List.of() : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_();
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> targets.apply(null));
    }

    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        public List<ServerPlayer> players() {
            return players.get();
        }
    }

    public static final class TargetPoint {
        private final ServerPlayer excluded;
        private final double x;
        private final double y;
        private final double z;
        private final double r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r * r;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r, ResourceKey<Level> dim) {
            this(null, x, y, z, r, dim);
        }

        public static Supplier<TargetPoint> p(double x, double y, double z, double r, ResourceKey<Level> dim) {
            return () -> new TargetPoint(x, y, z, r, dim);
        }
    }
}
