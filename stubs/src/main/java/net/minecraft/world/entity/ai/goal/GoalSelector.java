// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector, which can't be had here.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Keeps the goals by priority. Each tick it stops running goals that can no longer continue,
 * starts the goals that can be used and whose flags are free (or held by a goal of a lower
 * priority that can be interrupted), and then ticks every running goal. The mob runs that every
 * other tick; in between only the running goals that ask for every tick (m_183429_) tick.
 */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_25363_(Goal goal) {
        this.availableGoals.stream().filter(w -> w.m_26015_() == goal).filter(WrappedGoal::m_7620_).forEach(WrappedGoal::m_8041_);
        this.availableGoals.removeIf(w -> w.m_26015_() == goal);
    }

    public void m_25373_() {
        for (WrappedGoal w : new ArrayList<>(this.availableGoals)) {
            if (w.m_7620_() && !w.m_8045_()) {
                w.m_8041_();
            }
        }
        ArrayList<WrappedGoal> sorted = new ArrayList<>(this.availableGoals);
        sorted.sort((a, b) -> Integer.compare(a.m_26012_(), b.m_26012_()));
        for (WrappedGoal w : sorted) {
            if (w.m_7620_() || !this.flagsFree(w) || !w.m_8036_()) continue;
            for (WrappedGoal other : sorted) {
                if (other != w && other.m_7620_() && !java.util.Collections.disjoint(other.m_7684_(), w.m_7684_())) {
                    other.m_8041_();
                }
            }
            w.m_8056_();
        }
        this.tickRunningGoals(true);
    }

    /** Ticks the running goals: all of them, or only those that ask for every tick. */
    public void tickRunningGoals(boolean all) {
        ArrayList<WrappedGoal> sorted = new ArrayList<>(this.availableGoals);
        sorted.sort((a, b) -> Integer.compare(a.m_26012_(), b.m_26012_()));
        for (WrappedGoal w : sorted) {
            if (w.m_7620_() && (all || w.m_183429_())) {
                w.m_8037_();
            }
        }
    }

    private boolean flagsFree(WrappedGoal goal) {
        for (WrappedGoal other : this.availableGoals) {
            if (other != goal && other.m_7620_() && !java.util.Collections.disjoint(other.m_7684_(), goal.m_7684_()) && !other.m_26016_(goal)) {
                return false;
            }
        }
        return true;
    }

    public Set<WrappedGoal> m_148105_() {
        return this.availableGoals;
    }

}
