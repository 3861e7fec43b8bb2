// Stand-in for net.minecraftforge.event.entity.living.LivingHealEvent, which can't be had here.
package net.minecraftforge.event.entity.living;

public class LivingHealEvent {
}
