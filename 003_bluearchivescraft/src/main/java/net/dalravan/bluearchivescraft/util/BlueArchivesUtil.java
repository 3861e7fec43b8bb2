package net.dalravan.bluearchivescraft.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.ibm.icu.impl.Pair;

import org.apache.commons.io.FileUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.api.ICost;
import net.dalravan.bluearchivescraft.cost.Cost;
import net.dalravan.bluearchivescraft.cost.capability.CostCapability;
import net.dalravan.bluearchivescraft.damagetype.BlueArchivesDamage;
import net.dalravan.bluearchivescraft.entity.block.BaBaseBlockEntity;
import net.dalravan.bluearchivescraft.entity.effect.GlowEntity;
import net.dalravan.bluearchivescraft.event.PlayerEventHandler;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModGameRules;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.item.MysteriousBookItem;
import net.dalravan.bluearchivescraft.menu.VideoPlayer;
import net.dalravan.bluearchivescraft.network.sendClient.CostUpdateClientPacket;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.world.structure.StructureGenerationManager;
import net.dalravan.bluearchivescraft.world.structure.StructurePlacementTask;

/**
 * 蔚蓝档案工具类。
 * Shared state and helpers of the mod: cost, sounds, chat and titles, particles, entity search,
 * student effects, damage formulas, movement, items, dimensions and advancements. Everything is
 * static.
 */
public class BlueArchivesUtil {
    private static final String MODID = BlueArchivescraftMod.MODID;

    // ------------------------------------------------------------------ state

    public static final Random random = new Random();

    /**
     * Student effect to give back after death or relog, by player UUID.
     */
    public static final Map<UUID, MobEffect> keepEffect = new ConcurrentHashMap<>();

    /**
     * Effects kept by saveEffects when keepBaStudentEffect is on, read back by addSaveEffect.
     */
    private static final Map<UUID, MobEffect> saveEffect = new ConcurrentHashMap<>();

    /**
     * Every student effect (a BaseEffect of this mod), in registration order. The list is read
     * from the registry on each pass, so it is only usable once effects are registered.
     */
    public static final Iterable<MobEffect> EFFECTS = () -> ModMobEffects.REGISTRY.getEntries().stream()
            .map(RegistryObject::get)
            .filter(effect -> effect instanceof BaseEffect)
            .iterator();

    /**
     * Effects hidden from the default potion-selection screen (Arona's). Plana's screen passes an
     * empty list instead, so only she hands these out.
     */
    private static final List<Supplier<MobEffect>> BLACK_EFFECTS = List.of(
            () -> ModMobEffects.arona.get(),
            () -> ModMobEffects.plana.get());
    public static final List<MobEffect> defaultBlackEffectList = new AbstractList<>() {
        @Override
        public MobEffect get(int index) {
            return BLACK_EFFECTS.get(index).get();
        }

        @Override
        public int size() {
            return BLACK_EFFECTS.size();
        }
    };

    /**
     * Effects that only come with another one (Shiroko terror, Horus, Kei, queen daughter, god
     * water). They can be neither chosen nor drawn, and they do not count as a second student.
     */
    private static final List<Supplier<MobEffect>> DERIVED_EFFECTS = List.of(
            () -> ModMobEffects.shirokoTerror.get(),
            () -> ModMobEffects.Horus.get(),
            () -> ModMobEffects.kei.get(),
            () -> ModMobEffects.queen_daughter.get(),
            () -> ModMobEffects.Water.get());

    public static VideoPlayer blue_archivescraft$videoPlayer;
    public static boolean isMusic = false;
    public static boolean isCost = true;
    /**
     * 学生Buff共存: when true a player may hold several student effects at once.
     */
    public static boolean isBuffSome = false;
    public static boolean old_structure = false;
    public static boolean hasJoinWorld = false;

    // ------------------------------------------------------------------ cost

