// Stand-in for net.minecraft.world.entity.EquipmentSlot, which can't be had here.
package net.minecraft.world.entity;

public class EquipmentSlot {
}
