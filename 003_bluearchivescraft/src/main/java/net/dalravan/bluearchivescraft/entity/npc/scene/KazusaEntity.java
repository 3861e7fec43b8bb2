/*
 * Runs a per-player cake quest for this NPC and keeps every quest value in the interacting
 * player's persistent data, so progress goes with the player and not with any one entity. A
 * right-click (m_6071_) reads the player's QuestState and moves it on. NOT_STARTED starts a chain
 * of dialogue lines sent through delayed server work, and that chain ends by showing the task and
 * two numbered choices. A "1" or "2" given to handlePlayerChoice starts the quest, each held cake
 * submitted counts toward four, and the fourth grants rewards and records the completion time. A
 * later click resets the quest once 24000 ticks have passed; the cooldown counters and the
 * running-dialogue set are the only per-entity state.
 */
package net.dalravan.bluearchivescraft.entity.npc.scene;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.RunnableUtil;

import org.jetbrains.annotations.NotNull;

public class KazusaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE=new SoundEvent(new ResourceLocation(""),1f,false);
    // 一天的游戏时间 tick
    private static final long TICKS_PER_DAY = 24000;

    // 常量定义
    private static final String NBT_QUEST_STATE = "KazusaQuestState";
    private static final String NBT_DIALOGUE_STEP = "KazusaDialogueStep";
    private static final String NBT_CAKE_COUNT = "KazusaCakeCount";
    /**
     * resetPlayerQuest removes the other three keys but leaves this one, so canResetQuest and
     * showCompletedQuestInfo keep measuring from the last completion even after a reset.
     */
    private static final String NBT_LAST_COMPLETION_TIME = "KazusaLastCompletionTime";

    // 任务状态枚举
    public enum QuestState {
        /**
         * setPlayerQuestState stores a state by its ordinal, so reordering these constants changes
         * what already-saved numbers mean, and getPlayerQuestState reads any number outside 0..4
         * back as NOT_STARTED.
         */
        NOT_STARTED,    // 0: 未开始
        DIALOGUE_PHASE, // 1: 对话阶段
        WAITING_FOR_CHOICE, // 2: 等待选择
        QUEST_ACTIVE,   // 3: 任务进行中
        QUEST_COMPLETED // 4: 任务完成
    }

    // 对话步骤数据
    private record DialogueStep(String message, String speaker) {}

    /**
     * The saved dialogue step is the index of the next line to send. It runs from 0 to 12, and a
     * value of 12 means every line has been shown.
     */
    private static final DialogueStep[] DIALOGUE_STEPS = {
            new DialogueStep("不知不觉已经练习了这么久了吗。", "和纱"),
            new DialogueStep("说起来我们好像还没有吃什么东西呢。", "好美"),
            new DialogueStep("但是活动室里的甜点好像已经全部吃完了诶。", "爱理"),
            new DialogueStep("什么！？那我藏在柜子里的巧克力呢？", "好美"),
            new DialogueStep("口感丝滑，甜度恰好，多吃而不腻，人间不可多得。", "夏"),
            new DialogueStep("可不是吗，那可是我囤了好久的限量款巧克力。。。。。等等，你怎么知道那是什么味道？我可没拿出来过。", "好美"),
            new DialogueStep("呀～呀～有好东西怎么能够不分享呢。", "夏"),
            new DialogueStep("你这家伙！！！那可是我珍藏了好久的啊！我一口都还没吃啊！（咕～）", "好美"),
            new DialogueStep("算了，肚子饿的没力气了。", "好美"),
            new DialogueStep("我也饿的走不动路了，得吃点甜食补充必要的能量了。", "夏"),
            new DialogueStep("甜点部所有的甜品都被吃完了，这可怎么办呢。", "和纱"),
            new DialogueStep("啊哈！那就拜托sensei去帮忙做点蛋糕吧～", "爱理")
    };

    /**
     * Ticks left before another voice line may play: m_6071_ sets it to 20 after playing one, and
     * m_8119_ counts it down.
     */
    private int updateSound;

    // 当前正在播放对话链的玩家
    private final Set<Player> dialogueRunning = new HashSet<>();

    public KazusaEntity(EntityType<KazusaEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The packet is not read; the entity is built from the registered ModEntities.kazusa type.
     */
    public KazusaEntity(PlayMessages.SpawnEntity packet,Level world) {
        this(ModEntities.kazusa.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Returns false for every source and amount and never calls super.
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound>0)updateSound--;
        // m_6071_ runs quest logic only when this has reached 0 and then sets it back to 20, so at
        // most one quest step is taken per 20 calls of this method.
        if(canUseTick>0)canUseTick--;
        // Only when f_46443_ is false does it look for a player within 8 of this entity and pass
        // that player to m_148051_; if none is found, nothing changes.
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8);
            if (closestPlayer != null)this.m_21563_().m_148051_(closestPlayer);
        }
    }

    /**
     * soundIndex is -1 outside the sound block, which sets it and puts it back within the same
     * call, so only updateSound actually limits the voice lines. canUseTick starts at 0, so the
     * first click is accepted.
     */
    private int soundIndex = -1, canUseTick;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.kazusa");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {

        // In these cases, and when the player's m_36341_ is true, it defers to super without
        // reading or writing any quest data.
        if (!this.m_6084_() || this.m_5803_() || this.f_19853_.f_46443_) {
            return super.m_6071_(player, hand);
        }else if (player.m_36341_()){
            return super.m_6071_(player, hand);
        }

        // 获取玩家当前任务状态
        QuestState currentState = getPlayerQuestState(player);

        if (!(this.updateSound > 0) && soundIndex == -1) {
            // Picks one of six names, kazusa_0 to kazusa_5; for example nextInt returning 3 plays
            // "kazusa_3". The sound is not held back by canUseTick.
            soundIndex = new Random().nextInt(6);
            String name = "kazusa_";
            BlueArchivesUtil.playBASound(f_19853_, name + soundIndex, this);
            this.updateSound = 20;
            soundIndex = -1;
        }

        if (canUseTick <= 0) {
            canUseTick = 20;
            
            // 如果任务已完成，检查是否可以重置任务
            if (currentState == QuestState.QUEST_COMPLETED && canResetQuest(player)) {
                // The reset happens before the switch, so a click made after the cooldown begins
                // the dialogue in that same click instead of needing a second one.
                resetPlayerQuest(player);
                currentState = QuestState.NOT_STARTED; // 重置后重新开始
            }
            
            // 如果任务进行中，检查是否手持蛋糕
            if (currentState == QuestState.QUEST_ACTIVE && player.m_21205_().m_41720_() == Items.f_42502_) {
                // A cake submission comes before the progress message and returns SUCCESS
                // directly, skipping the call to super at the end.
                handleCakeSubmission(player, hand);
                return InteractionResult.SUCCESS;
            }

            // 根据当前状态进行交互
            switch (currentState) {
                case NOT_STARTED:
                    startQuestDialogue(player);
                    break;
                case DIALOGUE_PHASE:
                    // dialogueRunning is not written to NBT, so when this entity holds no running
                    // chain for the player, the saved step lets the dialogue resume where it
                    // stopped, or go straight to the task text once all 12 lines are sent.
                    if (!dialogueRunning.contains(player)) {
                        if (getPlayerDialogueStep(player) < DIALOGUE_STEPS.length) {
                            continueDialogue(player);
                        } else {
                            showQuestInfoAndChoice(player);
                        }
                    }
                    break;
                case WAITING_FOR_CHOICE:
                    // This only prints the prompt again; the actual answer comes in through
                    // handlePlayerChoice.
                    BlueArchivesUtil.sendMessageClientNoName(player, "§7请输入 1 或 2 来选择（1=拒绝，2=同意）");
                    break;
                case QUEST_ACTIVE:
                    showQuestProgress(player);
                    break;
                case QUEST_COMPLETED:
                    showCompletedQuestInfo(player);
                    break;
            }
        }

        // Reached after any quest handling, and also on clicks made during the cooldown.
        return super.m_6071_(player, hand);
    }

    // ==================== 玩家数据操作方法 ====================
    
    public static QuestState getPlayerQuestState(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        // A missing key, or a stored number such as 7 that is not a valid ordinal, gives
        // NOT_STARTED.
        if (persistentData.m_128441_(NBT_QUEST_STATE)) {
            int stateIndex = persistentData.m_128451_(NBT_QUEST_STATE);
            if (stateIndex >= 0 && stateIndex < QuestState.values().length) {
                return QuestState.values()[stateIndex];
            }
        }
        return QuestState.NOT_STARTED;
    }

    private static void setPlayerQuestState(Player player, QuestState state) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128405_(NBT_QUEST_STATE, state.ordinal());
    }

    private static int getPlayerDialogueStep(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        return persistentData.m_128451_(NBT_DIALOGUE_STEP);
    }

    private static void setPlayerDialogueStep(Player player, int step) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128405_(NBT_DIALOGUE_STEP, step);
    }

    private static int getPlayerCakeCount(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        return persistentData.m_128451_(NBT_CAKE_COUNT);
    }

    private static void setPlayerCakeCount(Player player, int count) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128405_(NBT_CAKE_COUNT, count);
    }

    /**
     * 获取玩家上次完成任务的游戏时间
     */
    private static long getPlayerLastCompletionTime(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        // A value of 0 is treated by canResetQuest and showCompletedQuestInfo as having no
        // completion on record.
        return persistentData.m_128454_(NBT_LAST_COMPLETION_TIME);
    }

    /**
     * 设置玩家上次完成任务的游戏时间
     */
    private static void setPlayerLastCompletionTime(Player player, long time) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128356_(NBT_LAST_COMPLETION_TIME, time);
    }

    // ==================== 任务逻辑方法 ====================

    private void startQuestDialogue(Player player) {
        setPlayerQuestState(player, QuestState.DIALOGUE_PHASE);
        // The step is reset to 0 first so the chain starts at the first line even if an old step
        // value was left behind.
        setPlayerDialogueStep(player, 0);
        continueDialogue(player);
    }

    private void continueDialogue(Player player) {
        int step = getPlayerDialogueStep(player);
        // If the step is already 12 or more, nothing is sent and the player is not marked as
        // running.
        if (step < DIALOGUE_STEPS.length) {
            DialogueStep currentStep = DIALOGUE_STEPS[step];
            BlueArchivesUtil.sendMessageClient(player, currentStep.message, currentStep.speaker);
            setPlayerDialogueStep(player, step + 1);
            dialogueRunning.add(player);

            // 延迟显示下一步对话
            BlueArchivescraftMod.queueServerWork(40, () -> {
                if (getPlayerDialogueStep(player) < DIALOGUE_STEPS.length) {
                    continueDialogue(player);
                } else {
                    // 对话结束，显示任务信息和选择提示
                    dialogueRunning.remove(player);
                    showQuestInfoAndChoice(player);
                }
            });
        }
    }

    private void showQuestInfoAndChoice(Player player) {
        RunnableUtil.runOnServer(player.m_20194_(), () -> {
            // The state becomes WAITING_FOR_CHOICE before any text is sent. The task lines follow
            // 20 and 40 ticks later and the choices at 80, so handlePlayerChoice accepts an answer
            // before the options appear.
            setPlayerQuestState(player, QuestState.WAITING_FOR_CHOICE);

            // 显示任务信息
            BlueArchivescraftMod.queueServerWork(20, () -> {
                BlueArchivesUtil.sendMessageClientNoName(player, "§e给乐队的每人一人准备一个蛋糕");

                BlueArchivescraftMod.queueServerWork(20, () -> {
                    BlueArchivesUtil.sendMessageClientNoName(player, "§7条件：每人提交一个蛋糕");

                    BlueArchivescraftMod.queueServerWork(40, () -> {
                        showChoiceOptions(player);
                    });
                });
            });
        });
    }

    private void showChoiceOptions(Player player) {
        RunnableUtil.runOnServer(player.m_20194_(), () -> {
            player.m_5661_(Component.m_237113_("§61. （但是我拒绝！）"), false);

            BlueArchivescraftMod.queueServerWork(20, () -> {
                player.m_5661_(Component.m_237113_("§62. （好我这就去！）"), false);

                BlueArchivescraftMod.queueServerWork(20, () -> {
                    player.m_5661_(Component.m_237113_("§7请在聊天栏输入 1 或 2 来选择"), false);
                });
            });
        });
    }

    /**
     * Returns true only when the player is waiting for a choice and the text is exactly "1" or
     * "2"; any other text returns false and changes nothing. An exception sends a red retry
     * message and returns false.
     */
    public static boolean handlePlayerChoice(Player player, String choice) {
        try {
            QuestState currentState = getPlayerQuestState(player);
            if (currentState != QuestState.WAITING_FOR_CHOICE) {
                return false;
            }

            if ("1".equals(choice)) {
                BlueArchivesUtil.sendMessageClient(player, "阔诺sen北sei汉此生最大的兴趣，就是对于那些自以为自己要求无法被拒绝的人说。。。。NO！");

                // With "1", startQuest runs only after 20 + 40 + 40 = 100 ticks, so until then the
                // player stays in WAITING_FOR_CHOICE. With "2" it runs inside the runOnServer
                // callback.
                RunnableUtil.runOnServer(player.m_20194_(), () -> {
                    BlueArchivescraftMod.queueServerWork(20, () -> {
                        BlueArchivesUtil.sendMessageClient(player, "好吧，还说事成之后给sensei那个闪闪发亮的石头的说。。。", "爱理");
                        BlueArchivescraftMod.queueServerWork(40, () -> {
                            BlueArchivesUtil.sendMessageClient(player, "其实我觉得，老师为学生付出一切从来都是正确的，你们就在此地不要走动，为师去弄几个蛋糕。");
                            BlueArchivescraftMod.queueServerWork(40, () -> {
                                BlueArchivesUtil.sendMessageClientNoName(player, "§7（虽然嘴上说拒绝，但身体还是很诚实地去帮忙了...）");

                                // 开始任务
                                startQuest(player);
                            });
                        });
                    });
                });
                return true;

            } else if ("2".equals(choice)) {
                RunnableUtil.runOnServer(player.m_20194_(), () -> {
                    BlueArchivesUtil.sendMessageClient(player, "好的！我这就去准备蛋糕！");
                    // 开始任务
                    startQuest(player);
                });
                return true;
            }

            return false;
        } catch (Exception e) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§c选择处理失败，请重试");
            return false;
        }
    }

    private static void startQuest(Player player) {
        setPlayerQuestState(player, QuestState.QUEST_ACTIVE);
        // The cake count goes back to 0 each time the quest starts, so a repeat run needs four new
        // cakes.
        setPlayerCakeCount(player, 0);
        BlueArchivesUtil.sendMessageClientNoName(player, "§6任务开始！请制作蛋糕并手持蛋糕与和纱对话提交。");
        BlueArchivesUtil.sendMessageClientNoName(player, "§7需要提交的蛋糕数量：4个（乐队成员每人一个，全部给和纱就可以）");
    }

    private void handleCakeSubmission(Player player, InteractionHand hand) {
        int currentCount = getPlayerCakeCount(player);
        ItemStack cake = player.m_21120_(hand);

        // One item is taken from the stack in the interacting hand; if that stack is empty,
        // nothing counts. For example, a stored count of 3 becomes 4 here and the quest completes.
        if (cake.m_41613_() >= 1) {
            cake.m_41774_(1);
            currentCount++;
            setPlayerCakeCount(player, currentCount);

            BlueArchivesUtil.sendMessageClientNoName(player, "§a提交了一个蛋糕！当前进度：" + currentCount + "/4");

            if (currentCount >= 4) {
                completeQuest(player);
            }
        }
    }

    private void completeQuest(Player player) {
        setPlayerQuestState(player, QuestState.QUEST_COMPLETED);
        // This stores the value of f_19853_.m_46467_(), the same clock that canResetQuest and
        // showCompletedQuestInfo later subtract from.
        setPlayerLastCompletionTime(player, this.f_19853_.m_46467_()); // 记录完成时间

        BlueArchivesUtil.sendMessageClientNoName(player, "§6§l任务完成！");

        // 给予奖励
        BlueArchivescraftMod.queueServerWork(20, () -> {
            BlueArchivesUtil.sendMessageClientNoName(player, "§a获得奖励：60青辉石，60信用点");
            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.Cyanoaugite.get(), 60));
            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.CreditPoint.get(), 60));

            BlueArchivescraftMod.queueServerWork(40, () -> {
                BlueArchivesUtil.sendMessageClient(player, "谢谢sensei！大家都很满意呢～", "和纱");
            });
        });
    }

    private void showQuestProgress(Player player) {
        int currentCount = getPlayerCakeCount(player);
        BlueArchivesUtil.sendMessageClientNoName(player, "§7当前任务进度：" + currentCount + "/4 个蛋糕");
        BlueArchivesUtil.sendMessageClientNoName(player, "§7请手持蛋糕与" + this.m_5446_().getString() + "对话来提交");
    }

    /**
     * 检查是否可以重置任务（任务完成后一天后才能重新开始）
     */
    private boolean canResetQuest(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);

        // With no completion on record the reset is allowed. Otherwise it needs a full 24000
        // ticks: a quest completed at 10000 cannot reset at 30000 (20000 elapsed) but can at
        // 34000.
        if (lastCompletionTime == 0) {
            return true;
        }
        long currentTime = this.f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;
        return timeSinceCompletion >= TICKS_PER_DAY;
    }

    /**
     * 显示已完成任务的信息和刷新时间
     */
    private void showCompletedQuestInfo(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);

        if (lastCompletionTime == 0) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§c任务状态异常");
            return;
        }

        long currentTime = this.f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;

        if (timeSinceCompletion >= TICKS_PER_DAY) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§a任务可以重新开始了！");
        } else {
            // Converts ticks at 20 per second and 1200 per minute. For example, 4000 ticks
            // remaining gives 3 minutes (3600 ticks) and 400 / 20 = 20 seconds.
            long remainingTicks = TICKS_PER_DAY - timeSinceCompletion;
            long remainingMinutes = remainingTicks / 1200;
            long remainingSeconds = (remainingTicks % 1200) / 20;

            BlueArchivesUtil.sendMessageClientNoName(player, "§e任务已完成！");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次可接取任务还有：§f" + remainingMinutes + "分" + remainingSeconds + "秒");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
        }
    }

    /**
     * 重置玩家任务状态
     */
    public static void resetPlayerQuest(Player player) {
        // Does nothing when f_46443_ is true. It removes the state, step and cake count so that
        // getPlayerQuestState returns NOT_STARTED, and leaves the completion time in place.
        if (player.f_19853_.f_46443_) return;

        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128473_(NBT_QUEST_STATE);
        persistentData.m_128473_(NBT_DIALOGUE_STEP);
        persistentData.m_128473_(NBT_CAKE_COUNT);
    }
}
