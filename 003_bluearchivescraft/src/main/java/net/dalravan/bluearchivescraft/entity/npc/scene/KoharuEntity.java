/*
 * Runs a per-player fetch quest for a scene NPC that reuses another NPC's attribute set. Each
 * player's quest state, dialogue step and last completion time live in that player's persistent
 * data, so progress follows the player rather than this entity. On the server, m_6071_ plays a
 * random voice line and then, behind a 20-count cooldown, acts on the player's state: it starts or
 * continues a three-line timed dialogue, shows progress, accepts a held book item, or shows the
 * reset countdown. Timed steps are chained through queueServerWork, and a shared set of player
 * UUIDs keeps clicks from starting a second dialogue chain while one is scheduled. A completed
 * quest goes back to NOT_STARTED once 24000 ticks of level time have passed since completion.
 */
package net.dalravan.bluearchivescraft.entity.npc.scene;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class KoharuEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1f, false);

    // 任务状态枚举
    public enum QuestState {
        /**
         * Saved to player data by ordinal, so the order of these constants is part of the stored
         * format; an index outside the range reads back as NOT_STARTED.
         */
        NOT_STARTED,    // 未开始
        DIALOGUE_PHASE, // 对话阶段
        QUEST_ACTIVE,   // 任务进行中
        QUEST_COMPLETED // 任务已完成
    }

    // 游戏内1天 = 24000 ticks (1200秒 = 20分钟)
    private static final long TICKS_PER_DAY = 24000L;

    // 玩家NBT数据键
    private static final String NBT_QUEST_STATE = "KoharuQuestState";
    /**
     * Holds the index of the next line to send, from 0 up to DIALOGUE_STEPS.length.
     */
    private static final String NBT_DIALOGUE_STEP = "KoharuDialogueStep";
    /**
     * Read by canResetQuest and showCompletedQuestInfo, which both treat a stored 0 as never
     * completed.
     */
    private static final String NBT_LAST_COMPLETION_TIME = "KoharuLastCompletionTime";

    // 对话定义
    private static final record DialogueStep(String message, String speaker) {}

    // 对话内容
    private static final DialogueStep[] DIALOGUE_STEPS = {
            new DialogueStep("怎么办啊，怎么办啊！sensei！我找不到我的课本了！", "小春"),
            new DialogueStep("我可是正义实现部的精英啊！呆在补习部就算了，现在连课本都丢了。", "小春"),
            new DialogueStep("拜托了sensei，帮我找一下吧。", "小春"),
    };

    /**
     * Voice cooldown: set to 20 after a line plays and lowered by one in m_8119_, so a voice line
     * plays at most once per 20 of those calls.
     */
    private int updateSound;

    // 正在进行定时对话的玩家
    private static final Set<UUID> DIALOGUE_RUNNING = new HashSet<>();

    public KoharuEntity(EntityType<KoharuEntity> type, Level world) {
        super(type, world);
    }

    public KoharuEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.koharu.get(), world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource damageSource, float amount) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0) {
            updateSound--;
        }
        // canUseTick is the quest cooldown set to 20 in m_6071_; it counts down here next to the
        // voice cooldown and stops at 0.
        if (canUseTick > 0) {
            canUseTick--;
        }

        // 让小春看向附近的玩家
        if (!this.f_19853_.f_46443_) {
            // Runs only when f_46443_ is false, the same side check m_6071_ uses; with no player
            // within 8.0 the look control is not touched.
            Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * -1 means no line is chosen; m_6071_ picks an index, plays it and sets it back to -1 in the
     * same call.
     */
    private int soundIndex=-1;
    private int canUseTick;

    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.koharu");
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // All quest logic sits behind these checks and the side check below; only an item
        // submission returns SUCCESS directly, and every other path returns the superclass result.
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_()) {
            if (!this.f_19853_.f_46443_) {
                // 获取玩家当前任务状态
                QuestState currentState = getPlayerQuestState(player);

                // 播放语音
                if (updateSound <= 0) {
                    if (soundIndex == -1) {
                        // nextInt(9) gives 0 to 8, so the sound names run from koharu_0 to
                        // koharu_8; the voice plays even when the quest cooldown below blocks the
                        // rest.
                        soundIndex = new Random().nextInt(9);
                        String name = "koharu_";
                        BlueArchivesUtil.playBASound(this.f_19853_, name + this.soundIndex, this);
                        updateSound = 20;
                        soundIndex = -1;
                    }
                }

                if (canUseTick <= 0) {
                    // The cooldown is set before any branch runs, so a second click within 20
                    // counts may still play a voice line but does nothing to the quest.
                    canUseTick = 20;

                    // 检查是否可以重置任务（完成后1天）
                    if (currentState == QuestState.QUEST_COMPLETED && canResetQuest(player)) {
                        resetPlayerQuest(player);
                        // Resetting here lets the same click fall through to the NOT_STARTED case
                        // and start the dialogue again, instead of showing the countdown.
                        currentState = QuestState.NOT_STARTED;
                    }

                    // 检查是否手持有效的课本道具
                    if (currentState == QuestState.QUEST_ACTIVE && hasValidTextbookItem(player)) {
                        handleItemSubmission(player, hand);
                        return InteractionResult.SUCCESS;
                    }

                    // 根据任务状态处理交互
                    switch (currentState) {
                        case NOT_STARTED -> {
                            // 开始任务对话
                            startQuestDialogue(player);
                        }
                        case DIALOGUE_PHASE -> {
                            // 继续对话
                            if (!DIALOGUE_RUNNING.contains(player.m_20148_())) {
                                continueDialogue(player);
                            }
                        }
                        case QUEST_ACTIVE -> {
                            // 显示任务进度和提示
                            showQuestProgress(player);
                        }
                        case QUEST_COMPLETED -> {
                            // 任务已完成信息
                            showCompletedQuestInfo( player);
                        }
                    }
                }
            }

            return super.m_6071_(player, hand);
        }
        return super.m_6071_(player, hand);
    }

    /**
     * 检查玩家是否手持有效的课本道具
     */
    private boolean hasValidTextbookItem(Player player) {
        // Looks only at the main-hand stack, whatever hand the interaction used; an empty stack is
        // rejected before its item is compared with the two accepted items.
        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_41619_()) {
            return false;
        }

        // 检查是否是特定的课本道具
        return mainHand.m_41720_() == ModItems.koharu_yellow_book.get() ||
                mainHand.m_41720_() == ModItems.CRYSTALHANIWA_3.get();
    }

    /**
     * 获取玩家的任务状态
     */
    public static QuestState getPlayerQuestState(Player player) {
        var persistentData = player.getPersistentData();
        // A missing key, or an index outside 0 to 3, yields NOT_STARTED, so a player with no saved
        // state starts fresh.
        if (persistentData.m_128441_(NBT_QUEST_STATE)) {
            int stateIndex = persistentData.m_128451_(NBT_QUEST_STATE);
            if (stateIndex >= 0 && stateIndex < QuestState.values().length) {
                return QuestState.values()[stateIndex];
            }
        }
        return QuestState.NOT_STARTED;
    }

    /**
     * 设置玩家的任务状态
     */
    private static void setPlayerQuestState(Player player, QuestState state) {
        var persistentData = player.getPersistentData();
        // Writes the ordinal as an int, the form getPlayerQuestState reads back.
        persistentData.m_128405_(NBT_QUEST_STATE, state.ordinal());
    }

    /**
     * 获取对话进度
     */
    private static int getPlayerDialogueStep(Player player) {
        var persistentData = player.getPersistentData();
        return persistentData.m_128451_(NBT_DIALOGUE_STEP);
    }

    /**
     * 设置对话进度
     */
    private static void setPlayerDialogueStep(Player player, int step) {
        var persistentData = player.getPersistentData();
        persistentData.m_128405_(NBT_DIALOGUE_STEP, step);
    }

    /**
     * 获取任务完成时间
     */
    private static long getPlayerLastCompletionTime(Player player) {
        var persistentData = player.getPersistentData();
        return persistentData.m_128454_(NBT_LAST_COMPLETION_TIME);
    }

    /**
     * 设置任务完成时间
     */
    private static void setPlayerLastCompletionTime(Player player, long time) {
        var persistentData = player.getPersistentData();
        persistentData.m_128356_(NBT_LAST_COMPLETION_TIME, time);
    }

    /**
     * 开始任务对话
     */
    private void startQuestDialogue(Player player) {
        setPlayerQuestState(player, QuestState.DIALOGUE_PHASE);
        // The step is zeroed before continueDialogue so a quest restarted after a reset begins at
        // the first line.
        setPlayerDialogueStep(player, 0);
        continueDialogue(player);
    }

    /**
     * 继续对话
     */
    private void continueDialogue(Player player) {
        int step = getPlayerDialogueStep(player);

        if (step < DIALOGUE_STEPS.length) {
            // 显示当前对话步骤
            DialogueStep currentStep = DIALOGUE_STEPS[step];
            BlueArchivesUtil.sendMessageClient(player, currentStep.message, currentStep.speaker);

            // 增加对话步骤
            setPlayerDialogueStep(player, step + 1);
            // Marked as running after the line is sent and the step advanced, so m_6071_ ignores
            // clicks in DIALOGUE_PHASE until the scheduled follow-up ends the chain.
            DIALOGUE_RUNNING.add(player.m_20148_());

            // 延迟后继续下一步对话
            BlueArchivescraftMod.queueServerWork(40, () -> {
                if (getPlayerDialogueStep(player) < DIALOGUE_STEPS.length) {
                    continueDialogue(player);
                } else {
                    DIALOGUE_RUNNING.remove(player.m_20148_());
                    // 对话结束，显示任务信息并开始任务
                    showQuestInfoAndStart(player);
                }
            });
        } else {
            // A step at or past the end (its delayed task was lost) goes on to the quest info.
            showQuestInfoAndStart(player);
        }
    }

    /**
     * 显示任务信息并开始任务
     */
    private void showQuestInfoAndStart(Player player) {
        // The state becomes QUEST_ACTIVE at once, so a book can be handed in before the three info
        // lines, sent after delays of 20, 40 and 60, have all appeared.
        setPlayerQuestState(player, QuestState.QUEST_ACTIVE);

        BlueArchivescraftMod.queueServerWork(20, () -> {
            BlueArchivesUtil.sendMessageClientNoName(player, "§e帮小春找到遗失的课本");
            BlueArchivescraftMod.queueServerWork(20, () -> {
                BlueArchivesUtil.sendMessageClientNoName(player, "§7条件：提交水晶植轮或一本好书");
                BlueArchivescraftMod.queueServerWork(20, () -> {
                    BlueArchivesUtil.sendMessageClientNoName(player, "§6任务开始！手持物品与小春对话来提交");
                });
            });
        });
    }

    /**
     * 处理道具提交逻辑
     */
    private void handleItemSubmission(Player player, InteractionHand hand) {
        ItemStack mainHand = player.m_21205_();

        // 检查是否是有效的课本道具
        if (!hasValidTextbookItem(player)) {
            BlueArchivesUtil.sendMessageClient(player, "这。。。这是个什么东西，还有sensei那个眼神是怎么回事，涩涩是不行的！死刑！", "小春");
            return;
        }

        mainHand.m_41611_().getString();

        // State and completion time are written before the item is used up and before the delayed
        // completeQuest, so clicks during the delayed replies already see QUEST_COMPLETED and get
        // the countdown; completeQuest later writes both again with its own, later time.
        setPlayerQuestState(player, QuestState.QUEST_COMPLETED);
        setPlayerLastCompletionTime(player, this.f_19853_.m_46467_());

        // 根据道具类型给出不同的反馈
        if (mainHand.m_41720_() == ModItems.koharu_yellow_book.get()) {
            // 好书
            mainHand.m_41774_(1);
            // The item is taken at once, and completeQuest runs 40 ticks later.
            BlueArchivesUtil.sendMessageClient(player, "哇，sensei真厉害！谢谢sensei！", "小春");
            BlueArchivescraftMod.queueServerWork(40, () -> completeQuest(player, "好书"));
        } else if (mainHand.m_41720_() == ModItems.CRYSTALHANIWA_3.get()) {
            // 水晶植轮的特殊对话
            mainHand.m_41774_(1);
            BlueArchivesUtil.sendMessageClient(player, "这是什么。。。从我书桌里发现的？\ua4b0\u098c(\u2e1d\u2e1d \u2180 \u1bc5 \u2180\u2e1d\u2e1d)\u0ed2\ua4b1", "小春");
            BlueArchivescraftMod.queueServerWork(60, () -> {
                BlueArchivesUtil.sendMessageClient(player, "没错，而且找到并没收它的不是别人，阔诺sensei哒！");
                BlueArchivescraftMod.queueServerWork(60, () -> {
                    BlueArchivesUtil.sendMessageClient(player, "呜哇！sensei，我错了！把它还给我吧！不要没收哇！", "小春");
                    BlueArchivescraftMod.queueServerWork(40, () -> completeQuest(player, "水晶植轮"));
                });
            });
        }
    }

    private void completeQuest(Player player, String itemType) {
        setPlayerQuestState(player, QuestState.QUEST_COMPLETED);
        setPlayerLastCompletionTime(player, this.f_19853_.m_46467_());

        BlueArchivesUtil.sendMessageClientNoName(player, "§6§l任务完成！");
        BlueArchivescraftMod.queueServerWork(20, () -> {
            BlueArchivesUtil.sendMessageClientNoName(player, "§a获得奖励：10青辉石，10信用点");
            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.Cyanoaugite.get(), 10));
            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.CreditPoint.get(), 10));

            BlueArchivescraftMod.queueServerWork(20, () -> {
                if ("好书".equals(itemType)) {
                    BlueArchivesUtil.sendMessageClientNoName(player, "§7小春找到了替代的课本，很开心！");
                } else if ("水晶植轮".equals(itemType)) {
                    BlueArchivesUtil.sendMessageClientNoName(player, "§7小春的秘密被发现了...但是任务还是完成了");
                }
            });
        });
    }

    /**
     * 显示任务进度
     */
    private void showQuestProgress(Player player) {
        // Sends the same three lines on every call and changes no state; it is reached only in
        // QUEST_ACTIVE without a valid item in the main hand.
        BlueArchivesUtil.sendMessageClientNoName(player, "§7任务进行中：帮小春找到遗失的课本");
        BlueArchivesUtil.sendMessageClientNoName(player, "§7手持水晶植轮或一本好书与小春对话来提交");
        BlueArchivesUtil.sendMessageClientNoName(player, "§7奖励：10青辉石，10信用点");
    }

    /**
     * 检查是否可以重置任务（完成后游戏内1天）
     */
    private boolean canResetQuest(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        // A stored time of 0 counts as never completed and allows the reset at once.
        if (lastCompletionTime == 0) {
            return true; // 从未完成过任务
        }

        long currentTime = this.f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;

        // Example: a quest completed at level time 10000 can be reset from 34000 on.
        return timeSinceCompletion >= TICKS_PER_DAY;
    }

    /**
     * 显示已完成任务的信息（包含重置倒计时）
     */
    private void showCompletedQuestInfo(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        // A completed state with no stored time is reported here instead of a countdown.
        if (lastCompletionTime == 0) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§c任务状态异常");
            return;
        }

        long currentTime = this.f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;

        if (timeSinceCompletion >= TICKS_PER_DAY) {
            // 可以重置了
            BlueArchivesUtil.sendMessageClientNoName(player, "§a小春的课本任务可以重新开始了！");
        } else {
            // 显示剩余时间
            long remainingTicks = TICKS_PER_DAY - timeSinceCompletion;
            // Example: 6000 ticks since completion leaves 18000, shown as 15分0秒; 1250 ticks left
            // shows 1分2秒, and the leftover 10 ticks are dropped.
            long remainingMinutes = remainingTicks / 1200; // 1分钟 = 1200 ticks
            long remainingSeconds = (remainingTicks % 1200) / 20; // 1秒 = 20 ticks

            BlueArchivesUtil.sendMessageClientNoName(player, "§e小春的课本任务已完成！");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次可接取任务还有：§f" +
                    remainingMinutes + "分" + remainingSeconds + "秒");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
        }
    }

    /**
     * 重置任务状态
     */
    public static void resetPlayerQuest(Player player) {
        // Public and static so a player's quest can be cleared without an entity; removing both
        // keys makes the next getPlayerQuestState call return NOT_STARTED.
        if (player.f_19853_.f_46443_) {
            return; // 客户端不执行
        }

        var persistentData = player.getPersistentData();
        persistentData.m_128473_(NBT_QUEST_STATE);
        persistentData.m_128473_(NBT_DIALOGUE_STEP);
        // 注意：不重置 NBT_LAST_COMPLETION_TIME
    }
}
