/*
 * Lets a client hand its per-student favorability values to the server, which writes them as
 * pretty-printed JSON under the server's save data. The packet carries a player UUID and a
 * name-to-int map. write sends the map size and then each name/value pair, and the buffer
 * constructor reads back that many pairs into a fresh HashMap. On the server, handle queues the
 * work and checks that the sender matches the UUID in the packet. Only then does it call
 * saveToServer, which replaces that player's whole file.
 */
package net.dalravan.bluearchivescraft.network.sendServer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class FavorabilitySavePacket {
    private final UUID playerUUID;
    private final Map<String, Integer> favorabilityData;

    public FavorabilitySavePacket(UUID playerUUID, Map<String, Integer> favorabilityData) {
        this.playerUUID = playerUUID;
        this.favorabilityData = favorabilityData;
    }

    /**
     * A size of zero or less reads no pairs and leaves the map empty. A name sent twice keeps its
     * last value.
     */
    public FavorabilitySavePacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
        int dataSize = buf.m_130242_();
        this.favorabilityData = new HashMap<>();

        for (int i = 0; i < dataSize; i++) {
            String studentName = buf.m_130277_();
            int favorability = buf.m_130242_();
            favorabilityData.put(studentName, favorability);
        }
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130077_(playerUUID);
        buf.m_130130_(favorabilityData.size());
        for (Map.Entry<String, Integer> entry : favorabilityData.entrySet()) {
            buf.m_130070_(entry.getKey());
            buf.m_130130_(entry.getValue());
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // 验证发送者是否是该玩家
            ServerPlayer player = context.getSender();
            // With a null sender nothing happens, not even a log line.
            if (player != null) {
                // Compares the sender's m_20148_() with the UUID in the packet, so a sender can
                // only write the file named by a UUID equal to their own value.
                if (player.m_20148_().equals(playerUUID)) {
                    saveToServer();
                } else {
                    // 不匹配，拒绝保存
                    BlueArchivesLogger.getLogger().warn("玩家UUID不匹配，拒绝保存好感度数据");
                }
            }
        });
        return true;
    }

    private void saveToServer() {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) {
                BlueArchivesLogger.getLogger().error("服务器未启动，无法保存好感度");
                return;
            }

            // Resolves to blue_archives_data/players/<uuid>/favorability.json under that
            // directory, giving one file per UUID.
            Path filePath = server.m_129843_(LevelResource.f_78182_)
                    .resolve("blue_archives_data")
                    .resolve("players")
                    .resolve(playerUUID.toString())
                    .resolve("favorability.json");

            // Creates any missing parent directories and leaves existing ones as they are.
            Files.createDirectories(filePath.getParent());

            // 直接保存为 JSON 格式，不加密
            JsonObject json = new JsonObject();
            // Each student name becomes a JSON property. An empty map writes {}.
            favorabilityData.forEach(json::addProperty);

            // With no options, newBufferedWriter creates the file or truncates it, so earlier data
            // is replaced, not merged. try-with-resources closes the writer.
            try (Writer writer = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
            }

        } catch (Exception e) {
            // Any failure, I/O included, is logged here and not rethrown, so the sender gets no
            // signal.
            BlueArchivesLogger.getLogger().error("服务器保存好感度失败: ", e);
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                FavorabilitySavePacket.class,
                FavorabilitySavePacket::write,
                FavorabilitySavePacket::new,
                FavorabilitySavePacket::handle
        );
    }
}
