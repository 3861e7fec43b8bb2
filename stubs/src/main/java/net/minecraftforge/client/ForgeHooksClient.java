// Stand-in for net.minecraftforge.client.ForgeHooksClient, which can't be had here.
package net.minecraftforge.client;

public class ForgeHooksClient {
}
