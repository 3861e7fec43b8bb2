/*
 * Sends one speaker's dialogue lines to the client and opens a dialogue screen bound to a single
 * NPC there. The sender builds the packet with the field constructor and write serialises it. On
 * arrival the buffer constructor rebuilds it, and handle hands it to openOnClient on the main
 * thread. openOnClient looks up npcId in mc.f_91073_ and passes speaker, lines, that entity, the
 * input-box flag and tag to ModGuiHandler. registerMessage wires write, the buffer constructor and
 * handle into the mod's channel at common setup.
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

/**
 * Subscribes on the mod event bus, so registerMessage fires once during common setup rather than
 * during play.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class VNDialogueClientPacketBasic {

    /**
     * Every field is final and set by exactly one of the two constructors, so a packet never
     * changes after it is built or decoded.
     */
    private final String speaker;
    private final List<String> lines;
    private final int npcId;
    private final boolean hasInputBox;
    private final String tag;

    public VNDialogueClientPacketBasic(String speaker, List<String> lines, int npcId, boolean hasInputBox, String tag) {
        this.speaker = speaker;
        this.lines = lines;
        this.npcId = npcId;
        this.hasInputBox = hasInputBox;
        this.tag = tag;
    }

    /**
     * Reads fields in the same order write emits them: speaker, lines, npcId, hasInputBox, tag.
     * Changing the order on one side only shifts every later field and corrupts the decode.
     */
    public VNDialogueClientPacketBasic(FriendlyByteBuf buffer) {
        this.speaker = buffer.m_130277_();
        this.lines = buffer.m_236845_(FriendlyByteBuf::m_130277_);
        this.npcId = buffer.readInt();
        this.hasInputBox = buffer.readBoolean();
        this.tag = buffer.m_130277_();
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.m_130070_(this.speaker);
        buffer.m_236828_(this.lines, FriendlyByteBuf::m_130070_);
        buffer.writeInt(this.npcId);
        buffer.writeBoolean(this.hasInputBox);
        buffer.m_130070_(this.tag);
    }

    public static void handle(VNDialogueClientPacketBasic packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        // Queues the work instead of running it inline, so the screen is opened on the main thread
        // rather than the network thread.
        ctxSupplier.get().enqueueWork(() -> {
            // A packet that arrives on the server does nothing, yet it is still marked handled
            // below.
            if (ctxSupplier.get().getDirection().getReceptionSide().isClient()) {
                openOnClient(packet, ctxSupplier);
            }
        });
        ctxSupplier.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public static void openOnClient(VNDialogueClientPacketBasic packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns early when mc.f_91073_ is null, so the entity lookup below never dereferences
        // it.
        if (mc.f_91073_ == null) return;

        Entity npcEntity = mc.f_91073_.m_6815_(packet.npcId);
        // An id that finds no entity, or finds one that is not a LivingEntity, is dropped silently
        // and no screen opens.
        if (npcEntity instanceof LivingEntity livingNPC) {
            ModGuiHandler.openVNDialogueScreenClient(packet.speaker, packet.lines, livingNPC, packet.hasInputBox, packet.tag);
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(VNDialogueClientPacketBasic.class, VNDialogueClientPacketBasic::write, VNDialogueClientPacketBasic::new, VNDialogueClientPacketBasic::handle);
    }
}
