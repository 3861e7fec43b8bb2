// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent, which can't be had here.
package net.minecraftforge.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
}
