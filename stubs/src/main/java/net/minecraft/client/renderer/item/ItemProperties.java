// Stand-in for net.minecraft.client.renderer.item.ItemProperties, which can't be had here.
package net.minecraft.client.renderer.item;

public class ItemProperties {
}
