/*
 * Carries a dialogue script, two entity ids and a tag from the server to the client, then opens a
 * visual-novel dialogue whose per-line callback drives a full-screen background sequence. encode
 * and the buffer constructor use the same field order: string list, id, id2, tag. handle queues
 * work that runs h only on the client side. h resolves both ids to living entities, plays a sound
 * and opens the screen. From line index 19 the first background starts; from index 25 it switches
 * to the second and a timer shows titles, then sets the Yume flag and tells the server.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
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
import net.dalravan.bluearchivescraft.entity.npc.abydos.XingYeEntity;
import net.dalravan.bluearchivescraft.event.client.FullScreenRenderer;
import net.dalravan.bluearchivescraft.gui.VNDialogueScreen;
import net.dalravan.bluearchivescraft.network.sync.SyncRemoveYumeStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class VNDialogueOpenYumeClientPacket {


    /**
     * Dialogue lines, handed unchanged to the dialogue screen.
     */
    public final List<String> messages;
    /**
     * Resolved on the client with m_6815_; it must give a LivingEntity, as must id2, or no screen
     * opens.
     */
    public final int id;
    public final String tag;
    // 添加第二个id用于角色B
    public final int id2;
    // 梦remover
    public static boolean removeYume;
    // the player whose dialogue ended, around whom the server removes Yume
    public static ServerPlayer removeYumePlayer;

    public VNDialogueOpenYumeClientPacket(List<String> messages, int id, int id2, String tag) {
        this.messages = messages;
        this.id = id;
        this.id2 = id2;
        this.tag = tag;
    }

    /**
     * The reads must keep the exact order that encode writes, or every later field is read from
     * the wrong bytes.
     */
    public VNDialogueOpenYumeClientPacket(FriendlyByteBuf buffer) {
        this.messages = NetworkHandler.readStringList(buffer);
        this.id = buffer.readInt();
        this.id2 = buffer.readInt();
        this.tag = buffer.m_130277_();
    }

    public void encode(FriendlyByteBuf buffer) {
        NetworkHandler.writeStringList(buffer, this.messages);
        buffer.writeInt(this.id);
        buffer.writeInt(this.id2);
        buffer.m_130070_(this.tag);
    }

    /**
     * The packet is marked handled at once, though the queued work runs later; the reception-side
     * check keeps h from running when the packet arrives on the server.
     */
    public static void handle(VNDialogueOpenYumeClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                h(msg, ctx);
            }
        });
        ctx.get().setPacketHandled(true);
    }
    /**
     * First background, started at line index 19; backgroundTexture2 replaces it from index 25 on.
     */
    static final ResourceLocation backgroundTexture = new ResourceLocation("blue_archivescraft", "textures/gui/yume_1.png");
    static final ResourceLocation backgroundTexture2 = new ResourceLocation("blue_archivescraft", "textures/gui/yume_2.png");

    @OnlyIn(Dist.CLIENT)
    public static void h(VNDialogueOpenYumeClientPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Returns before either entity lookup when f_91073_ is null.
        if (Minecraft.m_91087_().f_91073_ == null) return;

        Entity maybeEntity = Minecraft.m_91087_().f_91073_.m_6815_(msg.id);
        Entity maybeEntity2 = Minecraft.m_91087_().f_91073_.m_6815_(msg.id2);
        // Needs f_91074_ set and both ids resolving to LivingEntity; if either is missing, no
        // sound plays and no screen opens.
        if (Minecraft.m_91087_().f_91074_ != null && maybeEntity instanceof LivingEntity target&&maybeEntity2 instanceof LivingEntity target2) {
            BlueArchivesUtil.playBASoundWithClient(Minecraft.m_91087_().f_91073_, "promise_sunset", Minecraft.m_91087_().f_91074_);
            // The callback reads currentLineIndex from whatever screen is shown when it runs, so
            // it does nothing once a screen other than VNDialogueScreen is open.
            ModGuiHandler.openVNDialogueScreen(msg.messages, target, target2, false, msg.tag, () -> {
                Screen screen = Minecraft.m_91087_().f_91080_;
                if (screen instanceof VNDialogueScreen vnDialogueScreen) {
                    // A builder is made on every callback, but start is called only when the index
                    // is exactly 19.
                    FullScreenRenderer.Builder fullScreenRenderer = new FullScreenRenderer.Builder().duration(-1)
                        .texture(backgroundTexture)
                        .text("",0xFFFFFF);
                    if (vnDialogueScreen.currentLineIndex == 19) {
                        fullScreenRenderer.start();
                    }
                    // The condition stays true for every later line, so each callback at index 25
                    // or above sets the texture again and registers a new timer entry.
                    if (vnDialogueScreen.currentLineIndex >= 25) {
                        FullScreenRenderer.getInstance().setBackgroundTexture(backgroundTexture2);
                        TimerEntry timerEntry = new TimerEntry() {
                            // Counts onTaskRunning calls, but only when the entity is a
                            // LocalPlayer.
                            private int t;

                            @Override
                            public void onSkillStart(LivingEntity entity) {
                            }

                            @Override
                            public void onTaskRunning (LivingEntity entity) {
                                if (entity instanceof LocalPlayer player) {
                                    // The keys are values of t, so titles show on calls 0, 2, 4
                                    // and 6. At t = 3, get returns null, and only t advances.
                                    Map<Integer, String> titleMap = Map.of(
                                            0, "“再见了，星野酱......”",
                                            2, "“以及......老师”",
                                            4, "“后辈们就拜托你了”",
                                            6, "“毕竟，这就是大人的职责啊。”"
                                    );
                                    String text = titleMap.get(t);
                                    if (text != null) {
                                        BlueArchivesUtil.showTitleWithClient(player, text, "");
                                    }
                                    t++;
                                }
                            }

                            @Override
                            public void onSkillEnd(LivingEntity entity) {
                                // Sets the static yumeMessage flag and sends
                                // SyncRemoveYumeStatePacket(true) to the server before stopping
                                // the shared full-screen renderer.
                                XingYeEntity.yumeMessage = true;
                                NetworkHandler.sendToServer(new SyncRemoveYumeStatePacket(true));
                                FullScreenRenderer.getInstance().forceStop();
                            }

                        };
                        // Registers the entry on f_91074_ with the values 0, 7000 and 1; the title
                        // steps and the end step above run through this timer.
                        timerEntry.addSkillTimer(Minecraft.m_91087_().f_91074_, 0, 7000,1);

                    }
                }
            });
        }
    }


    /**
     * Registers the codec and handler during common setup without passing a network direction.
     */
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(VNDialogueOpenYumeClientPacket.class, VNDialogueOpenYumeClientPacket::encode, VNDialogueOpenYumeClientPacket::new, VNDialogueOpenYumeClientPacket::handle);
    }
}
