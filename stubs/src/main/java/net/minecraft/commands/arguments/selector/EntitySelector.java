// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector, which can't be had here.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A player name, or @s / @p (the source's player, else the first player). */
public class EntitySelector {
    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    /** findSinglePlayer */
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player;
        if (text.equals("@s") || text.equals("@p")) {
            player = source.m_230896_();
            if (player == null && text.equals("@p") && !source.m_81377_().m_6846_().m_11314_().isEmpty()) {
                player = source.m_81377_().m_6846_().m_11314_().get(0);
            }
        } else {
            player = source.m_81377_().m_6846_().m_11255_(text);
        }
        if (player == null) {
            throw new CommandSyntaxException(() -> "No player was found");
        }
        return player;
    }
}
