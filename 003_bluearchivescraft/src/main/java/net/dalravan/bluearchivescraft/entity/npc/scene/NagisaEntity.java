/*
 * Runs a per-player tea-party quest and a daily credit payout through an NPC that refuses all
 * damage. All progress lives in the interacting player's persistent data under the Nagisa keys, so
 * it follows the player rather than this entity, and every NagisaEntity reads the same values. A
 * click goes through m_6071_, which plays a voice line, may pay the friend fee, and otherwise
 * moves the quest from NOT_STARTED through a timed nine-line dialogue to WAITING_FOR_CHOICE.
 * handlePlayerChoice receives the typed "1" or "2" and moves the state to QUEST_ACTIVE. A later
 * click with tea and food completes the quest, and a click one in-game day (24000 ticks) after
 * completion resets it.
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
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.RunnableUtil;

import org.jetbrains.annotations.NotNull;

public class NagisaEntity extends BasePathMobEntity {
  public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0f, false);
  
  // 常量定义
  private static final long TICKS_PER_DAY = 24000L;
  /**
   * Holds the QuestState ordinal, so reordering or inserting enum constants would change how saved
   * states are read back.
   */
  private static final String NBT_QUEST_STATE = "NagisaQuestState";
  /**
   * Index of the next DIALOGUE_STEPS entry to send, from 0 up to DIALOGUE_STEPS.length.
   */
  private static final String NBT_DIALOGUE_STEP = "NagisaDialogueStep";
  /**
   * Value of m_46467_ when the quest was last completed; 0 is read as never completed.
   */
  private static final String NBT_LAST_COMPLETION_TIME = "NagisaLastCompletionTime";
  
  // 任务状态枚举
  public enum QuestState {
    NOT_STARTED,      // 任务未开始
    DIALOGUE_PHASE,   // 对话阶段
    WAITING_FOR_CHOICE, // 等待选择
    QUEST_ACTIVE,     // 任务进行中
    QUEST_COMPLETED   // 任务完成
  }
  
  private record DialogueStep(String message, String speaker) {}
  
  /**
   * Sent in order with a 40-tick gap between lines; its length (9) decides when continueDialogue
   * hands over to the choice prompt.
   */
  private static final DialogueStep[] DIALOGUE_STEPS = {
    new DialogueStep("今天下午天气不错，很适合办茶会呢。", "渚"),
    new DialogueStep("我们办过多少次茶会了？", "圣娅"),
    new DialogueStep("记不清了，从茶话会成立以来就一直在办茶会。你会记得你喝过多少红茶吗？", "渚"),
    new DialogueStep("未花小姐没来吗？", "圣娅"),
    new DialogueStep("应该在禁闭室思念飞过夜空吧。", "渚"),
    new DialogueStep("话又说回来，好像储备的茶叶和食材都用完了呢。", "圣娅"),
    new DialogueStep("是吗，抱歉，最近太忙了我都没注意到这个事情。", "渚"),
    new DialogueStep("如果你肯多离开一下你的椅子的话。", "圣娅"),
    new DialogueStep("那就拜托sensei去帮忙准备一下食材吧。", "渚")
  };

  /**
   * Voice cooldown in ticks: set to 20 after a line plays and counted down in m_8119_.
   */
  private int updateSound;

  public NagisaEntity(EntityType<NagisaEntity> entityType, Level level) {
    super(entityType, level);
  }

  /**
   * The packet is not read; the entity is built from the registered nagisa type.
   */
  public NagisaEntity(PlayMessages.SpawnEntity packet, Level world) {
    this(ModEntities.nagisa.get(), world);
  }

  /**
   * Reuses AronaEntity's attribute set unchanged.
   */
  public static AttributeSupplier.@NotNull Builder createAttributes() {
    return AronaEntity.createAttributes();
  }

  @Override
  public boolean m_6469_(@NotNull DamageSource source, float amount) {
    // Returns false for every source and amount.
    return false;
  }

  @Override
  public void m_8119_() {
    super.m_8119_();
    if (updateSound > 0) {
      updateSound--;
    }
    if (canUseTick > 0) {
      canUseTick--;
    }
    // Only when f_46443_ is false, each tick looks up a player with a range of 8.0 and, if one is
    // found, passes it to the controller from m_21563_.
    if (!this.f_19853_.f_46443_) {
      Player closestPlayer = this.f_19853_.m_45930_(this, 8.0);
      if (closestPlayer != null) {
        this.m_21563_().m_148051_(closestPlayer);
      }
    }
  }

  /**
   * Always -1 outside the voice block in m_6071_, because it is reset right after the line plays,
   * so that block is gated only by updateSound.
   */
  private int soundIndex = -1;

  /**
   * Click cooldown in ticks for the quest logic, set to 20 per handled click and counted down in
   * m_8119_.
   */
  private int canUseTick;
  
  // 好友费领取状态追踪
  private static final String NBT_LAST_FRIEND_FEE_TIME = "NagisaLastFriendFeeTime";

  @Override
  public @NotNull Component m_5446_() {
    return Component.m_237115_("entity.blue_archivescraft.nagisa");
  }

  @Override
  public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
    // m_6084_ must be true, m_5803_ false and f_46443_ false; otherwise the click goes straight to
    // the superclass.
    if (this.m_6084_() && !this.m_5803_() && !this.f_19853_.f_46443_) {
      QuestState currentState = getPlayerQuestState(player);
      
      //语音播放
      if (updateSound <= 0 && soundIndex == -1) {
        // Picks one of five clips, nagisa_0 to nagisa_4.
        soundIndex = new Random().nextInt(5);
        String name = "nagisa_";
        BlueArchivesUtil.playBASound(this.f_19853_, name + soundIndex, this);
        updateSound = 20;
        soundIndex = -1;
        
        // Shift+右键领取好友费
        if (player.m_6144_()) {
          if (canClaimFriendFee(player)) {
            claimFriendFee(player);
          } else {
            showFriendFeeAlreadyClaimed(player);
          }
          return InteractionResult.SUCCESS;
        }
      }

      // Clicks within 20 ticks of the last handled one skip quest handling but still reach the
      // superclass call.
      if(canUseTick <= 0) {
        canUseTick = 20;
        
        // 检查任务完成后的重置机会
        if (currentState == QuestState.QUEST_COMPLETED && canResetQuest(player)) {
          resetPlayerQuest(player);
          currentState = QuestState.NOT_STARTED;
        }

        // An active quest never reaches the switch. hasValidTeaPartyItems already tells the player
        // what is wrong, and the click counts as handled either way.
        if (currentState == QuestState.QUEST_ACTIVE){
          if(hasValidTeaPartyItems(player)) {
            handleItemSubmission(player, hand);
          }
          return InteractionResult.SUCCESS;
        }

        // 任务状态处理
        switch (currentState) {
            case NOT_STARTED -> startQuestDialogue(player);
            case DIALOGUE_PHASE -> continueDialogue(player);
            case WAITING_FOR_CHOICE -> BlueArchivesUtil.sendMessageClientNoName(player, "§7请输入 1 或 2 来选择");
            case QUEST_COMPLETED -> showCompletedQuestInfo(player);
        }
      }
    }
    return super.m_6071_(player, hand);
  }
  
  /**
   * 检查玩家是否可以领取好友费（游戏内时间一天刷新）
   */
  private boolean canClaimFriendFee(Player player) {
    CompoundTag persistentData = player.getPersistentData();
    long lastClaimTime = persistentData.m_128454_(NBT_LAST_FRIEND_FEE_TIME);
    
    // Zero means no claim was ever stored.
    if (lastClaimTime == 0) {
      return true; // 首次领取
    }
    
    long currentTime = this.f_19853_.m_46467_();
    long timeSinceLastClaim = currentTime - lastClaimTime;
    
    // Example: a claim at 1000 allows the next one at 25000; at 24999 the difference is 23999 and
    // the claim is refused.
    return timeSinceLastClaim >= TICKS_PER_DAY; // 一天后刷新
  }
  
  /**
   * 领取好友费
   */
  private void claimFriendFee(Player player) {
    // 检查是否有日富美effect
    boolean hasRichBuff = player.m_21023_(ModMobEffects.hifumi.get());
    // Doubles the payout from 30 to 60 while the hifumi effect is present.
    int creditAmount = hasRichBuff ? 60 : 30;
    
    BlueArchivesUtil.sendMessageClient(player, "这是今天的朋友费，还请收下。", "渚");
    // 更新领取时间
    // The claim time is written now, before the credits are given 20 ticks later.
    CompoundTag persistentData = player.getPersistentData();
    persistentData.m_128356_(NBT_LAST_FRIEND_FEE_TIME, this.f_19853_.m_46467_());
    BlueArchivescraftMod.queueServerWork(20, () -> {
      // 给予信用点
      ItemStack creditItem = new ItemStack(ModItems.CreditPoint.get(), creditAmount);
      BlueArchivesUtil.safeItemGive(player, creditItem);
      
      // 发送成功消息
      String buffMessage = hasRichBuff ? "§e（日富美加成！）" : "";
      BlueArchivesUtil.sendMessageClientNoName(player, "§a获得 " + creditAmount + " 信用点！" + buffMessage);
    });
  }
  
  /**
   * 显示朋友费已经领取的消息
   */
  private void showFriendFeeAlreadyClaimed(Player player) {
    // 计算剩余时间
    CompoundTag persistentData = player.getPersistentData();
    long lastClaimTime = persistentData.m_128454_(NBT_LAST_FRIEND_FEE_TIME);
    
    long currentTime = this.f_19853_.m_46467_();
    long timeSinceLastClaim = currentTime - lastClaimTime;
    
    if (timeSinceLastClaim >= TICKS_PER_DAY) {
      return; // 这种情况不应该发生，但为了安全起见
    }
    
    // Converts at 20 ticks per second. For example, 2450 ticks gives 2450/1200 = 2 minutes and
    // (2450 % 1200)/20 = 50/20 = 2 seconds.
    long remainingTicks = TICKS_PER_DAY - timeSinceLastClaim;
    long remainingMinutes = remainingTicks / (20 * 60);
    long remainingSeconds = (remainingTicks % (20 * 60)) / 20;
    
    BlueArchivesUtil.sendMessageClient(player, "今天的朋友费已经给过了哦。", "渚");
    // The remaining time is computed now but sent 20 ticks later, so it is one second behind when
    // shown.
    BlueArchivescraftMod.queueServerWork(20, () -> {
      BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次朋友费还有：§f" + remainingMinutes + "分" + remainingSeconds + "秒");
      BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
    });
  }
  
  // 检查副手是否持茶&主手是否持有食物
  private boolean hasValidTeaPartyItems(Player player) {
    // Checks the off-hand before the main hand, and each failure sends its own red message, so
    // callers only need the boolean.
    ItemStack mainHand = player.m_21205_();
    ItemStack offHand = player.m_21206_();

    // 检查副手是否为空
    if (offHand.m_41619_()) {
      BlueArchivesUtil.sendMessageClientNoName(player, "§c副手为空！请在副手持有茶");
      return false;
    }

    // 检查主手是否为空
    if (mainHand.m_41619_()) {
      BlueArchivesUtil.sendMessageClientNoName(player, "§c主手为空！请在主手持有食物");
      return false;
    }

    // 简单的茶物品检查（可以根据具体的mod物品名称调整）
    String offHandName = offHand.m_41720_().toString().toLowerCase();
    String offHandDisplayName = offHand.m_41611_().getString().toLowerCase();

    // Tea is matched by substring on the lowercased item string or display name, and coffee also
    // counts.
    boolean hasTea = offHandName.contains("tea") || offHandDisplayName.contains("茶") ||
                     offHandDisplayName.contains("tea") || offHandName.contains("coffee") ||
                     offHandDisplayName.contains("咖啡");

    if (!hasTea) {
      BlueArchivesUtil.sendMessageClientNoName(player, "§c副手物品不是茶！当前物品：" + offHand.m_41611_().getString());
      BlueArchivesUtil.sendMessageClientNoName(player, "§7请使用包含'茶'或'tea'的物品");
      return false;
    }

    // 检查主手是否持有食物（使用食物属性检测）
    FoodProperties foodProperties = mainHand.m_41720_().m_41473_();
    // Items with food properties pass directly; the name check below is a fallback for the others.
    boolean hasFood = foodProperties != null;

    if (!hasFood) {
      // 备用检测：通过物品名称检测常见食物
      String mainHandName = mainHand.m_41720_().toString().toLowerCase();
      String mainHandDisplayName = mainHand.m_41611_().getString().toLowerCase();
      // Items that pass only this fallback have no food properties, so getFoodNutrition returns 0
      // for them and the reward is 0.
      hasFood = mainHandName.contains("food") || mainHandName.contains("bread") ||
                mainHandName.contains("cake") || mainHandName.contains("cookie") ||
                mainHandDisplayName.contains("食物") || mainHandDisplayName.contains("面包") ||
                mainHandDisplayName.contains("蛋糕") || mainHandDisplayName.contains("饼干");
    }

    if (!hasFood) {
      BlueArchivesUtil.sendMessageClientNoName(player, "§c主手物品不是食物！当前物品：" + mainHand.m_41611_().getString());
      BlueArchivesUtil.sendMessageClientNoName(player, "§7请使用有食物属性的物品");
      return false;
    }

    return true;
  }

  // 获取食物的饱食度值
  private int getFoodNutrition(ItemStack foodStack) {
    FoodProperties foodProperties = foodStack.m_41720_().m_41473_();
    // Returns 0 when the item has no food properties.
    return foodProperties != null ? foodProperties.m_38744_() : 0;
  }

  // 计算奖励：每1点饱食度=5个青辉石
  private int calculateReward(int nutrition) {
    // Example: nutrition 6 gives 30 Cyanoaugite.
    return nutrition * 5;
  }

  // 获取玩家任务状态
  public static QuestState getPlayerQuestState(Player player) {
    CompoundTag persistentData = player.getPersistentData();
    // A missing key and an ordinal outside the enum both fall back to NOT_STARTED.
    if (persistentData.m_128441_(NBT_QUEST_STATE)) {
      int stateIndex = persistentData.m_128451_(NBT_QUEST_STATE);
      if (stateIndex >= 0 && stateIndex < QuestState.values().length) {
        return QuestState.values()[stateIndex];
      }
    }
    return QuestState.NOT_STARTED;
  }

  // 设置玩家任务状态
  private static void setPlayerQuestState(Player player, QuestState state) {
    CompoundTag persistentData = player.getPersistentData();
    persistentData.m_128405_(NBT_QUEST_STATE, state.ordinal());
  }

  // 获取玩家对话步骤
  private static int getPlayerDialogueStep(Player player) {
    CompoundTag persistentData = player.getPersistentData();
    return persistentData.m_128451_(NBT_DIALOGUE_STEP);
  }

  // 设置玩家对话步骤
  private static void setPlayerDialogueStep(Player player, int step) {
    CompoundTag persistentData = player.getPersistentData();
    persistentData.m_128405_(NBT_DIALOGUE_STEP, step);
  }

  // 获取玩家上次完成任务的时间
  private static long getPlayerLastCompletionTime(Player player) {
    CompoundTag persistentData = player.getPersistentData();
    return persistentData.m_128454_(NBT_LAST_COMPLETION_TIME);
  }

  // 设置玩家上次完成任务的时间
  private static void setPlayerLastCompletionTime(Player player, long time) {
    CompoundTag persistentData = player.getPersistentData();
    persistentData.m_128356_(NBT_LAST_COMPLETION_TIME, time);
  }

  // 开始对话流程
  private void startQuestDialogue(Player player) {
    // State and step are written before the first line is sent, so the check in the delayed chain
    // sees DIALOGUE_PHASE.
    setPlayerQuestState(player, QuestState.DIALOGUE_PHASE);
    setPlayerDialogueStep(player, 0);
    continueDialogue(player);
  }

  // 继续对话流程
  private void continueDialogue(Player player) {
    int step = getPlayerDialogueStep(player);
    // A step at or past the end goes on to the quest info and choice.
    if (step < DIALOGUE_STEPS.length) {
      DialogueStep currentStep = DIALOGUE_STEPS[step];
      // Each pass sends one line, stores step + 1 and schedules the next pass 40 ticks later. With
      // 9 lines, the chain ends after the line at index 8 stores 9 and showQuestInfoAndChoice
      // runs.
      RunnableUtil.runOnServer(player, () -> {
        BlueArchivesUtil.sendMessageClient(player, currentStep.message, currentStep.speaker);
        setPlayerDialogueStep(player, step + 1);
        
        // 延迟继续下一步对话或显示选择
        BlueArchivescraftMod.queueServerWork(40, () -> {
          // Re-reads the stored step rather than using the captured one. A chain whose step was
          // advanced by another chain, or whose dialogue already ended, stops here.
          if (getPlayerQuestState(player) != QuestState.DIALOGUE_PHASE || getPlayerDialogueStep(player) != step + 1) {
            // Example: a chain sends step 3 and stores 4. A click then sends step 4 and stores 5,
            // so the first chain finds 5 instead of 4 here and stops, leaving one chain running.
            return;
          }
          if (getPlayerDialogueStep(player) < DIALOGUE_STEPS.length) {
            continueDialogue(player);
          } else {
            showQuestInfoAndChoice(player);
          }
        });
      });
    } else {
      showQuestInfoAndChoice(player);
    }
  }

  // 显示任务信息和选择
  private void showQuestInfoAndChoice(Player player) {
    // The state changes before the prompts, which follow at 20, 40 and 80 ticks, so a choice typed
    // while they are still appearing is already accepted.
    setPlayerQuestState(player, QuestState.WAITING_FOR_CHOICE);
    
    BlueArchivescraftMod.queueServerWork(20, () -> {
      BlueArchivesUtil.sendMessageClientNoName(player, "§e准备茶会的食物");
      BlueArchivescraftMod.queueServerWork(20, () -> {
        BlueArchivesUtil.sendMessageClientNoName(player, "§7条件：副手持茶，主手持任意食物");
        BlueArchivescraftMod.queueServerWork(40, () -> {
          showChoiceOptions(player);
        });
      });
    });
  }

  // 显示选择选项
  private void showChoiceOptions(Player player) {
    // Options appear 20 ticks apart, then the input hint. These only display text; the answer
    // arrives through handlePlayerChoice.
    player.m_5661_(Component.m_237113_("§61. 圣娅小姐不能去吗？"), false);
    
    BlueArchivescraftMod.queueServerWork(20, () -> {
      player.m_5661_(Component.m_237113_("§62. 我这就去"), false);
      
      BlueArchivescraftMod.queueServerWork(20, () -> {
        player.m_5661_(Component.m_237113_("§7请在聊天栏输入 1 或 2 来选择"), false);
      });
    });
  }

  // 处理玩家选择
  public static boolean handlePlayerChoice(Player player, String choice) {
    try {
      // A one-element array lets the lambda record that a valid choice was taken. The method
      // returns whatever it holds once runOnServer returns.
      boolean[] run = new boolean[1];
      RunnableUtil.runOnServer(player, () -> {
        QuestState currentState = getPlayerQuestState(player);

        // Ignored unless the player is waiting for a choice; any text other than "1" or "2" also
        // leaves run[0] false.
        if (currentState != QuestState.WAITING_FOR_CHOICE) {
          return;
        }
        
        if ("1".equals(choice)) {
          BlueArchivesUtil.sendMessageClient(player, "圣娅小姐体弱，且学院内不准无证驾驶，所以就拜托sensei了。", "渚");
          // Choice 1 waits 60 ticks before starting the quest and choice 2 waits 40; the state
          // stays WAITING_FOR_CHOICE until then.
          BlueArchivescraftMod.queueServerWork(60, () -> {
            startQuest(player);
          });
          run[0] = true;
        } else if ("2".equals(choice)) {
          BlueArchivesUtil.sendMessageClient(player, "谢谢sensei！", "渚");
          BlueArchivescraftMod.queueServerWork(40, () -> {
            startQuest(player);
          });
          run[0] = true;
        }
      });
      return run[0];
    } catch (Exception e) {
      BlueArchivesUtil.sendMessageClientNoName(player, "§c选择处理失败，请重试");
      return false;
    }
  }

  // 开始任务
  private static void startQuest(Player player) {
    // Called only from the delayed tasks in handlePlayerChoice.
    setPlayerQuestState(player, QuestState.QUEST_ACTIVE);
    BlueArchivesUtil.sendMessageClientNoName(player, "§6任务开始！请准备茶会食材。");
    BlueArchivesUtil.sendMessageClientNoName(player, "§7副手持茶，主手持食物，然后与渚对话提交");
  }

  // 处理物品提交
  private void handleItemSubmission(Player player, InteractionHand hand) {
    RunnableUtil.runOnServer(player, () -> {
      ItemStack mainHand = player.m_21205_();
      ItemStack offHand = player.m_21206_();

      // 检查物品要求
      if (!hasValidTeaPartyItems(player)) {
        BlueArchivesUtil.sendMessageClientNoName(player, "§c请确保副手持茶，主手持食物");
        return;
      }

      // 计算奖励
      String foodName = mainHand.m_41611_().getString();
      String teaName = offHand.m_41611_().getString();
      int nutrition = getFoodNutrition(mainHand);
      int reward = calculateReward(nutrition);

      // One food and one tea are used per submission, whatever the stack sizes.
      mainHand.m_41774_(1);
      offHand.m_41774_(1);

      // 显示饱食度与奖励
      BlueArchivesUtil.sendMessageClientNoName(player, "§7饱食度：" + nutrition + " (奖励：" + reward + "个青辉石)");

      // 完成任务
      completeQuest(player, reward);
    });
  }

  // 完成任务
  private void completeQuest(Player player, int reward) {
    // State and completion time are written at once, so the one-day cooldown counts from here. The
    // reward arrives 20 ticks later and the thanks 40 ticks after that.
    setPlayerQuestState(player, QuestState.QUEST_COMPLETED);
    setPlayerLastCompletionTime(player, this.f_19853_.m_46467_());
    BlueArchivesUtil.sendMessageClientNoName(player, "§6§l任务完成！");
    
    BlueArchivescraftMod.queueServerWork(20, () -> {
      // 奖励
      BlueArchivesUtil.sendMessageClientNoName(player, "§a获得奖励：" + reward + "个青辉石");
      ItemStack rewardItem = new ItemStack(ModItems.Cyanoaugite.get(), reward);
      BlueArchivesUtil.safeItemGive(player, rewardItem);
      
      BlueArchivescraftMod.queueServerWork(40, () -> {
        BlueArchivesUtil.sendMessageClient(player, "谢谢sensei的帮助，茶会一定会很成功的！", "渚");
      });
    });
  }

  // 显示任务进度
  private void showQuestProgress(Player player) {
    BlueArchivesUtil.sendMessageClientNoName(player, "§7任务进行中：准备茶会食材");
    BlueArchivesUtil.sendMessageClientNoName(player, "§7副手持茶，主手持食物，然后与渚对话提交");
    BlueArchivesUtil.sendMessageClientNoName(player, "§7奖励将根据食物的饱食度计算（每1点饱食度=5个青辉石）");
  }

  // 检查是否可以重置任务
  private boolean canResetQuest(Player player) {
    long lastCompletionTime = getPlayerLastCompletionTime(player);
    // A completed quest with no stored time can be reset right away.
    if (lastCompletionTime == 0) {
      return true; // 从未完成过
    }
    
    long currentTime = this.f_19853_.m_46467_(); // 获取游戏内时间
    long timeSinceCompletion = currentTime - lastCompletionTime;

    return timeSinceCompletion >= TICKS_PER_DAY; // 一天后可以重新接取任务
  }

  // 显示已完成任务的信息
  private void showCompletedQuestInfo(Player player) {
    long lastCompletionTime = getPlayerLastCompletionTime(player);
    // A completed state with no completion time is reported as abnormal instead of showing a
    // countdown.
    if (lastCompletionTime == 0) {
      BlueArchivesUtil.sendMessageClientNoName(player, "§c任务状态异常");
      return;
    }
    
    long currentTime = this.f_19853_.m_46467_();
    long timeSinceCompletion = currentTime - lastCompletionTime;

    if (timeSinceCompletion >= TICKS_PER_DAY) {
      BlueArchivesUtil.sendMessageClientNoName(player, "§a茶会任务可以重新开始了！");
    } else {
      // Same conversion as for the friend fee; for example, 12000 ticks left shows 10 minutes 0
      // seconds.
      long remainingTicks = TICKS_PER_DAY - timeSinceCompletion;
      long remainingMinutes = remainingTicks / (20 * 60);
      long remainingSeconds = (remainingTicks % (20 * 60)) / 20;

      BlueArchivesUtil.sendMessageClientNoName(player, "§e茶会任务已完成！");
      BlueArchivesUtil.sendMessageClientNoName(player, "§7距离下次可接取任务还有：§f" + remainingMinutes + "分" + remainingSeconds + "秒");
      BlueArchivesUtil.sendMessageClientNoName(player, "§7（游戏内时间一天后刷新）");
    }
  }

  // 重置玩家任务
  public static void resetPlayerQuest(Player player) {
    // Does nothing when f_46443_ is true.
    if (player.f_19853_.f_46443_) return;
    CompoundTag persistentData = player.getPersistentData();
    // Only state and step are removed and the completion time stays. getPlayerQuestState then
    // reads NOT_STARTED because the key is gone.
    persistentData.m_128473_(NBT_QUEST_STATE);
    persistentData.m_128473_(NBT_DIALOGUE_STEP);
  }
}
