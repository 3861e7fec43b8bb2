/*
 * Base for the text packets that carry the fields every variant shares: main text, subtext,
 * duration and the equal-size flag. Subclasses call super.encodeBase first and then append their
 * own fields. Their buffer constructors call super(buf) first, so the shared fields always lead
 * the payload.
 */
package net.dalravan.bluearchivescraft.network.sendClient.text;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public abstract class DesktopTextPacket {
    protected String mainText;
    protected String subText;
    protected int duration;
    protected boolean equalFontSize;

    public DesktopTextPacket(String mainText, String subText, int duration, boolean equalFontSize) {
        this.mainText = mainText;
        this.subText = subText;
        this.duration = duration;
        this.equalFontSize = equalFontSize;
    }

    public DesktopTextPacket(FriendlyByteBuf buf) {
        this.mainText = buf.m_130277_();
        this.subText = buf.m_130136_(32767);
        this.duration = buf.m_130242_();
        this.equalFontSize = buf.readBoolean();
    }

    public void encodeBase(FriendlyByteBuf buf) {
        buf.m_130070_(mainText);
        buf.m_130070_(subText);
        buf.m_130130_(duration);
        buf.writeBoolean(equalFontSize);
    }

    public abstract void handle(Supplier<NetworkEvent.Context> ctx);
}
