/*
 * Sets up the mod when it loads: it registers the registries, network channel, event listeners and
 * the bundled blue_video.json copy, and on the client only it starts the update check, guide and
 * data extraction. Construction fires both lifecycle callbacks and game-event subscribers, and
 * loadCompleteSetup adds handlers for other mods only when they are present. Other classes send
 * packets through the shared channel and delay server work with queueServerWork. The queue is
 * drained at the end of each server tick by tick, which counts each entry down and runs it when it
 * reaches zero.
 */
package net.dalravan.bluearchivescraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.StructureBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.util.thread.SidedThreadGroups;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.dalravan.bluearchivescraft.client.MikaEffectManager;
import net.dalravan.bluearchivescraft.cost.config.CostConfig;
import net.dalravan.bluearchivescraft.event.client.ReversedControlsHandler;
import net.dalravan.bluearchivescraft.event.linkage.EeeabsmobsHandler;
import net.dalravan.bluearchivescraft.event.linkage.TaczHandler;
import net.dalravan.bluearchivescraft.event.linkage.TerramityEventHandler;
import net.dalravan.bluearchivescraft.event.linkage.cataclysm.CataclysmHandler;
import net.dalravan.bluearchivescraft.gui.swing.BlueArchiveModGuide;
import net.dalravan.bluearchivescraft.init.ModBiomes;
import net.dalravan.bluearchivescraft.init.ModBlockEntities;
import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModConfigs;
import net.dalravan.bluearchivescraft.init.ModEnchantments;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMenus;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModPaintings;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.init.ModProfession;
import net.dalravan.bluearchivescraft.init.ModRecipeSerializers;
import net.dalravan.bluearchivescraft.init.ModRecipeTypes;
import net.dalravan.bluearchivescraft.init.ModSounds;
import net.dalravan.bluearchivescraft.init.ModTabs;
import net.dalravan.bluearchivescraft.quest.RioQuestManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.JavaUtil;
import net.dalravan.bluearchivescraft.util.LoadedClass;
import net.dalravan.bluearchivescraft.util.OSHelper;
import net.dalravan.bluearchivescraft.world.loottable.LootTableManager;
import net.dalravan.bluearchivescraft.world.structure.StructureGenerationManager;

import top.theillusivec4.curios.api.SlotTypeMessage;

