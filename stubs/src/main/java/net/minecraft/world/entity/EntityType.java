// Stand-in for net.minecraft.world.entity.EntityType, which can't be had here.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20698_().m_20699_(0.0F, 0.0F).m_20702_(16).m_20717_(Integer.MAX_VALUE));

    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> f_20461_ = vanilla("item", Builder.<net.minecraft.world.entity.item.ItemEntity>m_20704_(net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20717_(20));
    public static final EntityType<net.minecraft.world.entity.item.FallingBlockEntity> f_20450_ = vanilla("falling_block", Builder.<net.minecraft.world.entity.item.FallingBlockEntity>m_20704_(net.minecraft.world.entity.item.FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20702_(10).m_20717_(20));
    public static final EntityType<net.minecraft.world.entity.decoration.Painting> f_20506_ = vanilla("painting", Builder.<net.minecraft.world.entity.decoration.Painting>m_20704_(net.minecraft.world.entity.decoration.Painting::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(10).m_20717_(Integer.MAX_VALUE));
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = vanilla("player", Builder.<net.minecraft.world.entity.player.Player>m_20710_(MobCategory.MISC).m_20698_().m_20699_(0.6F, 1.8F).m_20702_(32).m_20717_(2));

    /** A vanilla type, registered as minecraft:<name>. */
    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.register(new net.minecraft.resources.ResourceLocation("minecraft", name), type);
        return type;
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final boolean fireImmune;
    /**
     * Kept, but no getter exposes it here, so nothing can ask whether the type may be saved,
     * unlike Minecraft's canSerialize.
     */
    private final boolean serialize;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String name;
    private final BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean fireImmune, EntityDimensions dimensions,
                      int clientTrackingRange, int updateInterval, String name, BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.name = name;
        this.customClientFactory = customClientFactory;
    }

    /** getKey: the registry name this type was registered under. */
    public static net.minecraft.resources.ResourceLocation m_20613_(EntityType<?> type) {
        return net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getKey(type);
    }

    /** by: the type named by the tag's "id". */
    public static java.util.Optional<EntityType<?>> m_20637_(net.minecraft.nbt.CompoundTag tag) {
        return java.util.Optional.ofNullable(net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getValue(new net.minecraft.resources.ResourceLocation(tag.m_128461_("id"))));
    }

    /** updateCustomEntityTag: the item's "EntityTag" is merged over the entity's saved data (keeping its UUID) and loaded. */
    public static void m_20620_(Level level, net.minecraft.world.entity.player.Player player, Entity entity, net.minecraft.nbt.CompoundTag itemTag) {
        // Any player may apply the tag here, and it also runs on a client; Minecraft applies it
        // only on the server and, for entities whose data only operators may set, only for an
        // operator.
        if (itemTag == null || !itemTag.m_128441_("EntityTag")) return;
        net.minecraft.nbt.CompoundTag data = entity.m_20240_(new net.minecraft.nbt.CompoundTag());
        java.util.UUID uuid = entity.m_20148_();
        data.m_128391_(itemTag.m_128469_("EntityTag"));
        entity.m_20084_(uuid);
        entity.m_20258_(data);
    }

    /** getDescriptionId: entity.namespace.path */
    public String m_20675_() {
        net.minecraft.resources.ResourceLocation key = m_20613_(this);
        return key == null ? "entity." + name : "entity." + key.m_135827_() + "." + key.m_135815_();
    }

    public net.minecraft.network.chat.Component m_20676_() {
        return net.minecraft.network.chat.Component.m_237115_(m_20675_());
    }

    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    public T customClientSpawn(PlayMessages.SpawnEntity spawnEntity, Level level) {
        return customClientFactory == null ? m_20615_(level) : customClientFactory.apply(spawnEntity, level);
    }

    public boolean m_20672_() { return fireImmune; }
    public EntityDimensions m_20680_() { return dimensions; }

    @Override
    public String toString() { return name; }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean fireImmune;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private int clientTrackingRange = 5;
        private int updateInterval = 3;
        private BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        public Builder<T> m_20698_() {
            this.serialize = false;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public Builder<T> setTrackingRange(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        public Builder<T> setUpdateInterval(int interval) {
            this.updateInterval = interval;
            return this;
        }

        /**
         * The value is dropped here; Forge's builder keeps it for the type.
         */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            return this;
        }

        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> factory) {
            this.customClientFactory = factory;
            return this;
        }

        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(factory, category, serialize, fireImmune, dimensions, clientTrackingRange, updateInterval, name, customClientFactory);
        }
    }
}
