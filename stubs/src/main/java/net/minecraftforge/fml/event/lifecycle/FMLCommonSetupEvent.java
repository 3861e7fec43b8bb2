// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent, which can't be had here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
