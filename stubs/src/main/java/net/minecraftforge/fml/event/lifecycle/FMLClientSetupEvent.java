// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent, which can't be had here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
