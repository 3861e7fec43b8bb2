// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier, which can't be had here.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public static class Operation {
    }
}
