// Stand-in for net.minecraftforge.event.entity.living.LivingFallEvent, which can't be had here.
package net.minecraftforge.event.entity.living;

public class LivingFallEvent {
}
