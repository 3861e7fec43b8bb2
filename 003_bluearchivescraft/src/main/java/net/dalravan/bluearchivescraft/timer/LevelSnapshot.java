/*
 * Holds one level's time and weather values. save reads them from a level, restore writes some of
 * them back, and toString reports all five.
 */
package net.dalravan.bluearchivescraft.timer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LevelSnapshot {
    private long gameTime;
    private long dayTime;
    private boolean isRaining;
    private float rainLevel;
    private float thunderLevel;

    /**
     * Each call overwrites all five fields; a restore before any save writes zeros and false.
     */
    public void save(Level level) {
        this.gameTime = level.m_46467_();
        this.dayTime = level.m_46468_();
        this.isRaining = level.m_46471_();
        this.rainLevel = level.m_46722_(1.0F);
        this.thunderLevel = level.m_46661_(1.0F);
    }

    public void restore(Level level) {
        // Day time and rain level are written only on a server-side level; the raining flag and
        // thunder level are written for any level.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8615_(this.dayTime);
            serverLevel.m_46734_(this.rainLevel);
        }
        level.m_6106_().m_5565_(this.isRaining);
        level.m_46707_(this.thunderLevel);
    }

    @Override
    public String toString() {
        return "LevelSnapshot{" +
               "gameTime=" + gameTime +
               ", dayTime=" + dayTime +
               ", isRaining=" + isRaining +
               ", rainLevel=" + rainLevel +
               ", thunderLevel=" + thunderLevel +
               '}';
    }
}
