// Stand-in for net.minecraft.commands.arguments.selector.EntitySelector, which can't be had here.
package net.minecraft.commands.arguments.selector;

import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** A player name, an entity UUID, or @s / @p (the source's player, else the first player). */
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

    /** findSingleEntity: @s is the source's entity; a UUID finds an entity in any level */
    public Entity m_121139_(CommandSourceStack source) throws CommandSyntaxException {
        if (text.equals("@s") && source.m_81373_() != null) {
            return source.m_81373_();
        }
        try {
            UUID uuid = UUID.fromString(text);
            for (ServerLevel level : source.m_81377_().m_129785_()) {
                Entity e = level.m_8791_(uuid);
                if (e != null) {
                    return e;
                }
            }
            throw new CommandSyntaxException(() -> "No entity was found");
        } catch (IllegalArgumentException notUuid) {
            return m_121163_(source);
        }
    }
}
