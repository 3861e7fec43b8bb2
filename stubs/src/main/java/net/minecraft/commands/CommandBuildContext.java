// Stand-in for net.minecraft.commands.CommandBuildContext, which can't be had here.
package net.minecraft.commands;

public class CommandBuildContext {
}
