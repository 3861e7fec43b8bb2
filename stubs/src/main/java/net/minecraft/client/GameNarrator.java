// Stand-in for net.minecraft.client.GameNarrator, which can't be had here.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class GameNarrator {
    public static final Component f_93310_ = Component.m_237119_();
}
