// Stand-in for net.minecraftforge.event.entity.living.LivingHurtEvent, which can't be had here.
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent {
}
