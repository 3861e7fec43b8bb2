// The launcher: does the host's part (Forge's mod loading, a client with its integrated server), which can't be had here.
package launcher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.util.thread.SidedThreadGroups;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Starts the program as Forge would, as a client with its integrated server: finds every @Mod
 * class on the classpath, constructs it with its own mod bus, registers the
 * {@code @Mod.EventBusSubscriber} classes of its jar, fires registration and the lifecycle
 * events, starts the server (RegisterCommandsEvent, ServerStartingEvent), joins one player and
 * runs that player's commands. {@link #main} reads typed lines; tests use start/runCommand/tick/stop.
 */
public final class Launcher {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static Launcher running;

    private volatile Thread serverThreadItself;
    private final ExecutorService serverThread = Executors.newSingleThreadExecutor(r -> serverThreadItself = new Thread(SidedThreadGroups.SERVER, r, "Server thread"));
    private final List<ModContainer> mods = new ArrayList<>();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private MinecraftServer server;
    private ServerPlayer player;
    private Minecraft client;

    private Launcher() {
    }

    /** Starts the game in the given directory, once per JVM (the host's state is global); later calls give the same game. */
    public static synchronized Launcher start(Path gameDir) {
        if (running == null) {
            running = new Launcher();
            running.boot(gameDir.toAbsolutePath().normalize());
        }
        return running;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player() {
        return player;
    }

    public ServerLevel overworld() {
        return server.m_129783_();
    }

    /** The client: its level and local player mirror the server's player. */
    public Minecraft client() {
        return client;
    }

    /** The key mappings the mods registered (RegisterKeyMappingsEvent). */
    public List<KeyMapping> keyMappings() {
        return keyMappings;
    }

    /** Runs a typed line as the player's command on the server thread; gives (and prints) what it printed. */
    public String runCommand(String line) {
        return onServer(() -> captureOutput(() -> server.m_129892_().m_230957_(player.m_20203_(), line)));
    }

    /**
     * Runs the game for n ticks: the client's tick (between its START and END tick events), the
     * server's tick, the local player put where the server's player is, then one frame.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            client.m_91398_();
            boolean respawned = onServer(() -> {
                server.m_5705_();
                if (player.m_21224_() || player.m_213877_()) {
                    // the death screen's respawn button: a new player takes the dead one's place
                    player = server.m_6846_().m_11236_(player, false);
                    return true;
                }
                return false;
            });
            if (respawned || client.f_91073_ == null || client.f_91073_.m_46472_() != player.m_9236_().m_46472_()) {
                // the player respawned or changed dimension: the client joins again with its new local player
                joinClient();
                if (respawned) {
                    MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone());
                }
            }
            LocalPlayer local = client.f_91074_;
            if (local != null) {
                local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            client.runTick(true);
        }
    }

    /** Runs a task on the server thread and waits for it, a minute at most (on the server thread itself it just runs). */
    public <T> T onServer(Callable<T> task) {
        try {
            if (Thread.currentThread() == serverThreadItself) {
                return task.call();
            }
            return serverThread.submit(task).get(1, TimeUnit.MINUTES);
        } catch (RuntimeException e) {
            throw e;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server: ServerStoppingEvent, the player logs out, the levels save, ServerStoppedEvent. */
    public synchronized void stop() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        onServer(this::stopServer);
        serverThread.shutdown();
        running = null;
    }

    /** Stops the server and starts it again on the same world, as leaving the world and opening it again does. */
    public synchronized void restart() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        onServer(() -> {
            Path worldDir = server.m_129843_(LevelResource.f_78182_);
            stopServer();
            startServer(worldDir);
            return null;
        });
    }

    private Void stopServer() {
        ServerLifecycleHooks.handleServerStopping(server);
        server.m_6846_().m_11286_(player);
        server.m_7041_();
        ServerLifecycleHooks.handleServerStopped(server);
        return null;
    }

    private void boot(Path gameDir) {
        FMLPaths.gameDir = gameDir;
        FMLEnvironment.dist = Dist.CLIENT;
        try {
            // the game's bootstrap: the registries in their order, then the vanilla blocks, items, block entity types and recipe serializers in them
            Class.forName("net.minecraftforge.registries.ForgeRegistries");
            Class.forName("net.minecraft.world.level.block.Blocks");
            Class.forName("net.minecraft.world.item.Items");
            Class.forName("net.minecraft.world.level.block.entity.BlockEntityType");
            Class.forName("net.minecraft.world.item.crafting.RecipeSerializer");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // the client exists before the mods are loaded, as the game's window does
        client = new Minecraft(gameDir.toFile(), "Dev");
        loadMods(scan());
        for (ForgeRegistry<?> registry : new ArrayList<>(RegistryManager.ACTIVE.getRegistries())) {
            postToMods(new RegisterEvent(registry));
        }
        postToMods(new RegisterCapabilitiesEvent());
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        postToMods(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        // the client's registrations: key mappings, particle providers, entity model layers and renderers
        postToMods(new RegisterKeyMappingsEvent(keyMappings));
        postToMods(new RegisterParticleProvidersEvent(client.f_91061_));
        postToMods(new EntityRenderersEvent.RegisterLayerDefinitions());
        postToMods(new EntityRenderersEvent.RegisterRenderers());
        postParallel(new FMLCommonSetupEvent());
        postParallel(new FMLClientSetupEvent());
        postParallel(new InterModEnqueueEvent());
        postParallel(new FMLLoadCompleteEvent());
        // the client's resource reload bakes the entity renderers
        client.m_91290_().bake(new EntityRendererProvider.Context(client.m_91290_(), client.m_91291_(), client.m_91289_(), client.f_91063_.f_109055_, client.m_91098_(), client.m_167973_(), client.f_91062_));
        onServer(() -> {
            startServer(gameDir.resolve("saves").resolve("world"));
            return null;
        });
    }

    private void startServer(Path worldDir) throws IOException {
        Files.createDirectories(worldDir);
        IntegratedServer integrated = new IntegratedServer(worldDir, new WorldData("world", false));
        client.setSingleplayerServer(integrated);
        server = integrated;
        server.init(Thread.currentThread());
        ServerLevel overworld = server.m_129783_();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                overworld.m_6325_(x, z);
            }
        }
        ServerLifecycleHooks.handleServerStarting(server);
        ServerLifecycleHooks.handleServerStarted(server);
        player = new ServerPlayer(server, overworld, new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev"));
        // the player's connection, its client end being this process's client
        Connection connection = new Connection(PacketFlow.SERVERBOUND);
        ClientPacketListener listener = new ClientPacketListener(client, connection);
        client.setConnection(listener);
        connection.setClient(listener);
        server.m_6846_().m_11261_(connection, player);
        joinClient();
    }

    /** The client joins the player's world: its own level of the player's dimension (tracking the server's level) and its local player. */
    private void joinClient() {
        ClientLevel clientLevel = new ClientLevel(player.m_9236_().m_46472_());
        clientLevel.trackServerLevel(player.m_9236_());
        client.m_91156_(clientLevel);
        LocalPlayer local = new LocalPlayer(client, clientLevel, player.m_36316_());
        // the server player's id, as the game's login packet gives it
        local.f_19848_ = player.m_19879_();
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        if (!MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(local, clientLevel))) {
            clientLevel.m_7967_(local);
        }
        client.f_91074_ = local;
        // the server sends the joining client the player's effects
        player.m_21220_().forEach(effect -> player.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(player.m_19879_(), effect)));
    }

