/*
 * Carries a dialogue request from server to client: a speaker, a list of lines, an entity id, an
 * input-box flag, a tag and a message cap. The buffer constructor and write must handle these
 * fields in the same order. During common setup, registerMessage hands write, the buffer
 * constructor and handle to BlueArchivescraftMod. handle queues work that, only on the client
 * reception side, calls handleClient, which looks up the entity by id and opens the dialogue
 * screen if it is a LivingEntity.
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
public class VNDialogueClientPacket {

    private final String speaker;

    private final List<String> lines;

    private final int npcId;

    private final boolean hasInputBox;

    private final String tag;

    private final int maxMessageCount;

    public VNDialogueClientPacket(String speaker, List<String> lines, int npcId, boolean hasInputBox, String tag, int maxMessageCount) {
        this.speaker = speaker;
        // The list is stored as given.
        this.lines = lines;
        this.npcId = npcId;
        this.hasInputBox = hasInputBox;
        this.tag = tag;
        this.maxMessageCount = maxMessageCount;
    }

    /**
     * Reads the fields in exactly the order write emits them, so changing one means changing the
     * other or every later field is misread.
     */
    public VNDialogueClientPacket(FriendlyByteBuf buf) {
        this.speaker = buf.m_130277_();
        this.lines = buf.m_236845_(FriendlyByteBuf::m_130277_);
        this.npcId = buf.readInt();
        this.hasInputBox = buf.readBoolean();
        this.tag = buf.m_130277_();
        this.maxMessageCount = buf.readInt();
    }

    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(this.speaker);
        buf.m_236828_(lines, FriendlyByteBuf::m_130070_);
        buf.writeInt(this.npcId);
        buf.writeBoolean(this.hasInputBox);
        buf.m_130070_(this.tag);
        buf.writeInt(this.maxMessageCount);
    }

    public static void handle(VNDialogueClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Queued so the entity lookup and screen opening run on the main thread rather than the
        // network thread.
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                VNDialogueClientPacket.handleClient(msg, ctx);
            }
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public static void handleClient(VNDialogueClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns early when no client level is loaded.
        if (mc.f_91073_ == null) return;
        Entity npc = Minecraft.m_91087_().f_91073_.m_6815_(msg.npcId);
        // If the id matches no entity or a non-living one, nothing is opened.
        if (npc instanceof LivingEntity livingNPC)
            ModGuiHandler.openVNDialogueScreenClient(msg.speaker, msg.lines, livingNPC, msg.hasInputBox, msg.tag, msg.maxMessageCount, null);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(VNDialogueClientPacket.class,
                VNDialogueClientPacket::write,
                VNDialogueClientPacket::new,
                VNDialogueClientPacket::handle);
    }
}
