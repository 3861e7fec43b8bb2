// Stand-in for net.minecraftforge.client.loading.ForgeLoadingOverlay, which can't be had here.
package net.minecraftforge.client.loading;

public class ForgeLoadingOverlay {
}
