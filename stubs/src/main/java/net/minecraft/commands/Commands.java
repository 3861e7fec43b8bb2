// Stand-in for net.minecraft.commands.Commands, which can't be had here.
package net.minecraft.commands;

public class Commands {
}
