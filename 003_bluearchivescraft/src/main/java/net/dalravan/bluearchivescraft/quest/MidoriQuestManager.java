/*
 * Runs a daily console quest, held in memory per player UUID. tryGiveConsole starts at most one
 * quest per day index and gives a momoi_game_console. onRightClickGameConsole, which does nothing
 * until that has run, counts a play and schedules a TimerEntry with 0, 10000 and 1. The timer's
 * end callback completes the quest, takes one console and gives 20 Cyanoaugite. An entry from a
 * past day is dropped on the next console call instead of being counted.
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

public class MidoriQuestManager {

    private static final Map<UUID, QuestData> questMap = new HashMap<>();

    public static void tryGiveConsole(Player player) {
        UUID id = player.m_20148_();
        long gameDay = player.m_9236_().m_46468_() / 24000L;

        QuestData data = questMap.get(id);

        // The day index is the m_46468_ value divided by 24000. For example, 30000 gives day 1,
        // and any later call within day 1 returns here without handing out a second console.
        if (data != null && data.day == gameDay) return;

        questMap.put(id, new QuestData(gameDay));

        ItemStack console = new ItemStack(ModItems.momoi_game_console.get());

        if (!player.m_36356_(console)) {
            player.m_36176_(console, false);
        }

        player.m_5661_(Component.m_237113_("<绿> sensei，来试试我们游戏开发部的新游戏吧！"), false);
        player.m_5661_(Component.m_237113_("任务：使用游戏机玩游戏"), false);
    }

    public static void onRightClickGameConsole(Player player) {
        UUID id = player.m_20148_();
        QuestData data = questMap.get(id);

        if (data == null) return;

        long currentDay = player.m_9236_().m_46468_() / 24000L;

        if (data.day != currentDay) {
            questMap.remove(id);
            return;
        }

        if (data.completed) return;

        // victories rises on every call until completion, so several clicks before the first timer
        // ends schedule several timers. The completed check in onSkillEnd lets only the first of
        // them take the console and pay.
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
                if (data.victories >= 1 && !data.completed) {
                    data.completed = true;

                    Inventory inventory = player.m_150109_();
                    // The loop stops at the first slot holding a console and takes one from it. If
                    // no console is found, the reward is still given.
                    for (int i = 0; i < inventory.m_6643_(); i++) {
                        ItemStack stack = inventory.m_8020_(i);

                        if (stack.m_41720_() == ModItems.momoi_game_console.get()) {
                            stack.m_41774_(1);
                            inventory.m_6596_();
                            break;
                        }
                    }

                    ItemStack reward = new ItemStack(ModItems.Cyanoaugite.get(), 20);

                    BlueArchivesUtil.playSound(living, SoundEvents.f_11871_);

                    if (!player.m_36356_(reward)) {
                        player.m_36176_(reward, false);
                    }

                    player.m_5661_(Component.m_237113_("<绿> 真希望这种时间能够长久的持续下去，有时候也想要一个人独占老师呢。哦！对了，今天的事，一定要和姐姐保密哦！"), false);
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
