/*
 * Runs a once-per-day kill quest whose targets are five entity types from the binah mod, and
 * counts kills only while that mod is loaded. tryAcceptQuest stamps the player's Forge persistent
 * data with the current day index, clears the done flag and zeroes one counter per target.
 * onMobKilled, fed by the nested death-event listener, raises the matching counter up to a
 * required count. Once every counter reaches that count, it marks the quest done and grants
 * Cyanoaugite. Both the required count and the reward size come from the player's m_21233_ value
 * truncated to int.
 */
package net.dalravan.bluearchivescraft.quest;

import java.util.Set;

import net.mcreator.binah.init.BinahModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.init.ModItems;

public class RioQuestManager {
    /**
     * Stays null until loadTargetTypes runs, which happens only after the binah check, so
     * onMobKilled checks the mod first and tryAcceptQuest checks for null.
     */
    private static Set<EntityType<?>> TARGET_TYPES = null;
    private static final String NBT_QUEST_DAY = "LiyinQuestDay";
    private static final String NBT_QUEST_COMPLETED = "LiyinQuestDone";
    private static final String NBT_KILL_PREFIX = "LiyinKillCount_";

    // Resolved lazily, only once the binah mod is known to be present
    private static void loadTargetTypes() {
        if (TARGET_TYPES == null) {
            TARGET_TYPES = Set.of(
                    BinahModEntities.DRONE_MISSILE.get(),
                    BinahModEntities.WHITE_CUBE.get(),
                    BinahModEntities.BLACK_CUBE.get(),
                    BinahModEntities.DRONEVUL.get(),
                    BinahModEntities.YALLOW_CUBE.get()
            );
        }
    }

    public static void onMobKilled(Player player, LivingEntity entity) {
        if (!ModList.get().isLoaded("binah")) return;

        loadTargetTypes();

        // Deaths of other types and calls where f_46443_ is true return before any persistent data
        // is read.
        if (!TARGET_TYPES.contains(entity.m_6095_())) return;
        if (player.m_9236_().f_46443_) return;

        CompoundTag persistentData = player.getPersistentData();
        // Day index is the value divided by 24000, for example 50000 gives day 2. A missing stored
        // day reads as -1.
        long currentDay = player.m_9236_().m_46468_() / 24000L;
        long questDay = persistentData.m_128441_(NBT_QUEST_DAY) ? persistentData.m_128454_(NBT_QUEST_DAY) : -1;
        boolean done = persistentData.m_128471_(NBT_QUEST_COMPLETED);

        // Kills count only on the day the quest was accepted and only until it is done; a player
        // who never accepted holds -1, which no non-negative day index equals.
        if (questDay != currentDay || done) return;

        // The requirement is recomputed from the current m_21233_ value at each kill rather than
        // fixed at acceptance; e.g. 95 gives 6 and 130 gives 10.
        int required = getRequiredCount((int) player.m_21233_());
        String killKey = getKillKey(entity.m_6095_());
        int kills = persistentData.m_128451_(killKey);
        // Counters stop at required, so extra kills of a type that is already finished leave its
        // count unchanged.
        if (kills < required) {
            persistentData.m_128405_(killKey, kills + 1);
        }

        // The reward fires on the kill that brings the last type up to required, and the done flag
        // set next makes the day check above reject later kills.
        boolean allDone = true;
        for (EntityType<?> type : TARGET_TYPES) {
            String key = getKillKey(type);
            if (persistentData.m_128451_(key) < required) {
                allDone = false;
                break;
            }
        }

        if (allDone) {
            persistentData.m_128379_(NBT_QUEST_COMPLETED, true);
            giveReward(player, (int) player.m_21233_());
            player.m_5661_(Component.m_237113_("<莉音> 多亏您，sensei！演习室功能测试圆满完成了。"), false);
        }
    }

