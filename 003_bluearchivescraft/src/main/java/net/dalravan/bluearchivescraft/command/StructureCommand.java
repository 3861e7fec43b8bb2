/*
 * Registers a "structure" command tree whose branches load a named structure at a typed position,
 * convert structure NBT files into the mod's binary form, and load a named structure where the
 * command source stands. The Forge event bus calls registerCommand through the class annotation,
 * which hands the dispatcher to register. The conversion branch first passes both typed paths
 * through insideGameDir and refuses to run unless both stay inside the game directory. Both
 * loading branches start a load through StructureLoader.beginLoading, with different argument
 * lists.
 */
package net.dalravan.bluearchivescraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Rotation;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.dalravan.bluearchivescraft.world.nbt.BinaryStructureFormat;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;

@Mod.EventBusSubscriber
public class StructureCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate, given 2, sits on the root literal, so it gates every subcommand
        // below it. StringArgumentType.string() accepts one word or a quoted string, so names or
        // paths with spaces need quotes.
        dispatcher.register(Commands.m_82127_("structure")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("load")
                        .then(Commands.m_82129_("name", StringArgumentType.string())
                                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                        .executes(ctx -> loadStructure(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "name"),
                                                BlockPosArgument.m_118242_(ctx, "pos"))))))

                .then(Commands.m_82127_("toStrc")
                        .then(Commands.m_82129_("mainNbtFile", StringArgumentType.string())
                                .then(Commands.m_82129_("outputDir", StringArgumentType.string())
                                        .executes(ctx -> {
                                            // Both paths are checked before anything runs; a null
                                            // from either means that path escaped the game
                                            // directory.
                                            Path nbtDirectory = insideGameDir(StringArgumentType.getString(ctx, "mainNbtFile"));
                                            Path binaryDirectory = insideGameDir(StringArgumentType.getString(ctx, "outputDir"));
                                            if (nbtDirectory == null || binaryDirectory == null) {
                                                // Red (§c) error saying the path must be inside the
                                                // game directory; returning 0 marks the command as
                                                // failed.
                                                ctx.getSource().m_81352_(Component.m_237113_("§c路径须在游戏目录内"));
                                                return 0;
                                            }
                                            BinaryStructureFormat.convertAllNBTToBinary(nbtDirectory, binaryDirectory, 2);
                                            // Reports 1 once the conversion call returns, without
                                            // checking any outcome from it.
                                            return 1;
                                        })))
                )
                .then(Commands.m_82127_("loadStrc")
                        .then(Commands.m_82129_("mainNbtFile", StringArgumentType.string())
                                .executes(ctx -> {
                                    // The position is the source's own position turned into a
                                    // BlockPos, with rotation NONE; the result of beginLoading is
                                    // not checked, so this always reports 1.
                                    StructureLoader.beginLoading(
                                            ctx.getSource().m_81372_(),
                                            ctx.getSource().m_230896_(),
                                            StringArgumentType.getString(ctx, "mainNbtFile"),
                                            BlockPos.m_274446_(ctx.getSource().m_81371_()),
                                            Rotation.NONE,
                                            null,
                                            true
                                    );
                                    return 1;
                                }))
                )
        );
    }

    /** The typed path, taken from the game directory; null when it leads out of that directory. */
    private static Path insideGameDir(String path) {
        // Path.startsWith compares whole name elements, so a sibling folder whose name merely
        // begins with the game directory's name fails the check. For example, "../x" resolves to
        // gameDir/../x, normalizes to the parent's x, and yields null. An absolute path replaces
        // gameDir in resolve and passes only if it lies under it.
        Path gameDir = FMLPaths.GAMEDIR.get();
        Path resolved = gameDir.resolve(path).normalize();
        return resolved.startsWith(gameDir) ? resolved : null;
    }

    private static int loadStructure(CommandSourceStack source, String name, BlockPos pos) {
        // The boolean from beginLoading decides both the reply and the command result.
        boolean success = StructureLoader.beginLoading(source.m_81372_(),source.m_230896_(), name, pos, false);
        if (success) {
            // Green (§a) message naming the structure that started loading; the false argument is
            // passed through as given.
            source.m_288197_(()-> Component.m_237113_("§a开始加载结构 " + name), false);
            return 1;
        } else {
            // Red "load failed" message; 0 marks the command as failed.
            source.m_81352_(Component.m_237113_("§c加载失败"));
            return 0;
        }
    }
}
