// Stand-in for net.minecraft.server.TickTask, which can't be had here.
package net.minecraft.server;

public class TickTask {
}
