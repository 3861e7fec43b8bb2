/*
 * Sends two lines of text with a main colour and a sub colour to the client, which shows them
 * through DesktopText.showDual. It builds on DesktopTextPacket: the shared fields are written and
 * read first, followed by the two colours as six ints in red, green, blue order. handle runs the
 * display on the main thread, and only when the packet is received on the client.
 */
package net.dalravan.bluearchivescraft.network.sendClient.text;

import java.awt.Color;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.libraries.DesktopText;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class SimpleTextPacket extends DesktopTextPacket {
    private final Color mainColor;
    private final Color subColor;

    public SimpleTextPacket(String mainText, String subText, Color mainColor, Color subColor,
                            int duration, boolean equalFontSize) {
        super(mainText, subText, duration, equalFontSize);
        this.mainColor = mainColor;
        this.subColor = subColor;
    }

    public SimpleTextPacket(FriendlyByteBuf buf) {
        super(buf);
        // Arguments are evaluated left to right, so these reads match the red, green, blue order
        // of encodeBase. A channel outside 0–255 makes the Color constructor throw
        // IllegalArgumentException.
        this.mainColor = new Color(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
        this.subColor = new Color(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    @Override
    public void encodeBase(FriendlyByteBuf buf) {
        // Shared fields go first so that super(buf) reads them before this class reads its
        // colours.
        super.encodeBase(buf);
        buf.m_130130_(mainColor.getRed());
        buf.m_130130_(mainColor.getGreen());
        buf.m_130130_(mainColor.getBlue());
        buf.m_130130_(subColor.getRed());
        buf.m_130130_(subColor.getGreen());
        buf.m_130130_(subColor.getBlue());
    }

    @Override
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                DesktopText.showDual(mainText, subText, mainColor, subColor, duration, equalFontSize);
            }
        });
        // Set at once, while the display runs later in the queued work.
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        BlueArchivescraftMod.addNetworkMessage(
                SimpleTextPacket.class,
                SimpleTextPacket::encodeBase,
                SimpleTextPacket::new,
                SimpleTextPacket::handle
        );
    }
}
