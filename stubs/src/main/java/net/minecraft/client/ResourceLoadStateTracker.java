// Stand-in for net.minecraft.client.ResourceLoadStateTracker, which can't be had here.
package net.minecraft.client;

public class ResourceLoadStateTracker {
}
