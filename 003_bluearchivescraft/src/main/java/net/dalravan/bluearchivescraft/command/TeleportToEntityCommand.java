/*
 * Moves the executing player to where a chosen entity stands, changing dimension first when the
 * entity is in another level. Registration lets only player sources with enough permission see the
 * command. Execution rejects the player as its own target, saves the target's position, and then
 * either moves the player in place or runs a dimension change with a teleporter that places the
 * player at the saved coordinates. It ends by reporting success in chat.
 */
package net.dalravan.bluearchivescraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

/**
 * /tpentity &lt;target&gt;: moves the calling player onto any entity, across dimensions. Unlike
 * /tplayer it needs admin rights (permission level 2).
 */
public class TeleportToEntityCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only sources whose entity is a ServerPlayer pass this check, so the player lookup in
        // teleportToEntity has a player to return.
        dispatcher.register(Commands.m_82127_("tpentity")
                .requires(source -> source.m_6761_(2) && source.m_81373_() instanceof ServerPlayer)
                .then(Commands.m_82129_("target", EntityArgument.m_91449_())
                        .executes(TeleportToEntityCommand::teleportToEntity)
                )
        );
    }

    private static int teleportToEntity(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.m_81375_();
        // The argument resolves to exactly one entity; a selector matching none throws, and
        // Brigadier reports that as a failed command.
        Entity target = EntityArgument.m_91452_(context, "target");

        // Reference comparison is enough because a selector such as @s yields the same entity
        // object; returning 0 marks the run as failed.
        if (player == target) {
            player.m_213846_(Component.m_237113_("§c不能传送到自己！"));
            return 0;
        }

        // The position is read before any dimension change, so the teleporter uses where the
        // target stood when the command ran.
        Vec3 targetPos = target.m_20182_();
        ServerLevel targetLevel = (ServerLevel) target.m_9236_();

        if (player.m_9236_() != targetLevel) {
            player.changeDimension(targetLevel, new ITeleporter() {
                public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
                    // Passing false asks the dimension change not to build a portal; the entity it
                    // returns is the player in the destination level, which is then set to the
                    // saved coordinates.
                    Entity repositionedEntity = repositionEntity.apply(false);
                    repositionedEntity.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
                    return repositionedEntity;
                }
            });
        } else {
            player.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
        }

        // Uses the target's display name in the message; returning 1 counts as one successful
        // execution.
        player.m_213846_(Component.m_237113_("§a已传送到实体 " + target.m_7755_().getString() + " 处"));
        return 1;
    }
}
