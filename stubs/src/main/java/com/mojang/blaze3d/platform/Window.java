// Stand-in for com.mojang.blaze3d.platform.Window, which can't be had here.
package com.mojang.blaze3d.platform;

/** The game window: its handle and gui-scaled size. The stand-in opens no window (handle 0). */
public class Window {
    private final long window = 0L;
    private final int guiScaledWidth = 427;
    private final int guiScaledHeight = 240;

    public long m_85439_() {
        return window;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
