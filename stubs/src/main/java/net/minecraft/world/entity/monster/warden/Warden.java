// Stand-in for net.minecraft.world.entity.monster.warden.Warden, which can't be had here.
package net.minecraft.world.entity.monster.warden;

public class Warden {
    public static class VibrationUser {
    }
}
