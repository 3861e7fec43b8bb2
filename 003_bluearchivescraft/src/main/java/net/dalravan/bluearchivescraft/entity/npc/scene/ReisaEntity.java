/*
 * Runs a per-player chat quest on an NPC that ignores damage (m_6469_ always returns false) and
 * turns to face the nearest player. Progress lives in each player's persistent data as three keys:
 * a QuestState ordinal, a chat count and the m_46467_ time of the last completion. Right-clicks
 * drive a state machine: NOT_STARTED, then CHATTING, then FIRST_CHAT_COMPLETED. From there it
 * either plays a scripted special dialogue whose reply arrives through handlePlayerChoice, or
 * completes the quest directly. The choice between these depends on a GenerationData flag shared
 * by the whole server, which initMessage must load before it is read. Delayed steps go through
 * queueServerWork and re-check the state before acting.
 */
package net.dalravan.bluearchivescraft.entity.npc.scene;

import com.tacz.guns.init.ModItems;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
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
import net.dalravan.bluearchivescraft.util.ModGuiHandler;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.RunnableUtil;
import net.dalravan.bluearchivescraft.world.data.GenerationData;

import org.jetbrains.annotations.NotNull;

public class ReisaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);

    /**
     * Used as the cooldown: canResetQuest and showCompletedQuestInfo compare it against the
     * difference between the current m_46467_ value and the stored completion time.
     */
    private static final long TICKS_PER_DAY = 24000L; // 1天 = 24000 tick (20分钟 = 1游戏天)

    // 任务阶段常量
    private final static int REQUIRED_CHATS = 10;

    /**
     * These key names are how saved progress is found in player data; renaming one makes existing
     * players read as missing and fall back to defaults.
     */
    private static final String NBT_QUEST_STATE = "ReisaQuestState";
    private static final String NBT_CHAT_COUNT = "ReisaChatCount";
    private static final String NBT_LAST_COMPLETION_TIME = "ReisaLastCompletionTime";

    // 首次绑定消息数据
    protected static GenerationData generationMessage;
    /**
     * The server that generationMessage was loaded from; initMessage reloads when the current
     * server differs.
     */
    private static MinecraftServer generationServer;

    /**
     * Saved by ordinal, so reordering or inserting constants changes what already-stored integers
     * mean.
     */
    public enum QuestState {
        NOT_STARTED,           // 未开始
        CHATTING,              // 正在聊天(0-9次)
        FIRST_CHAT_COMPLETED,  // 第一轮聊天完成，准备特殊对话
        WAITING_FOR_CHOICE,    // 特殊对话中，等待选择
        QUEST_COMPLETED,       // 任务完成
        DISAPPEARED            // 彻底消失（选项2后）
    }

    /**
     * Counts down by one per m_8119_ call; m_6071_ plays a voice line only when it has reached 0,
     * then sets it to 20.
     */
    private int updateSound;

    public ReisaEntity(EntityType<ReisaEntity> type, Level level) {
        super(type, level);
    }

    public ReisaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.reisa.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    /**
     * Both cooldowns are decremented before the removal check. The early return after m_146870_
     * skips the facing step for a removed entity.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (updateSound > 0) updateSound--;
        if (canUseTick > 0) canUseTick--;

        // 检查是否应该彻底消失（仅在服务端）
        if (!f_19853_.f_46443_ && shouldDisappear()) {
            m_146870_();
            return;
        }

        // 面向最近的玩家（仅在服务端）
        if (!f_19853_.f_46443_) {
            // Only a player within 8.0 is considered; if none is found, the look target is left
            // unchanged.
            Player closestPlayer = f_19853_.m_45930_(this, 8.0);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    /**
     * Holds a random index only inside the sound block in m_6071_, and is reset to -1 right after
     * the sound plays.
     */
    private int soundIndex = -1;
    /**
     * Gates quest handling in m_6071_ to once per 20 decrements, so rapid clicks cannot advance
     * the quest more than once in that window.
     */
    private int canUseTick;

    @NotNull
    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.reisa");
    }

    @NotNull
    @Override
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // When m_6084_ is false, m_5803_ is true, the player reports m_36341_, or
        // f_19853_.f_46443_ is true, the quest logic is skipped and only the superclass result is
        // returned.
        if (!this.m_6084_() || this.m_5803_() || player.m_36341_() || this.f_19853_.f_46443_) {
            return super.m_6071_(player, hand);
        }

        // This must run before the switch below and before any choice is handled, because
        // generationMessage stays null until the first server-side interaction. Once loaded, it is
        // cached in the static field and reused by every Reisa until the server changes.
        if (f_19853_ instanceof ServerLevel serverLevel) {
            initMessage(serverLevel);
        }

        // The state is read once here; the reset below overwrites this local so that the same
        // click starts a new quest.
        QuestState currentState = getPlayerQuestState(player);

        // Picks one of "reisa_0" to "reisa_9". This uses a separate cooldown from the quest
        // handling, so a click can play a sound without advancing the quest.
        if (updateSound <= 0 && soundIndex == -1) {
            soundIndex = new Random().nextInt(10);
            String name = "reisa_";
            BlueArchivesUtil.playBASound(f_19853_, name + soundIndex, this);
            updateSound = 20;
            soundIndex = -1;
        }

        if (canUseTick <= 0) {
            canUseTick = 20;
            // Lazy reset: the cooldown is checked only when a completed player clicks. For
            // example, with a completion at tick 1000 and a click at tick 25000, the elapsed 24000
            // reaches TICKS_PER_DAY, so the progress keys are cleared and startChatQuest runs
            // right away.
            if (currentState == QuestState.QUEST_COMPLETED && canResetQuest(player)) {
                resetPlayerQuest(player);
                currentState = QuestState.NOT_STARTED;
            }

            switch (currentState) {
                case NOT_STARTED:
                    startChatQuest(player);
                    break;
                case CHATTING:
                    continueChatting(player);
                    break;
                case FIRST_CHAT_COMPLETED:
                    // A player can be in this state if they click again after 20 ticks but before
                    // the 40-tick queued start in continueChatting has run. The dialogue starts
                    // here, and the queued task then sees WAITING_FOR_CHOICE and does nothing, so
                    // it never plays twice.
                    if (!generationMessage.isGenerated()) {
                        startSpecialDialogue(player);
                    } else {
                        completeQuest(player);
                    }
                    break;
                case WAITING_FOR_CHOICE:
                    // This only repeats the prompt; the actual answer is handled by
                    // handlePlayerChoice.
                    BlueArchivesUtil.sendMessageClientNoName(player, "§7请输入 1、2 或 3 来选择");
                    break;
                case QUEST_COMPLETED:
                    showCompletedQuestInfo(player);
                    break;
                default:
                    break;
            }
        }
        return super.m_6071_(player, hand);
    }

    /**
     * Loads or creates the GenerationData under "reisa_first_chat" through m_8895_().m_164861_
     * with the load and new factories. It reloads whenever the static cache is empty or belongs to
     * another server, so a later server does not reuse an earlier server's flag.
     */
    protected static void initMessage(ServerLevel serverLevel) {
        if (generationMessage == null || generationServer != serverLevel.m_7654_()) {
            String dataKey = "reisa_first_chat";
            generationServer = serverLevel.m_7654_();
            generationMessage = serverLevel.m_8895_().m_164861_(GenerationData::load, GenerationData::new, dataKey);
        }
    }

    /**
     * Runs on every m_8119_ call. If any player within 8 blocks of the bounding box has
     * DISAPPEARED, the entity is removed, even though that state belongs to one player only.
     */
    private boolean shouldDisappear() {
        if (f_19853_.f_46443_) return false; // 客户端不执行

        // 检查是否应该消失
        List<Player> nearbyPlayers = f_19853_.m_45976_(Player.class,
            this.m_20191_().m_82400_(8.0));

        for (Player player : nearbyPlayers) {
            if (getPlayerQuestState(player) == QuestState.DISAPPEARED) {
                return true;
            }
        }
        return false;
    }

    // NBT数据存储相关方法
    public static QuestState getPlayerQuestState(Player player) {
        var persistentData = player.getPersistentData();
        if (persistentData.m_128441_(NBT_QUEST_STATE)) {
            int stateIndex = persistentData.m_128451_(NBT_QUEST_STATE);
            if (stateIndex >= 0 && stateIndex < QuestState.values().length) {
                return QuestState.values()[stateIndex];
            }
        }
        return QuestState.NOT_STARTED;
    }

    public static void setPlayerQuestState(Player player, QuestState state) {
        var persistentData = player.getPersistentData();
        persistentData.m_128405_(NBT_QUEST_STATE, state.ordinal());
    }

    /**
     * A missing key reads as 0. This method only reads the count and does not increment it.
     */
    public static int getPlayerChatCount(Player player) {
        var persistentData = player.getPersistentData();
        return persistentData.m_128451_(NBT_CHAT_COUNT);
    }

    public static void setPlayerChatCount(Player player, int count) {
        var persistentData = player.getPersistentData();
        persistentData.m_128405_(NBT_CHAT_COUNT, count);
    }

    /**
     * A missing key reads as 0, which canResetQuest and showCompletedQuestInfo treat as never
     * completed.
     */
    private static long getPlayerLastCompletionTime(Player player) {
        var persistentData = player.getPersistentData();
        return persistentData.m_128454_(NBT_LAST_COMPLETION_TIME);
    }

    private static void setPlayerLastCompletionTime(Player player, long time) {
        var persistentData = player.getPersistentData();
        persistentData.m_128356_(NBT_LAST_COMPLETION_TIME, time);
    }

    // 任务逻辑方法
    @SuppressWarnings("DuplicatedCode")
    private void startChatQuest(Player player) {
        setPlayerQuestState(player, QuestState.CHATTING);
        setPlayerChatCount(player, 0);

        BlueArchivesUtil.sendMessageClientNoName(player, "§e和玲纱聊天");
        BlueArchivesUtil.sendMessageClientNoName(player, "§7条件：和玲纱聊十句话");
        BlueArchivesUtil.sendMessageClientNoName(player, "§6任务开始！与玲纱开始对话吧");
        startDialogue(player);
    }

    @SuppressWarnings("DuplicatedCode")
    private void continueChatting(Player player) {
        int currentCount = getPlayerChatCount(player);

        if (currentCount >= REQUIRED_CHATS) {
            setPlayerQuestState(player, QuestState.FIRST_CHAT_COMPLETED);
            BlueArchivesUtil.sendMessageClientNoName(player, "§a已完成10次对话！");

            // 使用服务端工作队列
            if (!generationMessage.isGenerated()) {
                BlueArchivescraftMod.queueServerWork(40, () -> {
                    if (getPlayerQuestState(player) != QuestState.FIRST_CHAT_COMPLETED) return;
                    startSpecialDialogue(player);
                });
            } else {
                completeQuest(player);
            }
        } else {
            BlueArchivesUtil.sendMessageClientNoName(player, "§7当前对话次数：" + currentCount + "/" + REQUIRED_CHATS);
            startDialogue(player);
        }
    }

    /**
     * Does nothing when the player's level reports f_46443_. Otherwise it opens the dialogue
     * screen for this entity under the "reisa_chat" key, with one empty player line and a message
     * limit of 10.
     */
    private void startDialogue(Player player) {
        if (player.m_9236_().f_46443_) return;

        List<String> playerLines = List.of(
            ""
        );

        int maxMessageCount = 10;
        ModGuiHandler.openVNDialogueScreen(
            player,
            "玲纱",
            playerLines,
            this,
            true,
            "reisa_chat",
            maxMessageCount,
            null
        );
    }

    // 特殊对话系统 - 第11轮
    @SuppressWarnings("DuplicatedCode")
    private void startSpecialDialogue(Player player) {
        // 设置状态为等待选择
        setPlayerQuestState(player, QuestState.WAITING_FOR_CHOICE);

        // 使用纯服务端定时器序列
        BlueArchivesUtil.sendMessageClient(player, "sensei，是不是也很讨厌我啊。", "玲纱");

        // 第二句延迟3秒
        BlueArchivescraftMod.queueServerWork(60, () -> {
            BlueArchivesUtil.sendMessageClient(player, "毕竟我做事很粗心，而且嗓门很大声，很吵对吧。", "玲纱");

            // 第三句再延迟3秒
            BlueArchivescraftMod.queueServerWork(60, () -> {
                BlueArchivesUtil.sendMessageClient(player, "也是，天天那么大声喊谁听了也会厌烦的吧。", "玲纱");

                // 第四句再延迟3秒
                BlueArchivescraftMod.queueServerWork(60, () -> {
                    BlueArchivesUtil.sendMessageClient(player, "嘿嘿嘿，怪不得和纱看到我的时候都没有好脸色呢。", "玲纱");

                    // 延迟2秒后显示选择项
                    BlueArchivescraftMod.queueServerWork(40, () -> {
                        showSpecialChoices(player);
                    });
                });
            });
        });

    }

    /**
     * Each option is nested in the previous delay, so the three options and the prompt appear at
     * 0, 20, 40 and 60 ticks.
     */
    private void showSpecialChoices(Player player) {
        // 逐行动画显示选项
        player.m_5661_(Component.m_237113_("§61. 才不是这样。"), false);

        BlueArchivescraftMod.queueServerWork(20, () -> {
            player.m_5661_(Component.m_237113_("§62. 对的，我很讨厌你。"), false);

            BlueArchivescraftMod.queueServerWork(20, () -> {
                player.m_5661_(Component.m_237113_("§63. 呀卡嗒西！你一定也有自己的梦想。"), false);

                BlueArchivescraftMod.queueServerWork(20, () -> {
                    player.m_5661_(Component.m_237113_("§7请在聊天栏输入 1、2 或 3 来选择"), false);
                });
            });
        });
    }

    // 选择处理器
    public static boolean handlePlayerChoice(Player player, String choice) {
        try {

            AtomicBoolean run = new AtomicBoolean(false);

            RunnableUtil.runOnServer(player, () -> {
                QuestState currentState = getPlayerQuestState(player);
                if (currentState == QuestState.WAITING_FOR_CHOICE) {
                    if ("1".equals(choice)) {
                        // 选项1：武器奖励
                        BlueArchivesUtil.sendMessageClient(player, "是这样吗？sensei还真是温柔呢，这个给您，明天见。", "玲纱");
                        BlueArchivescraftMod.queueServerWork(40, () -> {
                            if (getPlayerQuestState(player) != QuestState.WAITING_FOR_CHOICE) return;
                            giveWeaponReward(player, 1);
                            completeSpecialQuest(player);
                        });

                        run.set(true);


                    } else if ("2".equals(choice)) {
                        // 选项2：武器奖励，之后玲纱彻底消失
                        BlueArchivesUtil.sendMessageClient(player, "是这样吗......我明白了，对不起sensei，耽误您宝贵的时间了。这把枪就送你吧。我先走了......", "玲纱");
                        // After 50 ticks the player becomes DISAPPEARED, which makes
                        // shouldDisappear remove any Reisa near them. This path never sets the
                        // shared flag.
                        BlueArchivescraftMod.queueServerWork(50, () -> {
                            if (getPlayerQuestState(player) != QuestState.WAITING_FOR_CHOICE) return;
                            giveWeaponReward(player, 2);
                            setPlayerQuestState(player, QuestState.DISAPPEARED);
                            BlueArchivesUtil.sendMessageClientNoName(player, "§c玲纱离开了...");
                            BlueArchivescraftMod.queueServerWork(40, () -> {
                                BlueArchivesUtil.sendMessageClientNoName(player, "§c永远的...");
                            });
                        });

                        run.set(true);

                    } else if ("3".equals(choice)) {
                        // 选项3：武器奖励
                        BlueArchivesUtil.sendMessageClient(player, "梦......梦想吗？", "玲纱");
                        BlueArchivescraftMod.queueServerWork(60, () -> {
                            BlueArchivesUtil.sendMessageClient(player, "嗯！我宇泽铃纱有一个梦想！", "玲纱");
                            BlueArchivescraftMod.queueServerWork(60, () -> {
                                BlueArchivesUtil.sendMessageClient(player, "sensei，我要成为大家的超级巨星！谢谢您的鼓励，sensei，这个东西送给您，明天见！", "玲纱");
                                BlueArchivescraftMod.queueServerWork(40, () -> {
                                    if (getPlayerQuestState(player) != QuestState.WAITING_FOR_CHOICE) return;
                                    giveWeaponReward(player, 3);
                                    completeSpecialQuest(player);
                                });
                            });
                        });

                        run.set(true);

                    }

                }
            });

            return run.get();
        } catch (Exception e) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§c选择处理失败，请重试");
            return false;
        }
    }

    /**
     * Builds a gun stack with an NBT tag holding the gun id, fire mode, ammo count 100 and a
     * chambered round, but only when ModEntities.hasTaczMod() is true; otherwise the player only
     * gets a notice.
     */
    private static void giveWeaponReward(Player player, int choiceType) {
        if (ModEntities.hasTaczMod()) {
            ItemStack gunItem = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
            CompoundTag gunTag = new CompoundTag();
            gunTag.m_128359_("GunId", "tacz_gunskin:aa12_lingsha");
            gunTag.m_128359_("GunFireMode", "SEMI");
            gunTag.m_128405_("GunCurrentAmmoCount", 100);
            gunTag.m_128379_("HasBulletInBarrel", true);
            gunItem.m_41751_(gunTag);
            BlueArchivesUtil.safeItemGive(player, gunItem);
        } else {
            player.m_5661_(Component.m_237113_("未检测到Tacz模组"), false);
        }
    }

    /**
     * Calls initMessage first because this runs from a queued task, so generationMessage is
     * guaranteed to be loaded for the player's server before its flag is set. Setting the flag
     * affects every player on that server.
     */
    private static void completeSpecialQuest(Player player) {
        // 特殊任务完成，标记首次消息已发送（后续不再显示）
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            initMessage(serverLevel);
        }
        generationMessage.setGenerated(true);
        completeQuest(player);
    }

    /**
     * Stores the m_46467_ value at completion; canResetQuest later measures against it. The
     * 15-item reward follows 20 ticks later.
     */
    private static void completeQuest(Player player) {
        setPlayerQuestState(player, QuestState.QUEST_COMPLETED);

        // 记录任务完成时间
        setPlayerLastCompletionTime(player, player.m_9236_().m_46467_());

        BlueArchivesUtil.sendMessageClientNoName(player, "§6§l任务完成！");

        // 使用服务端工作队列延迟发送物品
        BlueArchivescraftMod.queueServerWork(20, () -> {
            BlueArchivesUtil.sendMessageClientNoName(player, "§a获得奖励：15青辉石");
            BlueArchivesUtil.safeItemGive(player, new ItemStack(net.dalravan.bluearchivescraft.init.ModItems.Cyanoaugite.get(), 15));
        });
    }

    // 检查当前游戏时间是否距离上次任务完成超过一天
    private boolean canResetQuest(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        if (lastCompletionTime == 0) return true; // 从来没完成过，可以开始

        long currentTime = f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;

        return timeSinceCompletion >= TICKS_PER_DAY;
    }

    // 显示已完成任务的信息
    private void showCompletedQuestInfo(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        if (lastCompletionTime == 0) {
            // 异常情况处理
            BlueArchivesUtil.sendMessageClientNoName(player, "§c任务状态异常");
            return;
        }

        long currentTime = f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;

        if (timeSinceCompletion >= TICKS_PER_DAY) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§a和玲纱的聊天任务可以重新开始了！");
        } else {
            long remainingTicks = TICKS_PER_DAY - timeSinceCompletion;
            long remainingMinutes = remainingTicks / 1200; // 1分钟 = 1200 ticks (20分钟 = 1游戏天)
            long remainingSeconds = (remainingTicks % 1200) / 20;

            BlueArchivesUtil.sendMessageClientNoName(player, "§e和玲纱的聊天任务已完成！");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次可接取任务还有：§f" + remainingMinutes + "分" + remainingSeconds + "秒");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
        }
    }

    // 重置玩家的任务进度
    public static void resetPlayerQuest(Player player) {
        // 重置任务状态为未开始
        if (player.m_9236_().f_46443_) return;

        var persistentData = player.getPersistentData();
        persistentData.m_128473_(NBT_QUEST_STATE);
        persistentData.m_128473_(NBT_CHAT_COUNT);
        // 注意：此处不重置消息发送状态，只重置任务进度
    }
}
