/*
 * Sends styled two-line text with an image to the client: text, colours, an optional font, font
 * sizes, and an image path with position, size, aspect flag and opacity. It extends
 * DesktopTextPacket, so the shared fields come first on the wire. This class's own fields follow
 * in a fixed order that the buffer constructor mirrors read for read. On the client, handle
 * flattens the colours into channels and the position into its ordinal before calling
 * DesktopText.showDesktopTextImageDual. registerMessage uses the instance methods encodeBase and
 * handle as encoder and handler.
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
public class ImageTextPacket extends DesktopTextPacket {
    private final Color mainColor;
    private final Color subColor;
    private final String fontPath;
    private final int mainFontSize;
    private final int subFontSize;
    private final String imagePath;
    private final DesktopText.ImagePosition imagePosition;
    private final int imageWidth;
    private final int imageHeight;
    private final boolean keepAspectRatio;
    private final int imageOpacity;

    public ImageTextPacket(String mainText, String subText, Color mainColor, Color subColor,
                           int duration, String fontPath, int mainFontSize, int subFontSize,
                           boolean equalFontSize, String imagePath, DesktopText.ImagePosition imagePosition,
                           int imageWidth, int imageHeight, boolean keepAspectRatio, int imageOpacity) {
        super(mainText, subText, duration, equalFontSize);
        this.mainColor = mainColor;
        this.subColor = subColor;
        this.fontPath = fontPath;
        this.mainFontSize = mainFontSize;
        this.subFontSize = subFontSize;
        this.imagePath = imagePath;
        this.imagePosition = imagePosition;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.keepAspectRatio = keepAspectRatio;
        this.imageOpacity = imageOpacity;
    }

    public ImageTextPacket(FriendlyByteBuf buf) {
        super(buf);
        // Java evaluates constructor arguments left to right, so the three reads fill red, green
        // and blue in the order encodeBase wrote them.
        this.mainColor = new Color(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
        this.subColor = new Color(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
        // A boolean says whether a font path follows. With a null fontPath the sender writes false
        // and no string, and this line yields null again.
        this.fontPath = buf.readBoolean() ? buf.m_130277_() : null;
        this.mainFontSize = buf.m_130242_();
        this.subFontSize = buf.m_130242_();
        this.imagePath = buf.m_130277_();
        // The ordinal indexes ImagePosition.values(), so both sides need the same enum order. A
        // value outside 0 to length−1 throws ArrayIndexOutOfBoundsException.
        this.imagePosition = DesktopText.ImagePosition.values()[buf.m_130242_()];
        this.imageWidth = buf.m_130242_();
        this.imageHeight = buf.m_130242_();
        this.keepAspectRatio = buf.readBoolean();
        this.imageOpacity = buf.m_130242_();
    }

    @Override
    public void encodeBase(FriendlyByteBuf buf) {
        // Called first so the shared fields lead, matching the super(buf) call that opens
        // decoding.
        super.encodeBase(buf);
        buf.m_130130_(mainColor.getRed());
        buf.m_130130_(mainColor.getGreen());
        buf.m_130130_(mainColor.getBlue());
        buf.m_130130_(subColor.getRed());
        buf.m_130130_(subColor.getGreen());
        buf.m_130130_(subColor.getBlue());
        buf.writeBoolean(fontPath != null);
        if (fontPath != null) {
            buf.m_130070_(fontPath);
        }
        buf.m_130130_(mainFontSize);
        buf.m_130130_(subFontSize);
        buf.m_130070_(imagePath);
        buf.m_130130_(imagePosition.ordinal());
        buf.m_130130_(imageWidth);
        buf.m_130130_(imageHeight);
        buf.writeBoolean(keepAspectRatio);
        buf.m_130130_(imageOpacity);
    }

    @Override
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (ctx.get().getDirection().getReceptionSide().isClient()) {
                // The colours are passed as six ints and the position as its ordinal, not as
                // objects.
                DesktopText.showDesktopTextImageDual(
                        mainText, subText,
                        mainColor.getRed(), mainColor.getGreen(), mainColor.getBlue(),
                        subColor.getRed(), subColor.getGreen(), subColor.getBlue(),
                        duration, fontPath, mainFontSize, subFontSize, equalFontSize,
                        imagePath, imagePosition.ordinal(), imageWidth, imageHeight,
                        keepAspectRatio, imageOpacity
                );
            }
        });
        ctx.get().setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        // A method reference to an instance method works as a two-argument function whose first
        // argument is the packet, which is how encodeBase and handle are used here.
        BlueArchivescraftMod.addNetworkMessage(
                ImageTextPacket.class,
                ImageTextPacket::encodeBase,
                ImageTextPacket::new,
                ImageTextPacket::handle
        );
    }
}
