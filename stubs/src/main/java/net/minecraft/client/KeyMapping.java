// Stand-in for net.minecraft.client.KeyMapping, which can't be had here.
package net.minecraft.client;

public class KeyMapping {
}
