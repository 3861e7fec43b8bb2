// Stand-in for net.minecraft.util.FormattedCharSequence, which can't be had here.
package net.minecraft.util;

/** Styled text cut up for drawing; here it keeps the plain text. */
@FunctionalInterface
public interface FormattedCharSequence {
    /** EMPTY */
    FormattedCharSequence f_13691_ = () -> "";

    String text();

    /** forward(String, Style) */
    static FormattedCharSequence m_13714_(String text, net.minecraft.network.chat.Style style) {
        return () -> text;
    }
}
