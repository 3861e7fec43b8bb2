// Stand-in for net.minecraft.commands.arguments.coordinates.BlockPosArgument, which can't be had here.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class BlockPosArgument implements ArgumentType<Coordinates> {
    /** blockPos */
    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    /** getBlockPos */
    public static BlockPos m_264582_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).m_119568_(context.getSource());
    }

    /** getLoadedBlockPos: the position must be in a loaded chunk and inside the world */
    public static BlockPos m_118242_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ServerLevel level = context.getSource().m_81372_();
        BlockPos pos = m_264582_(context, name);
        if (!level.m_46749_(pos)) {
            throw new CommandSyntaxException(Component.m_237115_("argument.pos.unloaded")::getString);
        }
        if (level.m_151570_(pos)) {
            throw new CommandSyntaxException(Component.m_237115_("argument.pos.outofworld")::getString);
        }
        return pos;
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        // Local '^' coordinates are not read here, whereas the game's argument accepts them as
        // offsets along the source's facing.
        return WorldCoordinates.m_120887_(reader);
    }
}
