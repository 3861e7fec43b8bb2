/*
 * A quest-giving NPC mob whose sound overrides all return NONE and whose m_6469_ returns false for
 * every damage source. On each m_8119_ call, while BlueArchivesUtil.isInCasketShittin holds, it
 * keeps itself within 20 of (140,-24,189) and pulls far or low players and PlanaEntity instances
 * back beside it. That same call then runs the voice cooldown and a delayed voice line after a
 * finished quest. m_6071_ opens a dialogue on the client. On the server it plays a line through
 * play(), gates the Cyanoaugite screen at 120 items, completes daily quests through QuestManager
 * and player NBT with a 24000 gap, and trades food for CreditPoint. PlanaEntity reads and clears
 * the TASKOVER flag set here.
 */
package net.dalravan.bluearchivescraft.entity.npc;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.quest.QuestEvent;
import net.dalravan.bluearchivescraft.quest.QuestManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AronaEntity extends AgeableMob {
    /**
     * Sound event handed back by every sound override in this class, so none of the parent's own
     * sound choices are used.
     */
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
    /**
     * Voice cooldown: play() sets it to 30 and does nothing while it is above 0, and m_8119_
     * lowers it by one per call, so a new line can play 30 calls later.
     */
    private int updateSound;
    public AronaEntity(EntityType<AronaEntity> type, Level world) {
        super(type, world);
        this.m_21557_(false);
        this.m_21530_();
    }

    /**
     * Ignores the spawn packet and delegates to the main constructor with the registered Arona
     * entity type.
     */
    public AronaEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.Arona.get(), world);
    }

    /**
     * Adds two goals on top of the parent's: strolling at speed 1 with priority 1 and looking
     * around with priority 2. The lower number is the higher priority in the goal selector.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 1));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    /**
     * Answers false whatever the distance to the nearest player.
     */
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return NONE;
    }

    public SoundEvent m_5592_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5509_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5508_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5501_() {
        return NONE;
    }

    public SoundEvent m_7975_(@NotNull DamageSource source) {
        return NONE;
    }

    public SoundEvent m_7838_(ItemStack itemStack) {
        return NONE;
    }

    public SoundEvent m_7866_(ItemStack itemStack) {
        return NONE;
    }

    /**
     * Empty body, so none of the parent's logic for this step runs.
     */
    protected void m_8024_() {

    }

    /**
     * Starts from Mob's base builder and sets six attributes. PlanaEntity uses the same values
     * except 0.1 instead of 0.5 for the first.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.5);
        builder = builder.m_22268_(Attributes.f_22276_, 20);
        builder = builder.m_22268_(Attributes.f_22284_, 20);
        builder = builder.m_22268_(Attributes.f_22281_, 1);
        builder = builder.m_22268_(Attributes.f_22277_, 1);
        builder = builder.m_22268_(Attributes.f_22280_, 1);
        return builder;
    }

    /**
     * Returns false for every source and amount without calling the parent, so no parent damage
     * handling runs.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }


    /**
     * Order per call: leash and pull-back, cooldown decrement, facing the nearest player, then the
     * delayed voice counter. The last two run on the server only.
     */
    public void m_8119_() {
        super.m_8119_();
        // 检查实体位置是否远离指定方块位置
        if (BlueArchivesUtil.isEntityFarFromPosition(this, new Vec3(140,-24,189), 20)) {
            // 如果远离，则将自身传送回指定方块的位置
            if (BlueArchivesUtil.isInCasketShittin(this.f_19853_)) {
                this.m_6034_(140,-24,189);
            }
        }
        // Pull-back pass over the entities BlueArchivesUtil.findAllEntitiesWithBox returns for
        // size 500. Players farther than 150 or below y -55, and PlanaEntity instances farther
        // than 20 or below -55, are moved next to this entity.
        if (BlueArchivesUtil.isInCasketShittin(this.f_19853_)) {
            List<Entity> entities = BlueArchivesUtil.findAllEntitiesWithBox(this, 500);
            for (Entity entity : entities) {
                if (entity instanceof Player) {
                    Player player = (Player) entity;
                    double distanceToPlayer = player.m_20270_(this);
                    // 检查玩家距离和高度是否满足条件，然后传送玩家
                    if (distanceToPlayer > 150 || player.m_20186_() < -55) {
                        double offsetX = Math.random() * 4 - 2; // 生成一个 -2 到 2 之间的随机数
                        double offsetZ = Math.random() * 4 - 2; // 生成一个 -2 到 2 之间的随机数
                        // Lands one block above this entity but never below -54, just over the -55
                        // trigger, so a moved entity no longer fails the height test. For example,
                        // Arona at y -24 gives -23, and Arona at y -60 gives -54.
                        double newY = Math.max(-54, this.m_20186_() + 1);
                        // The position change is made only when the player's level is server side.
                        if (!player.m_9236_().f_46443_) {
                            player.m_6021_(this.m_20185_() + offsetX, newY, this.m_20189_() + offsetZ);
                        }
                    }
                }
                // Plana uses a tighter radius of 20 than the 150 used for players. Offsets and
                // landing height are computed the same way.
                if (entity instanceof PlanaEntity plana) {
                    double distanceToPlana = plana.m_20270_(this);
                    // 检查普拉娜距离和高度是否满足条件，然后传送普拉娜
                    if (distanceToPlana > 20 || plana.m_20186_() < -55) {
                        double offsetX = Math.random() * 4 - 2; // 生成一个 -2 到 2 之间的随机数
                        double offsetZ = Math.random() * 4 - 2; // 生成一个 -2 到 2 之间的随机数
                        double newY = Math.max(-54, this.m_20186_() + 1);
                        if (!plana.m_9236_().f_46443_) {
                            plana.m_6021_(this.m_20185_() + offsetX, newY, this.m_20189_() + offsetZ);
                        }
                    }
                }
            }
        }

        if (updateSound > 0) {
            updateSound--;
        }
        // Server side only: the nearest player within 8 of this entity, if any, is passed to
        // m_21563_().m_148051_ on each call. With none found, nothing changes.
        if (!this.f_19853_.f_46443_) {
            Player closestPlayer = this.f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
        // Delayed voice line after a rewarded quest. m_6071_ sets addTask, and this block adds one
        // per server call. On the 31st call (task 31 > 30) it clears both and calls play(). While
        // it runs, the general quest step in m_6071_ is skipped because task is non-zero or
        // addTask is true.
        if (!this.f_19853_.f_46443_) {
            if (addTask) {
                task++;
            }
            if (task > 30) {
                addTask = false;
                task = 0;
                play();
            }
        }
    }
    @Override
    @NotNull
    public Component m_5446_() {
        // The display name comes from this translation key.
        return Component.m_237115_("entity.blue_archivescraft.arona");
    }

    /**
     * Returns null for any world and partner.
     */
    @Nullable
    public AgeableMob m_142606_(ServerLevel world, AgeableMob entity) {
        return null;
    }


    /**
     * -1 means no pick is in progress. play() puts it back to -1 on every path that changes it.
     */
    private int soundIndex = -1;
    /**
     * Counts server calls of m_8119_ since addTask was set, and is reset to 0 once it passes 30.
     */
    private int task;
    /**
     * Set after a rewarded general quest in m_6071_, and starts the delayed voice counter.
     */
    private boolean addTask = false;
    /**
     * The client side only opens the dialogue. The server side, for an entity passing the m_6084_
     * and m_5803_ checks, plays a voice line and then handles Cyanoaugite, the milk and strawberry
     * quest, the general daily quest and food, in that order.
     */
    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player sourceentity, @NotNull InteractionHand hand) {
        // Opens the dialogue on the client side only (ModGuiHandler sends it there from the
        // server), and does not return, so normal handling below still runs.
        if (sourceentity.m_21205_().m_41720_() == ModItems.Arona.get() && this.f_19853_.f_46443_){
            ModGuiHandler.openVNDialogueScreen(sourceentity, "阿罗娜", List.of(""), this, true, "");
        }
        // Every server-side interaction reaching here calls play() first, so a voice line sounds
        // even when the steps below refuse the player, unless the 30-call cooldown is running.
        if (this.m_6084_() && !this.m_5803_() && !f_19853_.f_46443_ && !sourceentity.f_19853_.f_46443_) {
            play();
            ItemStack itemStack = sourceentity.m_21205_();
            if (itemStack.m_41720_() == ModItems.Cyanoaugite.get() && hand == InteractionHand.MAIN_HAND) {
                // Needs at least 120 Cyanoaugite in the inventory: 119 gives only the refusal
                // message, while 120 opens the selection screen.
                if (BlueArchivesUtil.getItemCount(sourceentity, itemStack.m_41720_()) >= 120) {
                    ModGuiHandler.openPotionSelectionScreen(sourceentity);
                } else {
                    sourceentity.m_213846_(Component.m_237113_("<阿罗娜> 老登，余额不足还想抽卡？"));
                }
                // Both outcomes return here, so a main-hand Cyanoaugite click never reaches the
                // quest or food steps. In the off hand the check fails and handling continues.
                return InteractionResult.m_19078_(!f_19853_.f_46443_);
            }
            // canCompleteTask means the player has Items.f_42455_, and canCompleteTwoTask means
            // the player has some item whose name contains 草莓.
            boolean canCompleteTask = false;
            boolean canCompleteTwoTask = false;
            if (BlueArchivesUtil.hasItem(sourceentity, Items.f_42455_)) {
                canCompleteTask = true;
            }
            if (BlueArchivesUtil.hasItemContainsName(sourceentity, "草莓")) {
                canCompleteTwoTask = true;
            }
            // Only the main hand goes further. An off-hand click falls through to PASS after
            // play() has already run.
            if (hand == InteractionHand.MAIN_HAND) {
                long currentWorldTime = f_19853_.m_46468_();
                // A stored 0 is rewritten to -1, the value the checks below treat as never
                // completed.
                if (sourceentity.getPersistentData().m_128454_("lastTaskTime") == 0){
                    sourceentity.getPersistentData().m_128356_("lastTaskTime", -1);
                }
                long lastTaskDay = sourceentity.getPersistentData().m_128454_("lastTaskTime");
                // One day of world time. For example, with lastTaskTime 1000, a currentWorldTime
                // of 25000 (24000 elapsed) is allowed, while 20000 gives 19000 and the done
                // message.
                long timePerDay = 24000L;
                // Holding both items takes this branch and returns only when the current task is
                // the milk and strawberry one.
                if (canCompleteTask && canCompleteTwoTask && QuestManager.getPlayerTask(sourceentity, "task").equals("提交一桶牛奶和一个草莓")) {
                    // This local String task hides the int field task only inside this block. The
                    // field tested in the general quest step is unaffected.
                    String task = QuestManager.getPlayerTask(sourceentity, "task");
                    // When submittedMilkAndStrawberry is already set, the outer else sends the
                    // done message without looking at the time.
                    if (task.equals("提交一桶牛奶和一个草莓") && !sourceentity.getPersistentData().m_128471_("submittedMilkAndStrawberry")) {
                        if (lastTaskDay == -1 || currentWorldTime - lastTaskDay >= timePerDay) {
                            // On success the time and flags are written first, then the reward and
                            // sound. Next, one Items.f_42455_ is removed and an Items.f_42446_ is
                            // given, one item whose name contains 草莓 is looked up and removed, and
                            // QuestEvent.resetNBT runs last. PlanaEntity later turns TASKOVER into
                            // 10 Cyanoaugite.
                            sourceentity.getPersistentData().m_128356_("lastTaskTime", currentWorldTime);
                            sourceentity.getPersistentData().m_128379_("submittedMilkAndStrawberry", true);
                            sourceentity.getPersistentData().m_128379_("提交一桶牛奶和一个草莓", true);
                            sourceentity.getPersistentData().m_128379_("TASKOVER", true);
                            sourceentity.m_5661_(Component.m_237113_("任务已完成：提交一桶牛奶和一个草莓！"), true);
                            playFireworkExplosionSound(this.f_19853_, sourceentity);
                            QuestManager.sendTaskItem(sourceentity, sourceentity.m_21233_());
                            BlueArchivesUtil.removeItems(sourceentity, Items.f_42455_, 1);
                            sourceentity.f_36093_.m_36054_(new ItemStack(Items.f_42446_));
                            BlueArchivesUtil.removeItems(sourceentity, BlueArchivesUtil.getItemContainsName(sourceentity, "草莓").m_41720_(), 1);
                            QuestEvent.resetNBT(sourceentity);
                        } else {
                            sendMessageOnce(sourceentity, "今天已经完成了任务，明天再来吧！");
                        }
                    } else {
                        sendMessageOnce(sourceentity, "今天已经完成了任务，明天再来吧！");
                    }
                    // Returns after whichever message was sent, so holding both items skips the
                    // food step on this click.
                    return InteractionResult.m_19078_(!this.f_19853_.f_46443_);
                } else {
                    // Skipped while the delayed voice counter from a previous reward is still
                    // active.
                    if (task == 0 && !addTask) {
                        if (lastTaskDay != -1 && currentWorldTime - lastTaskDay < timePerDay) {
                            // 如果已经在一天内完成了任务，发送消息提示玩家
                            sendMessageOnce(sourceentity, "今天已经完成了任务，明天再来吧！");
                        } else {
                            // 距上次完成已满一天或尚未完成过任务
                            if (QuestManager.check(sourceentity)) {
                                // 完成任务：发放奖励并记录完成时间
                                if (QuestManager.hasTask(sourceentity)) {
                                    sourceentity.m_213846_(Component.m_237113_("<阿罗娜> sensei！今天也辛苦你了，好好休息一下吧！"));
                                    QuestManager.sendTaskItem(sourceentity, sourceentity.m_21233_());
                                    playFireworkExplosionSound(this.f_19853_, sourceentity);
                                    sourceentity.getPersistentData().m_128356_("lastTaskTime", currentWorldTime);
                                    sourceentity.getPersistentData().m_128379_("TASKOVER", true);
                                    QuestEvent.resetNBT(sourceentity);
                                    // Starts the 31-call delay in m_8119_ that ends in play().
                                    addTask = true;
                                } else {
                                    // check passed but hasTask is false: only the quest NBT is
                                    // reset, with no reward and no time recorded.
                                    QuestEvent.resetNBT(sourceentity);
                                }
                            } else {
                                // check failed: a task description is added through QuestManager,
                                // with no reward and no change to lastTaskTime.
                                QuestManager.addTaskDescriptionBasedOnHealth(sourceentity);
                            }
                        }
                    }
                    // Feeding runs after the task step on the same click. One item is used, and
                    // the CreditPoint count is the food value.
                    if (sourceentity.m_21205_().m_41720_().m_41472_()) {
                        // Food properties are read before the stack shrinks by one, so the
                        // CreditPoint count still comes from the item even when it was the last
                        // one.
                        FoodProperties foodProperties = BlueArchivesUtil.getFoodProperties(sourceentity.m_21205_());
                        sourceentity.m_21205_().m_41774_(1);
                        sourceentity.m_213846_(Component.m_237113_("<" + this.m_5446_().getString() + "> 老师，多谢款待。"));
                        sourceentity.m_150109_().m_36054_(new ItemStack(ModItems.CreditPoint.get(), foodProperties.m_38744_()));
                    }
                    return InteractionResult.m_19078_(!f_19853_.f_46443_);
                }
            }
        }
        // Reached on the client side, for an entity failing the m_6084_ or m_5803_ checks, and for
        // off-hand clicks.
        return InteractionResult.PASS;
    }


    /**
     * Sends the message only when this entity's level is server side. Every caller here already
     * runs on the server.
     */
    private void sendMessageOnce(Player sourceEntity, String message) {
        // 确保这是服务器端执行的
        if (!this.f_19853_.f_46443_) {
            sourceEntity.m_213846_(Component.m_237113_(message));
        }
    }

    /**
     * Plays SoundEvents.f_11932_ at the player's coordinates in the category from
     * player.m_5720_(), with volume and pitch 1.
     */
    public void playFireworkExplosionSound(Level world, Player player) {
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11932_, player.m_5720_(), 1.0F, 1.0F);
    }

    /**
     * Does nothing while the cooldown runs. Otherwise nextInt(6) gives 0 to 5: values 0 to 4 play
     * arona_work_talk_2 to arona_work_talk_6, and 5 falls through to arona_work_talk_7, each with
     * a 1 in 6 chance. Every path sets the cooldown to 30 and puts soundIndex back to -1.
     */
    private void play() {
        if (updateSound <= 0 && soundIndex == -1) {
            soundIndex = new Random().nextInt(6);
            if (soundIndex == 0) {
                BlueArchivesUtil.playBASound(this.f_19853_,"arona_work_talk_2",this);
                updateSound = 30;
                soundIndex = -1;
                return;
            }
            if (soundIndex == 1) {
                BlueArchivesUtil.playBASound(this.f_19853_,"arona_work_talk_3",this);
                updateSound = 30;
                soundIndex = -1;
                return;
            }
            if (soundIndex == 2) {
                BlueArchivesUtil.playBASound(this.f_19853_,"arona_work_talk_4",this);
                updateSound = 30;
                soundIndex = -1;
                return;
            }
            if (soundIndex == 3) {
                BlueArchivesUtil.playBASound(this.f_19853_,"arona_work_talk_5",this);
                updateSound = 30;
                soundIndex = -1;
                return;
            }
            if (soundIndex == 4) {
                BlueArchivesUtil.playBASound(this.f_19853_,"arona_work_talk_6",this);
                updateSound = 30;
                soundIndex = -1;
                return;
            }
            BlueArchivesUtil.playBASound(this.f_19853_,"arona_work_talk_7",this);
            updateSound = 30;
            soundIndex = -1;
        }
    }
}
