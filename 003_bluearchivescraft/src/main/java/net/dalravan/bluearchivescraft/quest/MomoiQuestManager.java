/*
 * Tracks one console quest per player UUID per day index in a static HashMap. tryGiveConsole opens
 * the day's quest, gives a momoi_game_console and sends the task lines. onRightClickGameConsole
 * must follow it, since it does nothing without an entry. Each counted click schedules a
 * TimerEntry with 0, 10000 and 1, whose end callback marks the quest completed, takes one console
 * and gives 30 CreditPoint.
 */
package net.dalravan.bluearchivescraft.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class MomoiQuestManager {

    private static final Map<UUID, QuestData> questMap = new HashMap<>();

    public static void tryGiveConsole(Player player) {
        UUID id = player.m_20148_();
        long gameDay = player.m_9236_().m_46468_() / 24000L;

        QuestData data = questMap.get(id);

        // A day index of m_46468_ / 24000 means, for example, that 60000 and 70000 both give 2, so
        // the second call returns here and no second console is given.
        if (data != null && data.day == gameDay) return;

        questMap.put(id, new QuestData(gameDay));

        ItemStack console = new ItemStack(ModItems.momoi_game_console.get());

        if (!player.m_36356_(console)) {
            player.m_36176_(console, false);
        }

        player.m_5661_(Component.m_237113_("<桃井> 哇，sensei，你来了，快点和我来一起玩游戏吧！"), false);
        player.m_5661_(Component.m_237113_("<桃井> 今天我们要来玩的游戏是这个！我可是很厉害的！"), false);
        player.m_5661_(Component.m_237113_("任务：使用游戏机玩游戏"), false);
    }

    public static void onRightClickGameConsole(Player player) {
        UUID id = player.m_20148_();
        QuestData data = questMap.get(id);

        if (data == null) return;

        long currentDay = player.m_9236_().m_46468_() / 24000L;

        // A stale entry is removed rather than replaced. The player must get a new quest from
        // tryGiveConsole before clicks count again.
        if (data.day != currentDay) {
            questMap.remove(id);
            return;
        }

        if (data.completed) return;

        data.victories++;

        TimerEntry timerEntry = (new TimerEntry() {
            @Override
            public void onSkillStart(LivingEntity living) {
            }

            @Override
            public void onTaskRunning(LivingEntity living) {
            }

            @Override
            public void onSkillEnd(LivingEntity living) {
                // victories is always at least 1 by the time any timer is scheduled, so completed
                // is what decides. Of several timers queued by repeated clicks, only the first to
                // end pays out.
                if (data.victories >= 1 && !data.completed) {
                    data.completed = true;

                    Inventory inventory = player.m_150109_();
                    for (int i = 0; i < inventory.m_6643_(); i++) {
                        ItemStack stack = inventory.m_8020_(i);

                        if (stack.m_41720_() == ModItems.momoi_game_console.get()) {
                            stack.m_41774_(1);
                            inventory.m_6596_();
                            break;
                        }
                    }

                    ItemStack reward = new ItemStack(ModItems.CreditPoint.get(), 30);

                    BlueArchivesUtil.playSound(living, SoundEvents.f_11871_);

                    // If m_36356_ returns false, the reward is passed to m_36176_. The sound plays
                    // before either call and uses living, while the inventory, reward and messages
                    // use the captured player.
                    if (!player.m_36356_(reward)) {
                        player.m_36176_(reward, false);
                    }
                    player.m_5661_(Component.m_237113_("<桃井> 亚达！通关了！这程度的游戏对我来说也是EZ的难度吧～"), false);
                    player.m_5661_(Component.m_237113_("<桃井> 哦对了，今天的事情一定要和小绿保密哦！一定！"), false);

                }
            }
        });

        timerEntry.addSkillTimer(player, 0, 10000, 1);

    }

    private static class QuestData {
        public final long day;
        public int victories = 0;
        public boolean completed = false;

        public QuestData(long day) {
            this.day = day;
        }
    }
}
