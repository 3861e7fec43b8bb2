/*
 * Shows the same two-line overlay as the other DesktopText packets, with a font path string added
 * and handed to the showDual overload that accepts it. On the wire the font path comes third,
 * after the main and sub text and before the seven ints. The buffer constructor reads in exactly
 * encode's order. The colors travel as separate red, green and blue ints and are rebuilt on the
 * client in handleClient, which handle calls only when the packet is received on the client.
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

/**
 * 带自定义字体路径的双行覆盖文字网络包。
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DesktopText3Packet {
    private final int r;
    private final int g;
    private final int b;
    private final String mainText;
    private final String subText;
    /**
     * Passed through as text, and DesktopText.showDual decides how it is resolved.
     */
    private final String fontPath;
    private final int r2, g2, b2;
    private final int duration;
    private final boolean equalFontSize;

    /**
     * The color arguments must be non-null. Only their RGB channels are copied, so alpha is lost
     * and the client rebuilds opaque colors.
     */
    public DesktopText3Packet(String mainText, String subText, String fontPath, Color mainColor, Color subColor, int duration, boolean equalFontSize) {
        this.mainText = mainText;
        this.subText = subText;
        this.fontPath = fontPath;
        this.r = mainColor.getRed();
        this.g = mainColor.getGreen();
        this.b = mainColor.getBlue();
        this.r2 = subColor.getRed();
        this.g2 = subColor.getGreen();
        this.b2 = subColor.getBlue();
        this.duration = duration;
        this.equalFontSize = equalFontSize;
    }

    public DesktopText3Packet(FriendlyByteBuf buf) {
        this.mainText = buf.m_130277_();
        this.subText = buf.m_130277_();
        // fontPath is read here, before the ints, to mirror encode. Moving it in only one of the
        // two places would shift every later field.
        this.fontPath = buf.m_130277_();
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
    private static void handleClient(DesktopText3Packet msg) {
        // The channels came from getRed and its siblings on the sender, so each is within 0 to 255
        // and the Color constructor accepts them.
        Color mainColor = new Color(msg.r, msg.g, msg.b);
        Color subColor = new Color(msg.r2, msg.g2, msg.b2);
        // The argument order here differs from the wire order, because fontPath goes after both
        // colors.
        DesktopText.showDual(msg.mainText, msg.subText, mainColor, subColor, msg.fontPath, msg.duration, msg.equalFontSize);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(this.mainText);
        buf.m_130070_(this.subText);
        buf.m_130070_(this.fontPath);
        buf.m_130130_(this.r);
        buf.m_130130_(this.g);
        buf.m_130130_(this.b);
        buf.m_130130_(this.r2);
        buf.m_130130_(this.g2);
        buf.m_130130_(this.b2);
        buf.m_130130_(this.duration);
        buf.writeBoolean(this.equalFontSize);
    }

    public static void handle(DesktopText3Packet msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                handleClient(msg);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                DesktopText3Packet.class,
                DesktopText3Packet::encode,
                DesktopText3Packet::new,
                DesktopText3Packet::handle
        );
    }
}
