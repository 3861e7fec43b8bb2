/*
 * Hands out one randomly drawn task description from three fixed pools and grants rewards in three
 * matching bands. The static pool map is keyed 90.0, 160.0 and 240.0.
 * addTaskDescriptionBasedOnHealth picks a pool from the entity's m_21233_ value, draws one
 * description, saves it under the "task" key of the entity's Forge persistent data, and announces
 * it together with the band's reward line. hasTask and getPlayerTask read that key back. check
 * tests a fixed set of boolean flags named after the descriptions, and sendTaskItem grants the
 * items and m_6756_ amount for the band chosen by a score.
 */
package net.dalravan.bluearchivescraft.quest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.init.ModItems;

public class QuestManager {
    /**
     * The entity this instance was built from; none of the static quest methods can reach it.
     */
    private final AgeableMob mob;

    public AgeableMob getMob() {
        return this.mob;
    }

    public QuestManager(AgeableMob source) {
        this.mob = source;
    }

    /**
     * Shared by every caller and filled once by the static block; each of the three arrays holds
     * eight descriptions, and the keys are matched exactly as lookup tags here and in
     * sendTaskItem.
     */
    private static final Map<Double, String[]> taskPool = new HashMap<>();

    static {
        taskPool.put(90.0, new String[]{
                "击杀5-10只敌对生物",
                "和天使便利店的小空交易一次",
                "行走1000格",
                "破坏四个刷怪笼",
                "去地狱一次",
                "提交一桶牛奶和一个草莓",
                "累计回复生命值30点",
                "开垦20次土地"
        });

        taskPool.put(160.0, new String[]{
                "击杀一只血量高于200点的生物",
                "击杀25-50只敌对生物",
                "行走2000格",
                "和天使便利店的小空交易5次",
                "提交一桶牛奶和一个草莓",
                "累计回复80点生命值",
                "种植20次作物",
                "累计造成500点伤害"
        });

        taskPool.put(240.0, new String[]{
                "击杀一只血量高于350的生物",
                "击杀3-6只生命值高于50的生物",
                "行走3500格",
                "和天使便利店小空交易10次",
                "提交一桶牛奶和一个草莓",
                "累计回复200点生命值",
                "制作食用30次食物",
                "前往末地一次"
        });
    }

    public static void addTaskDescriptionBasedOnHealth(LivingEntity player) {
        // Work happens only when f_19853_.f_46443_ is false, and an entity that already holds a
        // non-empty task returns here, so repeat calls never replace an existing task.
        if (!player.f_19853_.f_46443_) {
            if (hasTask(player)) {
                return;
            }

            double maxHealth = player.m_21233_();
            String[] tasks;
            String taskReward;

            // Pool choice from m_21233_: 90 or less uses the 90.0 pool, above 90 up to 160 the
            // 160.0 pool, above 160 the 240.0 pool; e.g. 120 picks the 160.0 pool and its reward
            // line.
            if (maxHealth <= 90) {
                tasks = taskPool.get(90.0);
                taskReward = "奖励：任何带有饱食度效果的食物或者物品x3，青辉石x20，经验值100，随机原版矿物x2";
            } else if (maxHealth <= 160) {
                taskReward = "奖励：奥秘之书残片x1，青辉石30，经验值x300，任何原版稀有矿物x1";
                tasks = taskPool.get(160.0);
            } else if (maxHealth >= 160) {
                taskReward = "奖励：奥秘之书残片x1，青辉石40，经验值x500，稀有物资1—3个";
                tasks = taskPool.get(240.0);
            } else {
                return;
            }

            // A fresh Random draws an index in 0..7, since every pool has eight entries.
            String taskDescription = tasks[new Random().nextInt(tasks.length)];

            // The description itself is the stored value, and the same text follows the condition
            // prefix in the second message.
            addTaskToPlayerNBT(player, taskDescription);

            String taskCondition = "任务条件：";
            taskCondition += taskDescription;

            player.m_213846_(Component.m_237113_("<阿罗娜> 是sensei，今天的任务是这些，麻烦你了，相信你一定可以做到。"));
            player.m_213846_(Component.m_237113_(taskCondition));
            player.m_213846_(Component.m_237113_(taskReward));
        }
    }

    private static void addTaskToPlayerNBT(LivingEntity player, String taskDescription) {
        // Repeats the f_46443_ guard so any call from this class writes nothing when that flag is
        // true; an existing "task" value is simply overwritten.
        if (player.f_19853_.f_46443_) {
            return;
        }

        CompoundTag playerNBT = player.getPersistentData();
        playerNBT.m_128359_("task", taskDescription);
    }

    /**
     * Works for any key, not only "task"; a missing key yields the fixed no-task text rather than
     * null, so callers can print the result directly.
     */
    public static String getPlayerTask(LivingEntity player, String taskKey) {
        CompoundTag playerNBT = player.getPersistentData();
        if (playerNBT.m_128441_(taskKey)) {
            return playerNBT.m_128461_(taskKey);
        } else {
            return "没有任务";
        }
    }

    public static boolean hasTask(LivingEntity player) {
        if (player == null) {
            return false;
        }

        // A null entity counts as having no task, and so does a "task" key that holds an empty
        // string.
        CompoundTag playerNBT = player.getPersistentData();
        return playerNBT.m_128441_("task") && !playerNBT.m_128461_("task").isEmpty();
    }

