// Stand-in for twilightforest.entity.monster.CarminiteGhastling (Twilight Forest), which can't be had here.
package twilightforest.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The Twilight Forest's small carminite ghast; here only a plain entity of that class. */
public class CarminiteGhastling extends Entity {
    public CarminiteGhastling(EntityType<? extends CarminiteGhastling> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
