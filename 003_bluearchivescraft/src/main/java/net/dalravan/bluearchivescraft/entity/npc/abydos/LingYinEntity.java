/*
 * Defines an Abydos NPC that takes no damage, turns toward the nearest player within 8 blocks, and
 * runs a repeatable sand-clearing job alongside a credit ledger. Right-clicking it on the server
 * either settles or grows a debt kept in level saved data named "adult_money", or plays a random
 * voice line and then hands out or pays for the job. Job state lives in the player's persistent
 * data. spawnRandomSand drops falling sand and sets BreakSandInit, and onBlockBreak counts sand
 * breaks down to zero and sets isLingYinTaskOver. The next interaction then pays the reward or
 * opens a yes/no chat exchange that onChatTask reads.
 */
package net.dalravan.bluearchivescraft.entity.npc.abydos;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.LongData;

import org.jetbrains.annotations.NotNull;

public class LingYinEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);

    public LingYinEntity(EntityType<LingYinEntity> type, Level worldIn) {
        super(type, worldIn);
    }

    /**
     * Spawn-packet constructor; the packet's contents are unused and the registered ling_yin type
     * is taken instead.
     */
    public LingYinEntity(PlayMessages.SpawnEntity packet, Level worldIn) {
        this(ModEntities.ling_yin.get(), worldIn);
    }

    /**
     * Reuses AronaEntity's attribute builder, so both entities share the same base attributes.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Damage handler that returns false for every source and amount without calling the base
     * class, so no damage is applied here.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    /**
     * Shared by all instances for sand placement and reward rolls; the voice-line roll uses its
     * own new Random.
     */
    private static final Random random = new Random();

    /**
     * Drops one to three clusters of falling sand near the player and sets BreakSandInit to the
     * number of falling blocks spawned, which onBlockBreak then counts down. A non-ServerPlayer
     * caller gets no change at all, not even the reset. If no candidate spot is free, the counter
     * stays 0, which the caller treats as a failed start.
     */
    public static void spawnRandomSand(Level level, Player player) {
        if (player instanceof ServerPlayer) {
            player.getPersistentData().m_128405_("BreakSandInit", 0); // 清空计数
            BlockPos centerPos = player.m_20183_();
            int clusterCount = random.nextInt(3) + 1;
            // 生成随机数量的沙子堆
            for (int i = 0; i < clusterCount; i++) {
                // 随机生成沙子堆的中心位置
                int offsetX = random.nextInt(61) - 30; // -30 到 +30 范围的 X 轴偏移
                // Z offset spans 0 to +60, so clusters land only on the positive-Z side of the
                // player; a roll of 0 gives 0 - 30 + 30 = 0 and a roll of 60 gives 60.
                int offsetZ = random.nextInt(61) - 30 + 30; // -30 到 +30 范围 + 向后偏移 30 格
                int offsetY = random.nextInt(6) - 3; // -3 到 +2 范围的 Y 轴偏移
                BlockPos clusterCenter = BlockPos.m_274561_(centerPos.m_123341_() + offsetX, centerPos.m_123342_() + offsetY, centerPos.m_123343_() + offsetZ);
                // 确保沙子堆中心点在空气中，如果不在空气中，则尝试重新生成
                int maxRetries = 10; // 最大重试次数
                // Up to 10 rerolls after the first pick, so at most 11 candidate centres per
                // cluster.
                while (!level.m_46859_(clusterCenter) && maxRetries > 0) {
                    offsetX = random.nextInt(61) - 30; // -30 到 +30 范围的 X 轴偏移
                    offsetZ = random.nextInt(61) - 30 + 30; // -30 到 +30 范围 + 向后偏移 30 格
                    offsetY = random.nextInt(6) - 3; // -3 到 +2 范围的 Y 轴偏移
                    clusterCenter = BlockPos.m_274561_(centerPos.m_123341_() + offsetX, centerPos.m_123342_() + offsetY, centerPos.m_123343_() + offsetZ);
                    maxRetries--;
                }
                if (!level.m_46859_(clusterCenter)) {
                    continue; // 如果重试次数用尽或不是空气，则跳过生成
                }
                // 在以沙子堆中心点为起点的 3x3x3 区域生成沙子
                for (int dx = 0; dx < 3; dx++) {
                    for (int dy = 0; dy < 3; dy++) {
                        for (int dz = 0; dz < 3; dz++) {
                            // Cells run +0 to +2 from the centre on each axis, so the centre is
                            // the low corner; a cluster covers at most 27 cells and the whole call
                            // at most 81.
                            BlockPos sandPos = clusterCenter.m_7918_(dx, dy, dz);
                            // 确保沙子放置在空气中
                            if (level.m_46859_(sandPos)) {
                                // Each cell that passes the air check becomes a falling-sand
                                // entity centred in that block (+0.5 on each axis) rather than a
                                // placed block.
                                BlockState sandState = Blocks.f_49992_.m_49966_();
                                // 创建下落的沙子实体
                                FallingBlockEntity fallingSand = new FallingBlockEntity(level, sandPos.m_123341_() + 0.5, sandPos.m_123342_() + 0.5, sandPos.m_123343_() + 0.5, sandState);
                                // The counter rises once per spawned entity, not per cluster; two
                                // clusters with 27 and 20 free cells give BreakSandInit = 47.
                                level.m_7967_(fallingSand); // 将沙子实体添加到世界中
                                // 记录玩家需要破坏的沙子方块数量
                                player.getPersistentData().m_128405_("BreakSandInit", player.getPersistentData().m_128451_("BreakSandInit") + 1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every LingYin instance receives each break event; this keeps the count to one per event.
     */
    private static BlockEvent.BreakEvent lastCountedBreak;

    /**
     * Counts sand broken by a player whose LingYin job is active. At zero it sends the completion
     * message and sets isLingYinTaskOver, leaving isLingYinTask for the next interaction to clear.
     * Any sand block counts, not only the spawned ones.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Compared by reference, so only the very same event object is skipped.
        if (event == lastCountedBreak) return;
        lastCountedBreak = event;
        if (event.getPlayer() instanceof ServerPlayer player) {
            BlockState blockState = event.getState();
            // Other blocks, and players without isLingYinTask, leave the counter untouched.
            if (blockState.m_60734_() == Blocks.f_49992_ && player.getPersistentData().m_128471_("isLingYinTask")) {
                int nowInit = player.getPersistentData().m_128451_("BreakSandInit");
                // The counter never goes below 0; the break that takes it to 0 completes the task.
                if (nowInit > 0) {
                    nowInit--; // 减少需要破坏的沙子方块数量
                    player.getPersistentData().m_128405_("BreakSandInit", nowInit);
                    if (nowInit == 0) {
                        player.m_213846_(Component.m_237113_("清理沙子任务完成！"));
                        player.getPersistentData().m_128379_("isLingYinTaskOver", true); // 标记任务已完成
                    }
                }
            }
        }
    }

    /**
     * Per-tick update: sets maxDistance to 8 before the base tick, lowers the voice cooldown by
     * one per tick, and on the server points the look control at the nearest player within 8
     * blocks.
     */
    @Override
    public void m_8119_() {
        maxDistance = 8;
        super.m_8119_();
        if (updateSound > 0) {
            updateSound--;
        }
        if (!f_19853_.f_46443_) {
            Player nearestPlayer = f_19853_.m_45930_(this, 8.0D);
            if (nearestPlayer != null) {
                this.m_21563_().m_148051_(nearestPlayer);
            }
        }
    }


    /**
     * Every instance shows the same translatable name, keyed entity.blue_archivescraft.ly.
     */
    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.ly");
    }

    /**
     * -1 means no voice roll is pending; every voice branch below resets it to -1.
     */
    private int soundIndex = -1;
    /**
     * Ticks left before another voice line may play; set to 20 per line and lowered in m_8119_.
     */
    private int updateSound;
    /**
     * Cached per entity; stays null until a server-side interaction loads the ledger.
     */
    private LongData longData = null;

    /**
     * Right-click handler. With a living, sleeping-free NPC, a non-sneaking player and the server
     * side, held CreditPoint, gold card or fake credit items are handled first and each returns
     * early. Otherwise it may play a voice line, then offers the sand job and pays out a finished
     * one. All other cases fall through to the base handler.
     */
    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !f_19853_.f_46443_ && player instanceof ServerPlayer) {
            if (longData == null) {
                // 初始化longData
                if (player.f_19853_ instanceof ServerLevel serverLevel) {
                    DimensionDataStorage storage = serverLevel.m_8895_();
                    String filename = "adult_money";
                    // Loads the stored ledger or creates one under that name, so all instances in
                    // the same level share one ledger.
                    longData = storage.m_164861_(LongData::load, LongData::new, filename);
                }
            }
            if (player.m_21205_().m_41720_() == ModItems.CreditPoint.get()) {
                if (longData != null) {
                    // Creative players with outstanding debt take this path: no items are taken
                    // and the miracle advancement is granted.
                    if (player.m_7500_() && longData.getGenerated() > 0) {
                        longData.setGenerated((long) longData.getGenerated());
                        player.m_213846_(Component.m_237113_("欠债：" + longData.getGenerated() + " 已还：" + longData.getGenerated()));
                        BlueArchivesUtil.addAdvancement(player, "miracle");
                        return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
                    }
                    // Counts every CreditPoint in the inventory, not just the held stack, and all
                    // of them are removed below.
                    int amount = BlueArchivesUtil.getItemCount(player, player.m_21205_().m_41720_());
                    // With no recorded debt nothing is taken or said, but the interaction still
                    // returns success.
                    if (longData.getGenerated() > 0) {
                        if (amount > 1) {
                            player.m_213846_(Component.m_237113_("本次还款总额: " + amount));
                        }
                        longData.setGenerated((long) amount);
                        long param = longData.getGenerated();
                        BlueArchivesUtil.removeItems(player, player.m_21205_().m_41720_(), amount);
                        player.m_213846_(Component.m_237113_("欠债：" + param + " 已还：" + amount));
                    }
                }
                return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
            }
            // Holding the gold card while debt is recorded gives the same message and advancement
            // as the creative path, and the card is not taken.
            if (player.m_21205_().m_41720_() == ModItems.IzayoiNonomiGoldCard.get() && longData.getGenerated() > 0) {
                longData.setGenerated((long) longData.getGenerated());
                player.m_213846_(Component.m_237113_("欠债：" + longData.getGenerated() + " 已还：" + longData.getGenerated()));
                BlueArchivesUtil.addAdvancement(player, "miracle");
                return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
            }
            // Fake credit grows the debt whether or not one already exists, taking every fake note
            // in the inventory.
            if (player.m_21205_().m_41720_() == ModItems.CreditPointFake.get()) {
                if (longData == null) {
                    // 初始化longData
                    if (player.f_19853_ instanceof ServerLevel serverLevel) {
                        DimensionDataStorage storage = serverLevel.m_8895_();
                        String filename = "adult_money";
                        longData = storage.m_164861_(LongData::load, LongData::new, filename);
                    }
                }
                if (longData != null) {
                    int amount = BlueArchivesUtil.getItemCount(player, player.m_21205_().m_41720_());
                    // Read before addGenerated, so the message shows the value before the addition
                    // next to the amount added; a debt of 100 with 5 fakes prints 100 and 5.
                    long param = longData.getGenerated();
                    if (amount > 1) {
                        player.m_213846_(Component.m_237113_("本次增加债务总额: " + amount));
                    }
                    longData.addGenerated((long) amount);
                    BlueArchivesUtil.removeItems(player, player.m_21205_().m_41720_(), amount);
                    player.m_213846_(Component.m_237113_("<奥空绫音> 太过分了，老师你居然给我假钞"));
                    player.m_213846_(Component.m_237113_("欠债：" + param + " 增加：" + amount));
                }
                return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
            }
            // The voice roll runs only when the cooldown is over. Rolls 0 to 5 play a line and
            // return at once, so the job and reward steps below run only while the cooldown is
            // active or when the roll is 6; rolls 4 and 5 both play ly5.
            if (updateSound <= 0 && soundIndex == -1) {
                soundIndex = new Random().nextInt(7);
                if (soundIndex == 0) {
                    updateSound = 20;
                    soundIndex = -1;
                    BlueArchivesUtil.playBASound(f_19853_, "ly1", this);
                    return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
                }
                if (soundIndex == 1) {
                    updateSound = 20;
                    soundIndex = -1;
                    BlueArchivesUtil.playBASound(f_19853_, "ly2", this);
                    return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
                }
                if (soundIndex == 2) {
                    updateSound = 20;
                    soundIndex = -1;
                    BlueArchivesUtil.playBASound(f_19853_, "ly3", this);
                    return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
                }
                if (soundIndex == 3) {
                    updateSound = 20;
                    soundIndex = -1;
                    BlueArchivesUtil.playBASound(f_19853_, "ly4", this);
                    return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
                }
                if (soundIndex == 4) {
                    updateSound = 20;
                    soundIndex = -1;
                    BlueArchivesUtil.playBASound(f_19853_, "ly5", this);
                    return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
                }
                if (soundIndex == 5) {
                    updateSound = 20;
                    soundIndex = -1;
                    BlueArchivesUtil.playBASound(f_19853_, "ly5", this);
                    return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
                }
                // Roll 6 plays ly6 and, unlike the other rolls, continues into the job logic.
                updateSound = 20;
                soundIndex = -1;
                BlueArchivesUtil.playBASound(f_19853_, "ly6", this);

            }
            long now = f_19853_.m_46468_();
            // A stored 0, which is also what an absent key reads as, is replaced by -1, the marker
            // for a job never taken.
            if (player.getPersistentData().m_128454_("lastTaskTime3") == 0) {
                // 从未记录过任务时间，标记为可接取任务
                player.getPersistentData().m_128356_("lastTaskTime3", -1);
            }
            long lastTaskTime = player.getPersistentData().m_128454_("lastTaskTime3");
            // 每 24000 为主世界游戏内一天
            long oneDayInTicks = 24000;
            // A new job starts only when none is active, none awaits payment, and a full day has
            // passed; a job started at 10000 blocks until now reaches 34000, since 34000 - 10000 =
            // 24000.
            if (!player.getPersistentData().m_128471_("isLingYinTask") && !player.getPersistentData().m_128471_("isLingYinTaskOver") && (lastTaskTime == -1 || now - lastTaskTime >= oneDayInTicks)) {
                player.getPersistentData().m_128379_("isLingYinTask", true);
                // Recorded before spawning so the one-day gap counts from this start.
                player.getPersistentData().m_128356_("lastTaskTime3", now);
                // 生成需要清理的沙堆
                spawnRandomSand(f_19853_, player);
                // No sand could be spawned, so the job is cancelled and the old start time
                // restored, letting the player try again at once.
                if (player.getPersistentData().m_128451_("BreakSandInit") == 0) {
                    player.getPersistentData().m_128379_("isLingYinTask", false);
                    player.getPersistentData().m_128356_("lastTaskTime3", lastTaskTime);
                } else {
                    player.m_213846_(Component.m_237113_("<奥空绫音> 老师，麻烦你了，帮忙清理沙堆。"));
                    player.m_213846_(Component.m_237113_("任务目标：找到学院内堆积的沙堆并清理掉"));
                }
            }
            // Settles a finished job; on either outcome both job flags are cleared, so a new job
            // can start once its day has passed.
            if (player.getPersistentData().m_128471_("isLingYinTaskOver")) {
                int rd = random.nextInt(101); //有4%概率卷钱
                // Rolls 0 to 96 pay, 97 of the 101 possible values; 97 to 100 withhold payment and
                // open the chat question.
                if (rd <= 96) {
                    int rd2 = random.nextInt(101);
                    int gotMoney = 10;
                    // 4 of the 101 rolls (0 to 3) cut the reward from 10 to 5.
                    if (rd2 <= 3) {
                        gotMoney = 5;
                    }
                    // The 5-credit bonus queued by a yes to the second chat question is paid once,
                    // then cleared.
                    if (player.getPersistentData().m_128471_("giveMoreLingYin")) {
                        player.m_150109_().m_36054_(new ItemStack(ModItems.CreditPoint.get(), 5));
                        player.getPersistentData().m_128379_("giveMoreLingYin", false);
                    }
                    player.m_150109_().m_36054_(new ItemStack(ModItems.CreditPoint.get(), gotMoney));
                    if (gotMoney == 5) {
                        player.m_213846_(Component.m_237113_("<奥空绫音> 谢谢了，老师，这是您的报酬。"));
                    }
                    if (gotMoney == 10) {
                        player.m_213846_(Component.m_237113_("<奥空绫音> 非常感谢您，老师，这是您的报酬。"));
                    }
                } else {
                    player.m_213846_(Component.m_237113_("<奥空绫音> 非常对不起，老师，最近资金实在周转不过来，所以。。。。。。"));
                    player.m_213846_(Component.m_237113_("是否放弃报酬？（在聊天栏回答是或者否）"));
                    // Hands over to onChatTask, which reads the player's next chat line as the
                    // answer.
                    player.getPersistentData().m_128379_("isLingYinTaskFail", true);
                }
                player.getPersistentData().m_128379_("isLingYinTaskOver", false);
                player.getPersistentData().m_128379_("isLingYinTask", false);
            }
        }
        return super.m_6071_(player, hand);
    }

    /**
     * Every LingYin instance receives each chat event; this keeps the handling to one per event.
     */
    private static ServerChatEvent lastHandledChat;

    /**
     * Reads answers to a two-step refusal dialogue. The first question takes 是 (give up the pay,
     * granting an advancement) or 否 (which opens a second question via isLingYinTaskFail2). In the
     * second question, 是 queues a 5-credit bonus and 否 shows a title and sets isLingYinTaskFail3.
     * While a question is open, any other text is replaced by a reminder.
     */
    @SubscribeEvent
    public void onChatTask(ServerChatEvent serverChatEvent) {
        // Identity check, so another instance handed the same event object returns here.
        if (serverChatEvent == lastHandledChat) return;
        lastHandledChat = serverChatEvent;
        Player player = serverChatEvent.getPlayer();
        // The second question is checked before the first, so a 否 that opens it further down is
        // not read again as its answer in the same event. It accepts answers only while
        // isLingYinTaskFailRQ is at most 0, and the first question's 否 sets that value to 40.
        if (player.getPersistentData().m_128471_("isLingYinTaskFail2") && player.getPersistentData().m_128451_("isLingYinTaskFailRQ") <= 0) {
            String message = serverChatEvent.getMessage().getString();
            // Angle brackets and every copy of the display name are removed, so "<Name>是" compares
            // as "是".
            message = message.replace("<", "");
            message = message.replace(">", "");
            String nick_name = player.m_5446_().getString();
            message = message.replace(nick_name, "");
            if (message.equals("是")) {
                player.getPersistentData().m_128379_("isLingYinTaskFail2", false);
                player.getPersistentData().m_128379_("giveMoreLingYin", true);
                // The answer itself is replaced by an empty message.
                serverChatEvent.setMessage(Component.m_237113_(""));
            } else if (message.equals("否")) {
                BlueArchivesUtil.showTitle(player, "§c你这个肮脏的大人", "");
                player.getPersistentData().m_128405_("isLingYinTaskFailRQ2", 40);
                player.getPersistentData().m_128379_("isLingYinTaskFail2", false);
                player.getPersistentData().m_128379_("isLingYinTaskFail3", true);
                serverChatEvent.setMessage(Component.m_237113_("§c既然如此那么就毁灭吧"));
            } else {
                serverChatEvent.setMessage(Component.m_237113_("§c当前有问答在进行中，只能回答是或否！"));
            }
        }
        if (player.getPersistentData().m_128471_("isLingYinTaskFail")) {
            String message = serverChatEvent.getMessage().getString();
            message = message.replace("<", "");
            message = message.replace(">", "");
            String nick_name = player.m_5446_().getString();
            message = message.replace(nick_name, "");
            if (message.equals("是")) {
                serverChatEvent.setMessage(Component.m_237113_("<" + player.m_5446_().getString() + "> 没关系的，你们可是我的学生。"));
                BlueArchivesUtil.addAdvancement(player, "teacher_ethics");
                player.getPersistentData().m_128379_("isLingYinTaskOver", false);
                player.getPersistentData().m_128379_("isLingYinTaskFail", false);
            } else if (message.equals("否")) {
                serverChatEvent.setMessage(Component.m_237113_("<" + player.m_5446_().getString() + "> 怎么可以这样，让人打白工，太过分了。\n<奥空绫音> 不是这样的，报酬我下次一定会给的，老师能不能宽限几天。\n（在聊天栏回答是或者否）\""));
                player.getPersistentData().m_128379_("isLingYinTaskOver", false);
                player.getPersistentData().m_128405_("isLingYinTaskFailRQ", 40);
                player.getPersistentData().m_128379_("isLingYinTaskFail2", true);
                player.getPersistentData().m_128379_("isLingYinTaskFail", false);
            } else {
                serverChatEvent.setMessage(Component.m_237113_("§c当前有问答在进行中，只能回答是或否！"));
            }
        }
    }

}
