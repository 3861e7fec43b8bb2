// Stand-in for net.minecraft.server.packs.resources.ReloadInstance, which can't be had here.
package net.minecraft.server.packs.resources;

public class ReloadInstance {
}
