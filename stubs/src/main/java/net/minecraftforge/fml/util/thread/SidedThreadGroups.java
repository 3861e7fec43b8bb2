// Stand-in for net.minecraftforge.fml.util.thread.SidedThreadGroups, which can't be had here.
package net.minecraftforge.fml.util.thread;

public class SidedThreadGroups {
}
