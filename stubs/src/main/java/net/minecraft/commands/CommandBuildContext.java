// Stand-in for net.minecraft.commands.CommandBuildContext, which can't be had here.
package net.minecraft.commands;

/** What command arguments may look up while commands are built (here: the live registries). */
public class CommandBuildContext {
}
