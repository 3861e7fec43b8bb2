/*
 * Runs a once-per-day kill quest, held in memory per player UUID. startQuest records the day index
 * and sends the task text. The nested Events subscriber forwards each death whose source m_7639_
 * is a Player to onMobKilled, which counts Monster kills for that day's quest and flags
 * readyToFinish at 20. tryCompleteQuest pays only after that flag is set, and only once.
 */
package net.dalravan.bluearchivescraft.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

public class AkaneQuestManager {

    @Mod.EventBusSubscriber(modid = "blue_archivescraft")
    public static class Events {

        @SubscribeEvent
        public static void onLivingDeath(LivingDeathEvent event) {
            if (event.getSource().m_7639_() instanceof Player player) {
                onMobKilled(player, event.getEntity());
            }
        }
    }

    private static final Map<UUID, QuestData> questMap = new HashMap<>();

    public static void startQuest(Player player) {
        // Dividing by 24000, the ticks in a Minecraft day, gives a day index. For example, 50000
        // becomes 2, so any later call during day 2 leaves the existing quest untouched.
        long currentDay = player.m_9236_().m_46468_() / 24000L;
        UUID id = player.m_20148_();

        QuestData data = questMap.get(id);

        if (data != null && data.day == currentDay) return;

        questMap.put(id, new QuestData(currentDay));
        player.m_5661_(Component.m_237113_("<茜> sensei，我们这里有个任务可能需要您帮忙一下。"), false);

        if (player instanceof ServerPlayer sPlayer) {
            sPlayer.m_213846_(Component.m_237113_("任务：击败任意敌对生物20个"));
        }

    }

    private static void onMobKilled(Player player, LivingEntity entity) {
        if (player.m_9236_().f_46443_) return;
        if (!(entity instanceof Monster)) return;

        UUID id = player.m_20148_();
        QuestData data = questMap.get(id);

        if (data == null) return;

        long currentDay = player.m_9236_().m_46468_() / 24000L;

        // A quest from an earlier day stops counting here but stays in questMap until startQuest
        // replaces it on a later day.
        if (data.day != currentDay || data.completed) return;

        data.kills++;

        player.m_5661_(Component.m_237113_("击杀敌对生物：" + data.kills + "/20"), true);

        // readyToFinish is set only once. Kills keep rising past 20, showing counts like 21/20,
        // until tryCompleteQuest marks the quest completed.
        if (data.kills >= 20 && !data.readyToFinish) {

            data.readyToFinish = true;

            player.m_5661_(Component.m_237113_("击杀20个敌对生物：任务完成！"), true);
        }
    }

    private static void giveReward(Player player) {
        ItemStack cyanoaugite = new ItemStack(ModItems.Cyanoaugite.get(), 20);
        // If m_36356_ returns false, the stack goes to m_36176_ instead. The same fallback applies
        // to each of the three foods from getRandomFood.
        if (!player.m_36356_(cyanoaugite)) player.m_36176_(cyanoaugite, false);

        for (int i = 0; i < 3; i++) {

            ItemStack food = BlueArchivesUtil.getRandomFood();
            if (!player.m_36356_(food)) player.m_36176_(food, false);

        }
    }

    public static void tryCompleteQuest(Player player) {
        if (player.m_9236_().f_46443_) return;

        UUID id = player.m_20148_();
        QuestData data = questMap.get(id);
        // No day check is made here, so a quest that became ready on an earlier day can still be
        // completed and rewarded.
        if (data == null) return;
        if (data.completed) return;

        if (data.readyToFinish) {
            data.completed = true;
            giveReward(player);

            player.m_5661_(Component.m_237113_("<茜> 看来这个任务对您来说非常简单呢。"), false);
        }
    }

    public static class QuestData {
        public final long day;
        public int kills = 0;
        public boolean completed = false;
        public boolean readyToFinish = false;

        public QuestData(long day) {
            this.day = day;
        }
    }

}
