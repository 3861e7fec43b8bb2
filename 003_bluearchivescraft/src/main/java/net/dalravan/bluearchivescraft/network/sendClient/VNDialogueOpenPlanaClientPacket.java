/*
 * Opens a visual-novel dialogue on the client between two entities named by id. If the dialogue
 * callback fires far enough into the lines, it also runs a timed sequence that sends packets back
 * to the server. The payload is a string list, two entity ids and a tag, written and read in that
 * order. handle queues openDialogue on the main thread. openDialogue resolves both ids, opens the
 * screen through ModGuiHandler and passes a callback that may start a TimerEntry: its running
 * calls send SyncPlnptsEffectStatePacket and show three titles, and its end sends
 * SyncRemovePlnptsStatePacket.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.gui.VNDialogueScreen;
import net.dalravan.bluearchivescraft.network.sync.SyncPlnptsEffectStatePacket;
import net.dalravan.bluearchivescraft.network.sync.SyncRemovePlnptsStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class VNDialogueOpenPlanaClientPacket {

    public final List<String> messages;
    public final int id;

    public final int id2;
    public final String tag;

    /**
     * These fields are static, so one value is shared by every packet in the JVM and is not part
     * of the payload. encode and the buffer constructor never write or read this field or the
     * other static fields.
     */
    public static boolean removePlnptsConverted;
    // the player whose dialogue ended, around whom the server removes the converted Plana
    public static ServerPlayer removePlnptsConvertedPlayer;

    public static boolean effect;

    public VNDialogueOpenPlanaClientPacket(List<String> messages, int id, int id2, String tag) {
        this.messages = messages;
        this.id = id;
        this.id2 = id2;
        this.tag = tag;
    }


    public VNDialogueOpenPlanaClientPacket(FriendlyByteBuf buffer) {
        // Must mirror encode: the NetworkHandler list helper first, then id, id2 and tag; a
        // mismatch shifts every later read.
        this.messages = NetworkHandler.readStringList(buffer);
        this.id = buffer.readInt();
        this.id2 = buffer.readInt();
        this.tag = buffer.m_130277_();
    }


    public void encode(FriendlyByteBuf buffer) {
        NetworkHandler.writeStringList(buffer, messages);
        buffer.writeInt(id);
        buffer.writeInt(id2);
        buffer.m_130070_(tag);
    }

    public static void handle(VNDialogueOpenPlanaClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {//客户端处理
                openDialogue(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public static void openDialogue(VNDialogueOpenPlanaClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        if (Minecraft.m_91087_().f_91073_ != null) {
            // A lookup that yields null or a non-living entity fails the instanceof checks below,
            // so no dialogue opens.
            Entity entity = Minecraft.m_91087_().f_91073_.m_6815_(msg.id);
            Entity entity2 = Minecraft.m_91087_().f_91073_.m_6815_(msg.id2);
            if (Minecraft.m_91087_().f_91074_ != null && entity instanceof LivingEntity livingEntity && entity2 instanceof LivingEntity livingEntity2) {
                ModGuiHandler.openVNDialogueScreen(msg.messages, livingEntity, livingEntity2, false, msg.tag, () -> {
                    if(Minecraft.m_91087_().f_91080_ instanceof VNDialogueScreen vnDialogueScreen){
                        if (vnDialogueScreen.currentLineIndex >= 14) {
                            final TimerEntry timerEntry = new TimerEntry() {
                                // A counter kept per TimerEntry instance, starting at 0 and raised
                                // once per onTaskRunning call from a LocalPlayer.
                                private int t;
                                @Override
                                public void onSkillStart(LivingEntity caster) {
                                }

                                @Override
                                public void onTaskRunning(LivingEntity caster) {
                                    if (caster instanceof LocalPlayer localPlayer) {
                                        // Sent on every running call, not only the first, so the
                                        // server receives it repeatedly while the timer runs.
                                        NetworkHandler.sendToServer(new SyncPlnptsEffectStatePacket(true));
                                        // Titles appear at t 0, 2 and 4, which are the first,
                                        // third and fifth running calls; later calls only send the
                                        // packet.
                                        if (t == 0) {
                                            BlueArchivesUtil.showTitleWithClient(localPlayer, "“带着我的意志生活下去”", "");
                                        }
                                        if (t == 2) {
                                            BlueArchivesUtil.showTitleWithClient(localPlayer, "“然后......”", "");
                                        }
                                        if (t == 4) {
                                            BlueArchivesUtil.showTitleWithClient(localPlayer, "“忘了我吧。”", "");
                                        }
                                        t++;
                                    }
                                }

                                @Override
                                public void onSkillEnd(LivingEntity caster) {
                                    // Sent once when the timer ends, whatever the caster's type,
                                    // unlike the running step, which needs a LocalPlayer.
                                    NetworkHandler.sendToServer(new SyncRemovePlnptsStatePacket(true));
                                }
                            };
                            timerEntry.addSkillTimer(Minecraft.m_91087_().f_91074_, 0, 5000, 1);
                        }
                    }
                });
            }
        }
    }


    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(VNDialogueOpenPlanaClientPacket.class, VNDialogueOpenPlanaClientPacket::encode, VNDialogueOpenPlanaClientPacket::new, VNDialogueOpenPlanaClientPacket::handle);
    }
}
