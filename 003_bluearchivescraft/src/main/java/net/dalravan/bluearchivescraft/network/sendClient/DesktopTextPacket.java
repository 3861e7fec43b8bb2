/*
 * Shows the same two-line overlay as DesktopText2Packet, except that the sender supplies the six
 * color channels as raw ints instead of Color objects. The values are stored and sent as given.
 * The client-only handleClient then turns them into Colors and calls DesktopText.showDual with the
 * duration and the equal-font-size flag. encode and the buffer constructor move the fields in one
 * fixed order: the two strings, the main channels, the sub channels, the duration, then the flag.
 */
package net.dalravan.bluearchivescraft.network.sendClient;

import java.awt.Color;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.libraries.DesktopText;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DesktopTextPacket {
    private final int r;
    private final int g;
    private final int b;
    private final String mainText;
    private final String subText;
    // 副标题颜色
    private final int r2, g2, b2;
    private final int duration;
    // 主副标题是否使用相同字号
    private final boolean equalFontSize;

    /**
     * fr, fg and fb form the main color, and sr, sg and sb form the sub color. Nothing here checks
     * their range, so a value such as 300 is sent as is and is rejected only on the client when
     * new Color is built.
     */
    public DesktopTextPacket(String mainText, String subText, int fr, int fg, int fb, int sr, int sg, int sb, int duration, boolean equalFontSize) {
        this.mainText = mainText;
        this.subText = subText;
        this.r = fr;
        this.g = fg;
        this.b = fb;
        this.r2 = sr;
        this.g2 = sg;
        this.b2 = sb;
        this.duration = duration;
        this.equalFontSize = equalFontSize;
    }

    /**
     * Reads follow encode's order, which is also the constructor's argument order, main channels
     * before sub channels.
     */
    public DesktopTextPacket(FriendlyByteBuf buf) {
        this.mainText = buf.m_130277_();
        this.subText = buf.m_130277_();
        this.r = buf.m_130242_();
        this.g = buf.m_130242_();
        this.b = buf.m_130242_();
        this.r2 = buf.m_130242_();
        this.g2 = buf.m_130242_();
        this.b2 = buf.m_130242_();
        this.duration = buf.m_130242_();
        this.equalFontSize = buf.readBoolean();
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClient(DesktopTextPacket msg) {
        // 使用全局 DesktopText 静态 API 显示双行覆盖文字
        Color mainColor = new Color(msg.r, msg.g, msg.b);
        // new Color throws IllegalArgumentException if any channel is below 0 or above 255, and in
        // that case showDual is not reached.
        Color subColor = new Color(msg.r2, msg.g2, msg.b2);
        DesktopText.showDual(msg.mainText, msg.subText, mainColor, subColor, msg.duration, msg.equalFontSize);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(this.mainText);
        buf.m_130070_(this.subText);
        buf.m_130130_(this.r);
        buf.m_130130_(this.g);
        buf.m_130130_(this.b);
        buf.m_130130_(this.r2);
        buf.m_130130_(this.g2);
        buf.m_130130_(this.b2);
        buf.m_130130_(this.duration);
        buf.writeBoolean(this.equalFontSize);
    }

    public static void handle(DesktopTextPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                // This runs only on client reception, which keeps the client-only method off the
                // server path.
                handleClient(msg);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                DesktopTextPacket.class,
                DesktopTextPacket::encode,
                DesktopTextPacket::new,
                DesktopTextPacket::handle
        );
    }
}
