// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent, which can't be had here.
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent {
}
