// Stand-in for net.minecraft.world.level.ServerLevelAccessor, which can't be had here.
package net.minecraft.world.level;

public class ServerLevelAccessor {
}
