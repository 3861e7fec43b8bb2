/*
 * Defines a mob on BasePathMobEntity that, on an interaction when f_19853_.f_46443_ is false,
 * plays a random "mika_" sound and runs a per-player, once-a-day question kept in the player's
 * persistent data as a QuestionState ordinal plus a completion time. An empty hand moves NOT_ASKED
 * to WAITING_FOR_CHOICE through askMoralQuestion's queued dialogue; the answer enters only through
 * the public static handlePlayerChoice, which sets COMPLETED and queues replies and, for answers 1
 * and 3, a Cyanoaugite reward. Once a day has passed on f_19853_.m_46467_(), the next interaction
 * clears both keys with resetPlayerQuestion and the cycle restarts.
 */
package net.dalravan.bluearchivescraft.entity.npc.scene;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.RunnableUtil;

import org.jetbrains.annotations.NotNull;

public class MikaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);
    private static final long TICKS_PER_DAY = 24000L;
    /**
     * The state is stored as the enum ordinal, so reordering or inserting QuestionState constants
     * changes what saved values mean.
     */
    private static final String NBT_QUESTION_STATE = "MikaQuestionState";
    private static final String NBT_LAST_COMPLETION_TIME = "MikaLastCompletionTime";

    /**
     * NOT_ASKED becomes WAITING_FOR_CHOICE in askMoralQuestion, WAITING_FOR_CHOICE becomes
     * COMPLETED in handlePlayerChoice, and resetPlayerQuestion removes the stored value, which
     * reads back as NOT_ASKED.
     */
    public enum QuestionState {
        NOT_ASKED,           // 未提问
        WAITING_FOR_CHOICE,  // 等待选择
        COMPLETED           // 已完成
    }

    public MikaEntity(EntityType<MikaEntity> type, Level level) {
        super(type, level);
    }

    public MikaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.mika.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.5);
        builder = builder.m_22268_(Attributes.f_22276_, 200);
        builder = builder.m_22268_(Attributes.f_22284_, 20);
        builder = builder.m_22268_(Attributes.f_22281_, 1);
        builder = builder.m_22268_(Attributes.f_22277_, 1);
        builder = builder.m_22268_(Attributes.f_22280_, 1);
        return builder;
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    /**
     * Returns the constant 200 whatever the mob's state, the same value given to
     * Attributes.f_22276_ in createAttributes.
     */
    @Override
    public float m_21223_() {
        return 200;
    }

    /**
     * Lowers both cooldowns by one per call, then, when f_19853_.f_46443_ is false, passes the
     * player from m_45930_(this, 8), if any, to m_21563_().m_148051_.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0)
            updateSound--;
        if (canUseTick > 0)
            canUseTick--;
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8);
            if (closestPlayer != null)
                this.m_21563_().m_148051_(closestPlayer);
        }
    }
    private int updateSound;

    private int soundIndex = -1;
    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.mika");
    }
    /**
     * Cooldown for the question and item logic; set to 20 on entry, so rapid repeat interactions
     * neither advance the state nor repeat messages.
     */
    private int canUseTick;

    @NotNull
    @Override
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (this.m_6084_() && !this.m_5803_() && !player.m_36341_() && !f_19853_.f_46443_) {
            // Read before the cooldown check and possibly replaced by NOT_ASKED after a reset
            // below, so the switch sees the value after any reset.
            QuestionState currentState = getPlayerQuestionState(player);

            if (updateSound <= 0 && soundIndex == -1) {
                // nextInt(6) gives suffixes 0 to 5, so "mika_0" through "mika_5" are requested.
                soundIndex = new Random().nextInt(6);
                String name = "mika_";
                BlueArchivesUtil.playBASound(f_19853_, name + soundIndex, this);
                updateSound = 20;
                soundIndex = -1;
            }

            if (canUseTick <= 0) {
                canUseTick = 20;

                // 检查是否可以重置问题状态
                if (currentState == QuestionState.COMPLETED && canResetQuestion(player)) {
                    resetPlayerQuestion(player);
                    currentState = QuestionState.NOT_ASKED;
                }

                // Checked before the empty-hand test, so the swap works in any state, even
                // WAITING_FOR_CHOICE, and returns SUCCESS without calling super.m_6071_. Example:
                // 12 of f_42413_ become 12 of f_42415_ in the MAIN_HAND slot.
                if (player.m_21205_().m_41720_() == Items.f_42413_) {
                    int count = player.m_21205_().m_41613_();
                    player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42415_, count));
                    BlueArchivesUtil.sendMessageClient(player, "sensei？是要我帮忙吗？OK！", m_5446_().getString());
                    return InteractionResult.SUCCESS;
                }

                // 检查是否空手，以下逻辑只有空手时才执行
                if (player.m_21205_().m_41619_()) {
                    switch (currentState) {
                        case NOT_ASKED:
                            askMoralQuestion(player);
                            break;

                        case WAITING_FOR_CHOICE:
                            BlueArchivesUtil.sendMessageClientNoName(player, "§7请输入 1、2 或 3 来选择");
                            break;

                        case COMPLETED:
                            showCompletedInfo(player);
                            break;
                    }
                }
            }
        }
        return super.m_6071_(player, hand);
    }

    /**
     * 询问伦理道德问题
     */
    private void askMoralQuestion(Player player) {
        // The state changes before the dialogue is queued, so a choice sent while the lines are
        // still arriving is already accepted, and a repeat interaction shows the input hint
        // instead of restarting the question.
        setPlayerQuestionState(player, QuestionState.WAITING_FOR_CHOICE);

        RunnableUtil.runOnServer(player.m_20194_(), () -> {
            BlueArchivesUtil.sendMessageClient(player, "sensei，我想问你一个问题。", "未花");
            // Each delay is nested in the previous step, so the lines come at 0, 40, 80 and 120
            // and the options start at 160.
            BlueArchivescraftMod.queueServerWork(40, () -> {
                BlueArchivesUtil.sendMessageClient(player, "在一个火车交叉轨道上，我和青辉石被绑在了两边，", "未花");
                BlueArchivescraftMod.queueServerWork(40, () -> {
                    BlueArchivesUtil.sendMessageClient(player, "又有一辆失控的火车驶来，而sensei是驾驶列车的人，", "未花");
                    BlueArchivescraftMod.queueServerWork(40, () -> {
                        BlueArchivesUtil.sendMessageClient(player, "那老师会选择谁呢？", "未花");
                        BlueArchivescraftMod.queueServerWork(40, () -> showChoiceOptions(player));
                    });
                });
            });
        });
    }

    /**
     * Prints the three numbered options and the input hint 20 apart through player.m_5661_, so the
     * hint arrives 60 after the first option.
     */
    private void showChoiceOptions(Player player) {
        RunnableUtil.runOnServer(player.m_20194_(), () -> {
            player.m_5661_(Component.m_237113_("§61. 未花"), false);
            BlueArchivescraftMod.queueServerWork(20, () -> {
                player.m_5661_(Component.m_237113_("§62. 青辉石"), false);
                BlueArchivescraftMod.queueServerWork(20, () -> {
                    player.m_5661_(Component.m_237113_("§63. 旁边的人行道上的火龙果不是很宽敞吗？"), false);
                    BlueArchivescraftMod.queueServerWork(20, () -> {
                        player.m_5661_(Component.m_237113_("§7请在聊天栏输入 1、2 或 3 来选择"), false);
                    });
                });
            });
        });
    }

    /**
     * 处理玩家的选择（静态方法供外部调用）
     */
    public static boolean handlePlayerChoice(Player player, String choice) {
        // Returns true only in WAITING_FOR_CHOICE with choice exactly "1", "2" or "3", with no
        // trimming. Anything else returns false and changes nothing. COMPLETED is set as soon as
        // an answer is accepted; the reward is applied only when the last queued step runs: after
        // 60 for "1", 40 for "2" and 80 for "3".
        try {
            // Only the synchronous part is inside the try; an exception thrown in a queued step
            // happens later and is not caught here.
            QuestionState currentState = getPlayerQuestionState(player);

            if (currentState != QuestionState.WAITING_FOR_CHOICE) {
                return false;
            }

            if ("1".equals(choice)) {
                // Completing before the replies are queued means a second "1" sent during the
                // dialogue returns false instead of granting a second reward.
                completeQuestion(player);
                RunnableUtil.runOnServer(player.m_20194_(), () -> {
                    BlueArchivesUtil.sendMessageClient(player, "哇奥！我就知道sensei一定是心系着我的！", "未花");
                    BlueArchivescraftMod.queueServerWork(40, () -> {
                        BlueArchivesUtil.sendMessageClient(player, "最喜欢sensei了！", "未花");
                        BlueArchivescraftMod.queueServerWork(20, () -> {
                            BlueArchivesUtil.sendMessageClientNoName(player, "§a获得奖励：5青辉石");
                            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.Cyanoaugite.get(), 5));
                            // The second completeQuestion rewrites the completion time to the
                            // moment of the grant, so the one-day wait counts from here.
                            completeQuestion(player);
                        });
                    });
                });
                return true;
            } else if ("2".equals(choice)) {
                completeQuestion(player);
                RunnableUtil.runOnServer(player.m_20194_(), () -> {
                    BlueArchivesUtil.sendMessageClient(player, "唔姆。原来在sensei心中未花还比不上那些石头吗。", "未花");
                    BlueArchivescraftMod.queueServerWork(40, () -> {
                        BlueArchivesUtil.sendMessageClientNoName(player, "§7未花看起来有些失落...");
                        completeQuestion(player);
                    });
                });
                return true;
            } else if ("3".equals(choice)) {
                completeQuestion(player);
                RunnableUtil.runOnServer(player.m_20194_(), () -> {
                    BlueArchivesUtil.sendMessageClient(player, "火龙果是什么东西啊？", "未花");
                    BlueArchivescraftMod.queueServerWork(40, () -> {
                        BlueArchivesUtil.sendMessageClient(player, "算啦不想那么多了，sensei来一起吃甜品吧！", "未花");
                        BlueArchivescraftMod.queueServerWork(40, () -> {
                            BlueArchivesUtil.sendMessageClientNoName(player, "§a获得奖励：10青辉石");
                            BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.Cyanoaugite.get(), 10));
                            completeQuestion(player);
                        });
                    });
                });
                return true;
            }

            return false;

        } catch (Exception e) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§c选择处理失败，请重试");
            return false;
        }
    }

    /**
     * 完成问题
     */
    private static void completeQuestion(Player player) {
        // Both values are written together, so every COMPLETED state set here has a matching
        // completion time.
        setPlayerQuestionState(player, QuestionState.COMPLETED);
        setPlayerLastCompletionTime(player, player.f_19853_.m_46467_());
    }

    /**
     * 显示已完成问题的信息
     */
    private void showCompletedInfo(Player player) {
        // 0 means no recorded time; COMPLETED without a time gives this error message rather than
        // a countdown.
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        if (lastCompletionTime == 0L) {
            // 没有记录完成时间
            BlueArchivesUtil.sendMessageClientNoName(player, "§c问题状态异常");
            return;
        }

        long currentTime = f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;

        if (timeSinceCompletion >= TICKS_PER_DAY) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§a可以重新提问了！");
        } else {
            // Same arithmetic as in MashiroEntity: 6000 elapsed leaves 18000, shown as 18000/1200
            // = 15 minutes and 0 seconds.
            long remainingTicks = TICKS_PER_DAY - timeSinceCompletion;
            long remainingMinutes = remainingTicks / 1200L;
            long remainingSeconds = (remainingTicks % 1200L) / 20L;

            BlueArchivesUtil.sendMessageClient(player, "我今天已经问过这个问题了呢～", "未花");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次可提问还有：§f" +
                    remainingMinutes + "分" + remainingSeconds + "秒");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
        }
    }

    // 获取和设置玩家问题状态
    public static QuestionState getPlayerQuestionState(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        // A missing key or an out-of-range index, for example 5, falls back to NOT_ASKED instead
        // of throwing.
        if (persistentData.m_128441_(NBT_QUESTION_STATE)) {
            int stateIndex = persistentData.m_128451_(NBT_QUESTION_STATE);
            if (stateIndex >= 0 && stateIndex < QuestionState.values().length) {
                return QuestionState.values()[stateIndex];
            }
        }
        return QuestionState.NOT_ASKED;
    }

    private static void setPlayerQuestionState(Player player, QuestionState state) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128405_(NBT_QUESTION_STATE, state.ordinal());
    }

    private static long getPlayerLastCompletionTime(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        return persistentData.m_128454_(NBT_LAST_COMPLETION_TIME);
    }

    private static void setPlayerLastCompletionTime(Player player, long time) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128356_(NBT_LAST_COMPLETION_TIME, time);
    }

    // 检查是否可以重置问题（一天后）
    private boolean canResetQuestion(Player player) {
        // Zero counts as resettable, so a COMPLETED state with no stored time is cleared on the
        // next interaction.
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        if (lastCompletionTime == 0L) {
            return true;
        }

        long currentTime = f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;

        return timeSinceCompletion >= TICKS_PER_DAY;
    }

    // 重置玩家问题状态
    public static void resetPlayerQuestion(Player player) {
        // Does nothing when player.f_19853_.f_46443_ is true, so calls on that side leave the
        // stored state unchanged.
        if (player.f_19853_.f_46443_) return;

        CompoundTag persistentData = player.getPersistentData();
        // Removing the key works because getPlayerQuestionState maps a missing key to NOT_ASKED;
        // removing the time makes canResetQuestion and showCompletedInfo read it as 0.
        persistentData.m_128473_(NBT_QUESTION_STATE);
        persistentData.m_128473_(NBT_LAST_COMPLETION_TIME);
    }
}
