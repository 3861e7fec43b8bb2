// Stand-in for net.minecraft.network.chat.CommonComponents, which can't be had here.
package net.minecraft.network.chat;

public class CommonComponents {
}
