/*
 * Tracks a per-player delivery quest in a static in-memory map keyed by the id from m_20148_, and
 * it expires when the day index (the value divided by 24000) changes. startQuest opens an entry
 * for the current day. trySubmitIron drains Items.f_42416_ stacks from the inventory into the
 * entry's running total and grants the reward once the total reaches 160. An entry from an earlier
 * day is dropped on the next submission. Nothing here writes the quest to the player's persistent
 * data.
 */
package net.dalravan.bluearchivescraft.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.dalravan.bluearchivescraft.init.ModItems;

public class UtahaQuestManager {
    private static final Map<java.util.UUID, QuestData> questMap = new HashMap<>();

    public static void startQuest(Player player) {
        if (player.m_9236_().f_46443_) return;

        java.util.UUID id = player.m_20148_();
        long currentDay = player.m_9236_().m_46468_() / 24000L;

        QuestData existing = questMap.get(id);
        // An entry from today, finished or not, blocks a restart; an older entry is replaced by a
        // fresh one with nothing given.
        if (existing != null && existing.day == currentDay) return;

        player.m_5661_(Component.m_237113_("<歌原> sensei能拜托您帮我们找点原材料吗？研讨会资金还没发下来呢。"), false);
        player.m_5661_(Component.m_237113_("任务：给歌原160个铁锭"), false);

        questMap.put(id, new QuestData(currentDay));
    }

    public static boolean trySubmitIron(Player player, ItemStack stack) {
        if (player.m_9236_().f_46443_) return false;

        java.util.UUID id = player.m_20148_();
        QuestData data = questMap.get(id);
        if (data == null) return false;

        long currentDay = player.m_9236_().m_46468_() / 24000L;
        // A quest from an earlier day is removed here, so the player has to call startQuest again.
        if (data.day != currentDay) {
            questMap.remove(id);
            player.m_5661_(Component.m_237113_("<歌原> 任务已经过期了，请重新接取。"), false);
            return false;
        }

        if (data.completed) return false;

        // Only what is still owed is taken; e.g. with 100 already given, needed is 60, so a
        // 64-item stack loses 60 and the loop stops.
        int needed = 160 - data.ironGiven;
        int collected = 0;

        for (ItemStack invStack : player.m_150109_().f_35974_) {
            if (invStack.m_41720_() != Items.f_42416_) continue;

            int take = Math.min(invStack.m_41613_(), needed - collected);
            invStack.m_41774_(take);
            collected += take;

            if (collected >= needed) break;
        }

        if (collected > 0) {
            data.ironGiven += collected;
            player.m_5661_(Component.m_237113_("<歌原> 已收到 " + collected + " 个铁锭，" + data.ironGiven + "/160"), true);
        }

        // completed is set before the reward and checked earlier in this method, so each entry
        // pays out once.
        if (data.ironGiven >= 160) {
            data.completed = true;
            giveReward(player);
            player.m_5661_(Component.m_237113_("<歌原> 太感谢了，sensei！这下研讨会资金有保障啦！"), false);
        }

        // Returns false when no matching stack was found, so callers can tell that nothing was
        // consumed.
        return collected > 0;
    }

    private static void giveReward(Player player) {
        ItemStack cyanoaugite = new ItemStack(ModItems.Cyanoaugite.get(), 10);
        ItemStack credit = new ItemStack(ModItems.CreditPoint.get(), 20);

        // Each stack is passed to m_36176_ only when m_36356_ returned false for it.
        boolean addedCyanoaugite = player.m_36356_(cyanoaugite);
        boolean addedCredit = player.m_36356_(credit);

        if (!addedCyanoaugite) player.m_36176_(cyanoaugite, false);
        if (!addedCredit) player.m_36176_(credit, false);
    }

    /**
     * Mutable per-player progress; day is fixed at creation and compared with the current day
     * index to detect expiry.
     */
    private static class QuestData {
        public final long day;
        public int ironGiven = 0;
        public boolean completed = false;

        public QuestData(long day) {
            this.day = day;
        }
    }
}
