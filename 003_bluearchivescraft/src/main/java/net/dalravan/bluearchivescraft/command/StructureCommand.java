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
import net.dalravan.bluearchivescraft.world.nbt.BinaryStructureFormat;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;

@Mod.EventBusSubscriber
public class StructureCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("structure")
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
                                            BinaryStructureFormat.convertAllNBTToBinary(
                                                    Path.of(StringArgumentType.getString(ctx, "mainNbtFile")),
                                                    Path.of(StringArgumentType.getString(ctx,"outputDir")), 2
                                            );
                                            return 1;
                                        })))
                )
                .then(Commands.m_82127_("loadStrc")
                        .then(Commands.m_82129_("mainNbtFile", StringArgumentType.string())
                                .executes(ctx -> {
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

    private static int loadStructure(CommandSourceStack source, String name, BlockPos pos) {
        boolean success = StructureLoader.beginLoading(source.m_81372_(),source.m_230896_(), name, pos, false);
        if (success) {
            source.m_288197_(()-> Component.m_237113_("§a开始加载结构 " + name), false);
            return 1;
        } else {
            source.m_81352_(Component.m_237113_("§c加载失败"));
            return 0;
        }
    }
}
