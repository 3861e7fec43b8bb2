/*
 * Makes a mob run from the nearest player within 10 blocks. m_8036_ finds and stores that player,
 * and m_8045_ keeps the goal going while the same stored player stays under the squared limit of
 * 100. m_8056_ drops the current path once when fleeing starts. Each m_8037_ call then points
 * navigation at a spot 10 units along the player-to-mob direction.
 */
package net.dalravan.bluearchivescraft.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class FleeFromPlayerGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private Player closestPlayer;

    public FleeFromPlayerGoal(Mob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        closestPlayer = mob.f_19853_.m_45930_(mob, 10.0D); // 寻找10格内的最近玩家
        // The limit is strict: a player at 9.9 blocks gives 98.01 and passes, while one at exactly
        // 10 gives 100.0 and does not.
        return closestPlayer != null && mob.m_20280_(closestPlayer) < 100.0D; // 距离小于10格时开始逃跑
    }

    @Override
    public boolean m_8045_() {
        return closestPlayer != null && mob.m_20280_(closestPlayer) < 100.0D;
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26573_(); // 开始逃跑时停止当前路径
    }

    @Override
    public void m_8037_() {
        // Only the stored player's presence is checked here; distance is left to m_8045_.
        if (closestPlayer != null) {
            // 计算远离玩家的向量
            Vec3 fleeDirection = new Vec3(
                mob.m_20185_() - closestPlayer.m_20185_(),
                mob.m_20186_() - closestPlayer.m_20186_(),
                mob.m_20189_() - closestPlayer.m_20189_()
            ).m_82541_();

            // 计算目标位置
            Vec3 targetPos = mob.m_20182_().m_82549_(fleeDirection.m_82490_(10.0D));
            // The target point is recomputed every call, so the mob keeps retargeting as the
            // player moves.
            mob.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, speedModifier);
        }
    }
}
