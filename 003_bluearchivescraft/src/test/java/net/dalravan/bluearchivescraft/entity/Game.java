package net.dalravan.bluearchivescraft.entity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import launcher.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.registries.RegistryManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

/**
 * The started game the entity, block and AI tests share: the launcher boots the mods once per JVM
 * and is left running (a second boot would register everything twice).
 */
public final class Game {
    private static Launcher game;

    private Game() {
    }

    public static synchronized Launcher game() {
        if (game == null) {
            game = Launcher.start(Path.of("target", "game"));
            // Daily tasks stamp the game time; past tick 0 a stamp never reads as "never done".
            game.tick(5);
            loadDamageType("blue_archives");
        }
        return game;
    }

    /**
     * Damage types are data (data/<ns>/damage_type/*.json) the host loads into the damage_type
     * registry; where it has not, the mod's own file is read into it here.
     */
    private static void loadDamageType(String name) {
        MappedRegistry<DamageType> types = RegistryManager.ACTIVE.getRegistry(Registries.f_268580_);
        ResourceLocation id = new ResourceLocation("blue_archivescraft", name);
        if (types.m_203636_(ResourceKey.m_135785_(Registries.f_268580_, id)).isEmpty()) {
            try (InputStream in = Game.class.getResourceAsStream("/data/blue_archivescraft/damage_type/" + name + ".json")) {
                JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                types.register(id, new DamageType(json.get("message_id").getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static ServerLevel level() {
        return game().overworld();
    }

    public static ServerPlayer player() {
        return game().player();
    }

    private static final ThreadLocal<Boolean> ON_SERVER = ThreadLocal.withInitial(() -> false);

    /** Runs on the server thread (at once when already there). */
    public static <T> T server(Callable<T> task) {
        if (ON_SERVER.get()) {
            try {
                return task.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return game().onServer(() -> {
            ON_SERVER.set(true);
            try {
                return task.call();
            } finally {
                ON_SERVER.set(false);
            }
        });
    }

    public static void run(Runnable task) {
        server(() -> {
            task.run();
            return null;
        });
    }

    /** Every entity but the player removed; the player at rest at (0.5, 64, 0.5) in the overworld with an empty inventory, fresh data, no effects and full health; no screen open. */
    public static void reset() {
        run(() -> {
            for (Entity e : all(Entity.class)) {
                if (e != player()) {
                    e.m_146870_();
                }
            }
            ServerPlayer p = player();
            if (p.m_9236_() != level()) {
                // another test sent the player to another dimension
                p.m_8999_(level(), 0.5, 64, 0.5, 0, 0);
            }
            p.m_6034_(0.5, 64, 0.5);
            p.m_20256_(Vec3.f_82478_);
            p.m_150109_().m_6211_();
            for (String key : List.copyOf(p.getPersistentData().m_128431_())) {
                p.getPersistentData().m_128473_(key);
            }
            // Two students' effects at once kill the player (PlayerEventHandler), so none stay;
            // canRemoveBlue lets a student's effect go (LivingEventHandler keeps it otherwise).
            p.getPersistentData().m_128379_("canRemoveBlue", true);
            p.m_21219_();
            p.getPersistentData().m_128473_("canRemoveBlue");
            p.m_21153_(p.m_21233_());
        });
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * Server ticks alone, as on a dedicated server. PlayerEventHandler's once-a-second and Arona
     * counters are statics that the client's player moves too: in step with a client their turn
     * may always fall on the client's tick.
     */
    public static void serverTicks(int n) {
        for (int i = 0; i < n; i++) {
            run(() -> game().server().m_5705_());
        }
    }

    private static long lastNewDay;

    /**
     * The overworld's clock moves on to the morning of a day no test has had yet: what goes once a
     * day may go again (effects such as Horus's set the clock back into day 0).
     */
    public static void newDay() {
        run(() -> {
            lastNewDay = Math.max(lastNewDay, level().m_46468_() / 24000L) + 1;
            level().m_8615_(lastNewDay * 24000L);
        });
    }

    /** The player types a chat line (not a command), as the launcher hands it on. */
    public static void chat(String text) {
        run(() -> MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player(), text, Component.m_237113_(text))));
    }

    /** A stack of the item in the player's inventory. */
    public static void give(net.minecraft.world.item.Item item, int count) {
        run(() -> player().m_150109_().m_36054_(new ItemStack(item, count)));
    }

    public static <T extends Entity> List<T> all(Class<T> type) {
        return level().m_6443_(type, new AABB(-1000, -1000, -1000, 1000, 1000, 1000), e -> true);
    }

    /** A new entity of the type at the position, added to the overworld. */
    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        return server(() -> {
            T entity = type.m_20615_(level());
            entity.m_6034_(x, y, z);
            level().m_7967_(entity);
            return entity;
        });
    }

    /**
     * The player right-clicks the mob holding the stack (empty for an empty hand). The stack is held
     * in the last hotbar slot, so what the mob gives lands in the slots before it.
     */
    public static InteractionResult click(Mob mob, ItemStack held) {
        return server(() -> {
            player().m_150109_().f_35977_ = 8;
            player().m_21008_(InteractionHand.MAIN_HAND, held);
            return mob.m_6071_(player(), InteractionHand.MAIN_HAND);
        });
    }

    /** What the task printed (chat and system messages print to standard output). */
    public static String out(Runnable task) {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            run(task);
        } finally {
            System.setOut(old);
        }
        String text = buffer.toString(StandardCharsets.UTF_8);
        old.print(text);
        return text;
    }

    public static int count(net.minecraft.world.item.Item item) {
        return server(() -> {
            int n = 0;
            for (int i = 0; i < player().m_150109_().m_6643_(); i++) {
                ItemStack stack = player().m_150109_().m_8020_(i);
                if (stack.m_150930_(item)) {
                    n += stack.m_41613_();
                }
            }
            return n;
        });
    }
}
