// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier, which can't be had here.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
    }
}
