// Stand-in for net.minecraft.server.packs.resources.ReloadableResourceManager, which can't be had here.
package net.minecraft.server.packs.resources;

public class ReloadableResourceManager {
}
