// Stand-in for net.minecraft.network.syncher.SynchedEntityData, which can't be had here.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
