// Stand-in for net.minecraftforge.event.entity.living.LivingAttackEvent, which can't be had here.
package net.minecraftforge.event.entity.living;

public class LivingAttackEvent {
}
