// Stand-in for net.minecraft.server.commands.SetBlockCommand, which can't be had here.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockInput;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/** /setblock &lt;pos&gt; &lt;block&gt; */
public class SetBlockCommand {
    /** register */
    public static void m_214730_(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        // Only pos and block are taken; Minecraft's setblock also accepts a destroy, keep or
        // replace mode.
        dispatcher.register(Commands.m_82127_("setblock")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .then(Commands.m_82129_("block", BlockStateArgument.m_234650_(context))
                                .executes(ctx -> setBlock(ctx.getSource(), BlockPosArgument.m_118242_(ctx, "pos"),
                                        BlockStateArgument.m_116123_(ctx, "block"))))));
    }

    private static int setBlock(CommandSourceStack source, BlockPos pos, BlockInput block) throws CommandSyntaxException {
        ServerLevel level = source.m_81372_();
        // No neighbour update follows and the old block entity is not cleared first, unlike
        // Minecraft.
        if (!block.m_114670_(level, pos, 2)) {
            throw new CommandSyntaxException(Component.m_237115_("commands.setblock.failed")::getString);
        }
        source.m_288197_(() -> Component.m_237110_("commands.setblock.success", pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), true);
        return 1;
    }
}
