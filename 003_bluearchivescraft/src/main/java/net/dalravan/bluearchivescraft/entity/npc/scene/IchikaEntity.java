/*
 * Runs a mob that gives each player a daily batch of gunpowder and a repeatable kill quest. All
 * progress is kept per player in the player's persistent data under the NBT_ keys, not in the
 * entity. The interaction handler is the entry point: sneaking clicks go to the gunpowder claim,
 * and other clicks step through NOT_STARTED, QUEST_ACTIVE and QUEST_COMPLETED, then back to the
 * start after one day. Kills are counted by the public static onGangsterKilled, which nothing in
 * this class calls, and the quest only completes and pays out on a later click that sees enough
 * kills. Cooldowns set by clicks are counted down in m_8119_, and delayed messages and item gives
 * are scheduled with queueServerWork.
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

import org.jetbrains.annotations.NotNull;

/**
 * Quest and claim state lives in each player's data, so players clicking the same entity never
 * share progress; only the two cooldown counters belong to the entity and are shared by everyone.
 */
public class IchikaEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""),1,false);
    // 定义游戏内时间常量
    private static final long TICKS_PER_DAY = 24000L; // 游戏内一天的时间（tick数）
    private static final int REQUIRED_KILLS = 2; // 需要击败的鸡窝小混混数量

    // 从玩家数据中获取和设置任务状态的键名
    private static final String NBT_QUEST_STATE = "IchikaQuestState";
    private static final String NBT_GANGSTER_KILLS = "IchikaGangsterKills";
    /**
     * Set once the kill count reaches REQUIRED_KILLS so that later kills in the same quest are
     * ignored; only resetPlayerQuest removes it.
     */
    private static final String NBT_OVER = "IchikaOver";
    private static final String NBT_LAST_COMPLETION_TIME = "IchikaLastCompletionTime";

    /**
     * Voice-line cooldown counted in calls of m_8119_: set to 20 after a sound plays and counted
     * down to 0.
     */
    private int updateSound;

    // 任务状态枚举
    public enum QuestState {
        NOT_STARTED,    // 未开始
        QUEST_ACTIVE,   // 进行中
        QUEST_COMPLETED // 已完成
    }

    public IchikaEntity(EntityType<IchikaEntity> type, Level world) {
        super(type, world);
    }

    public IchikaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.ichika.get(), world);
    }

	public static AttributeSupplier.@NotNull Builder createAttributes() {
    	return AronaEntity.createAttributes();
    }

	@Override
	public boolean m_6469_(@NotNull DamageSource source, float amount) {
		return false;
	}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Both cooldowns drop by one per call and stop at 0, so a value of 20 set in the
        // interaction handler holds for 20 calls.
        if(updateSound>0){
            updateSound--;
        }if(canUseTick>0){
            canUseTick--;
        }
        if(!this.f_19853_.f_46443_){
            // A player found with the range 8 passed here is handed to m_21563_().m_148051_ on
            // every call; a null result skips that step.
            Player closestPlayer = f_19853_.m_45930_(this,8);
            if(closestPlayer!=null){
                this.m_21563_().m_148051_(closestPlayer);

            }
        }
    }

    /**
     * Is non-negative only while the voice block runs; the -1 check keeps that block from starting
     * again while it is set.
     */
    private int soundIndex = -1;
    /**
     * Action cooldown shared by all players: after an accepted click, further clicks within 20
     * calls of m_8119_ only get the voice line.
     */
    private int canUseTick = 0;
    private static final String NBT_LAST_GUNPOWDER_TIME = "IchikaLastGunpowderTime";

    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.ichika");
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (this.m_6084_() && !this.m_5803_()) {
            { // sneaking clicks come in too: they claim the gunpowder below
                if (!this.f_19853_.f_46443_) {
                    // Read before the cooldown check, and replaced below when a completed quest is
                    // at least a day old.
                    QuestState currentState = getPlayerQuestState(player);
                    // The voice line has its own 20-tick cooldown and plays even when the action
                    // cooldown below blocks the rest. soundIndex is back to -1 before the block ends.
                    if (updateSound<=0&&soundIndex == -1) {
                        soundIndex = new Random().nextInt(6);
                        String name = "ichika_";
                        BlueArchivesUtil.playBASound(f_19853_,name+soundIndex,this);
                        updateSound = 20;
                        soundIndex = -1;
                    }
                    if (canUseTick<=0){
                        canUseTick = 20;
                        // 如果玩家按住Shift键，处理火药领取
                        if (player.m_6144_()) {
                            if (canClaimGunpowder(player)) {
                                claimGunpowder(player);
                            } else {
                                showGunpowderAlreadyClaimed(player);
                            }
                            // Sneaking clicks return here, so they never reach the quest logic or
                            // the super call.
                            return InteractionResult.SUCCESS;
                        }
                        // 检查讨伐任务是否可以重置
                        if (currentState == QuestState.QUEST_COMPLETED && canResetQuest(player)) {
                            resetPlayerQuest(player);
                            currentState = QuestState.NOT_STARTED;
                        }
                        // 根据任务状态显示不同内容
                        switch (currentState) {
                            case NOT_STARTED://未开始
                                startQuest(player);
                                break;
                            case QUEST_ACTIVE://进行中
                                // An active quest with enough kills is completed inside
                                // showQuestProgress, so its reward is queued on this click.
                                showQuestProgress(player);
                                break;
                            case QUEST_COMPLETED://已完成
                                showCompletedQuestInfo(player);
                                break;
                        }
                    }
                }
            }
        }
        // Reached by non-sneaking clicks, by clicks during the cooldown and by calls where the
        // first check fails.
        return super.m_6071_(player, hand);
    }

    // 检查是否可以领取火药
    private boolean canClaimGunpowder(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        long lastClaimTime = persistentData.m_128454_(NBT_LAST_GUNPOWDER_TIME);
        // A stored 0 counts as never claimed, so a player's first claim is allowed.
        if (lastClaimTime == 0) {
            return true;
        }
        long currentTime = f_19853_.m_46467_();
        long timeSinceLastClaim = currentTime - lastClaimTime;
        // Example: claimed at 10000 and now 34000 gives 24000, exactly one day, so the claim is
        // allowed again.
        return timeSinceLastClaim >= TICKS_PER_DAY;
    }

    // 领取火药
    private void claimGunpowder(Player player) {
        BlueArchivesUtil.sendMessageClient(player,"啊啦，sensei，是有什么困扰吗？我这里这有这些东西可以给您了。",this.m_5446_().getString());
        // 记录领取时间, before the delayed give: a click within the 40 ticks already sees the claim.
        CompoundTag persistentData = player.getPersistentData();
        // Stored per player, so each player has their own one-day wait regardless of which entity
        // they click.
        persistentData.m_128356_(NBT_LAST_GUNPOWDER_TIME, f_19853_.m_46467_());
        BlueArchivescraftMod.queueServerWork(40, ()->{
            ItemStack gunpowderItem = new ItemStack(Items.f_42403_, 30); // 给30个火药
            BlueArchivesUtil.safeItemGive(player,gunpowderItem);
            BlueArchivesUtil.sendMessageClientNoName(player, "§a获得 30 个火药！");
        });
    }

    // 显示火药已领取信息
    private void showGunpowderAlreadyClaimed(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        long lastClaimTime = persistentData.m_128454_(NBT_LAST_GUNPOWDER_TIME);
        long currentTime = f_19853_.m_46467_();
        long timeSinceLastClaim = currentTime - lastClaimTime;
        // canClaimGunpowder was false to get here, which needs a non-zero claim time under a day
        // old, so this branch only reports a state that contradicts that check.
        if (timeSinceLastClaim >= TICKS_PER_DAY) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§c内部错误：火药领取状态异常");
            return;
        }
        // 计算下次可领取时间
        long remainingTicks = TICKS_PER_DAY - timeSinceLastClaim;
        // Example: 5000 ticks since the claim leaves 19000; 19000 / 1200 = 15 minutes and (19000 %
        // 1200) / 20 = 50 seconds.
        long remainingMinutes = remainingTicks / 1200; // 1分钟=1200ticks
        long remainingSeconds = (remainingTicks % 1200) / 20; // 剩余秒数
        BlueArchivesUtil.sendMessageClient(player,"今天的火药补给已经给过了。",this.m_5446_().getString());
        // The remaining time is computed at the click and printed 20 ticks later, so it is
        // slightly stale when shown.
        BlueArchivescraftMod.queueServerWork(20, ()->{
            BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次火药补给还有：§f" + remainingMinutes + "分" + remainingSeconds + "秒");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
        });
    }

    // 获取玩家讨伐任务状态
    public static QuestState getPlayerQuestState(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        if (persistentData.m_128441_(NBT_QUEST_STATE)) {
            int stateIndex = persistentData.m_128451_(NBT_QUEST_STATE);
            // The state is stored as the enum ordinal, so reordering QuestState changes what saved
            // data means; a stored 2 reads as QUEST_COMPLETED, while a missing key or an index
            // outside 0..2 falls back to NOT_STARTED.
            if (stateIndex >= 0 && stateIndex < QuestState.values().length) {
                return QuestState.values()[stateIndex];
            }
        }
        return QuestState.NOT_STARTED;
    }

    // 设置玩家讨伐任务状态
    private static void setPlayerQuestState(Player player, QuestState state) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128405_(NBT_QUEST_STATE, state.ordinal());
    }

    // 获取玩家击败鸡窝小混混数量
    public static int getPlayerGangsterKills(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        return persistentData.m_128451_(NBT_GANGSTER_KILLS);
    }

    // 设置玩家击败鸡窝小混混数量
    public static void setPlayerGangsterKills(Player player, int kills) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128405_(NBT_GANGSTER_KILLS, kills);
    }

    // 获取玩家最后完成时间
    private static long getPlayerLastCompletionTime(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        return persistentData.m_128454_(NBT_LAST_COMPLETION_TIME);
    }

    // 设置玩家最后完成时间
    private static void setPlayerLastCompletionTime(Player player, long time) {
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128356_(NBT_LAST_COMPLETION_TIME, time);
    }

    // 开始讨伐任务
    private void startQuest(Player player) {
        setPlayerQuestState(player, QuestState.QUEST_ACTIVE);
        // Zeroing here clears any count left from an earlier quest, so only kills made during this
        // quest count.
        setPlayerGangsterKills(player, 0);
        BlueArchivesUtil.sendMessageClient(player, "最近基沃托斯的小混混越来越猖獗了，就拜托sensei去帮忙治理一下吧，拜托了。", "一花");
        // The task text is sent 40 ticks after Ichika's line so the two arrive in order.
        BlueArchivescraftMod.queueServerWork(40, ()->{
            BlueArchivesUtil.sendMessageClientNoName(player, "§e教训一下路边的鸡窝小混混");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7条件：击败2个鸡窝小混混");
            BlueArchivesUtil.sendMessageClientNoName(player, "§6任务开始！去寻找并击败鸡窝小混混吧。");
        });
    }

    // 显示任务进度
    private void showQuestProgress(Player player) {
        int currentKills = getPlayerGangsterKills(player);
        BlueArchivesUtil.sendMessageClientNoName(player, "§7任务进行中：教训路边的小混混");
        BlueArchivesUtil.sendMessageClientNoName(player, "§7当前进度：" + currentKills + "/" + REQUIRED_KILLS + " 个鸡窝小混混");
        // Reaching REQUIRED_KILLS completes the quest at once: the state, the completion time and
        // the queued rewards all follow from this call.
        if (currentKills >= REQUIRED_KILLS) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§a任务已完成！与一花对话领取奖励。");
            completeQuest(player);
        } else {
            BlueArchivesUtil.sendMessageClientNoName(player, "§7继续寻找鸡窝小混混并击败他们");
        }
    }

    // 完成任务
    private void completeQuest(Player player) {
        setPlayerQuestState(player, QuestState.QUEST_COMPLETED);
        // This time starts the one-day wait that canResetQuest checks and showCompletedQuestInfo
        // displays.
        setPlayerLastCompletionTime(player, f_19853_.m_46467_());
        BlueArchivesUtil.sendMessageClientNoName(player, "§6§l任务完成！");
        // The nested queues send the thank-you line after 20 ticks and the reward message and
        // items 20 ticks after that.
        BlueArchivescraftMod.queueServerWork(20, ()->{
            BlueArchivesUtil.sendMessageClient(player,"辛苦了sensei，这是您应得的奖励。","一花");
            BlueArchivescraftMod.queueServerWork(20, ()-> {
                BlueArchivesUtil.sendMessageClientNoName(player, "§a获得奖励：25青辉石，30信用点");
                BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.Cyanoaugite.get(),25));
                BlueArchivesUtil.safeItemGive(player,new ItemStack(ModItems.CreditPoint.get(),30));
            });
        });
    }

    // 检查是否可以重置任务
    private boolean canResetQuest(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        // A 0 means no completion time was ever stored, which allows a reset at once.
        if (lastCompletionTime == 0) {
            return true;
        }
        long currentTime = f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;
        return timeSinceCompletion >= TICKS_PER_DAY;
    }

    // 显示已完成任务信息
    private void showCompletedQuestInfo(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        // Unlike canResetQuest, a zero time here is reported as an error: in this class only
        // completeQuest sets QUEST_COMPLETED, and it also stores the time.
        if (lastCompletionTime == 0) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§c任务状态异常");
            return;
        }
        long currentTime = f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;
        // From the interaction handler this branch is normally not reached, because a day-old
        // completed quest is reset before the switch runs.
        if (timeSinceCompletion >= TICKS_PER_DAY) {
            BlueArchivesUtil.sendMessageClientNoName(player, "§a讨伐任务可以重新开始了！");
        } else {
            // 计算下次可接取任务时间
            long remainingTicks = TICKS_PER_DAY - timeSinceCompletion;
            // Integer division truncates: with 10 ticks remaining this shows 0 minutes and 0
            // seconds.
            long remainingMinutes = remainingTicks / 1200; // 1分钟=1200ticks
            long remainingSeconds = (remainingTicks % 1200) / 20; // 剩余秒数
            BlueArchivesUtil.sendMessageClientNoName(player, "§e讨伐任务已完成！");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次可接取任务还有：§f" + remainingMinutes + "分" + remainingSeconds + "秒");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
        }
    }

    // 当玩家击败鸡窝小混混时调用
    public static void onGangsterKilled(Player player) {
        QuestState currentState = getPlayerQuestState(player);
        if (currentState == QuestState.QUEST_ACTIVE) {
            // Kills count only while the quest is active and before NBT_OVER is set, so kills past
            // the target don't raise the count.
            if(!player.getPersistentData().m_128471_(NBT_OVER)) {
                int currentKills = getPlayerGangsterKills(player);
                currentKills++;
                setPlayerGangsterKills(player, currentKills);
                BlueArchivesUtil.sendMessageClientNoName(player, "§a击败了鸡窝小混混！进度：" + currentKills + "/" + REQUIRED_KILLS);
                if (currentKills >= REQUIRED_KILLS) {
                    BlueArchivesUtil.sendMessageClientNoName(player, "§6任务目标达成！返回找一花领取奖励吧。");
                    // Only this method sets the flag, and only in the same call that takes the
                    // count to REQUIRED_KILLS.
                    player.getPersistentData().m_128379_(NBT_OVER, true);
                }
            }
        }
    }

    // 重置任务（供外部调用）
    public static void resetPlayerQuest(Player player) {
        // Does nothing when f_46443_ is set, the same flag the interaction handler checks before
        // running any quest logic.
        if (player.f_19853_.f_46443_) return;
        CompoundTag persistentData = player.getPersistentData();
        // Removing the keys makes later reads fall back, with the state reading as NOT_STARTED;
        // the last completion time and the gunpowder claim time are kept.
        persistentData.m_128473_(NBT_QUEST_STATE);
        persistentData.m_128473_(NBT_GANGSTER_KILLS);
        persistentData.m_128473_(NBT_OVER);
    }
}
