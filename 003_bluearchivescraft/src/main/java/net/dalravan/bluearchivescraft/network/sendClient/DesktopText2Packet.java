/*
 * Shows a two-line overlay text on the client. The server builds the packet from two strings and
 * two java.awt.Color values, and it stores each color as three int channels. On the client,
 * handleClient rebuilds the colors and calls DesktopText.showDual with the duration and the
 * equal-font-size flag. The buffer constructor must read the fields in the same order encode
 * writes them: main text, sub text, the three main channels, the three sub channels, duration,
 * then the flag.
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
public class DesktopText2Packet {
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
     * Both colors must be non-null because their channels are read here. Alpha is not kept, so a
     * translucent color arrives opaque.
     */
    public DesktopText2Packet(String mainText, String subText, Color mainColor, Color subColor, int duration, boolean equalFontSize) {
        this.mainText = mainText;
        this.subText = subText;
        this.r = mainColor.getRed();
        this.g = mainColor.getGreen();
        this.b = mainColor.getBlue();
        this.r2 = subColor.getRed();
        this.g2 = subColor.getGreen();
        this.b2 = subColor.getBlue();
        this.duration = duration;
        this.equalFontSize = equalFontSize;
    }

    public DesktopText2Packet(FriendlyByteBuf buf) {
        this.mainText = buf.m_130277_();
        this.subText = buf.m_130277_();
        // Each group of three reads follows encode's order. Swapping any pair would mix channels,
        // for example turning a sent (255, 0, 0) into (0, 255, 0).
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
    private static void handleClient(DesktopText2Packet msg) {
        // 使用全局 DesktopText 静态 API 显示双行覆盖文字
        Color mainColor = new Color(msg.r, msg.g, msg.b);
        // new Color throws IllegalArgumentException for a channel outside 0 to 255. Values taken
        // from getRed and its siblings on the sender always fall in that range.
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

    public static void handle(DesktopText2Packet msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                // handleClient is client-only, and it is reached only after this reception-side
                // check.
                handleClient(msg);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                DesktopText2Packet.class,
                DesktopText2Packet::encode,
                DesktopText2Packet::new,
                DesktopText2Packet::handle
        );
    }
}
