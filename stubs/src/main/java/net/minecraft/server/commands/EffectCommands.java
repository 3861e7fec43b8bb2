// Stand-in for net.minecraft.server.commands.EffectCommands, which can't be had here.
package net.minecraft.server.commands;

public class EffectCommands {
}
