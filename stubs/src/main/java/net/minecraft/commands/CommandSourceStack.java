// Stand-in for net.minecraft.commands.CommandSourceStack, which can't be had here.
package net.minecraft.commands;

public class CommandSourceStack {
}
