// Stand-in for net.minecraftforge.event.entity.living.LivingDropsEvent, which can't be had here.
package net.minecraftforge.event.entity.living;

public class LivingDropsEvent {
}
