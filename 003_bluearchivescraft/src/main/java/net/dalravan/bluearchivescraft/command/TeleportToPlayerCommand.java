/*
 * Adds a "tplayer" command that moves the executing player next to a chosen target player. The
 * target's position is floored to a block, and findSafePositionAroundPlayer tries eight spots two
 * blocks away, each searched up and then down by findSafePosition for a standing spot. If none
 * qualifies, the target's own block is used. A player in another level is moved with
 * changeDimension and an ITeleporter that places them on that spot; otherwise they are moved
 * directly. Both players then get a chat message.
 */
package net.dalravan.bluearchivescraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public class TeleportToPlayerCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("tplayer")
                .requires(source -> source.m_81373_() instanceof ServerPlayer)
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .executes(TeleportToPlayerCommand::teleportToPlayer)
                )
        );
    }

    private static int teleportToPlayer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.m_81375_();
        ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "target");

        // Reference comparison: selecting yourself as target gives a red "cannot teleport to
        // yourself" message and result 0.
        if (player == targetPlayer) {
            player.m_213846_(Component.m_237113_("§c不能传送到自己！"));
            return 0;
        }

        Vec3 targetPos = targetPlayer.m_20182_();
        ServerLevel targetLevel = targetPlayer.m_284548_();

        // Math.floor before the cast matters for negative coordinates: x = -3.4 floors to -4,
        // while a bare int cast would give -3.
        BlockPos safePos = findSafePositionAroundPlayer(targetLevel,
                new BlockPos((int)Math.floor(targetPos.f_82479_), (int)Math.floor(targetPos.f_82480_), (int)Math.floor(targetPos.f_82481_)));

        if (player.m_9236_() != targetLevel) {
            player.changeDimension(targetLevel, new ITeleporter() {
                public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
                    Entity repositionedEntity = repositionEntity.apply(false);
                    // Adding 0.5 to x and z centres the player on the block; y stays at the
                    // block's base. For example, spot (10, 64, -3) becomes (10.5, 64, -2.5).
                    repositionedEntity.m_6021_(safePos.m_123341_()+0.5, safePos.m_123342_(), safePos.m_123343_()+0.5);
                    return repositionedEntity;
                }
            });
        } else {
            player.m_6021_(safePos.m_123341_()+0.5, safePos.m_123342_(), safePos.m_123343_()+0.5);
        }

        player.m_213846_(Component.m_237113_("§a已传送到玩家 " + targetPlayer.m_7755_().getString() + " 旁边"));
        targetPlayer.m_213846_(Component.m_237113_("§e玩家 " + player.m_7755_().getString() + " 传送到了你旁边"));

        return 1;
    }

    /**
     * Four straight offsets come first, then the four diagonals, each two blocks from the centre
     * and at the centre's height.
     */
    private static BlockPos findSafePositionAroundPlayer(ServerLevel level, BlockPos centerPos) {
        int[][] offsets = {
                {2, 0}, {-2, 0}, {0, 2}, {0, -2},
                {2, 2}, {-2, -2}, {2, -2}, {-2, 2}
        };

        for (int[] offset : offsets) {
            BlockPos checkPos = centerPos.m_7918_(offset[0], 0, offset[1]);
            BlockPos safePos = findSafePosition(level, checkPos);
            // findSafePosition hands back its input unchanged when nothing fits, so the same test
            // is repeated here: the spot and the block above pass m_60795_ and the block below
            // does not.
            if (level.m_8055_(safePos).m_60795_() && level.m_8055_(safePos.m_7494_()).m_60795_() &&
                    !level.m_8055_(safePos.m_7495_()).m_60795_()) {
                return safePos;
            }
        }
        // When no offset qualifies, the target's own block is used.
        return centerPos;
    }

    private static BlockPos findSafePosition(ServerLevel level, BlockPos pos) {
        // 优先向上查找
        for (int y = pos.m_123342_(); y < pos.m_123342_() + 10; y++) {
            BlockPos checkPos = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            if (level.m_8055_(checkPos).m_60795_() && level.m_8055_(checkPos.m_7494_()).m_60795_() &&
                    !level.m_8055_(checkPos.m_7495_()).m_60795_()) {
                return checkPos;
            }
        }

        // 如果上面没找到，再向下查找
        for (int y = pos.m_123342_() - 1; y > pos.m_123342_() - 10 && y > level.m_141937_(); y--) {
            BlockPos checkPos = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            if (level.m_8055_(checkPos).m_60795_() && level.m_8055_(checkPos.m_7494_()).m_60795_() &&
                    !level.m_8055_(checkPos.m_7495_()).m_60795_()) {
                return checkPos;
            }
        }

        return pos; // 如果找不到安全位置，返回原始位置
    }
}