    public static boolean check(LivingEntity living) {
        if (living == null) {
            return false;
        }

        CompoundTag tag = living.getPersistentData();

        // True when any one of 22 flags is set; they are the distinct description strings of all
        // three pools, with the one shared by every pool listed once, so renaming a pool entry
        // means renaming it here too.
        return tag.m_128471_("击杀5-10只敌对生物") ||
                tag.m_128471_("击杀一只血量高于200点的生物") ||
                tag.m_128471_("击杀25-50只敌对生物") ||
                tag.m_128471_("击杀一只血量高于350的生物") ||
                tag.m_128471_("击杀3-6只生命值高于50的生物") ||
                tag.m_128471_("行走1000格") ||
                tag.m_128471_("行走2000格") ||
                tag.m_128471_("行走3500格") ||
                tag.m_128471_("和天使便利店的小空交易一次") ||
                tag.m_128471_("和天使便利店的小空交易5次") ||
                tag.m_128471_("和天使便利店小空交易10次") ||
                tag.m_128471_("破坏四个刷怪笼") ||
                tag.m_128471_("去地狱一次") ||
                tag.m_128471_("提交一桶牛奶和一个草莓") ||
                tag.m_128471_("累计回复生命值30点") ||
                tag.m_128471_("累计回复80点生命值") ||
                tag.m_128471_("累计回复200点生命值") ||
                tag.m_128471_("种植20次作物") ||
                tag.m_128471_("累计造成500点伤害") ||
                tag.m_128471_("制作食用30次食物") ||
                tag.m_128471_("开垦20次土地") ||
                tag.m_128471_("前往末地一次");
    }

    /**
     * Rewards follow the score: below 90 uses the 90.0 branch, 90 up to but not including 160 the
     * 160.0 branch, 160 and above the 240.0 branch.
     */
    public static void sendTaskItem(Player player, double score) {
        if (player.f_19853_.f_46443_) {
            return;
        }

        // The loop visits all three pool entries, but each score band matches exactly one key, so
        // a call grants one band's rewards once and HashMap iteration order does not matter.
        for (Map.Entry<Double, String[]> entry : taskPool.entrySet()) {
            double taskScore = entry.getKey();
            Random random = new Random();

            if (score < 90) {
                if (taskScore == 90.0) {

                    player.m_150109_().m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), 20));

                    // nextInt(11) yields 0..10, so i <= 2 adds a bonus stack in 3 of 11 cases with
                    // a count drawn from 0..5; the higher bands use 4 of 11 with 0..6 and 5 of 11
                    // with 0..7.
                    int i = random.nextInt(11);
                    if (i <= 2) {
                        player.m_150109_().m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), random.nextInt(6)));
                    }


                    List<ItemStack> foodItems = new ArrayList<>();
                    // Scans the whole Forge item registry on every call and keeps each item whose
                    // m_41473_() is non-null; one is then drawn uniformly and passed 3 through
                    // m_41764_.
                    for (Item item : ForgeRegistries.ITEMS) {
                        if (item.m_41473_() != null) {
                            foodItems.add(new ItemStack(item, 1));
                        }
                    }
                    ItemStack randomFood = foodItems.get(random.nextInt(foodItems.size()));
                    randomFood.m_41764_(3);
                    player.m_150109_().m_36054_(randomFood);

                    // m_6756_ gets the band's fixed amount: 100 here, 300 and 500 in the higher
                    // bands.
                    player.m_6756_(100);


                    // A new list of seven stacks is built on each call, so applying m_41764_ to
                    // the picked stack never affects later calls.
                    List<ItemStack> ores = Arrays.asList(
                            new ItemStack(Items.f_41834_),
                            new ItemStack(Items.f_41977_),
                            new ItemStack(Items.f_41833_),
                            new ItemStack(Items.f_42107_),
                            new ItemStack(Items.f_150965_),
                            new ItemStack(Items.f_41835_),
                            new ItemStack(Items.f_41853_)
                    );
                    ItemStack randomOre = ores.get(random.nextInt(ores.size()));
                    randomOre.m_41764_(2);
                    player.m_150109_().m_36054_(randomOre);

                }

            } else if (score >= 90 && score < 160) {
                if (taskScore == 160.0) {
                    player.m_150109_().m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), 30));
                    player.m_150109_().m_36054_(new ItemStack(ModItems.Mysterious_Fragments_BOOK.get()));

                    int i = random.nextInt(11);
                    if (i <= 3) {
                        player.m_150109_().m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), random.nextInt(7)));
                    }

                    player.m_6756_(300);


                    // The middle band draws one of three stacks and passes it 1 through m_41764_.
                    List<ItemStack> ores = Arrays.asList(
                            new ItemStack(Items.f_42107_),
                            new ItemStack(Items.f_42010_),
                            new ItemStack(Items.f_42154_)
                    );
                    ItemStack randomOre = ores.get(random.nextInt(ores.size()));
                    randomOre.m_41764_(1);
                    player.m_150109_().m_36054_(randomOre);
                }


            } else if (score >= 160) {
                if (taskScore == 240.0) {

                    int i = random.nextInt(11);
                    if (i <= 4) {
                        player.m_150109_().m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), random.nextInt(8)));
                    }

                    player.m_150109_().m_36054_(new ItemStack(ModItems.Cyanoaugite.get(), 40));
                    player.m_150109_().m_36054_(new ItemStack(ModItems.Mysterious_Fragments_BOOK.get()));

                    player.m_6756_(500);

                    // The top band replaces the fixed ore pick with addRandomItems.
                    addRandomItems(player);


                }
            }
        }
    }

    public static void addRandomItems(Player player) {

        List<ItemStack> items = new ArrayList<>();

        items.add(new ItemStack(Items.f_42747_));
        items.add(new ItemStack(Items.f_42154_));

        Random random = new Random();

        // The three draws are independent, so the same one of the two items may be handed out all
        // three times.
        for (int i = 0; i < 3; i++) {
            ItemStack selectedItem = items.get(random.nextInt(items.size()));

            // the inventory consumes the given stack, so hand over a copy
            player.m_150109_().m_36054_(selectedItem.m_41777_());
        }
    }
}
