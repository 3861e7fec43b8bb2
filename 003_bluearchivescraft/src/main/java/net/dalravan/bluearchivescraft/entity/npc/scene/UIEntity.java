/*
 * A mob that cannot be damaged, turns to face the nearest player within 8 blocks, and runs a
 * book-collection quest that each player can repeat. Each interaction plays a random "ui_" voice
 * line and then moves that player's quest along. The quest starts in startBookQuest, which sets it
 * ACTIVE. Handing over a book in handleBookSubmission marks it COMPLETED and records the
 * completion time. Once TICKS_PER_DAY has passed since then, canResetQuest allows resetPlayerQuest
 * to return it to NOT_STARTED. Quest data lives in each player's persistent data, while the sound
 * and interaction cooldowns belong to the entity and are shared by every player.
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
import net.dalravan.bluearchivescraft.util.RunnableUtil;

import org.jetbrains.annotations.NotNull;

public class UIEntity extends BasePathMobEntity {
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);
    
    // 时间常量
    private static final long TICKS_PER_DAY = 24000L;
    
    // NBT键名
    private static final String NBT_BOOK_QUEST_STATE = "UIBookQuestState";
    private static final String NBT_LAST_COMPLETION_TIME = "UILastCompletionTime";
    
    /**
     * Voice cooldown: set to 20 after a line plays and lowered by one per m_8119_ call, so only
     * one line can start every 20 calls.
     */
    private int updateSound;
    
    // 任务状态枚举
    public enum BookQuestState {
        NOT_STARTED,    // 未开始
        ACTIVE,         // 进行中
        COMPLETED       // 已完成
    }

    public UIEntity(EntityType<UIEntity> type, Level world) {
        super(type, world);
    }

    /**
     * The packet's contents are ignored; the entity type always comes from ModEntities.ui.
     */
    public UIEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.ui.get(), world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false for every source and amount, so no damage is ever applied through this method.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource damagesource, float amount) {
        return false;
    }
    
    /**
     * Runs the parent's logic first, then counts both cooldowns down to zero and never below it.
     * The face-player step only runs when f_46443_ is false, the same condition under which
     * interactions are handled.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0){
            updateSound--;
        }
        if (canUseTick>0){
            canUseTick--;
        }
        // 对玩家视线
        if (!this.f_19853_.f_46443_) {
            Player nearestPlayer = this.f_19853_.m_45930_(this, 8.0D);
            if (nearestPlayer != null) {


                this.m_21563_().m_148051_(nearestPlayer);
            }
        }
    }
    private int soundIndex=-1;
    /**
     * Interaction cooldown shared by all players: after one player's click is handled, other
     * players' clicks do nothing here for 20 m_8119_ calls.
     */
    private int canUseTick;
    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.ui");
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand interactionHand) {
        // When the entity fails m_6084_, passes m_5803_, the player passes m_36341_, or f_46443_
        // is true, the click skips the sound and quest logic and goes straight to the parent.
        if (!this.m_6084_() || this.m_5803_() || player.m_36341_() || this.f_19853_.f_46443_) {
            return super.m_6071_(player, interactionHand);
        }
        
        BookQuestState questState = getPlayerBookQuestState(player);
        
        // 随机播放语音
        if (updateSound <= 0 && this.soundIndex == -1) {
            // Picks 0 to 7, so the key sent to playBASound is one of "ui_0" through "ui_7".
            this.soundIndex = new Random().nextInt(8);
            String soundKey = "ui_";
            BlueArchivesUtil.playBASound(this.f_19853_,soundKey+soundIndex,this);
            updateSound=20;

            // Reset at once, so the soundIndex == -1 check always passes and only updateSound
            // limits how often lines play.
            this.soundIndex = -1;
        }
        if (canUseTick <= 0){
            canUseTick = 20;
            // 检查是否可以重新开始任务
            if (questState == BookQuestState.COMPLETED && canResetQuest(player)) {
                resetPlayerQuest(player);
                questState = BookQuestState.NOT_STARTED;
            }

            // 检查主手是否有书籍物品
            ItemStack mainhand = player.m_21205_();
            // Only the main hand is checked, and only while ACTIVE. A book held while NOT_STARTED
            // or COMPLETED falls through to the switch.
            if (!mainhand.m_41619_() && isBookItem(mainhand) && questState == BookQuestState.ACTIVE) {
                // 提交书籍
                handleBookSubmission(player, interactionHand);
                return InteractionResult.SUCCESS;
            }

            // 根据任务状态提供不同的交互
            switch (questState) {
                case NOT_STARTED:
                    startBookQuest(player);
                    break;
                case ACTIVE:
                    if (mainhand.m_41619_()) {
                        showQuestProgress(player);
                    } else {
                        BlueArchivesUtil.sendMessageClientNoName(player, "§7请手持书籍与忧对话来提交");
                    }
                    break;
                case COMPLETED:
                    showCompletedQuestInfo(player);
                    break;
            }
        }

        return super.m_6071_(player, interactionHand);
    }
    
    /**
     * Exactly three items count as books: Items.f_42517_, Items.f_42690_ and koharu_yellow_book.
     * Anything else gets the "hold a book" hint.
     */
    private boolean isBookItem(ItemStack stack) {
        return stack.m_41720_() == Items.f_42517_ || 
               stack.m_41720_() == Items.f_42690_ || 
               stack.m_41720_() == ModItems.koharu_yellow_book.get();
    }
    
    /**
     * The state is set to ACTIVE at once, so a second click during the queued messages already
     * counts as ACTIVE. Its dialogue is spread over two queued steps of 40 and then 20.
     */
    private void startBookQuest(Player player) {
        setPlayerBookQuestState(player, BookQuestState.ACTIVE);

        BlueArchivesUtil.sendMessageClient(player, "啊，sensei，是您来了，古书馆得扩充新的书籍了，", "忧");
        
        BlueArchivescraftMod.queueServerWork(40, () -> {
            BlueArchivesUtil.sendMessageClient(player, "您能帮我收集一下吗？", "忧");
            BlueArchivescraftMod.queueServerWork(20, () -> {
                BlueArchivesUtil.sendMessageClientNoName(player, "§7请手持书籍与忧对话来提交");
                BlueArchivesUtil.sendMessageClientNoName(player, "§7可提交：普通书、附魔书或其他书籍");
            });
        });
    }
    
    /**
     * Re-reads the stack from the given hand and returns without any change if it is empty or not
     * one of the three books. Each branch schedules completion and dialogue through
     * RunnableUtil.runOnServer, then calls m_41774_(1) on the held stack right away, outside that
     * callback.
     */
    private void handleBookSubmission(Player player, InteractionHand hand) {
        ItemStack bookItem = player.m_21120_(hand);
        if (bookItem.m_41619_() || !isBookItem(bookItem)) {
            return;
        }
        
        if (bookItem.m_41720_() == Items.f_42517_) {
            // 普通书籍
            RunnableUtil.runOnServer(player.m_20194_(), () -> {
                completeQuest(player);
                BlueArchivesUtil.sendMessageClient(player, "谢谢了，sensei，这本书里的知识正好古书馆里还没有。", "忧");
                BlueArchivescraftMod.queueServerWork(20, () -> {
                    BlueArchivesUtil.sendMessageClientNoName(player, "§a获得奖励：15青辉石，30信用点");
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.Cyanoaugite.get(), 15));
                    BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.CreditPoint.get(), 30));
                });
            });
            bookItem.m_41774_(1);
        } else if (bookItem.m_41720_() == Items.f_42690_) {
            // 附魔书
            RunnableUtil.runOnServer(player.m_20194_(), () -> {
                completeQuest(player);
                BlueArchivesUtil.sendMessageClient(player, "sen，sensei！这本书上的东西富含很神奇的力量，", "忧");
                BlueArchivescraftMod.queueServerWork(40, () -> {
                    BlueArchivesUtil.sendMessageClient(player, "真的要送给古书馆吗？我得去把这本书摆在最显眼的位置！", "忧");
                    BlueArchivescraftMod.queueServerWork(40, () -> {
                        BlueArchivesUtil.sendMessageClientNoName(player, "§a获得奖励：25青辉石，40信用点");
                        BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.Cyanoaugite.get(), 25));
                        BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.CreditPoint.get(), 40));
                    });
                });
            });
            bookItem.m_41774_(1);
        } else if (bookItem.m_41720_() == ModItems.koharu_yellow_book.get()) {
            // Koharu的特殊书籍
            RunnableUtil.runOnServer(player.m_20194_(), () -> {
                completeQuest(player);
                BlueArchivesUtil.sendMessageClient(player, "诶！唔啊！这这这，为人师表怎么可以给学生看这种东西呢！", "忧");
                BlueArchivescraftMod.queueServerWork(40, () -> {
                    BlueArchivesUtil.sendMessageClient(player, "sensei真是个变态！", "忧");
                    BlueArchivescraftMod.queueServerWork(40, () -> {
                        BlueArchivesUtil.sendMessageClientNoName(player, "§c忧看起来很生气，没有给你任何奖励...");
                    });
                });
            });
            bookItem.m_41774_(1);
        }
    }
    
    /**
     * The completion time is the m_46467_ value at the moment the quest is completed.
     * canResetQuest and showCompletedQuestInfo measure the one-day wait from it.
     */
    private void completeQuest(Player player) {
        setPlayerBookQuestState(player, BookQuestState.COMPLETED);
        setPlayerLastCompletionTime(player, this.f_19853_.m_46467_());
    }
    
    private void showQuestProgress(Player player) {
        BlueArchivesUtil.sendMessageClientNoName(player, "§7任务进行中：收集书籍给古书馆");
        // The entity's display name is put into the hint through m_5446_().getString().
        BlueArchivesUtil.sendMessageClientNoName(player, "§7请手持书籍与" + this.m_5446_().getString() + "对话来提交");
    }
    
    private void showCompletedQuestInfo(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        
        // A stored 0 is treated as missing data. A quest completed at time 0 reads the same way.
        if (lastCompletionTime == 0) {
            // 数据异常，显示默认状态
            BlueArchivesUtil.sendMessageClientNoName(player, "§c任务状态异常");
            return;
        }
        
        long currentTime = this.f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;
        
        if (timeSinceCompletion >= TICKS_PER_DAY) {
            // 可以重新开始任务
            BlueArchivesUtil.sendMessageClientNoName(player, "§a任务可以重新开始了！");
        } else {
            // 显示倒计时
            long remainingTicks = TICKS_PER_DAY - timeSinceCompletion;
            long remainingMinutes = remainingTicks / 1200; // 1200 ticks = 1分钟
            long remainingSeconds = (remainingTicks % 1200) / 20; // 20 ticks = 1秒
            
            BlueArchivesUtil.sendMessageClient(player, "今天已经收集过书籍了呢。", "忧");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次可接取任务还有：§f" + remainingMinutes + "分" + remainingSeconds + "秒");
            BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
        }
    }
    
    private boolean canResetQuest(Player player) {
        long lastCompletionTime = getPlayerLastCompletionTime(player);
        
        // Missing data (0) always allows a restart, unlike showCompletedQuestInfo, which only
        // reports an error for it.
        if (lastCompletionTime == 0) {
            return true; // 数据异常，允许重新开始
        }
        
        long currentTime = this.f_19853_.m_46467_();
        long timeSinceCompletion = currentTime - lastCompletionTime;
        
        // If the current time is below the stored time, the difference is negative and the quest
        // stays COMPLETED.
        return timeSinceCompletion >= TICKS_PER_DAY;
    }
    
    // NBT数据管理方法
    public static BookQuestState getPlayerBookQuestState(Player player) {
        CompoundTag data = player.getPersistentData();
        // A missing key, or an ordinal outside 0 to 2, falls back to NOT_STARTED rather than
        // throwing.
        if (data.m_128441_(NBT_BOOK_QUEST_STATE)) {
            int stateOrdinal = data.m_128451_(NBT_BOOK_QUEST_STATE);
            if (stateOrdinal >= 0 && stateOrdinal < BookQuestState.values().length) {
                return BookQuestState.values()[stateOrdinal];
            }
        }
        return BookQuestState.NOT_STARTED;
    }
    
    private static void setPlayerBookQuestState(Player player, BookQuestState state) {
        CompoundTag data = player.getPersistentData();
        data.m_128405_(NBT_BOOK_QUEST_STATE, state.ordinal());
    }
    
    private static long getPlayerLastCompletionTime(Player player) {
        CompoundTag data = player.getPersistentData();
        // Reads the stored value for this key; after resetPlayerQuest removes it, callers see it
        // through the 0 check.
        return data.m_128454_(NBT_LAST_COMPLETION_TIME);
    }
    
    private static void setPlayerLastCompletionTime(Player player, long time) {
        CompoundTag data = player.getPersistentData();
        data.m_128356_(NBT_LAST_COMPLETION_TIME, time);
    }
    
    /**
     * Only acts when the player's f_46443_ is false. Removing both keys makes the next reads give
     * NOT_STARTED and the 0 "no data" time.
     */
    public static void resetPlayerQuest(Player player) {
        if (player.f_19853_.f_46443_) {
            return;
        }
        
        CompoundTag data = player.getPersistentData();
        data.m_128473_(NBT_BOOK_QUEST_STATE);
        data.m_128473_(NBT_LAST_COMPLETION_TIME);
    }
}
