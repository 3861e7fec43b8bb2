// Stand-in for net.minecraft.client.gui.Font, which can't be had here.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

// A fixed-width font: every character is 6 pixels wide and a line is 9 pixels high.
public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;
    public final int f_92712_ = 9;
    public final int f_92714_ = 9;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int width(String text) {
        return this.m_92895_(text);
    }

    public int m_92852_(Component text) {
        return this.m_92895_(text == null ? null : text.getString());
    }

    public int m_92724_(FormattedCharSequence text) {
        return this.m_92895_(text.text());
    }

    // Splits the text into lines no wider than maxWidth, at line breaks and else at the width.
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        for (String paragraph : text.getString().split("\n", -1)) {
            int start = 0;
            do {
                int end = Math.min(paragraph.length(), start + perLine);
                lines.add(FormattedCharSequence.m_13714_(paragraph.substring(start, end), text.m_7383_()));
                start = end;
            } while (start < paragraph.length());
        }
        return lines;
    }
}
