/*
 * Makes a Monster run from one VacuoleEntity that has to be handed in through setVacuoleEntity.
 * Until that happens the field is null, and every check returns false. Starting, continuing and
 * each tick all use the same squared-distance limit of 625. Each tick steers navigation to a point
 * 10 units along the direction from that entity to the monster.
 */
package net.dalravan.bluearchivescraft.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.entity.npc.VacuoleEntity;

public class FleeFromVaGoa extends Goal {
    private final Monster monster;
    private final double speedModifier;
    /**
     * The goal never looks this entity up itself; it uses whatever the setter last stored, and
     * that can be replaced or set back to null at any time.
     */
    private VacuoleEntity vacuoleEntity;

    public FleeFromVaGoa(Monster monster, double speedModifier) {
        this.monster = monster;
        this.speedModifier = speedModifier;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    public void setVacuoleEntity(VacuoleEntity vacuoleEntity) {
        this.vacuoleEntity = vacuoleEntity;
    }

    @Override
    public boolean m_8036_() {
        // 如果 VacuoleEntity 存在且在25格内，则开始逃跑
        return vacuoleEntity != null && monster.m_20280_(vacuoleEntity) < 625.0D;
    }

    @Override
    public boolean m_8045_() {
        // 仅当 VacuoleEntity 存在且在25格内时继续逃跑
        return vacuoleEntity != null && monster.m_20280_(vacuoleEntity) < 625.0D;
    }

    @Override
    public void m_8056_() {
        monster.m_21573_().m_26573_(); // 开始逃跑时停止当前路径
    }

    @Override
    public void m_8037_() {
        // 625.0 is 25 squared: at 20 blocks the squared distance is 400, so the monster keeps
        // fleeing, and at 25 it stops.
        if (vacuoleEntity != null && monster.m_20280_(vacuoleEntity) < 625.0D) {
            // 计算远离 VacuoleEntity 的向量
            Vec3 fleeDirection = new Vec3(
                    monster.m_20185_() - vacuoleEntity.m_20185_(),
                    monster.m_20186_() - vacuoleEntity.m_20186_(),
                    monster.m_20189_() - vacuoleEntity.m_20189_()
            ).m_82541_();

            // 计算逃跑目标位置
            Vec3 targetPos = monster.m_20182_().m_82549_(fleeDirection.m_82490_(10.0D));
            monster.m_21573_().m_26519_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_, speedModifier);
        }
    }
}
