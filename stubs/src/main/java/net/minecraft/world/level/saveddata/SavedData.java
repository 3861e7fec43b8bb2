// Stand-in for net.minecraft.world.level.saveddata.SavedData, which can't be had here.
package net.minecraft.world.level.saveddata;

public class SavedData {
}
