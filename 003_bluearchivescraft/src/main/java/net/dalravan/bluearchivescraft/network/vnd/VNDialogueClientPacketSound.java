/*
 * Sends single-speaker dialogue along with sound parameters to the client and opens a voiced
 * dialogue screen for one NPC. The layout extends the single-speaker packet with soundName, count
 * and offset inserted between hasInputBox and tag. handle queues openOnClient on the main thread.
 * openOnClient resolves npcId and forwards every field to the sound-aware overload of
 * ModGuiHandler.openVNDialogueScreenClient. registerMessage registers the class with the mod's
 * channel at common setup.
 */
package net.dalravan.bluearchivescraft.network.vnd;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class VNDialogueClientPacketSound {

    private final String speaker;
    private final List<String> lines;
    private final int npcId;
    private final boolean hasInputBox;
    /**
     * soundName, count and offset are carried unchanged. Nothing here checks their ranges, so
     * their meaning and any limits belong to ModGuiHandler.
     */
    private final String soundName;
    private final int count;
    private final int offset;
    private final String tag;

    public VNDialogueClientPacketSound(String speaker, List<String> lines, int npcId, boolean hasInputBox, String soundName, int count, int offset, String tag) {
        this.speaker = speaker;
        this.lines = lines;
        this.npcId = npcId;
        this.hasInputBox = hasInputBox;
        this.soundName = soundName;
        this.count = count;
        this.offset = offset;
        this.tag = tag;
    }

    /**
     * Field order on the wire is speaker, lines, npcId, hasInputBox, soundName, count, offset,
     * tag. write must emit exactly this sequence, and count is read before offset because they
     * share a type and a swap would go unnoticed.
     */
    public VNDialogueClientPacketSound(FriendlyByteBuf buffer) {
        this.speaker = buffer.m_130277_();
        this.lines = buffer.m_236845_(FriendlyByteBuf::m_130277_);
        this.npcId = buffer.readInt();
        this.hasInputBox = buffer.readBoolean();
        this.soundName = buffer.m_130277_();
        this.count = buffer.readInt();
        this.offset = buffer.readInt();
        this.tag = buffer.m_130277_();
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.m_130070_(this.speaker);
        buffer.m_236828_(this.lines, FriendlyByteBuf::m_130070_);
        buffer.writeInt(this.npcId);
        buffer.writeBoolean(this.hasInputBox);
        buffer.m_130070_(this.soundName);
        buffer.writeInt(this.count);
        buffer.writeInt(this.offset);
        buffer.m_130070_(this.tag);
    }

    public static void handle(VNDialogueClientPacketSound packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        // Runs on the main thread and only on the client reception side. Server-side receipt is a
        // no-op that still counts as handled.
        ctxSupplier.get().enqueueWork(() -> {
            if (ctxSupplier.get().getDirection().getReceptionSide().isClient()) {
                openOnClient(packet, ctxSupplier);
            }
        });
        ctxSupplier.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public static void openOnClient(VNDialogueClientPacketSound packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        Minecraft mc = Minecraft.m_91087_();

        // A null mc.f_91073_ leaves npcEntity null instead of returning early. The instanceof test
        // then fails, so the outcome matches the other packets: no screen.
        Entity npcEntity = null;
        if (mc.f_91073_ != null) {
            npcEntity = mc.f_91073_.m_6815_(packet.npcId);
        }

        // A missing or non-living entity drops the dialogue, including its sound, without any
        // message.
        if (npcEntity instanceof LivingEntity livingNPC) {
            ModGuiHandler.openVNDialogueScreenClient(packet.speaker, packet.lines, livingNPC, packet.hasInputBox, packet.soundName, packet.count, packet.offset, packet.tag);
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        // Same registration pattern as the other dialogue packets, each registered as a separate
        // message class.
        BlueArchivescraftMod.addNetworkMessage(VNDialogueClientPacketSound.class, VNDialogueClientPacketSound::write, VNDialogueClientPacketSound::new, VNDialogueClientPacketSound::handle);
    }
}
