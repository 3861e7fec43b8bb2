/*
 * Keeps per-player quest progress by listening to Forge events for kills, ticks, block breaks,
 * dimension changes, healing, right-clicks, damage and finished item use. Each handler asks
 * QuestManager for the player's current task string and acts only when it exactly equals one of
 * the fixed descriptions. Progress is kept as counters in the player's persistent data. On
 * reaching a threshold, a handler sets a once-only send* guard and a completion flag stored under
 * the task description itself, then sends the finish message. Handlers share nothing except those
 * persistent-data keys, and resetNBT removes them so a new task starts from scratch.
 */
package net.dalravan.bluearchivescraft.quest;

import java.util.Random;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SpawnerBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class QuestEvent {

    @SubscribeEvent
    public static void onKilledEntity(LivingDeathEvent event) {
        // All three checks are needed before the source's m_7639_() result is used as the killer;
        // if any is missing, the kill is ignored.
        if (event.getSource() != null && event.getEntity() != null && event.getSource().m_7639_() != null) {
            LivingEntity living = event.getEntity();
            // Only deaths whose source resolves to a Player count; all kill counters live in that
            // killer's persistent data, not the victim's.
            if (event.getSource().m_7639_() instanceof Player player) {

                // 获取玩家的任务标识
                String taskDescription = QuestManager.getPlayerTask(player, "task");

                // 任务1: 击杀5-10只敌对生物
                if (taskDescription.equals("击杀5-10只敌对生物")) {
                    // The goal is drawn once and kept, so later kills compare against the same
                    // number rather than a fresh random one each time.
                    if (!player.getPersistentData().m_128441_("killMonsterGoal")) {
                        // nextInt(6) yields 0 to 5, so the goal is 5 to 10; for example, a roll of
                        // 3 gives a goal of 8, met on the 8th Monster kill.
                        int randomGoal = 5 + new Random().nextInt(6); // 随机5-10
                        player.getPersistentData().m_128405_("killMonsterGoal", randomGoal);
                    }

                    // Both values are read on every death under this task, but the count only
                    // moves when the victim is a Monster; any other death can still fix the goal
                    // above.
                    int currentKillCount = player.getPersistentData().m_128451_("attackMonster");
                    int killGoal = player.getPersistentData().m_128451_("killMonsterGoal");


                    // Only Monster instances advance this task; passive or neutral mobs are
                    // skipped.
                    if (living instanceof Monster) {
                        currentKillCount++;
                        player.getPersistentData().m_128405_("attackMonster", currentKillCount);

                        // The sendTaskMessage guard lets kills beyond the goal keep raising
                        // attackMonster without repeating the message or re-setting the flag.
                        if (currentKillCount >= killGoal && !player.getPersistentData().m_128471_("sendTaskMessage")) {
                            player.getPersistentData().m_128379_("sendTaskMessage", true);
                            // The completion flag's key is the task description string itself, the
                            // same pattern every handler here uses and the one resetNBT removes.
                            player.getPersistentData().m_128379_("击杀5-10只敌对生物", true);
                            player.m_5661_(Component.m_237113_("任务已完成：击杀 " + killGoal + " 只敌对生物！"), true);
                        }
                    }
                }
                // 任务2: 击杀一只血量高于200的生物
                if (living.m_21233_() > 200 && taskDescription.equals("击杀一只血量高于200点的生物")) {
                    // Counting starts only when the victim's m_21233_() is above 200 and this task
                    // is active.
                    int currentKillCount = player.getPersistentData().m_128451_("killHighHealthEntity");
                    currentKillCount++;
                    player.getPersistentData().m_128405_("killHighHealthEntity", currentKillCount);
                    // Because the threshold is 1, the first qualifying kill completes the task;
                    // the counter exists only to follow the same pattern as the other tasks.
                    if (currentKillCount >= 1 && !player.getPersistentData().m_128471_("sendHighHealthKillMessage")) {
                        // 任务完成
                        player.getPersistentData().m_128379_("sendHighHealthKillMessage", true);
                        player.getPersistentData().m_128379_("击杀一只血量高于200点的生物", true);
                        player.m_5661_(Component.m_237113_("任务已完成：击杀一只血量高于200点的生物！"), true);
                    }
                }
                // 任务3: 击杀25-50只敌对生物
                if (living instanceof Monster && taskDescription.equals("击杀25-50只敌对生物")) {
                    // killTarget serves as both the stored target and its own "unset" marker: a
                    // value of 0 means no target has been drawn yet.
                    int killTarget = player.getPersistentData().m_128451_("killTarget");
                    if (killTarget == 0) {  // 如果目标为0，则随机生成目标
                        // nextInt(26) yields 0 to 25, so the target is 25 to 50; a roll of 0 gives
                        // 25 and a roll of 25 gives 50.
                        killTarget = new Random().nextInt(26) + 25;  // 随机25到50
                        player.getPersistentData().m_128405_("killTarget", killTarget);

                    }
                    int currentKillCount = player.getPersistentData().m_128451_("attackEnemyCount");
                    currentKillCount++;
                    player.getPersistentData().m_128405_("attackEnemyCount", currentKillCount);
                    // The sendEnemyKillMessage guard makes completion fire once, even though
                    // attackEnemyCount keeps rising with further kills.
                    if (currentKillCount >= killTarget && !player.getPersistentData().m_128471_("sendEnemyKillMessage")) {
                        // 任务完成
                        player.getPersistentData().m_128379_("sendEnemyKillMessage", true);
                        player.getPersistentData().m_128379_("击杀25-50只敌对生物", true);
                        player.m_5661_(Component.m_237113_("任务已完成：击杀 " + killTarget + " 只敌对生物！"), true);
                    }
                }
                // 任务4: 击杀一只血量高于350的生物
                if (taskDescription.equals("击杀一只血量高于350的生物")) {
                    // No counter is kept here; a single kill with m_21233_() above 350 completes
                    // the task. The once-only guard sendKillMessage is the same key task 5 uses.
                    if (living.m_21233_() > 350 && !player.getPersistentData().m_128471_("sendKillMessage")) {
                        player.getPersistentData().m_128379_("sendKillMessage", true);
                        player.getPersistentData().m_128379_("击杀一只血量高于350的生物", true);
                        player.m_5661_(Component.m_237113_("任务已完成：击杀一只血量高于350的生物！"), true);
                    }
                }
                // 任务5: 击杀生命值高于50的生物
                if (taskDescription.equals("击杀3-6只生命值高于50的生物")) {
                    // 如果击杀的是生命值高于50的生物
                    if (living.m_21233_() > 50) {
                        // The target, 3 to 6, is chosen on the first qualifying kill and read
                        // again on every later one.
                        if (!player.getPersistentData().m_128441_("taskTargetKills")) {
                            player.getPersistentData().m_128405_("taskTargetKills", 3 + new Random().nextInt(4));
                        }
                        int targetKills = player.getPersistentData().m_128451_("taskTargetKills");
                        int currentKillCount = player.getPersistentData().m_128451_("killedHighHealthEntities");
                        currentKillCount++; // 增加计数
                        player.getPersistentData().m_128405_("killedHighHealthEntities", currentKillCount);

                        // 检查是否达到了目标击杀数
                        if (currentKillCount >= targetKills && !player.getPersistentData().m_128471_("sendKillMessage")) {
                            // This is the same sendKillMessage guard as task 4, so whichever of
                            // the two fires first sets it; resetNBT clears it between tasks.
                            player.getPersistentData().m_128379_("sendKillMessage", true);
                            player.getPersistentData().m_128379_("击杀3-6只生命值高于50的生物", true);
                            player.m_5661_(Component.m_237113_("任务已完成：击杀" + targetKills + "只生命值高于50的生物！"), true);
                        }
                    }

                }
            }
        }
    }

    /**
     * Runs on every player tick and accumulates straight-line distance between the position seen
     * on one call and the position on the next.
     */
    @SubscribeEvent
    public static void onPlayerMove(TickEvent.PlayerTickEvent event) {
        if (event.player.f_19853_.f_46443_) {
            return;
        }
        Player player = event.player;
        String taskDescription = QuestManager.getPlayerTask(player, "task");

        // 获取玩家上次记录的坐标
        double lastX = player.getPersistentData().m_128459_("lastX");
        double lastY = player.getPersistentData().m_128459_("lastY");
        double lastZ = player.getPersistentData().m_128459_("lastZ");

        // Position is read fresh on each call; on the next call it becomes the "last" position
        // once stored below.
        double currentX = player.m_20185_();
        double currentY = player.m_20186_();
        double currentZ = player.m_20189_();

        // 计算玩家移动的距离 (nothing before a first position is recorded)
        double distanceMoved = !player.getPersistentData().m_128441_("lastX") ? 0
                : Math.sqrt(Math.pow(currentX - lastX, 2) + Math.pow(currentY - lastY, 2) + Math.pow(currentZ - lastZ, 2));

        // 累积玩家移动的总距离
        double totalDistance = player.getPersistentData().m_128459_("totalDistance");
        // Distance is measured in three dimensions, so vertical motion counts too; for example,
        // going from (0,64,0) to (3,64,4) adds 5 to the total.
        totalDistance += distanceMoved;

        // 检查行走距离是否达到1000格
        if (taskDescription.equals("行走1000格")) {
            // 更新当前坐标和累计距离
            player.getPersistentData().m_128347_("totalDistance", totalDistance);
            // The total and position are written back only while a walking task is active, so
            // movement under other tasks is not accumulated or recorded.
            player.getPersistentData().m_128347_("lastX", currentX);
            player.getPersistentData().m_128347_("lastY", currentY);
            player.getPersistentData().m_128347_("lastZ", currentZ);

            // Unlike the 2000 and 3500 tasks, this one has no send* guard; instead it removes the
            // total and stored position, so the next call sees no lastX and starts again from 0.
            if (totalDistance >= 1000) {
                // 任务完成
                player.getPersistentData().m_128379_("行走1000格", true);
                player.m_5661_(Component.m_237113_("任务已完成：行走1000格！"), true);
                // 重置数据
                player.getPersistentData().m_128473_("totalDistance");
                player.getPersistentData().m_128473_("lastX");
                player.getPersistentData().m_128473_("lastY");
                player.getPersistentData().m_128473_("lastZ");
            }
        }
        // The 2000 and 3500 tasks share totalDistance, the stored position and the sendWalkMessage
        // guard with each other, and totalDistance with the 1000 task.
        if (taskDescription.equals("行走2000格")) {
            player.getPersistentData().m_128347_("totalDistance", totalDistance);
            player.getPersistentData().m_128347_("lastX", currentX);
            player.getPersistentData().m_128347_("lastY", currentY);
            player.getPersistentData().m_128347_("lastZ", currentZ);
            // Progress is kept after completion, and only the guard stops the message from
            // repeating; the total keeps growing while this task stays active.
            if (totalDistance >= 2000 && !player.getPersistentData().m_128471_("sendWalkMessage")) {
                // 任务完成
                player.getPersistentData().m_128379_("行走2000格", true);
                player.getPersistentData().m_128379_("sendWalkMessage", true);
                player.m_5661_(Component.m_237113_("任务已完成：行走2000格！"), true);

            }
        }
        if (taskDescription.equals("行走3500格")) {
            player.getPersistentData().m_128347_("totalDistance", totalDistance);
            player.getPersistentData().m_128347_("lastX", currentX);
            player.getPersistentData().m_128347_("lastY", currentY);
            player.getPersistentData().m_128347_("lastZ", currentZ);
            if (totalDistance >= 3500 && !player.getPersistentData().m_128471_("sendWalkMessage")) {
                // 任务完成
                player.getPersistentData().m_128379_("sendWalkMessage", true);
                player.getPersistentData().m_128379_("行走3500格", true);
                player.m_5661_(Component.m_237113_("任务已完成：行走3500格！"), true);

            }
        }
    }

    /**
     * Counts spawner blocks broken by a ServerPlayer while the four-spawner task is active.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            String taskDescription = QuestManager.getPlayerTask(player, "task");
            if (taskDescription.equals("破坏四个刷怪笼")) {
                // 获取被破坏的方块的状态
                BlockState blockState = event.getState();
                // The check is on the broken block's class via m_60734_(), so any SpawnerBlock
                // counts, whatever mob it held.
                if (blockState.m_60734_() instanceof SpawnerBlock) {
                    // 玩家破坏了刷怪笼
                    int currentSpawnerCount = player.getPersistentData().m_128451_("brokenSpawners");
                    currentSpawnerCount++;
                    player.getPersistentData().m_128405_("brokenSpawners", currentSpawnerCount);

                    // At 4 breaks the guard and completion flag are set; any further spawners
                    // broken only raise brokenSpawners.
                    if (currentSpawnerCount >= 4 && !player.getPersistentData().m_128471_("sendSpawnerMessage")) {
                        // 完成任务
                        player.getPersistentData().m_128379_("sendSpawnerMessage", true);
                        player.getPersistentData().m_128379_("破坏四个刷怪笼", true);
                        player.m_5661_(Component.m_237113_("任务已完成：破坏四个刷怪笼！"), true);
                    }
                }
            }
        }
    }

    /**
     * Fires when a ServerPlayer finishes a dimension change; each of the two tasks completes the
     * first time the destination matches its Level constant.
     */
    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            String taskDescription = QuestManager.getPlayerTask(player, "task");

            // 检测是否玩家前往了地狱
            if (taskDescription.equals("去地狱一次") && event.getTo() == Level.f_46429_) {
                // enteredNether doubles as the once-only guard, so coming back to the same
                // destination later does not resend the message.
                boolean taskCompleted = player.getPersistentData().m_128471_("enteredNether");

                if (!taskCompleted) {
                    // 标记玩家已经进入地狱
                    player.getPersistentData().m_128379_("enteredNether", true);
                    player.m_5661_(Component.m_237113_("任务已完成：去地狱一次！"), true);
                    player.getPersistentData().m_128379_("去地狱一次", true);
                }
            }

            // 检测是否玩家前往了末地
            if (taskDescription.equals("前往末地一次") && event.getTo() == Level.f_46430_) {
                // enteredEnd plays the same role for the second destination and is kept
                // separately, so the two tasks do not block each other.
                boolean taskCompleted = player.getPersistentData().m_128471_("enteredEnd");

                if (!taskCompleted) {
                    // 标记玩家已经进入末地
                    player.getPersistentData().m_128379_("enteredEnd", true);
                    player.m_5661_(Component.m_237113_("任务已完成：前往末地一次！"), true);
                    player.getPersistentData().m_128379_("前往末地一次", true);
                }
            }
        }
    }

    /**
     * Sums every heal amount reported for a Player into a float, whatever the heal's cause, and
     * completes when the sum crosses the task's threshold.
     */
    @SubscribeEvent
    public static void onPlayerHeal(LivingHealEvent event) {
        if (event.getEntity() instanceof Player player) {
            String taskDescription = QuestManager.getPlayerTask(player, "task");

            // 检测是否累计回复生命值30点
            if (taskDescription.equals("累计回复生命值30点")) {
                // 获取玩家回复的生命值
                float healingAmount = event.getAmount();

                // 累加玩家回复的总生命值
                float currentHealing = player.getPersistentData().m_128457_("totalHealing");
                // Amounts add up across events; for example, heals of 12, 10 and 8 reach exactly
                // 30.0 and complete the first task on the third heal.
                currentHealing += healingAmount;

                // 更新玩家的回复生命值
                player.getPersistentData().m_128350_("totalHealing", currentHealing);

                // 检查是否达到30点回复
                if (currentHealing >= 30.0f && !player.getPersistentData().m_128471_("sendHealingMessage")) {
                    player.getPersistentData().m_128379_("sendHealingMessage", true);
                    player.getPersistentData().m_128379_("累计回复生命值30点", true);
                    player.m_5661_(Component.m_237113_("任务已完成：累计回复生命值30点！"), true);
                }
            }
            // The 80 and 200 point tasks both use healedAmount and sendHealMessage, whereas the 30
            // point task keeps its own totalHealing and sendHealingMessage.
            if (taskDescription.equals("累计回复80点生命值")) {
                // 获取玩家回复的生命值
                float healAmount = event.getAmount();

                // 累加回复的生命值
                float currentHealAmount = player.getPersistentData().m_128457_("healedAmount");
                currentHealAmount += healAmount;

                // 更新玩家回复的生命值
                player.getPersistentData().m_128350_("healedAmount", currentHealAmount);

                // 检查是否达到80点生命值回复
                if (currentHealAmount >= 80.0f && !player.getPersistentData().m_128471_("sendHealMessage")) {
                    player.getPersistentData().m_128379_("sendHealMessage", true);
                    player.getPersistentData().m_128379_("累计回复80点生命值", true);
                    player.m_5661_(Component.m_237113_("任务已完成：累计回复80点生命值！"), true);
                }
            }
            // Only the threshold differs from the 80 point branch; both branches read and write
            // the same healedAmount total.
            if (taskDescription.equals("累计回复200点生命值")) {
                // 获取玩家回复的生命值
                float healAmount = event.getAmount();

                // 累加回复的生命值
                float currentHealAmount = player.getPersistentData().m_128457_("healedAmount");
                currentHealAmount += healAmount;

                // 更新玩家回复的生命值
                player.getPersistentData().m_128350_("healedAmount", currentHealAmount);

                // 检查是否达到200点生命值回复
                if (currentHealAmount >= 200.0f && !player.getPersistentData().m_128471_("sendHealMessage")) {
                    player.getPersistentData().m_128379_("sendHealMessage", true);
                    player.getPersistentData().m_128379_("累计回复200点生命值", true);
                    player.m_5661_(Component.m_237113_("任务已完成：累计回复200点生命值！"), true);
                }
            }
        }
    }

    /**
     * Counts right-clicks made with a ShovelItem or HoeItem on either of the two Blocks constants,
     * as long as the tilling task is active.
     */
    @SubscribeEvent
    public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
        // 检查交互的实体是否是玩家
        if (event.getEntity() instanceof ServerPlayer player) {
            // 检查玩家右键单击的是否是铲子或锄头
            if (event.getItemStack().m_41720_() instanceof ShovelItem || event.getItemStack().m_41720_() instanceof HoeItem) {
                // The block is looked up at the clicked position before the task string is
                // fetched, so QuestManager is only consulted for matching clicks.
                BlockState blockState = event.getLevel().m_8055_(event.getPos());
                // 检查玩家右键单击的是否是泥土或草方块
                if (blockState.m_60734_() == Blocks.f_50493_ || blockState.m_60734_() == Blocks.f_50440_) {
                    String taskDescription = QuestManager.getPlayerTask(player, "task");
                    // Every qualifying click adds one to tillingCount; the 20th click meets the
                    // goal.
                    if (taskDescription.equals("开垦20次土地")) {
                        // 记录开垦的次数
                        int currentTillingCount = player.getPersistentData().m_128451_("tillingCount");
                        currentTillingCount++;
                        player.getPersistentData().m_128405_("tillingCount", currentTillingCount);

                        // 检查是否完成开垦20次土地的任务
                        if (currentTillingCount >= 20 && !player.getPersistentData().m_128471_("sendTillingMessage")) {
                            // The guard is set before the message and completion flag, so a later
                            // click past 20 cannot send the message again.
                            player.getPersistentData().m_128379_("sendTillingMessage", true);
                            player.m_5661_(Component.m_237113_("任务已完成：开垦20次土地！"), true);
                            player.getPersistentData().m_128379_("开垦20次土地", true);
                        }
                    }
                }
            }
        }
    }

    /**
     * This subscribes to the same right-click event as onBlockRightClick, so both run for one
     * click. It counts top-face clicks with a crop item where that crop could stand in the empty space above.
     */
    @SubscribeEvent
    public static void onPlayerPlantCrop(PlayerInteractEvent.RightClickBlock event) {
        // Only clicks by a ServerPlayer are considered, so client-side copies of the event are not
        // counted.
        if (event.getEntity() instanceof ServerPlayer player) {
            String taskDescription = QuestManager.getPlayerTask(player, "task");

            // 检查是否需要种植20次作物
            if (taskDescription.equals("种植20次作物")) {
                if (event.getFace() == Direction.UP && event.getItemStack().m_41720_() instanceof BlockItem blockItem && isCrop(blockItem.m_40614_())
                        && event.getLevel().m_46859_(event.getPos().m_7494_())
                        && blockItem.m_40614_().m_49966_().m_60710_(event.getLevel(), event.getPos().m_7494_())) {
                    // 记录玩家已经种植的作物数量
                    int currentPlantCount = player.getPersistentData().m_128451_("plantedCrops");
                    // Each click that passes all five conditions adds one to plantedCrops; the
                    // 20th such click completes the task.
                    currentPlantCount++;
                    player.getPersistentData().m_128405_("plantedCrops", currentPlantCount);

                    // 检查是否已种植20次
                    if (currentPlantCount >= 20 && !player.getPersistentData().m_128471_("sendPlantMessage")) {
                        player.getPersistentData().m_128379_("sendPlantMessage", true);
                        player.m_5661_(Component.m_237113_("任务已完成：种植20次作物！"), true);
                        player.getPersistentData().m_128379_("种植20次作物", true);
                    }
                }
            }
        }
    }

    /**
     * Decides which blocks count as plantable for the planting task: a block qualifies if it is an
     * instance of any one of the three listed block classes, including their subclasses.
     */
    private static boolean isCrop(Block block) {
        return block instanceof CropBlock || block instanceof NetherWartBlock || block instanceof SweetBerryBushBlock;
    }

    /**
     * Adds each hurt event's amount to the attacking player's running total while the 500 damage
     * task is active.
     */
    @SubscribeEvent
    public static void onPlayerDamage(LivingHurtEvent event) {
        // Damage is credited only when the source's m_7639_() is a Player; that player's data
        // holds the total.
        if (event.getSource().m_7639_() instanceof Player player) {
            // 只处理玩家造成的伤害
            String taskDescription = QuestManager.getPlayerTask(player, "task");

            // 检查是否玩家的任务是累计造成500点伤害
            if (taskDescription.equals("累计造成500点伤害")) {

                // The sum is a float, so fractional damage adds up; for example, 100 hits of 5.0
                // reach exactly 500.0 and complete the task on the 100th hit.
                float currentDamage = player.getPersistentData().m_128457_("totalDamage");
                currentDamage += event.getAmount();  // 累加伤害

                // 更新总伤害值
                player.getPersistentData().m_128350_("totalDamage", currentDamage);

                // 检查是否完成了累计造成500点伤害
                if (currentDamage >= 500.0f && !player.getPersistentData().m_128471_("sendDamageMessage")) {
                    player.getPersistentData().m_128379_("sendDamageMessage", true);
                    player.m_5661_(Component.m_237113_("任务已完成：累计造成500点伤害！"), true);
                    player.getPersistentData().m_128379_("累计造成500点伤害", true);
                }
            }
        }
    }

    /**
     * Fires after a Player finishes using an item; only items passing m_41614_() go on to update
     * any counters.
     */
    @SubscribeEvent
    public static void onPlayerEat(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player player) {
            String taskDescription = QuestManager.getPlayerTask(player, "task");
            if (taskDescription.equals("制作食用30次食物")) {

                // 检查是否吃完了一个物品并且该物品是食物
                if (event.getItem().m_41614_()) {
                    // Finish fires once the food is eaten, so the increase is the food's own
                    // nutrition and saturation (nutrition × modifier × 2), as eating adds them.
                    FoodProperties food = event.getItem().m_41720_().m_41473_();

                    // 计算饱和度和饥饿值的增加
                    int foodIncrease = food.m_38744_();
                    // As a worked example, a food with m_38744_() of 6 and m_38745_() of 0.6 gives
                    // 6 × 0.6 × 2 = 7.2.
                    float saturationIncrease = food.m_38744_() * food.m_38745_() * 2.0F;

                    // 使用NBT记录总的饱和度和饥饿值增加值（将浮动值转成整数）
                    int currentSaturationIncrease = player.getPersistentData().m_128451_("saturationIncrease");
                    // Compound assignment to an int narrows the float sum back to an int; with the
                    // example above and a stored 0, (int)(0 + 6 + 7.2) stores 13.
                    currentSaturationIncrease += (foodIncrease + saturationIncrease); // 累加增加的饱和度和饥饿值并转换为整数
                    player.getPersistentData().m_128405_("saturationIncrease", currentSaturationIncrease);
                    // Completion depends only on mealCount, which rises by one per finished item
                    // that passes m_41614_().
                    int mealCount = player.getPersistentData().m_128451_("mealCount") + 1;
                    player.getPersistentData().m_128405_("mealCount", mealCount);

                    // The task is done on the 30th meal.
                    if (mealCount >= 30 && !player.getPersistentData().m_128471_("sendSaturationMessage")) {
                        player.getPersistentData().m_128379_("sendSaturationMessage", true);
                        player.m_5661_(Component.m_237113_("任务已完成：制作食用30次食物！"), true);
                        player.getPersistentData().m_128379_("制作食用30次食物", true);
                    }
                }
            }
        }
    }

    /**
     * Clears every progress counter, once-only guard and completion flag these handlers write. It
     * also clears trade and submission keys, and finally the task key itself.
     */
    public static void resetNBT(LivingEntity player) {
        player.getPersistentData().m_128473_("killMonsterGoal");
        player.getPersistentData().m_128473_("attackMonster");
        player.getPersistentData().m_128473_("sendTaskMessage");
        player.getPersistentData().m_128473_("killHighHealthEntity");
        player.getPersistentData().m_128473_("sendHighHealthKillMessage");
        player.getPersistentData().m_128473_("killTarget");
        player.getPersistentData().m_128473_("attackEnemyCount");
        player.getPersistentData().m_128473_("sendEnemyKillMessage");
        player.getPersistentData().m_128473_("sendKillMessage");
        player.getPersistentData().m_128473_("killedHighHealthEntities");
        player.getPersistentData().m_128473_("taskTargetKills");
        player.getPersistentData().m_128473_("sendWalkMessage");
        player.getPersistentData().m_128473_("totalDistance");
        player.getPersistentData().m_128473_("lastX");
        player.getPersistentData().m_128473_("lastY");
        player.getPersistentData().m_128473_("lastZ");
        player.getPersistentData().m_128473_("enteredNether");
        player.getPersistentData().m_128473_("enteredEnd");
        player.getPersistentData().m_128473_("healedAmount");
        player.getPersistentData().m_128473_("sendHealMessage");
        player.getPersistentData().m_128473_("sendHealingMessage");
        player.getPersistentData().m_128473_("totalHealing");
        player.getPersistentData().m_128473_("sendDamageMessage");
        player.getPersistentData().m_128473_("totalDamage");
        player.getPersistentData().m_128473_("saturationIncrease");
        player.getPersistentData().m_128473_("sendSaturationMessage");
        player.getPersistentData().m_128473_("mealCount");
        player.getPersistentData().m_128473_("plantedCrops");
        player.getPersistentData().m_128473_("sendPlantMessage");
        player.getPersistentData().m_128473_("tillingCount");
        player.getPersistentData().m_128473_("sendTillingMessage");
        player.getPersistentData().m_128473_("brokenSpawners");
        player.getPersistentData().m_128473_("sendSpawnerMessage");
        player.getPersistentData().m_128473_("sendTradeMessage");
        player.getPersistentData().m_128473_("tradeCount");
        // These keys are the completion flags stored under each task's description string,
        // matching the flags set when each task finishes.
        player.getPersistentData().m_128473_("击杀5-10只敌对生物");
        player.getPersistentData().m_128473_("击杀一只血量高于200点的生物");
        player.getPersistentData().m_128473_("击杀25-50只敌对生物");
        player.getPersistentData().m_128473_("击杀一只血量高于350的生物");
        player.getPersistentData().m_128473_("击杀3-6只生命值高于50的生物");
        player.getPersistentData().m_128473_("行走1000格");
        player.getPersistentData().m_128473_("行走2000格");
        player.getPersistentData().m_128473_("行走3500格");
        player.getPersistentData().m_128473_("和天使便利店的小空交易一次");
        player.getPersistentData().m_128473_("和天使便利店的小空交易5次");
        player.getPersistentData().m_128473_("和天使便利店小空交易10次");
        player.getPersistentData().m_128473_("破坏四个刷怪笼");
        player.getPersistentData().m_128473_("去地狱一次");
        player.getPersistentData().m_128473_("提交一桶牛奶和一个草莓");
        player.getPersistentData().m_128473_("累计回复生命值30点");
        player.getPersistentData().m_128473_("累计回复80点生命值");
        player.getPersistentData().m_128473_("累计回复200点生命值");
        player.getPersistentData().m_128473_("种植20次作物");
        player.getPersistentData().m_128473_("累计造成500点伤害");
        player.getPersistentData().m_128473_("制作食用30次食物");
        player.getPersistentData().m_128473_("开垦20次土地");
        player.getPersistentData().m_128473_("前往末地一次");
        player.getPersistentData().m_128473_("submittedMilkAndStrawberry");
        player.getPersistentData().m_128473_("sendTradeMessage");
        player.getPersistentData().m_128473_("tradeCount");
        // Removing the task key last also drops the player's current task assignment along with
        // its progress.
        player.getPersistentData().m_128473_("task");
    }
}
