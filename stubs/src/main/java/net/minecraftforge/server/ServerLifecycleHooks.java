// Stand-in for net.minecraftforge.server.ServerLifecycleHooks, which can't be had here.
package net.minecraftforge.server;

public class ServerLifecycleHooks {
}
