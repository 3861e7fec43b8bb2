// Stand-in for net.minecraftforge.event.entity.living.LivingEntityUseItemEvent, which can't be had here.
package net.minecraftforge.event.entity.living;

public class LivingEntityUseItemEvent {
    public static class Finish {
    }
}