    private void postToMods(Event event) {
        mods.forEach(m -> m.getEventBus().post(event));
    }

    private void postParallel(ParallelDispatchEvent event) {
        postToMods(event);
        event.runEnqueuedWork();
    }

    /** A @Mod class or an @EventBusSubscriber class found on the classpath, with the root it came from. */
    private record Found(String className, Path root, boolean isMod, String modId, String bus, Set<String> dists) {
    }

    private void loadMods(List<Found> found) {
        // as Forge, every mod found is in the ModList before the first one is constructed
        for (Found mod : found) {
            if (mod.isMod) {
                ModContainer container = new ModContainer(mod.modId, mod.root);
                ModList.get().add(container);
                mods.add(container);
            }
        }
        for (Found mod : found) {
            if (!mod.isMod) {
                continue;
            }
            ModContainer container = ModList.get().getModContainerById(mod.modId).orElseThrow();
            ModLoadingContext.get().setActiveContainer(container);
            try {
                container.setMod(Class.forName(mod.className).getDeclaredConstructor().newInstance());
                long modsInRoot = found.stream().filter(f -> f.isMod && f.root.equals(mod.root)).count();
                for (Found sub : found) {
                    boolean mine = sub.modId.isEmpty() ? modsInRoot == 1 : sub.modId.equals(mod.modId);
                    if (!sub.isMod && sub.root.equals(mod.root) && mine && sub.dists.contains(FMLEnvironment.dist.name())) {
                        Class<?> type = Class.forName(sub.className, false, Launcher.class.getClassLoader());
                        (sub.bus.equals("MOD") ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(type);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to load mod " + mod.modId, e);
            } finally {
                ModLoadingContext.get().setActiveContainer(null);
            }
            System.out.println("[Launcher] Loaded mod " + mod.modId);
        }
    }

    /** Reads class files with ASM (as Forge scans mod files) and keeps those that carry @Mod or @EventBusSubscriber. */
    private static List<Found> scan() {
        List<Found> found = new ArrayList<>();
        for (Path root : classpathRoots()) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                            read(Files.readAllBytes(f), root, found);
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (var entry : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                            if (entry.getName().endsWith(".class")) {
                                read(jar.getInputStream(entry).readAllBytes(), root, found);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    /** The classpath, with the Class-Path of manifest-only jars followed; library jars of the local repository are skipped. */
    private static Set<Path> classpathRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        List<Path> pending = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            pending.add(Path.of(entry).toAbsolutePath());
        }
        while (!pending.isEmpty()) {
            Path p = pending.remove(0).normalize();
            String text = p.toString().replace('\\', '/');
            if (!roots.add(p) || !Files.isRegularFile(p)) {
                continue;
            }
            try (JarFile jar = new JarFile(p.toFile())) {
                Manifest manifest = jar.getManifest();
                String cp = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                if (cp != null) {
                    for (String e : cp.trim().split("\\s+")) {
                        pending.add(e.startsWith("file:") ? Path.of(java.net.URI.create(e)) : p.resolveSibling(e));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (text.contains("/.m2/repository/") && !text.contains("/net/dalravan/")) {
                roots.remove(p);
            }
        }
        return roots;
    }

    private static void read(byte[] bytes, Path root, List<Found> found) {
        if (!new String(bytes, StandardCharsets.ISO_8859_1).contains("net/minecraftforge/fml/common/Mod")) {
            return;
        }
        ClassReader reader = new ClassReader(bytes);
        String className = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals(MOD) && !descriptor.equals(SUBSCRIBER)) {
                    return null;
                }
                boolean isMod = descriptor.equals(MOD);
                Map<String, Object> values = new LinkedHashMap<>();
                Set<String> dists = new LinkedHashSet<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, value);
                    }

                    @Override
                    public void visitEnum(String name, String desc, String value) {
                        values.put(name, value);
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String n, String desc, String value) {
                                dists.add(value);
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        if (dists.isEmpty()) {
                            dists.add(Dist.CLIENT.name());
                            dists.add(Dist.DEDICATED_SERVER.name());
                        }
                        String modId = (String) values.getOrDefault(isMod ? "value" : "modid", "");
                        found.add(new Found(className, root, isMod, modId, (String) values.getOrDefault("bus", "FORGE"), dists));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /** Runs the action while standard output is copied into a buffer; gives the copy. */
    private static String captureOutput(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                copy.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                original.write(b, off, len);
                copy.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.out.flush();
            System.setOut(original);
        }
        return copy.toString(StandardCharsets.UTF_8);
    }

    /**
     * Starts the game in the directory given (default "run") and reads lines from standard input:
     * a line starting with "/" runs as the player's command, any other line is said in chat. The
     * server ticks 20 times a second meanwhile. At the end of input the server stops.
     */
    public static void main(String[] args) throws Exception {
        Launcher game = start(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println("[Launcher] Ready. Type a command such as /findCommandBlock (end of input stops the server).");
        var ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(() -> game.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String typed = line.trim();
            if (typed.startsWith("/")) {
                game.runCommand(typed);
            } else if (!typed.isEmpty()) {
                game.onServer(() -> {
                    ServerChatEvent chat = new ServerChatEvent(game.player, typed, Component.m_237113_(typed));
                    if (!MinecraftForge.EVENT_BUS.post(chat)) {
                        System.out.println("<" + game.player.m_36316_().getName() + "> " + chat.getMessage().getString());
                    }
                    return null;
                });
            }
        }
        ticker.shutdown();
        ticker.awaitTermination(1, TimeUnit.SECONDS);
        game.stop();
        System.exit(0);
    }
}
