// Stand-in for net.minecraft.server.MinecraftServer, which can't be had here.
package net.minecraft.server;

import java.nio.file.Path;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;

/**
 * The integrated server: its levels, players and commands, a task queue run each tick, and the
 * world directory it saves into. Messages it is sent print to standard output.
 */
public class MinecraftServer implements CommandSource, Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Path worldDir;
    private final WorldData worldData;
    private final PlayerList playerList = new PlayerList(this);
    private final StructureTemplateManager structureManager;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final RecipeManager recipes = new RecipeManager();
    private Commands commands;
    private Thread serverThread;
    private boolean running;
    private int tickCount;

    public MinecraftServer(Path worldDir, WorldData worldData) {
        this.worldDir = worldDir;
        this.worldData = worldData;
        this.structureManager = new StructureTemplateManager(worldDir.resolve("generated"),
                RegistryAccess.LIVE.<Block>m_254861_(Registries.f_256747_).orElseThrow());
    }

    /** Makes the three vanilla levels and the command tree (mods add theirs through RegisterCommandsEvent). */
    public void init(Thread serverThread) {
        this.serverThread = serverThread;
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key));
        }
        // ...and one for each dimension the data packs on the classpath name
        for (ResourceKey<Level> key : packDimensions()) {
            levels.putIfAbsent(key, new ServerLevel(this, key));
        }
        commands = new Commands(Commands.CommandSelection.INTEGRATED, new CommandBuildContext());
        recipes.load(packFiles("recipes"));
        levels.values().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level)));
        running = true;
    }

    /** The dimensions of data/<namespace>/dimension/<name>.json in the classpath's folders and jars. */
    private static List<ResourceKey<Level>> packDimensions() {
        List<ResourceKey<Level>> keys = new ArrayList<>();
        for (ResourceLocation id : packFiles("dimension")) {
            keys.add(ResourceKey.m_135785_(Registries.f_256858_, id));
        }
        return keys;
    }

    /** The data files data/<namespace>/<folder>/<path>.json in the classpath's folders and jars, each once, as <namespace>:<path>. */
    public static List<ResourceLocation> packFiles(String folder) {
        List<String> files = new ArrayList<>();
        try {
            for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                if ("file".equals(root.getProtocol())) {
                    Path data = Path.of(root.toURI());
                    try (Stream<Path> walk = Files.walk(data)) {
                        walk.forEach(f -> files.add(data.relativize(f).toString().replace(File.separatorChar, '/')));
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    String jarPath = root.getPath().substring("file:".length(), root.getPath().indexOf("!/"));
                    try (JarFile jar = new JarFile(Path.of(URI.create("file:" + jarPath)).toFile())) {
                        jar.stream().map(JarEntry::getName).filter(n -> n.startsWith("data/")).forEach(n -> files.add(n.substring("data/".length())));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new UncheckedIOException(e instanceof IOException io ? io : new IOException(e));
        }
        List<ResourceLocation> ids = new ArrayList<>();
        for (String file : files) {
            String[] parts = file.split("/", 3);
            if (parts.length == 3 && parts[1].equals(folder) && parts[2].endsWith(".json")) {
                ResourceLocation id = new ResourceLocation(parts[0], parts[2].substring(0, parts[2].length() - ".json".length()));
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getWorldPath */
    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.m_78187_()).normalize();
    }

    /** getWorldData */
    public WorldData m_129910_() {
        return worldData;
    }

    /** isHardcore */
    public boolean m_7035_() {
        return worldData.m_5466_();
    }

    /** getStructureManager */
    public StructureTemplateManager m_236738_() {
        return structureManager;
    }

    /** getAdvancements */
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** getRecipeManager */
    public RecipeManager m_129894_() {
        return recipes;
    }

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** isRunning */
    public boolean m_130010_() {
        return running;
    }

    /** isSameThread */
    public boolean m_18695_() {
        return Thread.currentThread() == serverThread;
    }

    /** Queues a task; the queue runs on the server thread at the next tick. */
    @Override
    public void execute(Runnable task) {
        // The task is queued even when called on the server thread; Minecraft's execute runs it at
        // once when the caller is already the server thread.
        tasks.add(task);
    }

    /** tell */
    public void m_6937_(Runnable task) {
        tasks.add(task);
    }

    /** createCommandSourceStack: the console, with every permission */
    public CommandSourceStack m_129893_() {
        ServerLevel overworld = m_129783_();
        // The command source sits at the origin here; Minecraft places the console source at the
        // overworld's shared spawn position.
        return new CommandSourceStack(this, new Vec3(0, 0, 0), overworld, 4, "Server", Component.m_237113_("Server"), this, null);
    }

    @Override
    public void m_213846_(Component message) {
        // Printed to standard output here, while Minecraft writes the message to the server log.
        System.out.println(message.getString());
    }

    /** tickServer: ServerTickEvent around the queued tasks and each level's tick */
    public void m_5705_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        List<Runnable> due = new ArrayList<>();
        for (Runnable r; (r = tasks.poll()) != null; ) {
            due.add(r);
        }
        due.forEach(Runnable::run);
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            level.m_8793_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** stopServer: saves every level's chunks and data, then unloads the levels */
    public void m_7041_() {
        // No player is saved or removed here, unlike Minecraft, which saves and removes every
        // player before it saves the levels.
        running = false;
        levels.values().forEach(level -> level.m_7726_().save());
        levels.values().forEach(level -> level.m_8895_().m_78151_());
        levels.values().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level)));
    }


}
