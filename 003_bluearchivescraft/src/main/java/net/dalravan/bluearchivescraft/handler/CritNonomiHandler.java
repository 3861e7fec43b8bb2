/*
 * Tracks a per-entity stack counter stored in the entity's persistent data under "CritNonomi".
 * Each refresh raises the counter by one, up to 70, and restarts a single timer whose end resets
 * the counter to 0. Timers are shared across calls in a concurrent map keyed by entity UUID.
 */
package net.dalravan.bluearchivescraft.handler;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.dalravan.bluearchivescraft.timer.TimerEntry;

public class CritNonomiHandler {
	private final static Map<UUID, TimerEntry> timers = new ConcurrentHashMap<>();

	public static void refresh(LivingEntity entity) {
		UUID id = entity.m_20148_();
		// Cancels any earlier timer first, so each entity has only one pending reset.
		if (timers.containsKey(id)) timers.get(id).removeTimer(id);
		int critNonmi = entity.getPersistentData().m_128451_("CritNonomi");
		// Once the counter reaches 70, later refreshes keep it at 70 and only restart the timer.
		if (critNonmi < 70) {
			entity.getPersistentData().m_128405_("CritNonomi", critNonmi + 1);
		}
		TimerEntry timer = new TimerEntry() {
			@Override
			public void onSkillStart(LivingEntity entity) {

			}

			@Override
			public void onTaskRunning(LivingEntity entity) {

			}

			@Override
			public void onSkillEnd(LivingEntity entity) {
				entity.getPersistentData().m_128405_("CritNonomi", 0);
				timers.remove(id);
			}
		};
		timers.put(id, timer);
		timer.addSkillTimer(entity, 0, 4000, 1);
	}
}
