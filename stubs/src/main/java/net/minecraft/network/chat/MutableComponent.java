// Stand-in for net.minecraft.network.chat.MutableComponent, which can't be had here.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/**
 * Compared by identity here; the game's compares contents, style and siblings.
 */
public class MutableComponent implements Component {
    private final String translationKey;
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String translationKey, String text) {
        this.translationKey = translationKey;
        this.text = text;
    }

    String translationKey() {
        return translationKey;
    }

    @Override
    public String contents() {
        return text;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    /** setStyle */
    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        return m_6270_(op.apply(style));
    }

    /** withStyle(Style) */
    public MutableComponent m_130948_(Style other) {
        return m_6270_(other.m_131146_(style));
    }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        return m_6270_(style.m_131152_(formats));
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        return m_6270_(style.m_131157_(format));
    }

    @Override
    public String toString() {
        // Gives the plain text here; the game's toString gives a debug form with contents, style
        // and siblings.
        return getString();
    }
}
