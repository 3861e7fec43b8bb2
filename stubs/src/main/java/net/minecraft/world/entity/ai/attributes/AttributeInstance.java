// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance, which can't be had here.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