    /**
     * Takes amount from the player's cost when there is enough. Non-players never pay. The new
     * value is sent to the player's client, which keeps its own copy for the HUD.
     */
    public static boolean consumeCost(LivingEntity entity, int amount) {
        if (!(entity instanceof Player player)) {
            return false;
        }
        ICost cost = getCost(player);
        if (!cost.consumeCost(amount)) {
            return false;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            BlueArchivescraftMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new CostUpdateClientPacket(cost.getCost()));
        }
        return true;
    }

    /**
     * The player's cost capability. A player without one gets a detached empty cost, so callers
     * never see null.
     */
    public static ICost getCost(Player player) {
        return player.getCapability(CostCapability.COST_CAPABILITY).orElseGet(Cost::new);
    }

    // ------------------------------------------------------------------ sounds

    private static SoundEvent baSound(String name) {
        ResourceLocation location = new ResourceLocation(MODID, name);
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(location);
        // A name outside the registry is still played by its location, as the client resolves
        // sounds by name.
        return sound != null ? sound : SoundEvent.m_262824_(location);
    }

    /**
     * Plays blue_archivescraft:name at the entity for everyone nearby. Only the server plays it,
     * so a call made on both sides is heard once.
     */
    public static void playBASound(Level level, String name, Entity entity) {
        playBASound(level, name, entity, 1.0F);
    }

    public static void playBASound(String name, LivingEntity entity) {
        playBASound(entity.m_9236_(), name, entity, 1.0F);
    }

    public static void playBASound(Level level, String name, Player player, float volume) {
        playBASound(level, name, (Entity) player, volume);
    }

    private static void playBASound(Level level, String name, Entity entity, float volume) {
        if (level == null || entity == null || level.f_46443_) {
            return;
        }
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), baSound(name), SoundSource.NEUTRAL, volume, 1.0F);
    }

    /**
     * Plays only on this client, for its own player.
     */
    public static void playBASoundWithClient(Level level, String name, Player player) {
        playBASoundWithClient(level, name, player, 1.0F);
    }

    public static void playBASoundWithClient(Level level, String name, Player player, float volume) {
        if (level == null || player == null || !level.f_46443_) {
            return;
        }
        level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), baSound(name), SoundSource.NEUTRAL, volume, 1.0F, false);
    }

    /**
     * Plays on whichever side calls it: the server sends it to everyone nearby, a client plays
     * it for itself.
     */
    public static void playBASoundWithLevel(Level level, String name, Player player) {
        if (level == null || player == null) {
            return;
        }
        if (level.f_46443_) {
            playBASoundWithClient(level, name, player);
        } else {
            playBASound(level, name, (Entity) player, 1.0F);
        }
    }

    /**
     * Plays at the block entity when a player is within range of it, loud enough to carry that
     * far (a sound carries 16 blocks, or 16 times its volume above 1).
     */
    public static void playBASoundInRange(Level level, String name, BaBaseBlockEntity blockEntity, float range) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        BlockPos pos = blockEntity.m_58899_();
        Vec3 centre = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        boolean heard = serverLevel.m_6907_().stream().anyMatch(player -> player.m_20238_(centre) <= range * range);
        if (heard) {
            serverLevel.m_6263_(null, centre.f_82479_, centre.f_82480_, centre.f_82481_, baSound(name), SoundSource.BLOCKS, Math.max(1.0F, range / 16.0F), 1.0F);
        }
    }

    public static void playSound(Entity entity, SoundEvent sound) {
        playSound(entity, sound, 1.0F);
    }

    public static void playSound(Entity entity, SoundEvent sound, float volume) {
        if (entity == null || sound == null || entity.m_9236_().f_46443_) {
            return;
        }
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, SoundSource.NEUTRAL, volume, 1.0F);
    }

    // ------------------------------------------------------------------ chat and titles

    /**
     * A chat line spoken by the player itself.
     */
    public static void sendMessageClient(Player player, String message) {
        sendMessageClient(player, message, player.m_7755_().getString());
    }

    /**
     * A chat line "&lt;speaker&gt; message", shown to this player only.
     */
    public static void sendMessageClient(Player player, String message, String speaker) {
        player.m_213846_(Component.m_237113_("<" + speaker + "> " + message));
    }

    public static void sendMessageClientNoName(Player player, String message) {
        player.m_213846_(Component.m_237113_(message));
    }

    /**
     * On the server the line goes to every online player; on a client only to its player.
     */
    public static void sendMessage(Player player, String message) {
        MinecraftServer server = player.m_20194_();
        if (server == null || player.m_9236_().f_46443_) {
            player.m_213846_(Component.m_237113_(message));
            return;
        }
        for (ServerPlayer serverPlayer : server.m_6846_().m_11314_()) {
            serverPlayer.m_213846_(Component.m_237113_(message));
        }
    }

    /**
     * The receiver reads "&lt;speaker's name&gt; message".
     */
    public static void sendEntityMessage(Player receiver, String message, Entity speaker) {
        receiver.m_213846_(Component.m_237113_("<" + speaker.m_5446_().getString() + "> " + message));
    }

    private static final String[] HORUS_LINES = {
            "§4荷鲁斯之眼正在注视着你……",
            "§4大叔我……已经不会再逃避了。",
            "§4阿拜多斯，由我来守护。",
            "§4谁也别想再从我身边夺走任何东西。"
    };

    /**
     * Called every tick while Horus holds; one random line is spoken every 30 seconds.
     */
    public static void sendMessageHorus(Player player) {
        if (player.m_9236_().f_46443_) {
            return;
        }
        int time = player.getPersistentData().m_128451_("horusMessageTime");
        if (time > 0) {
            player.getPersistentData().m_128405_("horusMessageTime", time - 1);
            return;
        }
        player.getPersistentData().m_128405_("horusMessageTime", 600);
        sendEntityMessage(player, HORUS_LINES[random.nextInt(HORUS_LINES.length)], player);
    }

    public static void showTitle(Player player, String title, String subtitle) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(Component.m_237113_(subtitle)));
            serverPlayer.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_(title)));
        }
    }

    public static void showTitleWithClient(Player player, String title, String subtitle) {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91065_.m_168684_(Component.m_237113_(subtitle));
        minecraft.f_91065_.m_168711_(Component.m_237113_(title));
    }

    // ------------------------------------------------------------------ particles

    /**
     * Sends particles from the server; a client level or a type that needs options draws
     * nothing.
     */
    private static void sendParticles(Level level, ParticleType<?> type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (level instanceof ServerLevel serverLevel && type instanceof ParticleOptions options) {
            serverLevel.m_8767_(options, x, y, z, count, dx, dy, dz, speed);
        }
    }

    /**
     * A blue ring at the caster's feet and a column of sparks, shown whenever a skill goes off.
     */
    public static void spawnBASkillParticle(Player player) {
        spawnParticlesRadiusWithPI(player, ModParticleTypes.BLUE.get(), 40, 1.2F);
        sendParticles(player.m_9236_(), ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2, player.m_20189_(), 20, 0.2, player.m_20206_() / 2, 0.2, 0.05);
    }

    public static void spawnParticles(Entity entity, ParticleType<?> type) {
        spawnParticles(entity, type, 20);
    }

    public static void spawnParticles(Entity entity, ParticleType<?> type, int count) {
        spawnParticles(entity, type, count, 0.1);
    }

    /**
     * count particles spread over the entity's body.
     */
    public static void spawnParticles(Entity entity, ParticleType<?> type, int count, double speed) {
        sendParticles(entity.m_9236_(), type, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2, entity.m_20189_(),
                count, entity.m_20205_() / 2, entity.m_20206_() / 2, entity.m_20205_() / 2, speed);
    }

    public static void spawnParticles(LivingEntity entity, ParticleType<?> type, int count, double speed, double dx, double dy, double dz) {
        sendParticles(entity.m_9236_(), type, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2, entity.m_20189_(), count, dx, dy, dz, speed);
    }

    public static void spawnParticlesNoSpeed(Entity entity, ParticleType<?> type, int count) {
        spawnParticles(entity, type, count, 0.0);
    }

    /**
     * count particles spread radius blocks every way from the entity's middle.
     */
    public static void spawnParticlesRadius(Entity entity, ParticleType<?> type, int count, float radius) {
        sendParticles(entity.m_9236_(), type, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2, entity.m_20189_(), count, radius, radius, radius, 0.0);
    }

    /**
     * A flat ring of count particles, radius blocks around the entity's feet.
     */
    public static void spawnParticlesRadiusWithPI(Entity entity, ParticleType<?> type, int count, float radius) {
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * i / count;
            sendParticles(entity.m_9236_(), type, entity.m_20185_() + radius * Math.cos(angle), entity.m_20186_() + 0.1, entity.m_20189_() + radius * Math.sin(angle), 1, 0, 0, 0, 0);
        }
    }

    /**
     * count particles at random points of a flat band around the entity, from radius -
     * thickness/2 to radius + thickness/2.
     */
    public static void spawnParticlesInThickCircle(Entity entity, ParticleType<?> type, int count, int radius, double thickness) {
        for (int i = 0; i < count; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            double distance = radius + (random.nextDouble() - 0.5) * thickness;
            sendParticles(entity.m_9236_(), type, entity.m_20185_() + distance * Math.cos(angle), entity.m_20186_() + 0.1, entity.m_20189_() + distance * Math.sin(angle), 1, 0, 0, 0, 0);
        }
    }

    /**
     * The hit marker above a struck entity. HIT is a plain particle type, so the damage number
     * itself is not carried to the client.
     */
    public static void spawnHitParticles(LivingEntity entity, int count, int dx, int dy, int dz, int speed, float damage) {
        if (damage <= 0) {
            return;
        }
        sendParticles(entity.m_9236_(), ModParticleTypes.HIT.get(), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 0.3, entity.m_20189_(), count, dx, dy, dz, speed);
    }

    /**
     * Horus aura: count particles on a ring of 1.5 at random heights along the body.
     */
    public static void spawnEff(Level level, Player player, ParticleType<?> type, int count) {
        for (int i = 0; i < count; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            sendParticles(level, type, player.m_20185_() + 1.5 * Math.cos(angle), player.m_20186_() + random.nextDouble() * player.m_20206_(), player.m_20189_() + 1.5 * Math.sin(angle), 1, 0, 0.1, 0, 0.02);
        }
    }

    /**
     * Three kinds of particles, count of each, over the entity's body.
     */
    public static void spawnEff2(Level level, LivingEntity entity, ParticleType<?> first, ParticleType<?> second, ParticleType<?> third, int count) {
        for (ParticleType<?> type : List.of(first, second, third)) {
            sendParticles(level, type, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2, entity.m_20189_(), count, entity.m_20205_(), entity.m_20206_() / 2, entity.m_20205_(), 0.05);
        }
    }

    /**
     * A burst flying outward from the entity's middle.
     */
    public static void generateExplosionParticles(LivingEntity entity, ParticleType<?> type, int count) {
        sendParticles(entity.m_9236_(), type, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2, entity.m_20189_(), count, 0.5, 0.5, 0.5, 0.5);
    }

    /**
     * A glow beam of the given length from the entity's eyes along its look.
     */
    public static void addFreshGlow(Entity entity, float length) {
        Level level = entity.m_9236_();
        if (level.f_46443_) {
            return;
        }
        GlowEntity glow = new GlowEntity(ModEntities.GLOW.get(), level);
        glow.m_7678_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
        glow.setLength(length);
        level.m_7967_(glow);
    }

    // ------------------------------------------------------------------ entity search

    private static AABB box(Entity entity, double range) {
        return entity.m_20191_().m_82400_(range);
    }

    private static List<Entity> inRange(Entity centre, double range, Predicate<Entity> filter) {
        Vec3 position = centre.m_20182_();
        List<Entity> found = new ArrayList<>(centre.m_9236_().m_6443_(Entity.class, box(centre, range),
                entity -> entity.m_20238_(position) <= range * range && filter.test(entity)));
        found.sort(Comparator.comparingDouble(entity -> entity.m_20238_(position)));
        return found;
    }

    /**
     * Entities within range of the source, nearest first, the source left out.
     */
    public static List<Entity> findAllEntities(Entity source, double range) {
        return inRange(source, range, entity -> entity != source);
    }

    public static List<Entity> findAllEntitiesAndSource(Entity source, double range) {
        return inRange(source, range, entity -> true);
    }

    public static List<LivingEntity> findAllLivingsAndSource(Player source, double range) {
        List<LivingEntity> livings = new ArrayList<>();
        for (Entity entity : inRange(source, range, entity -> entity instanceof LivingEntity)) {
            livings.add((LivingEntity) entity);
        }
        return livings;
    }

    public static Entity[] findAllEntitiesAndNoPlayer(LivingEntity source, double range) {
        return inRange(source, range, entity -> entity != source && !(entity instanceof Player)).toArray(new Entity[0]);
    }

    /**
     * The nearest non-player entity in range, or null.
     */
    public static Entity findAllEntityAndNoPlayer(LivingEntity source, double range) {
        Entity[] entities = findAllEntitiesAndNoPlayer(source, range);
        return entities.length > 0 ? entities[0] : null;
    }

    /**
     * Players within range of the source, nearest first, the source left out.
     */
    public static List<Player> findAllPlayers(Entity source, double range) {
        List<Player> players = new ArrayList<>();
        for (Entity entity : inRange(source, range, entity -> entity instanceof Player && entity != source)) {
            players.add((Player) entity);
        }
        return players;
    }

    /**
     * Entities in the source's box grown by range on every side, the source left out.
     */
    public static List<Entity> findAllEntitiesWithBox(Entity source, double range) {
        return source.m_9236_().m_6249_(source, box(source, range), entity -> true);
    }

    public static Entity[] findAllEntitiesWithBox(BaBaseBlockEntity blockEntity, double range) {
        if (blockEntity.m_58904_() == null) {
            return new Entity[0];
        }
        return blockEntity.m_58904_().m_6443_(Entity.class, new AABB(blockEntity.m_58899_()).m_82400_(range), entity -> true).toArray(new Entity[0]);
    }

    public static List<Entity> findAllEntitiesWithBoxAndSource(Entity source, double range) {
        return source.m_9236_().m_6443_(Entity.class, box(source, range), entity -> true);
    }

    /**
     * Entities within range horizontally, at any height: a column through the whole world.
     */
    public static List<Entity> findAllEntitiesInVerticalSlice(Entity source, double range) {
        Level level = source.m_9236_();
        AABB column = new AABB(source.m_20185_() - range, level.m_141937_(), source.m_20189_() - range,
                source.m_20185_() + range, level.m_151558_(), source.m_20189_() + range);
        return level.m_6443_(Entity.class, column, entity -> entity != source
                && Math.pow(entity.m_20185_() - source.m_20185_(), 2) + Math.pow(entity.m_20189_() - source.m_20189_(), 2) <= range * range);
    }

    public static int countEntitiesInVerticalSlice(Entity source, double range) {
        return findAllEntitiesInVerticalSlice(source, range).size();
    }

    public static List<Entity> getNearbyEntities(Player player, double range) {
        return findAllEntitiesWithBox(player, range);
    }

    /**
     * Entities whose middle lies within width of the player's line of sight, up to length
     * blocks ahead.
     */
    public static List<Entity> findEntitiesAlongRay(Player player, double length, double width) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = start.m_82549_(look.m_82490_(length));
        AABB area = new AABB(start, end).m_82400_(width);
        List<Entity> found = new ArrayList<>();
        for (Entity entity : player.m_9236_().m_6443_(Entity.class, area, entity -> entity != player)) {
            Vec3 middle = entity.m_20182_().m_82520_(0, entity.m_20206_() / 2, 0);
            Vec3 offset = middle.m_82546_(start);
            double along = offset.f_82479_ * look.f_82479_ + offset.f_82480_ * look.f_82480_ + offset.f_82481_ * look.f_82481_;
            if (along < 0 || along > length) {
                continue;
            }
            if (start.m_82549_(look.m_82490_(along)).m_82554_(middle) <= width) {
                found.add(entity);
            }
        }
        return found;
    }

    /**
     * The nearest entity of the class in range (the source left out), or null.
     */
    public static Entity findEntity(Entity source, double range, Class<? extends Entity> type) {
        List<Entity> entities = inRange(source, range, entity -> entity != source && type.isInstance(entity));
        return entities.isEmpty() ? null : entities.get(0);
    }

    public static int countEntities(Entity source, double range, Class<? extends Entity> type) {
        return inRange(source, range, entity -> entity != source && type.isInstance(entity)).size();
    }

    public static boolean hasEntityOfType(Level level, Class<? extends Entity> type) {
        for (Entity entity : level.m_142646_().m_142273_()) {
            if (type.isInstance(entity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every entity of the level, client or server.
     */
    public static Iterator<Entity> forLevelEntity(Level level) {
        return level.m_142646_().m_142273_().iterator();
    }

    /**
     * True when a player in range other than exclude holds the effect.
     */
    public static boolean findPlayerWithEffect(LivingEntity centre, double range, LivingEntity exclude, MobEffect effect) {
        for (Entity entity : inRange(centre, range, entity -> entity instanceof Player && entity != exclude)) {
            if (((Player) entity).m_21023_(effect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The nearest player in range other than exclude, or null.
     */
    public static Player findToPlayer(LivingEntity centre, double range, LivingEntity exclude) {
        List<Entity> players = inRange(centre, range, entity -> entity instanceof Player && entity != exclude);
        return players.isEmpty() ? null : (Player) players.get(0);
    }

    /**
     * The nearest player in range (the source left out), or null.
     */
    public static Player findToPlayerFirst(Entity source, double range) {
        List<Player> players = findAllPlayers(source, range);
        return players.isEmpty() ? null : players.get(0);
    }

    /**
     * A player in range of the centre, us included, who holds Kisaki's effect, or null.
     */
    public static Player findPlayerForUs(Player centre, double range, Player us) {
        if (us != null && us.m_21023_(ModMobEffects.kisaki.get())) {
            return us;
        }
        for (Entity entity : inRange(centre, range, entity -> entity instanceof Player)) {
            if (((Player) entity).m_21023_(ModMobEffects.kisaki.get())) {
                return (Player) entity;
            }
        }
        return null;
    }

    /**
     * A random player in range (the source left out), or null.
     */
    public static Player findRandomPlayer(Player source, double range) {
        List<Player> players = findAllPlayers(source, range);
        return players.isEmpty() ? null : players.get(random.nextInt(players.size()));
    }

    /**
     * The player in range, the source included, with the lowest health, or null.
     */
    public static Player findLowestHealthPlayer(LivingEntity source, double range) {
        Player lowest = null;
        for (Entity entity : inRange(source, range, entity -> entity instanceof Player)) {
            Player player = (Player) entity;
            if (lowest == null || player.m_21223_() < lowest.m_21223_()) {
                lowest = player;
            }
        }
        return lowest;
    }

    /**
     * A random living entity in range other than the source, or null.
     */
    public static LivingEntity findRandomLivingEntity(LivingEntity source, double range) {
        List<Entity> livings = inRange(source, range, entity -> entity instanceof LivingEntity && entity != source);
        return livings.isEmpty() ? null : (LivingEntity) livings.get(random.nextInt(livings.size()));
    }

    /**
     * Players in range, the source included when it is one.
     */
    public static int findPlayerNumbers(LivingEntity source, double range) {
        return inRange(source, range, entity -> entity instanceof Player).size();
    }

    /**
     * Sets the boolean key in the persistent data of every player in range other than exclude.
     */
    public static void findPlayerWithData(LivingEntity centre, String key, double range, boolean value, LivingEntity exclude) {
        for (Entity entity : inRange(centre, range, entity -> entity instanceof Player && entity != exclude)) {
            entity.getPersistentData().m_128379_(key, value);
        }
    }

    /**
     * True when each listed effect is held by at least one online player.
     */
    public static boolean allPlayersHaveEffects(MinecraftServer server, MobEffect[] effects) {
        if (server == null) {
            return false;
        }
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        for (MobEffect effect : effects) {
            if (players.stream().noneMatch(player -> player.m_21023_(effect))) {
                return false;
            }
        }
        return true;
    }

    public static boolean arePlayersInSameDimension(Player player, LivingEntity other) {
        return other != null && player.m_9236_().m_46472_() == other.m_9236_().m_46472_();
    }

    public static double getDistanceBetweenEntities(Entity first, Entity second) {
        return first.m_20270_(second);
    }

    public static double getDistanceToPos(Entity entity, BlockPos pos) {
        return Math.sqrt(entity.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
    }

    public static boolean isEntityFarFromPosition(Entity entity, Vec3 position, double distance) {
        return entity.m_20182_().m_82554_(position) > distance;
    }

    // ------------------------------------------------------------------ student effects

    private static boolean isStudentEffect(MobEffect effect) {
        return effect instanceof BaseEffect;
    }

    private static boolean isDerived(MobEffect effect) {
        return DERIVED_EFFECTS.stream().anyMatch(derived -> derived.get() == effect);
    }

    /**
     * Student effects a recruit or a card may hand out: neither derived nor blacklisted.
     */
    private static List<MobEffect> drawableEffects() {
        List<MobEffect> effects = new ArrayList<>();
        for (MobEffect effect : EFFECTS) {
            if (!isDerived(effect) && !defaultBlackEffectList.contains(effect)) {
                effects.add(effect);
            }
        }
        return effects;
    }

    /**
     * True when the entity holds any student effect.
     */
    public static boolean hasEffect(LivingEntity entity) {
        return getBlueEffect(entity) != null;
    }

    /**
     * True when the player holds two students at once although 学生Buff共存 is off. Derived
     * effects come with their student and do not count; Rio may hold one copied student beside
     * her own.
     */
    public static boolean hasSomeEffect(Player player) {
        if (isBuffSome) {
            return false;
        }
        int students = 0;
        for (MobEffect effect : getBlueEffectsList(player)) {
            if (!isDerived(effect)) {
                students++;
            }
        }
        return students > (player.m_21023_(ModMobEffects.rio.get()) ? 2 : 1);
    }

    /**
     * True when the player has Arona's or Plana's effect at least at the given level (1 = any).
     */
    public static boolean hasEffectPlanaArona(Player player, int level) {
        for (MobEffect effect : List.of(ModMobEffects.arona.get(), ModMobEffects.plana.get())) {
            MobEffectInstance instance = player.m_21124_(effect);
            if (instance != null && instance.m_19564_() + 1 >= level) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first student effect the entity holds, in registration order, or null.
     */
    public static MobEffect getBlueEffect(LivingEntity entity) {
        for (MobEffect effect : EFFECTS) {
            if (entity.m_21023_(effect)) {
                return effect;
            }
        }
        return null;
    }

    public static List<MobEffect> getBlueEffectsList(Player player) {
        List<MobEffect> effects = new ArrayList<>();
        for (MobEffect effect : EFFECTS) {
            if (player.m_21023_(effect)) {
                effects.add(effect);
            }
        }
        return effects;
    }

    /**
     * A student the player holds other than Rio and the derived effects, for Rio to copy; null
     * when there is none.
     */
    public static MobEffect getBlueEffectsWithNoRio(Player player) {
        for (MobEffect effect : getBlueEffectsList(player)) {
            if (effect != ModMobEffects.rio.get() && !isDerived(effect)) {
                return effect;
            }
        }
        return null;
    }

    /**
     * A recruit: one random drawable student for good.
     */
    public static void applyRandomEffect(Player player) {
        List<MobEffect> effects = drawableEffects();
        if (!effects.isEmpty()) {
            player.m_7292_(new MobEffectInstance(effects.get(random.nextInt(effects.size())), -1, 0));
        }
    }

    /**
     * A card: one random drawable student other than Rio for the given ticks.
     */
    public static void applyRandomEffectCard(Player player, int duration) {
        List<MobEffect> effects = drawableEffects();
        effects.remove(ModMobEffects.rio.get());
        if (!effects.isEmpty()) {
            player.m_7292_(new MobEffectInstance(effects.get(random.nextInt(effects.size())), duration));
        }
    }

    public static boolean isEffectFromMod(MobEffect effect, String modId) {
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        return key != null && key.m_135827_().equals(modId);
    }

    public static boolean isEffectFromBlueArchive(MobEffect effect) {
        return isEffectFromMod(effect, MODID);
    }

    /**
     * On death with keepBaStudentEffect on: the student is put aside for addSaveEffect.
     */
    public static void saveEffects(Player player) {
        MobEffect effect = keepEffect.get(player.m_20148_());
        if (effect == null) {
            effect = getBlueEffect(player);
        }
        if (effect != null) {
            saveEffect.put(player.m_20148_(), effect);
        }
    }

    /**
     * On respawn or join with keepBaStudentEffect on: the student put aside becomes the one to
     * keep, which the caller then gives back.
     */
    public static void addSaveEffect(Player player) {
        MobEffect effect = saveEffect.get(player.m_20148_());
        if (effect != null) {
            keepEffect.put(player.m_20148_(), effect);
        }
    }

    public static void removeSaveEffect(Player player) {
        saveEffect.remove(player.m_20148_());
    }

    /**
     * Cataclysm's ender guardian: armour and hands swap places with random inventory slots.
     */
    public static void swapPlayerItemsWithEffects(Player player) {
        if (player.m_9236_().f_46443_) {
            return;
        }
        var inventory = player.m_150109_();
        int mainSize = inventory.f_35974_.size();
        for (int slot = mainSize; slot < inventory.m_6643_(); slot++) {
            int other = random.nextInt(mainSize);
            ItemStack held = inventory.m_8020_(slot);
            inventory.m_6836_(slot, inventory.m_8020_(other));
            inventory.m_6836_(other, held);
        }
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
    }

    /**
     * Amplifier of a buff that grows with max health: factor per 20 health, rounded down.
     */
    public static int effectPower(LivingEntity entity, float factor) {
        return Math.max(0, (int) (entity.m_21233_() / 20.0F * factor));
    }

    public static void regenerationCheckOrAdd(LivingEntity entity, int duration, int amplifier) {
        if (!entity.m_21023_(MobEffects.f_19605_)) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, duration, amplifier));
        }
    }

    // ------------------------------------------------------------------ effect queries

    /**
     * The entity's effects of that category, copied, so callers may remove them while looping.
     */
    public static List<MobEffect> getEffects(LivingEntity entity, MobEffectCategory category) {
        List<MobEffect> effects = new ArrayList<>();
        for (MobEffectInstance instance : entity.m_21220_()) {
            if (instance.m_19544_().m_19483_() == category) {
                effects.add(instance.m_19544_());
            }
        }
        return effects;
    }

    /**
     * The amplifier (0 for level I), or -1 without the effect.
     */
    public static int getEffectLevel(LivingEntity entity, MobEffect effect) {
        MobEffectInstance instance = entity.m_21124_(effect);
        return instance == null ? -1 : instance.m_19564_();
    }

    public static int getNumberOfBadEffects(LivingEntity entity) {
        return getEffects(entity, MobEffectCategory.HARMFUL).size();
    }

    public static int getNumberOfGoodEffects(LivingEntity entity) {
        return getEffects(entity, MobEffectCategory.BENEFICIAL).size();
    }

    private static int levelSum(LivingEntity entity, MobEffectCategory category) {
        int sum = 0;
        for (MobEffectInstance instance : entity.m_21220_()) {
            if (instance.m_19544_().m_19483_() == category) {
                sum += instance.m_19564_() + 1;
            }
        }
        return sum;
    }

    /**
     * The levels (amplifier + 1) of all harmful effects added up.
     */
    public static int getAllBadEffectLevel(LivingEntity entity) {
        return levelSum(entity, MobEffectCategory.HARMFUL);
    }

    public static int getAllGoodEffectLevel(LivingEntity entity) {
        return levelSum(entity, MobEffectCategory.BENEFICIAL);
    }

    /**
     * Each harmful effect with its (duration, amplifier).
     */
    public static Map<MobEffect, Pair<Integer, Integer>> getBadEffectsWithDetails(LivingEntity entity) {
        Map<MobEffect, Pair<Integer, Integer>> details = new LinkedHashMap<>();
        for (MobEffectInstance instance : entity.m_21220_()) {
            if (instance.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                details.put(instance.m_19544_(), Pair.of(instance.m_19557_(), instance.m_19564_()));
            }
        }
        return details;
    }

    private static MobEffect randomOf(List<MobEffect> effects) {
        return effects.isEmpty() ? null : effects.get(random.nextInt(effects.size()));
    }

    public static MobEffect getRandomOfBadEffects(LivingEntity entity) {
        return randomOf(getEffects(entity, MobEffectCategory.HARMFUL));
    }

    public static MobEffect getRandomOfGoodEffects(LivingEntity entity) {
        return randomOf(getEffects(entity, MobEffectCategory.BENEFICIAL));
    }

    private static List<MobEffect> minecraftEffects(MobEffectCategory category) {
        List<MobEffect> effects = new ArrayList<>();
        for (MobEffect effect : ForgeRegistries.MOB_EFFECTS.getValues()) {
            if (effect.m_19483_() == category && isEffectFromMod(effect, "minecraft")) {
                effects.add(effect);
            }
        }
        return effects;
    }

    public static MobEffect getRandomOfAllMinecraftGoodEffects() {
        return randomOf(minecraftEffects(MobEffectCategory.BENEFICIAL));
    }

    public static MobEffect getRandomOfAllMinecraftBadEffects() {
        return randomOf(minecraftEffects(MobEffectCategory.HARMFUL));
    }

    // ------------------------------------------------------------------ attributes

    /**
     * New attack and defence traits for the player, the old ones dropped.
     */
    public static void applyRandomAttribute(Player player) {
        applyReRandomAttribute(player);
    }

    public static void applyReRandomAttribute(LivingEntity entity) {
        AttributeUtil.removeAll(entity);
        AttributeUtil.addRandomAttack(entity);
        AttributeUtil.addRandomDefence(entity);
    }

    /**
     * Traits for an entity that has none yet; one rolled before is kept.
     */
    public static void applyReRandomAttribute0(LivingEntity entity) {
        if (AttributeUtil.notAttribute(entity)) {
            AttributeUtil.addRandomAttack(entity);
            AttributeUtil.addRandomDefence(entity);
        }
    }

    public static void removeAttribute(LivingEntity entity, Attribute attribute, UUID uuid) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null && instance.m_22111_(uuid) != null) {
            instance.m_22120_(uuid);
        }
    }

    public static void removeAttributes(LivingEntity entity, Attribute attribute, AttributeModifier modifier) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) {
            instance.m_22130_(modifier);
        }
    }

    // ------------------------------------------------------------------ health and damage

    /**
     * Lets the next hit land at once: no hurt animation lock, no invulnerability ticks.
     */
    public static void notHurtTime(LivingEntity entity) {
        entity.f_20916_ = 0;
        entity.f_19802_ = 0;
    }

    /**
     * Sets the invulnerability window after a hit to the given ticks.
     */
    public static void resetHurtTime(LivingEntity entity, int ticks) {
        entity.f_19802_ = ticks;
    }

    /**
     * Sets the health outright, whatever the hit in progress does; below zero counts as zero.
     */
    public static void forceSetHealth(LivingEntity entity, float health) {
        entity.m_21153_(Math.max(0.0F, health));
    }

    /**
     * The amount after the entity's armour, as vanilla armour works: each point takes 4% off,
     * less against big hits, at most 80%. With toughness the armour toughness counts too.
     */
    public static float calculateDamageReduction(LivingEntity entity, float amount, boolean toughness) {
        AttributeInstance armorAttribute = entity.m_21051_(Attributes.f_22284_);
        AttributeInstance toughnessAttribute = entity.m_21051_(Attributes.f_22285_);
        float armor = armorAttribute == null ? 0.0F : (float) armorAttribute.m_22135_();
        float armorToughness = toughness && toughnessAttribute != null ? (float) toughnessAttribute.m_22135_() : 0.0F;
        float effective = Math.max(armor / 5.0F, armor - amount / (2.0F + armorToughness / 4.0F));
        effective = Math.min(20.0F, effective);
        return amount * (1.0F - effective / 25.0F);
    }

    /**
     * Extra damage for the health already lost: factor times (max health - health).
     */
    public static float calculateIncrease(float health, float maxHealth, float factor) {
        return Math.max(0.0F, maxHealth - health) * factor;
    }

    /**
     * The part of value above the threshold, times factor; 0 at or below the threshold.
     */
    public static float lieValue(float value, float threshold, float factor) {
        return Math.max(0.0F, value - threshold) * factor;
    }

    /**
     * factor for every player beyond the first.
     */
    public static float lieValue2(int players, float factor) {
        return Math.max(0, players - 1) * factor;
    }

    /**
     * base less step for each count: a multiplier that shrinks as the count grows.
     */
    public static float resultFloat(int count, float step, float base) {
        return base - count * step;
    }

    /**
     * factor for each count.
     */
    public static float numberResult(int count, float factor) {
        return count * factor;
    }

    /**
     * Negative values become 0.
     */
    public static float makePositive(float value) {
        return Math.max(0.0F, value);
    }

    /**
     * Rounded to two decimals, e.g. 15.0467 gives 15.05.
     */
    public static float percentageFloat(float value) {
        return Math.round(value * 100.0F) / 100.0F;
    }

    /**
     * True when the level's baSkillsExplosionProtection rule forbids skill explosions.
     */
    public static boolean hasBAExplosion(Level level) {
        return level.m_46469_().m_46207_(ModGameRules.BA_SKILLS_EXPLOSION_PROTECTION);
    }

    /**
     * Looks and sounds like an explosion around the entity. With damage it also hurts what is
     * around (never blocks), unless skill explosions are forbidden.
     */
    public static void disguiseExplosion(LivingEntity entity, boolean damage, double radius) {
        Level level = entity.m_9236_();
        if (level.f_46443_) {
            return;
        }
        sendParticles(level, ParticleTypes.f_123812_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2, entity.m_20189_(), 1, 0, 0, 0, 0);
        sendParticles(level, ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2, entity.m_20189_(), (int) (radius * 4), radius / 2, radius / 2, radius / 2, 0);
        level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, 1.0F);
        if (damage && !hasBAExplosion(level)) {
            level.m_254849_(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (float) radius, Level.ExplosionInteraction.NONE);
        }
    }

    /**
     * Horus locks onto a target: twice the player's attack damage, a streak of red between them.
     */
    public static void onAttackAtLock(Player player, LivingEntity target) {
        if (player.m_9236_().f_46443_) {
            return;
        }
        AttributeInstance attack = player.m_21051_(Attributes.f_22281_);
        float damage = attack == null ? 2.0F : (float) attack.m_22135_() * 2.0F;
        Vec3 from = player.m_146892_();
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0);
        for (int i = 0; i <= 10; i++) {
            Vec3 point = from.m_82549_(to.m_82546_(from).m_82490_(i / 10.0));
            sendParticles(player.m_9236_(), ModParticleTypes.RED.get(), point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0);
        }
        notHurtTime(target);
        target.m_6469_(BlueArchivesDamage.blueArchives(player), damage);
        playSound(target, SoundEvents.f_11983_);
    }

    /**
     * Horus's shock: every living thing within 8 loses a tenth of its max health; again after
     * 100 ticks.
     */
    public static void useHorusPower(Player player) {
        player.getPersistentData().m_128405_("ticksHTime", 100);
        for (Entity entity : findAllEntities(player, 8)) {
            if (entity instanceof LivingEntity living && !living.m_21023_(ModMobEffects.Horus.get())) {
                notHurtTime(living);
                living.m_6469_(BlueArchivesDamage.blueArchives(player), living.m_21233_() * 0.1F);
            }
        }
        spawnParticlesRadiusWithPI(player, ModParticleTypes.RED2.get(), 60, 8.0F);
    }

    /**
     * Horus's push: everything within 5 is flung away; again after 200 ticks.
     */
    public static void useHorusPower2(Player player) {
        player.getPersistentData().m_128405_("ticksHTime2", 200);
        for (Entity entity : findAllEntities(player, 5)) {
            if (entity instanceof LivingEntity living && !living.m_21023_(ModMobEffects.Horus.get())) {
                showingOffMakesYouFly(living, player, 2.0, 0.8, 2.0);
            }
        }
        spawnParticlesRadiusWithPI(player, ModParticleTypes.RED.get(), 40, 5.0F);
    }

    // ------------------------------------------------------------------ movement and position

    /**
     * Flings the target away from the source: x and z per block of horizontal direction, y
     * straight up.
     */
    public static void showingOffMakesYouFly(Entity target, Entity source, double x, double y, double z) {
        double dx = target.m_20185_() - source.m_20185_();
        double dz = target.m_20189_() - source.m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 1.0E-4) {
            dx = random.nextDouble() - 0.5;
            dz = random.nextDouble() - 0.5;
            length = Math.sqrt(dx * dx + dz * dz);
        }
        target.m_20334_(dx / length * x, y, dz / length * z);
        target.f_19864_ = true;
    }

    /**
     * Flings the entity itself along its look: x and z per block of horizontal look, y up.
     */
    public static void showingOffMakesYouFly(LivingEntity entity, double x, double y, double z) {
        Vec3 look = entity.m_20154_();
        entity.m_20334_(look.f_82479_ * x, y, look.f_82481_ * z);
        entity.f_19864_ = true;
    }

    /**
     * A dash along the horizontal look, distance blocks per second of speed.
     */
    public static void moveTo(Player player, double distance) {
        Vec3 look = new Vec3(player.m_20154_().f_82479_, 0, player.m_20154_().f_82481_).m_82541_();
        player.m_20334_(look.f_82479_ * distance * 0.5, player.m_20184_().f_82480_, look.f_82481_ * distance * 0.5);
        player.f_19864_ = true;
    }

    private static boolean isFree(Level level, Vec3 feet) {
        BlockPos pos = BlockPos.m_274561_(feet.f_82479_, feet.f_82480_, feet.f_82481_);
        return level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_();
    }

    /**
     * A blink: up to distance blocks along the look, stopping before the first block in the way.
     */
    public static void setPosTo(Player player, double distance) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 target = player.m_20182_();
        for (double step = 0.5; step <= distance; step += 0.5) {
            Vec3 next = player.m_20182_().m_82549_(look.m_82490_(step));
            if (!isFree(player.m_9236_(), next)) {
                break;
            }
            target = next;
        }
        player.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
    }

    /**
     * The entity appears distance blocks behind the target, facing it.
     */
    public static void teleportBehind(LivingEntity target, LivingEntity entity, double distance) {
        Vec3 look = new Vec3(target.m_20154_().f_82479_, 0, target.m_20154_().f_82481_).m_82541_();
        Vec3 behind = target.m_20182_().m_82546_(look.m_82490_(distance));
        entity.m_6021_(behind.f_82479_, behind.f_82480_, behind.f_82481_);
        entity.m_146922_(target.m_146908_());
        entity.m_5616_(target.m_146908_());
    }

    public static void teleportToOverworldSpawn(ServerPlayer player) {
        ServerLevel overworld = player.f_8924_.m_129783_();
        BlockPos spawn = overworld.m_220360_();
        player.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
    }

    /**
     * A hop to a random free spot up to 3 blocks away on the same height.
     */
    public static void updateRandomPosition(LivingEntity entity) {
        for (int attempt = 0; attempt < 8; attempt++) {
            Vec3 spot = entity.m_20182_().m_82520_((random.nextDouble() - 0.5) * 6, 0, (random.nextDouble() - 0.5) * 6);
            if (isFree(entity.m_9236_(), spot)) {
                entity.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
                return;
            }
        }
    }

    public static boolean isPlayerStationary(Player player) {
        Vec3 motion = player.m_20184_();
        return Math.abs(motion.f_82479_) < 0.01 && Math.abs(motion.f_82481_) < 0.01 && player.m_20096_();
    }

    public static boolean isEntityInAir(Player player) {
        return !player.m_20096_();
    }

    public static boolean isPlayerStandingOnBlock(LivingEntity entity) {
        return entity.m_20096_() && !entity.m_9236_().m_8055_(entity.m_20183_().m_7495_()).m_60795_();
    }

    /**
     * True when a block touches the entity's box from the sides.
     */
    public static boolean isPlayerCollidingWithBlock(LivingEntity entity) {
        AABB box = entity.m_20191_().m_82377_(0.1, 0, 0.1);
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++) {
            for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++) {
                    if (!entity.m_9236_().m_8055_(new BlockPos(x, y, z)).m_60795_()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the height blocks above the player's head are all air.
     */
    public static boolean isNoBlockAbovePlayer(Player player, int height) {
        BlockPos head = player.m_20183_().m_7494_();
        for (int i = 1; i <= height; i++) {
            BlockPos pos = head.m_6630_(i);
            if (pos.m_123342_() >= player.m_9236_().m_151558_()) {
                break;
            }
            if (!player.m_9236_().m_8055_(pos).m_60795_()) {
                return false;
            }
        }
        return true;
    }

    private static boolean anyBlockNearby(LivingEntity entity, int range, Predicate<BlockState> test) {
        BlockPos centre = entity.m_20183_();
        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    if (test.test(entity.m_9236_().m_8055_(centre.m_7918_(x, y, z)))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean hasBlockNearby(LivingEntity entity, Block block, int range) {
        return anyBlockNearby(entity, range, state -> state.m_60713_(block));
    }

    public static boolean isFlowerNear(Player player, int range) {
        return anyBlockNearby(player, range, state -> state.m_60734_() instanceof FlowerBlock);
    }

    public static boolean hasLavaNearby(Level level, Player player) {
        return anyBlockNearby(player, 5, state -> state.m_60713_(Blocks.f_49991_));
    }

    // ------------------------------------------------------------------ items

    /**
     * Into the inventory, or dropped at the player's feet when it is full; any other entity
     * drops it where it stands.
     */
    public static void safeItemGive(LivingEntity entity, ItemStack stack) {
        if (entity instanceof Player player) {
            if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) {
                player.m_36176_(stack, false);
            }
        } else if (!entity.m_9236_().f_46443_) {
            entity.m_9236_().m_7967_(new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), stack));
        }
    }

    public static boolean hasItem(Player player, Item item) {
        return !getItem(player, item).m_41619_();
    }

    /**
     * How many of the item the player carries, over every slot.
     */
    public static int getItemCount(Player player, Item item) {
        var inventory = player.m_150109_();
        int count = 0;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41720_() == item) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * Takes up to count of the item, slot by slot.
     */
    public static void removeItems(Player player, Item item, int count) {
        var inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_() && count > 0; slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41720_() == item) {
                int taken = Math.min(count, stack.m_41613_());
                stack.m_41774_(taken);
                count -= taken;
            }
        }
    }

    /**
     * The first stack of the item the player carries, or ItemStack.EMPTY.
     */
    public static ItemStack getItem(Player player, Item item) {
        var inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_() && stack.m_41720_() == item) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    public static boolean hasItemContainsName(Player player, String name) {
        return !getItemContainsName(player, name).m_41619_();
    }

    /**
     * The first stack whose shown name contains the text, or ItemStack.EMPTY.
     */
    public static ItemStack getItemContainsName(Player player, String name) {
        var inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_() && stack.m_41786_().getString().contains(name)) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    public static boolean isHoldingItem(Player player, Item item) {
        return player.m_21205_().m_41720_() == item || player.m_21206_().m_41720_() == item;
    }

    /**
     * True when the off hand holds the item, the partner of the sword in the main hand.
     */
    public static boolean isSomeItemInHeld(Player player, Item item) {
        return player.m_21206_().m_41720_() == item;
    }

    /**
     * The swords a sword in the main hand can be paired with: every sword there is. Anything
     * else has no partner.
     */
    public static List<Item> swords(Item item) {
        List<Item> swords = new ArrayList<>();
        if (item instanceof SwordItem) {
            for (Item other : ForgeRegistries.ITEMS.getValues()) {
                if (other instanceof SwordItem) {
                    swords.add(other);
                }
            }
        }
        return swords;
    }

    public static FoodProperties getFoodProperties(ItemStack stack) {
        return stack.m_41720_().m_41473_();
    }

    /**
     * One of any edible item.
     */
    public static ItemStack getRandomFood() {
        List<Item> foods = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item.m_41472_()) {
                foods.add(item);
            }
        }
        return foods.isEmpty() ? ItemStack.f_41583_ : new ItemStack(foods.get(random.nextInt(foods.size())));
    }

    public static ItemEntity getItemEntity(Item item, Entity entity) {
        return getItemEntity(item, entity, 1);
    }

    /**
     * A dropped stack at the entity, not yet added to the level.
     */
    public static ItemEntity getItemEntity(Item item, Entity entity, int count) {
        return new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), new ItemStack(item, count));
    }

    public static void spawnItemEntity(LivingEntity entity, Item item) {
        if (!entity.m_9236_().f_46443_) {
            entity.m_9236_().m_7967_(getItemEntity(item, entity));
        }
    }

    // ------------------------------------------------------------------ world and dimensions

    private static boolean isIn(Level level, String dimension) {
        return level != null && level.m_46472_().m_135782_().equals(new ResourceLocation(MODID, dimension));
    }

    public static boolean isInGameStart(Level level) {
        return isIn(level, "start");
    }

    public static boolean isInCasketShittin(Level level) {
        return isIn(level, "casket_shittin");
    }

    public static boolean isInKivotos(Level level) {
        return isIn(level, "kivotos");
    }

    public static boolean isInCity(Level level) {
        return isIn(level, "city");
    }

    /**
     * The entity's dimension as "namespace:path".
     */
    public static String getEntityDimension(Entity entity) {
        return entity.m_9236_().m_46472_().m_135782_().toString();
    }

    public static boolean isDaytime(Level level) {
        return level.m_46461_();
    }

    public static boolean isThunderstorm(Level level) {
        return level.m_46470_();
    }

    /**
     * True on superflat terrain: the ground under the position lies within the bottom four
     * blocks of the world.
     */
    public static boolean isSuperFlat(ServerLevel level, BlockPos pos) {
        int bottom = level.m_141937_();
        for (int y = Math.min(pos.m_123342_(), level.m_151558_() - 1); y >= bottom; y--) {
            if (!level.m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) {
                return y - bottom < 4;
            }
        }
        return true;
    }

    /**
     * True when the player stands in minecraft:biome.
     */
    private static boolean isInBiome(Player player, String biome) {
        return player.m_9236_().m_204166_(player.m_20183_()).m_203543_()
                .map(key -> key.m_135782_().equals(new ResourceLocation("minecraft", biome)))
                .orElse(false);
    }

    public static boolean isPlayerInDesert(Player player) {
        return isInBiome(player, "desert");
    }

    public static boolean isPlayerInMushroomFields(Player player) {
        return isInBiome(player, "mushroom_fields");
    }

    public static boolean isPlayerInEnd(Player player) {
        return player.m_9236_().m_46472_() == Level.f_46430_;
    }

    public static boolean isPlayerInJungle(Player player) {
        return isInBiome(player, "jungle");
    }

    public static boolean isPlayerInBadlands(Player player) {
        return isInBiome(player, "badlands");
    }

    public static boolean isPlayerInPlains(Player player) {
        return isInBiome(player, "plains");
    }

    /**
     * True when a player with Miyu's effect stands within 8 blocks: block and redstone updates
     * there are held back.
     */
    public static boolean isMeiYouBlockUpdate(LevelAccessor levelAccessor, BlockPos pos) {
        if (!(levelAccessor instanceof Level level)) {
            return false;
        }
        for (Player player : level.m_45976_(Player.class, new AABB(pos).m_82400_(8.0))) {
            if (player.m_21023_(ModMobEffects.MEI_YOU.get())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places the template at the player's feet (its middle there when centred) and tells the
     * player the message when there is one. False when it could not be placed.
     */
    public static boolean addStructure(Level level, StructureTemplate template, boolean centred, String message, ServerPlayer player) {
        if (!(level instanceof ServerLevel serverLevel) || template == null || player == null) {
            return false;
        }
        BlockPos pos = player.m_20183_();
        if (centred) {
            pos = pos.m_7918_(-template.m_163801_().m_123341_() / 2, 0, -template.m_163801_().m_123343_() / 2);
        }
        boolean placed = template.m_230328_(serverLevel, pos, pos, new StructurePlaceSettings(), serverLevel.m_213780_(), 2);
        if (placed && message != null && !message.isEmpty()) {
            player.m_213846_(Component.m_237113_(message));
        }
        return placed;
    }

    public static boolean addStructure(Level level, StructureTemplate template, ServerPlayer player) {
        return addStructure(level, template, false, "", player);
    }

    /**
     * The old loader: the template at the player's feet, placed a batch of blocks per tick by
     * StructureGenerationManager, its entities once the last batch is down.
     */
    public static void addStructureOld(ServerLevel level, StructureTemplate template, ServerPlayer player) {
        if (template != null && !template.f_74482_.isEmpty()) {
            BlockPos pos = player.m_20183_();
            StructureGenerationManager.addTask(new StructurePlacementTask(template, level, template.f_74482_.get(0).m_74652_(),
                    pos, new StructurePlaceSettings(), 4096, 0));
        }
    }

    // ------------------------------------------------------------------ advancements

    private static final String[] STRUCTURE_ADVANCEMENTS = {"abydos", "millennium", "fang_zhou", "bai_gui", "shan_hai", "ghn"};
    private static final String[] STUDENT_ADVANCEMENTS = {"arona", "plana", "yume", "smug"};

    private static Advancement advancement(MinecraftServer server, ResourceLocation id) {
        return server == null ? null : server.m_129889_().m_136041_(id);
    }

    private static void award(ServerPlayer player, ResourceLocation id) {
        Advancement advancement = advancement(player.f_8924_, id);
        if (advancement == null) {
            return;
        }
        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        if (!progress.m_8193_()) {
            for (String criterion : progress.m_8219_()) {
                player.m_8960_().m_135988_(advancement, criterion);
            }
        }
    }

    private static boolean isDone(Player player, ResourceLocation id) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }
        Advancement advancement = advancement(serverPlayer.f_8924_, id);
        return advancement != null && serverPlayer.m_8960_().m_135996_(advancement).m_8193_();
    }

    /**
     * Grants blue_archivescraft:id in full.
     */
    public static void addAdvancement(Player player, String id) {
        if (player instanceof ServerPlayer serverPlayer) {
            award(serverPlayer, new ResourceLocation(MODID, id));
        }
    }

    public static void addAdvancementAllPlayers(MinecraftServer server, String id) {
        if (server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                addAdvancement(player, id);
            }
        }
    }

    /**
     * After choosing a student: the advancement named after Arona's, Plana's, Yume's or the
     * smug student's effect when the player now holds it.
     */
    public static void addAdvancements(ServerPlayer player) {
        for (String id : STUDENT_ADVANCEMENTS) {
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(MODID, id));
            if (effect != null && player.m_21023_(effect)) {
                addAdvancement(player, id);
            }
        }
    }

    /**
     * "The Next Generation": the dragon egg held.
     */
    public static boolean hasNextGenerationAchievement(Player player) {
        return isDone(player, new ResourceLocation("minecraft", "end/dragon_egg"));
    }

    public static boolean hasAllStructuresAdvancement(Player player) {
        for (String id : STRUCTURE_ADVANCEMENTS) {
            if (!isDone(player, new ResourceLocation(MODID, id))) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ client only

    public static boolean isShiftPressed() {
        return Screen.m_96638_();
    }

    /**
     * Loads a PNG from disk as a texture; null when it cannot be read.
     */
    public static ResourceLocation loadExternalTexture(String path) {
        try (InputStream in = Files.newInputStream(Path.of(path))) {
            DynamicTexture texture = new DynamicTexture(com.mojang.blaze3d.platform.NativeImage.m_85058_(in));
            ResourceLocation location = new ResourceLocation(MODID, "external/" + Integer.toHexString(path.hashCode()));
            Minecraft.m_91087_().m_91097_().m_118495_(location, texture);
            return location;
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("Failed to load texture {}", path, e);
            return null;
        }
    }

    /**
     * Leaves the single-player world for the title screen and deletes its save.
     */
    public static void deleteAndExitWorld(Minecraft minecraft, Player player) {
        PlayerEventHandler.killerWorld = false;
        IntegratedServer server = minecraft.m_91092_();
        if (server == null) {
            return;
        }
        File worldDir = server.m_129843_(LevelResource.f_78182_).toFile();
        if (minecraft.f_91073_ != null) {
            minecraft.f_91073_.m_7462_();
        }
        minecraft.m_91399_();
        minecraft.m_91152_(new TitleScreen());
        try {
            FileUtils.deleteDirectory(worldDir);
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("Failed to delete world {}", worldDir, e);
        }
    }

    /**
     * Drops the stage directions in brackets, full-width or not, from an AI reply.
     */
    public static String removeParentheses(String text) {
        return text == null ? null : text.replaceAll("（[^（）]*）|\\([^()]*\\)", "").trim();
    }

    // ------------------------------------------------------------------ book bonuses

    /**
     * Attack damage from 神秘碎片之书 (a raised base value) and max health from 奥秘之书 (one
     * modifier), kept per player so a respawn or rejoin gets them back. Logging out drops the
     * entry.
     */
    public static class PlayerAttributeManager {
        private static final Map<UUID, Double> attackDamage = new HashMap<>();
        private static final Map<UUID, Double> maxHealthBonus = new HashMap<>();

        public static void savePlayerAttributes(Player player) {
            AttributeInstance attack = player.m_21051_(Attributes.f_22281_);
            if (attack != null) {
                attackDamage.put(player.m_20148_(), attack.m_22115_());
            }
        }

        public static void savePlayerAttributes2(Player player, double addedMaxHealth) {
            maxHealthBonus.merge(player.m_20148_(), addedMaxHealth, Double::sum);
        }

        public static void loadPlayerAttributes(Player player) {
            Double attack = attackDamage.get(player.m_20148_());
            AttributeInstance attackAttribute = player.m_21051_(Attributes.f_22281_);
            if (attack != null && attackAttribute != null) {
                attackAttribute.m_22100_(attack);
            }
            Double bonus = maxHealthBonus.get(player.m_20148_());
            AttributeInstance health = player.m_21051_(Attributes.f_22276_);
            if (bonus != null && health != null) {
                if (health.m_22111_(MysteriousBookItem.MAX_HEALTH_MODIFIER_ID) != null) {
                    health.m_22120_(MysteriousBookItem.MAX_HEALTH_MODIFIER_ID);
                }
                health.m_22118_(new AttributeModifier(MysteriousBookItem.MAX_HEALTH_MODIFIER_ID, "Max Health Boost", bonus, AttributeModifier.Operation.ADDITION));
            }
        }

        public static void removeMap(UUID uuid) {
            attackDamage.remove(uuid);
            maxHealthBonus.remove(uuid);
        }
    }
}
