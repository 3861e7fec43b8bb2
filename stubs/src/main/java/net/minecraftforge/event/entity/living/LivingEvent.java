// Stand-in for net.minecraftforge.event.entity.living.LivingEvent, which can't be had here.
package net.minecraftforge.event.entity.living;

public class LivingEvent {
    public static class LivingTickEvent {
    }
}
