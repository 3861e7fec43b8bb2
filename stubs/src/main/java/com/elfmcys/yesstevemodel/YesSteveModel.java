// Stand-in for com.elfmcys.yesstevemodel.YesSteveModel, which can't be had here.
package com.elfmcys.yesstevemodel;

import com.mojang.brigadier.arguments.StringArgumentType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Yes Steve Model is installed: the host loads it (its model store is o00oOo0OOoO0ooo0o0OOO0o0). Its
 * command {@code ysm model set <player> <model> <texture> <flag>} puts a model on a player.
 */
@Mod("yes_steve_model")
public class YesSteveModel {
    /** The model and texture each player wears. */
    public static final Map<UUID, List<String>> PLAYER_MODELS = new HashMap<>();

    public YesSteveModel() {
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> event.getDispatcher().register(Commands.m_82127_("ysm")
                .then(Commands.m_82127_("model").then(Commands.m_82127_("set").then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("model", StringArgumentType.string()).then(Commands.m_82129_("texture", StringArgumentType.word())
                                .then(Commands.m_82129_("flag", StringArgumentType.word()).executes(context -> {
                                    PLAYER_MODELS.put(EntityArgument.m_91474_(context, "player").m_20148_(),
                                            List.of(StringArgumentType.getString(context, "model"), StringArgumentType.getString(context, "texture")));
                                    return 1;
                                })))))))));
    }
}
