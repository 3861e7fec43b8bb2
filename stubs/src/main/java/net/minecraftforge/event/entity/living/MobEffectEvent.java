// Stand-in for net.minecraftforge.event.entity.living.MobEffectEvent, which can't be had here.
package net.minecraftforge.event.entity.living;

public class MobEffectEvent {
    public static class Remove {
    }
}
