// Stand-in for net.minecraftforge.event.entity.EntityJoinLevelEvent, which can't be had here.
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent {
}