    private static String getKillKey(EntityType<?> type) {
        // The prefix is joined with the type's registry id in namespace:path form, which gives the
        // same keys that tryAcceptQuest zeroes.
        return NBT_KILL_PREFIX + ForgeRegistries.ENTITY_TYPES.getKey(type).toString();
    }

    public static boolean tryAcceptQuest(Player player) {
        if (player.m_9236_().f_46443_) return false;

        CompoundTag persistentData = player.getPersistentData();
        long currentDay = player.m_9236_().m_46468_() / 24000L;
        // A player who never took the quest has no stored day (not day 0, the world's first day).
        long questDay = persistentData.m_128441_(NBT_QUEST_DAY) ? persistentData.m_128454_(NBT_QUEST_DAY) : -1;
        boolean done = persistentData.m_128471_(NBT_QUEST_COMPLETED);

        // Both branches reject whenever the stored day equals today, done or not, so acceptance
        // only succeeds on a different day; e.g. accepting on day 3 and asking again on day 3
        // returns false, while day 4 succeeds.
        if (questDay != currentDay || !done) {
            if (questDay == currentDay) return false;
        } else if (questDay == currentDay) {
            return false;
        }

        int hp = (int) player.m_21233_();
        // Values below 50 are refused before anything is written; getRequiredCount has no band
        // below 50.
        if (hp < 50) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_240418_(Component.m_237113_("<莉音> sensei，你的力量还不足以应对这个任务，还是算了吧。"), false);
            }
            return false;
        }

        if (ModList.get().isLoaded("binah")) {
            loadTargetTypes();
        }

        // The day, the done flag and all counters are reset together to start a fresh quest;
        // without binah, TARGET_TYPES stays null and only the day and flag are written.
        persistentData.m_128356_(NBT_QUEST_DAY, currentDay);
        persistentData.m_128379_(NBT_QUEST_COMPLETED, false);
        if (TARGET_TYPES != null) {
            for (EntityType<?> type : TARGET_TYPES) {
                persistentData.m_128405_(NBT_KILL_PREFIX + ForgeRegistries.ENTITY_TYPES.getKey(type).toString(), 0);
            }
        }

        player.m_5661_(Component.m_237113_("<莉音> sensei，麻烦您帮忙测试一下实战演习室的功能性吧，相信以您的实力可以做到。"), false);
        if (player instanceof ServerPlayer serverPlayer) {
            int required = getRequiredCount(hp);
            serverPlayer.m_213846_(Component.m_237113_("任务：击败实战模拟室中的所有目标各 " + required + " 个"));
            serverPlayer.m_213846_(Component.m_237113_("目标包括：DroneMissile、WhiteCube、BlackCube、Dronevul、YallowCube"));
        }
        return true;
    }

    /**
     * 120 and above needs 10 of each target, 80 to 119 needs 6, 50 to 79 needs 3, and below 50
     * gives 0.
     */
    private static int getRequiredCount(int hp) {
        if (hp >= 120) return 10;
        if (hp >= 80) return 6;
        if (hp >= 50) return 3;
        return 0;
    }

    private static void giveReward(Player player, int hp) {
        // Uses the same thresholds as getRequiredCount: 100, 80 or 60 Cyanoaugite, passed to
        // m_36176_ only when m_36356_ returns false.
        int count = hp >= 120 ? 100 : hp >= 80 ? 80 : 60;
        ItemStack reward = new ItemStack(ModItems.Cyanoaugite.get(), count);
        if (!player.m_36356_(reward)) {
            player.m_36176_(reward, false);
        }
    }

    public static class LiyinQuestEvents {
        @SubscribeEvent
        public void onMobKilled(LivingDeathEvent event) {
            // The handler is an instance method, so an instance must be registered on the event
            // bus; it forwards only deaths whose m_7639_() source is a Player.
            if (!(event.getSource().m_7639_() instanceof Player player)) return;
            RioQuestManager.onMobKilled(player, event.getEntity());
        }
    }
}
