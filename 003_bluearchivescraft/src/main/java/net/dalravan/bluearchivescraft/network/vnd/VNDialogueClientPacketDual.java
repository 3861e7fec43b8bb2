/*
 * Sends dialogue lines shared by two NPCs to the client and opens a screen showing both of them.
 * Unlike the single-speaker packet it carries no speaker string, only two entity ids. write and
 * the buffer constructor must agree on the field layout. handle defers to openOnClient on the main
 * thread, which resolves both ids and calls the two-entity overload of
 * ModGuiHandler.openVNDialogueScreenClient. registerMessage hooks the codec and handler into the
 * mod's channel at common setup.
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
public class VNDialogueClientPacketDual {

    private final int npcId1;
    private final int npcId2;
    private final List<String> lines;
    private final boolean hasInputBox;
    private final String tag;

    public VNDialogueClientPacketDual(int npcId1, int npcId2, List<String> lines, boolean hasInputBox, String tag) {
        this.npcId1 = npcId1;
        this.npcId2 = npcId2;
        this.lines = lines;
        this.hasInputBox = hasInputBox;
        this.tag = tag;
    }

    /**
     * Decode order must mirror write exactly: npcId1, npcId2, lines, hasInputBox, tag. Swapping
     * the two int reads would give no error, only swapped participants.
     */
    public VNDialogueClientPacketDual(FriendlyByteBuf buffer) {
        this.npcId1 = buffer.readInt();
        this.npcId2 = buffer.readInt();
        this.lines = buffer.m_236845_(FriendlyByteBuf::m_130277_);
        this.hasInputBox = buffer.readBoolean();
        this.tag = buffer.m_130277_();
    }

    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(this.npcId1);
        buffer.writeInt(this.npcId2);
        buffer.m_236828_(this.lines, FriendlyByteBuf::m_130070_);
        buffer.writeBoolean(this.hasInputBox);
        buffer.m_130070_(this.tag);
    }

    public static void handle(VNDialogueClientPacketDual packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        // Defers screen opening to the main thread, and only when the packet was received on the
        // client.
        ctxSupplier.get().enqueueWork(() -> {
            if (ctxSupplier.get().getDirection().getReceptionSide().isClient()) {
                openOnClient(packet, ctxSupplier);
            }
        });
        // Marked handled on either side, even when the queued work does nothing.
        ctxSupplier.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public static void openOnClient(VNDialogueClientPacketDual packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        Minecraft mc = Minecraft.m_91087_();
        // Without mc.f_91073_ neither id can be resolved, so nothing opens.
        if (mc.f_91073_ == null) {
            return;
        }

        Entity entity1 = mc.f_91073_.m_6815_(packet.npcId1);
        Entity entity2 = mc.f_91073_.m_6815_(packet.npcId2);
        // Both ids must resolve to living entities. If, for example, npcId2 matches nothing, the
        // whole dialogue is skipped rather than opened with one participant.
        if (entity1 instanceof LivingEntity e1 && entity2 instanceof LivingEntity e2) {
            ModGuiHandler.openVNDialogueScreenClient(packet.lines, e1, e2, packet.hasInputBox, packet.tag);
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        // Registered with the write, constructor and handle references so that encoding, decoding
        // and handling stay tied to this class.
        BlueArchivescraftMod.addNetworkMessage(VNDialogueClientPacketDual.class, VNDialogueClientPacketDual::write, VNDialogueClientPacketDual::new, VNDialogueClientPacketDual::handle);
    }
}
