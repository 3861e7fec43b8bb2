// Stand-in for net.minecraft.world.entity.monster.Monster, which can't be had here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Monster, this stub has no darkness spawn rules or hostile sound source.
 */
public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /** isPreventingPlayerRest */
    public boolean m_6935_(net.minecraft.world.entity.player.Player player) {
        return true;
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_33035_() {
        return Mob.m_21552_().m_22266_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
    }
}