@Mod("blue_archivescraft")
public class BlueArchivescraftMod {
    public static final String MODID = "blue_archivescraft";
    public static final String VERSION = "2.0.4";
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Written only by the background update thread in checkForUpdates, so it stays false until
     * that request has finished and found a different version string.
     */
    public static boolean isOldVersion = false;
    // Read by the loading-overlay mixins: true leaves the vanilla loading screen as it is.
    public static boolean cancelRenderer = false;
    /**
     * The supplier and both acceptance predicates compare against the same string "1", so a client
     * and server connect on this channel only when both report exactly that version.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("blue_archivescraft", "blue_archivescraft"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    /**
     * Registration order matters only where one registry refers to another, and all of this runs
     * during mod construction, before any of the registered event listeners can fire.
     */
    public BlueArchivescraftMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        LoadedClass.setup();
        ModMenus.REGISTRY.register(modEventBus);
        ModEnchantments.REGISTRY.register(modEventBus);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::enqueueIMC);
        ModItems.REGISTRY.register(modEventBus);
        ModEntities.init(modEventBus);
        ModMobEffects.REGISTRY.register(modEventBus);
        ModParticleTypes.REGISTRY.register(modEventBus);
        // Runs between the particle and block registrations; it only touches the file system and
        // does not depend on either.
        copyConfigFile();
        ModBlocks.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModProfession.PROFESSIONS.register(modEventBus);
        ModTabs.REGISTRY.register(modEventBus);
        ModSounds.REGISTRY.register(modEventBus);
        ModBiomes.REGISTRY.register(modEventBus);
        ModPaintings.PAINTING_TYPES.register(modEventBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modEventBus);
        ModRecipeTypes.RECIPE_TYPES.register(modEventBus);
        MinecraftForge.EVENT_BUS.register(this);
        ModConfigs.registerCommonConfig();
        StructureBlockEntity.f_155775_ = Integer.MAX_VALUE;
        StructureBlockEntity.f_155774_ = Integer.MAX_VALUE;
        // Everything in this block runs on the physical client only, so a dedicated server never
        // makes the update request, shows the guide or extracts the ai folder.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            checkForUpdates();
            CostConfig.load();
            // The guide is skipped when OSHelper reports Android.
            if (!OSHelper.isAndroid()) {
                BlueArchiveModGuide.start();
            }
            JavaUtil.extractFolderFromJar("/ai", "blue_archive_craft/ai", false);
            ModConfigs.registerConfigGui();
            MinecraftForge.EVENT_BUS.register(MikaEffectManager.class);
            MinecraftForge.EVENT_BUS.register(new ReversedControlsHandler());
        }
        // Structure generation is advanced at the end of each server level tick
        MinecraftForge.EVENT_BUS.addListener((TickEvent.LevelTickEvent event) -> {
            // Client levels fail the ServerLevel test, and only the END phase counts, so the
            // generation manager advances once per server level per tick.
            if (event.level instanceof ServerLevel serverLevel) {
                if (event.phase == TickEvent.Phase.END)
                    StructureGenerationManager.tick(serverLevel);
            }
        });

        // commonSetup and clientSetup are registered but have empty bodies, so they currently do
        // nothing when those events arrive.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::loadCompleteSetup);
    }

    /**
     * Copies the bundled /blue_video.json into the working directory once. A missing resource ends
     * in a NullPointerException from requireNonNull rather than reaching the IOException handler.
     */
    private void copyConfigFile() {
        try (BufferedInputStream resourceAsStream
                    = new BufferedInputStream(Objects.requireNonNull(BlueArchivescraftMod.class.getResourceAsStream("/blue_video.json")))) {
            // The relative path resolves against the process working directory, and an existing
            // file there is never overwritten, so user edits survive restarts.
            Path of = Path.of("blue_video.json");
            if (Files.exists(of)) {
                return;
            }
            Path destination = Paths.get("").toAbsolutePath().getParent();
            Files.createDirectories(destination);
            try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(of.toFile()))) {
                // Copies in 4096-byte chunks, and read returns -1 at end of stream. Writing only
                // bytesRead bytes keeps the last partial chunk from being padded, for example 5000
                // bytes go out as 4096 and then 904.
                byte[] buf = new byte[4096];
                int bytesRead;
                while ((bytesRead = resourceAsStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    private void clientSetup(final FMLClientSetupEvent event) {
    }

    private void loadCompleteSetup(final FMLLoadCompleteEvent event) {
        // Set as soon as loading completes, whether or not a world has been joined.
        BlueArchivesUtil.hasJoinWorld = true;
        // Each handler is constructed and registered only when its mod id is present in the loaded
        // mod list, so an installation without that mod never creates it.
        if (ModList.get().isLoaded("cataclysm")) {
            MinecraftForge.EVENT_BUS.register(new CataclysmHandler());
        }
        if (ModList.get().isLoaded("tacz")) {
            MinecraftForge.EVENT_BUS.register(new TaczHandler());
        }
        if (ModList.get().isLoaded("eeeabsmobs")) {
            MinecraftForge.EVENT_BUS.register(new EeeabsmobsHandler());
        }
        if (ModList.get().isLoaded("binah")) {
            MinecraftForge.EVENT_BUS.register(new RioQuestManager.LiyinQuestEvents());
        }
        if (ModList.get().isLoaded("terramity")) {
            MinecraftForge.EVENT_BUS.register(new TerramityEventHandler());
        }
    }

    /**
     * Asks Curios for two slot types, blue_archivescraft_1 with 3 slots and blue_archivescraft_2
     * with 1 slot. The builders sit in suppliers, so they are only built when Curios reads the
     * message.
     */
    private void enqueueIMC(final InterModEnqueueEvent event) {
        InterModComms.sendTo("curios", SlotTypeMessage.REGISTER_TYPE,
                () -> new SlotTypeMessage.Builder("blue_archivescraft_1")
                        .size(3)
                        .build());
        InterModComms.sendTo("curios", SlotTypeMessage.REGISTER_TYPE,
                () -> new SlotTypeMessage.Builder("blue_archivescraft_2")
                        .size(1)
                        .build());
    }

    /**
     * Subscribed through EVENT_BUS.register(this) in the constructor. For every loot table loaded,
     * the manager hands back the pools that match the table name, and each is added to that table,
     * dungeon pools first.
     */
    @SubscribeEvent
    public void onLootTableLoad(LootTableLoadEvent event) {
        LootTableManager.lootLoadDungeon(event.getName(), lootPool -> {
            event.getTable().addPool(lootPool);
        });
        LootTableManager.lootLoad(event.getName(), lootPool -> {
            event.getTable().addPool(lootPool);
        });
    }

    /**
     * Ids are handed out in call order, 0, 1, 2 and so on, so both sides must register the same
     * messages in the same order for ids to match.
     */
    private static int messageID = 0;

    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder,
                                             Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
        PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
        messageID++;
    }

    /**
     * Same as the overload above, but the message is registered only for the given network
     * direction.
     */
    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder,
                                             Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer, NetworkDirection networkDirection) {
        PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer, Optional.of(networkDirection));
        messageID++;
    }

    //服务端多线程安全的任务担当
    private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

    /**
     * Entries are added only from a thread in the server thread group; a call from any other
     * thread is silently dropped. The tick count is how many server tick ends must pass before the
     * action runs.
     */
    public static void queueServerWork(int tick, Runnable action) {
        if (Thread.currentThread().getThreadGroup() == SidedThreadGroups.SERVER)
            workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
    }

    @SubscribeEvent
    public void tick(TickEvent.ServerTickEvent event) {
        // Each entry is decremented once per tick end and collected when it reaches exactly 0. For
        // example, tick 3 becomes 2, 1, then 0 and runs on the third END phase. An entry queued
        // with 0 or less never equals 0, so it is never run or removed.
        if (event.phase == TickEvent.Phase.END) {
            List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
            workQueue.forEach(work -> {
                work.setValue(work.getValue() - 1);
                if (work.getValue() == 0)
                    actions.add(work);
            });
            // Actions run before removal, on the server thread. Entries are removed by SimpleEntry
            // equality, which compares both the action and its remaining count.
            actions.forEach(e -> e.getKey().run());
            workQueue.removeAll(actions);
        }
    }

    /**
     * Runs the request on a new thread so the network call does not hold up mod construction. Any
     * reply whose latest_version differs from VERSION marks the mod as old, even if the remote
     * value is lower.
     */
    private void checkForUpdates() {
        new Thread(() -> {
            try {
                // The address is a setting (system property blue_archivescraft.update_url), so a
                // run or test can point the check at this machine.
                URL url = new URL(System.getProperty("blue_archivescraft.update_url", "https://updates.example/mod-update/raw/master/update.json"));
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                    JsonObject jsonObject = new JsonParser().parse(reader).getAsJsonObject();
                    String latestVersion = jsonObject.get("latest_version").getAsString();
                    if (!latestVersion.equals(VERSION)) {
                        isOldVersion = true;
                        BlueArchivesLogger.getLogger().info("A new version of blue_archivescraft is available: {}", latestVersion);
                    } else {
                        BlueArchivesLogger.getLogger().info("blue_archivescraft is up to date.");
                    }
                }
            } catch (Exception e) {
                BlueArchivesLogger.getLogger().warn("Failed to check for updates: {}", e.getMessage());
            }
        }).start();
    }

}
