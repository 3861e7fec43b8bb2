// Stand-in for net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent, which can't be had here.
package net.minecraftforge.fml.event.lifecycle;

public class InterModEnqueueEvent extends ParallelDispatchEvent {
}
