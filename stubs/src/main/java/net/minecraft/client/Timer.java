// Stand-in for net.minecraft.client.Timer, which can't be had here.
package net.minecraft.client;

public class Timer {
}
