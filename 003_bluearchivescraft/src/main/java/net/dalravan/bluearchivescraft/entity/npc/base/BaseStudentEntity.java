/*
 * Defines a pathfinding mob that carries its own 36-slot inventory, a food counter and timed
 * memories of block positions, and steers a set of custom goals through a per-tick state choice.
 * When m_9236_().f_46443_ is false, each m_8119_ call lowers food on every 80th value of f_19797_,
 * drops expired memory entries and recomputes currentAction through a fixed priority chain. The
 * mining, building, exploring and panic goals read currentAction to decide whether to run, while
 * the eating, defending and melee goals use their own checks. Goals share work through entity
 * fields: targetFood, targetMiningPos and targetBuildPos are set in a goal's m_8056_ and cleared
 * when that goal ends or finishes. Exploring calls scanSurroundings, which fills the knownOres map
 * that the mining branch needs. Inventory, knownOres, food, saturation and experience level are
 * written to and read back from the entity's saved tag.
 */
package net.dalravan.bluearchivescraft.entity.npc.base;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BaseStudentEntity extends PathfinderMob {
    // 基本状态
    private int foodLevel = 20;
    /**
     * Upper bound for foodLevel in eatFood; it is not saved, so after a load it is still 20.
     */
    private int maxFoodLevel = 20;
    /**
     * Raised only in eatFood, where it is capped by the updated foodLevel; saved under Saturation.
     */
    private float saturation = 5.0F;
    private int experienceLevel = 0;

    // 行为相关
    private ActionState currentAction = ActionState.IDLE;
    /**
     * Each target field is owned by one goal: targetMiningPos by SmartMiningGoal, targetBuildPos
     * by SmartBuildGoal, targetFood by SmartEatGoal, and each is nulled again by that goal.
     */
    private BlockPos targetMiningPos;
    private BlockPos targetBuildPos;
    private ItemStack targetFood;
    private LivingEntity targetEnemy;

    // 记忆和探索
    private final Map<BlockPos, Long> knownOres = new HashMap<>();
    /**
     * Filled by scanSurroundings and pruned by updateMemory after 6000 time units. Unlike
     * knownOres it is not written by m_7380_, so it starts empty after a load.
     */
    private final Map<BlockPos, Long> knownFood = new HashMap<>();
    /**
     * Holds the exact block positions where scanSurroundings ran. findUnexploredArea drops only
     * candidates equal to one of these, so a nearby but different block still counts as
     * unexplored.
     */
    private final Set<BlockPos> exploredPositions = new HashSet<>();

    // 物品栏
    private final List<ItemStack> inventory = new ArrayList<>();
    /**
     * The inventory list is kept at exactly this many entries. The constructor and m_7378_ both
     * pre-fill it, and addToInventory only replaces slots, never appends.
     */
    private final int maxInventorySize = 36;


    // 动作状态枚举
    public enum ActionState {
        IDLE,       // 空闲
        MINING,     // 挖矿
        EATING,     // 吃东西
        FIGHTING,   // 战斗
        EXPLORING,  // 探索
        BUILDING,   // 建筑
        FLEEING     // 逃跑
    }

    /**
     * initializeInventory runs for every new instance. When a saved entity loads, m_7378_ clears
     * the list and rebuilds it, so the starting items are replaced by the saved contents.
     */
    public BaseStudentEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);

        // 允许拾取物品
        this.m_21553_(true);

        // 初始化物品栏
        this.initializeInventory();
    }

    /**
     * Each m_25352_ call pairs a priority with a goal. f_21345_ receives the behaviour goals and
     * f_21346_ the two targeting goals. SmartPanicGoal, SmartMiningGoal, SmartBuildGoal and
     * SmartExploreGoal also require a matching currentAction from makeDecisions (panic only in
     * part), so those priorities matter only once that state is set.
     */
    @Override
    protected void m_8099_() {
        // 优先级 0：浮游（防止溺水）
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        // 优先级 1：逃跑（生命值低/有敌人）
        this.f_21345_.m_25352_(1, new SmartPanicGoal(this, 1.4D));

        // 优先级 2：进食（饥饿时）
        this.f_21345_.m_25352_(2, new SmartEatGoal(this));

        // 优先级 3：战斗（面对敌人时）
        this.f_21345_.m_25352_(3, new SmartMeleeAttackGoal(this, 1.2D, false));

        // 优先级 4：自卫（生命值低且有敌人时）
        this.f_21345_.m_25352_(4, new SmartDefendGoal(this));

        // 优先级 5：挖矿（寻找和挖掘矿物）
        this.f_21345_.m_25352_(5, new SmartMiningGoal(this));

        // 优先级 6：建筑（建造房屋等）
        this.f_21345_.m_25352_(6, new SmartBuildGoal(this));

        // 优先级 7：探索（探索周围环境）
        this.f_21345_.m_25352_(7, new SmartExploreGoal(this));

        // 优先级 8：空闲随机游走
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0D));

        // 优先级 9：看向玩家
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 8.0F));

        // 优先级 10：随机查看四周
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));

        // 目标AI：攻击敌对生物
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Targets any Monster instance; together with HurtByTargetGoal this feeds the m_6710_
        // override below.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)  // 稍慢，更像人
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    /**
     * Slots are filled first so that addToInventory finds empty entries to replace; without this,
     * the loop in addToInventory would see a zero-size list and store nothing.
     */
    private void initializeInventory() {
        // 初始化物品栏
        for (int i = 0; i < maxInventorySize; i++) {
            // All slots start as the same empty placeholder. addToInventory swaps a copy in with
            // set() and never grows that placeholder in place.
            inventory.add(ItemStack.f_41583_);
        }

        // 给予初始物品
        addToInventory(new ItemStack(Items.f_42422_));
        addToInventory(new ItemStack(Items.f_42420_));
        // Each starting stack lands in the next empty slot, so slots 0, 1 and 2 hold these three,
        // the last with a count of 5.
        addToInventory(new ItemStack(Items.f_42406_, 5));
    }

    /**
     * Mirrors the target into currentAction. A null target resets only a FIGHTING state, leaving
     * EATING, FLEEING and the others untouched. makeDecisions rewrites currentAction on the next
     * server tick anyway, so this value lasts at most until then.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        super.m_6710_(target);
        if (target != null) {
            this.currentAction = ActionState.FIGHTING;
        } else if (this.currentAction == ActionState.FIGHTING) {
            this.currentAction = ActionState.IDLE;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Food, memory and decisions change only when f_46443_ is false, so these fields are never
        // advanced on the other side.
        if (!m_9236_().f_46443_) {
            // 更新食物等级
            this.updateFoodLevel();

            // 更新记忆
            this.updateMemory();

            // 决策逻辑
            this.makeDecisions();
        }
    }

    /**
     * Example: with foodLevel 20, a point is lost at each multiple of 80, so it reaches 6 after 14
     * drops, or 1120 counts of f_19797_. From then on each drop also deals 1.0 damage, until
     * foodLevel hits 0 and the foodLevel > 0 check stops both the drop and the damage.
     */
    private void updateFoodLevel() {
        // 每80 tick减少一点食物
        if (this.f_19797_ % 80 == 0 && foodLevel > 0) {
            foodLevel = Math.max(0, foodLevel - 1);

            // 食物不足时开始掉血
            if (foodLevel <= 6) {
                // Damage is applied only in the same step that lowers food, so a starving entity
                // takes 1.0 every 80 ticks and none once food is 0.
                this.m_6469_(this.m_269291_().m_269064_(), 1.0F);
            }
        }
    }

    /**
     * Uses a strict greater-than against the stored time. An ore recorded at 1000 survives at
     * 13000 (difference 12000) and is removed at 13001. Food entries expire after 6000 instead.
     */
    private void updateMemory() {
        long currentTime = this.m_9236_().m_46467_();

        // 忘记过期的矿石记录 (10分钟后)
        knownOres.entrySet().removeIf(entry ->
                currentTime - entry.getValue() > 12000L);

        // 忘记过期的食物记录 (5分钟后)
        knownFood.entrySet().removeIf(entry ->
                currentTime - entry.getValue() > 6000L);
    }

    /**
     * The first matching rule wins and returns, so later states are only chosen when every earlier
     * check fails. Because this runs on every server tick, currentAction can change from one tick
     * to the next.
     */
    private void makeDecisions() {
        // 优先级1：生命低或有威胁，准备逃跑
        if (this.m_21223_() < this.m_21233_() * 0.3f) {
            // Threshold is 30% of m_21233_. For 20 maximum health, anything below 6.0 takes this
            // branch. Without a Monster within the hasEnemyNearby area the state becomes IDLE,
            // which also blocks mining, building and exploring while health stays low.
            this.currentAction = hasEnemyNearby() ? ActionState.FLEEING : ActionState.IDLE;
            return;
        }

        // 优先级2：饥饿时进食
        if (foodLevel <= 6 && hasFood()) {
            this.currentAction = ActionState.EATING;
            return;
        }

        // 优先级3：有敌人，战斗
        if (this.m_5448_() != null) {
            this.currentAction = ActionState.FIGHTING;
            return;
        }

        // 优先级4：探索 (随机)
        float explorationChance = this.m_9236_().m_46461_() ? 0.2f : 0.05f;
        // The roll happens every tick that reaches here: 0.2 when m_46461_ is true, else 0.05.
        // When it fails, the chain goes on to mining and building for that tick only.
        if (this.f_19796_.m_188501_() < explorationChance) {
            this.currentAction = ActionState.EXPLORING;
            return;
        }

        // 优先级5：挖矿
        if (needsBetterTools() && !knownOres.isEmpty()) {
            // Reached only when no f_42385_ stack is held and at least one remembered position
            // exists. knownOres is filled only by scanSurroundings, which only the explore goal
            // calls.
            this.currentAction = ActionState.MINING;
            return;
        }

        // 优先级6：建筑
        if (hasExcessMaterials() && shouldBuild()) {
            // Needs more than 32 counted materials and a passing shouldBuild roll; shouldBuild is
            // rolled again independently inside SmartBuildGoal.m_8036_.
            this.currentAction = ActionState.BUILDING;
            return;
        }

        // 默认：空闲
        this.currentAction = ActionState.IDLE;
    }

    /**
     * Any item whose m_41472_ is true is accepted. When f_46443_ is false, the stack returned by
     * m_41620_(1) is passed to addToInventory; on both sides the result comes from m_19078_ with
     * f_46443_, and other items fall through to the superclass.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // 喂食给学生
        if (itemstack.m_41720_().m_41472_()) {
            if (!this.m_9236_().f_46443_) {
                // 添加到物品栏
                addToInventory(itemstack.m_41620_(1));

                // 玩家挥手动画
                player.m_6674_(hand);

            }
            // Returned on both sides so that a food item never reaches the superclass handling.
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }

        return super.m_6071_(player, hand);
    }

    /**
     * Runs independently of currentAction. It holds for 32 ticks after picking the highest-value
     * food, then eats one item from that stack.
     */
    private static class SmartEatGoal extends Goal {
        private final BaseStudentEntity entity;
        private int eatTimer = 0;

        public SmartEatGoal(BaseStudentEntity entity) {
            this.entity = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Starts at foodLevel 14 or below, earlier than the EATING state in makeDecisions,
            // which waits for 6. With food in the inventory, eating can begin while the entity is
            // still at 14.
            return entity.foodLevel <= 14 && entity.hasFood();
        }

        @Override
        public void m_8056_() {
            // getBestFood returns the stack object held in the inventory, not a copy, so eatFood
            // shrinks the inventory entry directly.
            entity.targetFood = entity.getBestFood();
            eatTimer = 0;
        }

        @Override
        public boolean m_8045_() {
            // The goal also ends early if the chosen stack becomes empty, for example if the same
            // stack was used up elsewhere in the meantime.
            return eatTimer < 32 && entity.targetFood != null && !entity.targetFood.m_41619_();
        }

        @Override
        public void m_8037_() {
            eatTimer++;
            // Eating happens exactly once, on the 32nd tick. After that, eatTimer reaches the
            // m_8045_ limit, which ends the goal.
            if (eatTimer >= 32) {
                entity.eatFood(entity.targetFood);
                entity.targetFood = null;
            }
        }
    }





    /**
     * Walks to the nearest remembered position, then counts mining ticks while in reach. On every
     * 20th tick it calls m_46953_ on that position, for up to maxMiningTime ticks.
     */
    private static class SmartMiningGoal extends Goal {
        private final BaseStudentEntity entity;
        private int miningTimer = 0;
        /**
         * Counts only ticks spent in reach. Time spent walking does not use up the budget, so at
         * most five m_46953_ calls fire, at counts 20, 40, 60, 80 and 100.
         */
        private final int maxMiningTime = 100;

        public SmartMiningGoal(BaseStudentEntity entity) {
            this.entity = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return entity.currentAction == ActionState.MINING &&
                    entity.hasMiningTool() &&
                    !entity.knownOres.isEmpty();
        }

        @Override
        public void m_8056_() {
            // Entries whose block is now Blocks.f_50016_ are removed before the search, so
            // findNearestOre does not pick a position whose block has already changed.
            entity.knownOres.keySet().removeIf(pos -> entity.m_9236_().m_8055_(pos).m_60734_() == Blocks.f_50016_);
            // Can be null if the removal above emptied the map; m_8045_ then fails at once.
            entity.targetMiningPos = entity.findNearestOre();
            miningTimer = 0;
        }

        @Override
        public boolean m_8045_() {
            // Stops when the budget is spent or the target block becomes Blocks.f_50016_, which
            // usually happens right after the first m_46953_ call.
            return entity.targetMiningPos != null &&
                    miningTimer < maxMiningTime &&
                    entity.m_9236_().m_8055_(entity.targetMiningPos).m_60734_() != Blocks.f_50016_;
        }

        @Override
        public void m_8037_() {
            if (entity.targetMiningPos == null) return;

            double distanceSq = entity.m_20238_(Vec3.m_82512_(entity.targetMiningPos));
            // Compares against 4 in the units returned by m_20238_. Beyond that, each tick
            // re-issues the path request instead of counting.
            if (distanceSq > 4) {
                entity.m_21573_().m_26519_(
                        entity.targetMiningPos.m_123341_(),
                        entity.targetMiningPos.m_123342_(),
                        entity.targetMiningPos.m_123343_(),
                        1.0D
                );
            } else {
                // 看向目标
                entity.m_21563_().m_24964_(Vec3.m_82512_(entity.targetMiningPos));

                // 挖矿动作
                miningTimer++;

                // 每1秒破坏一次方块
                if (miningTimer % 20 == 0) {
                    entity.m_9236_().m_8055_(entity.targetMiningPos);
                    // Called with true and the entity itself as the last two arguments, on the
                    // position this goal chose.
                    entity.m_9236_().m_46953_(entity.targetMiningPos, true, entity);
                    // 播放挖掘声音
                    entity.m_5496_(SoundEvents.f_12442_, 1.0F, 1.0F);
                }

                // 每0.5秒挥手动作
                if (miningTimer % 10 == 0) {
                    // Runs twice as often as the m_46953_ step, so each block call is paired with
                    // two swings.
                    entity.m_6674_(InteractionHand.MAIN_HAND);
                }

                // 播放挖掘粒子效果
                if (miningTimer % 5 == 0) {
                    // The particle call is made only when f_46443_ is true.
                    BlockState blockState = entity.m_9236_().m_8055_(entity.targetMiningPos);
                    if (entity.m_9236_().f_46443_) {
                        entity.m_9236_().m_142052_(entity.targetMiningPos, blockState);
                    }
                }
            }
        }

        @Override
        public void m_8041_() {
            // Clearing the shared field here means the next start always picks a fresh target from
            // knownOres.
            entity.targetMiningPos = null;
            miningTimer = 0;
        }
    }

    /**
     * Wraps MeleeAttackGoal with a 20-tick lockout after each hit and, before striking, moves the
     * best weapon from the inventory into the main hand.
     */
    private static class SmartMeleeAttackGoal extends MeleeAttackGoal {
        private final BaseStudentEntity entity;

        public SmartMeleeAttackGoal(BaseStudentEntity entity, double speedModifier,
                boolean followingTargetEvenIfNotSeen) {
            super(entity, speedModifier, followingTargetEvenIfNotSeen);
            this.entity = entity;
        }


        /**
         * Set to 20 after each hit and lowered once per m_8037_ call. While it is above zero,
         * m_6739_ returns without checking reach.
         */
        private int attackCooldown = 0;

        @Override
        public void m_8037_() {
            super.m_8037_();
            // Decremented after the superclass step in the same tick.
            if (attackCooldown > 0) attackCooldown--;
        }

        /**
         * A hit needs three things: no cooldown, distToTargetSqr within m_6639_ for the target,
         * and m_25564_ returning true. Otherwise nothing happens this tick.
         */
        protected void m_6739_(LivingEntity target, double distToTargetSqr) {
            if (attackCooldown > 0) return;

            double attackReach = this.m_6639_(target);
            if (distToTargetSqr <= attackReach && this.m_25564_()) {
                this.m_25563_();
                // 装备最佳武器
                ItemStack weapon = entity.getBestWeapon();
                if (!weapon.m_41619_()) {
                    // Swaps the stacks. The item previously returned by m_21205_ goes into the
                    // weapon's old slot, found by indexOf, and the weapon goes to the main hand,
                    // so no item leaves the list.
                    entity.inventory.set(entity.inventory.indexOf(weapon), entity.m_21205_());
                    entity.m_21008_(InteractionHand.MAIN_HAND, weapon);
                }
                // 攻击
                this.f_25540_.m_7327_(target);

                // 播放攻击声音效果
                this.entity.m_5496_(SoundEvents.f_12317_, 1.0F, 1.0F);

                // 如果目标是怪物，播放额外攻击动画
                if (target instanceof Monster) {
                    // 使用主手攻击
                    this.entity.m_6674_(InteractionHand.MAIN_HAND);

                    // 播放粒子效果
                    if (this.entity.m_9236_() instanceof ServerLevel serverLevel) {
                        // Three separate calls, each with a count of 1, placed at the target's
                        // position raised by half of m_20206_.
                        for(int i = 0; i < 3; ++i) {
                            serverLevel.m_8767_(ParticleTypes.f_123766_,
                                    target.m_20185_(),
                                    target.m_20186_() + target.m_20206_() * 0.5F,
                                    target.m_20189_(),
                                    1, 0.0D, 0.0D, 0.0D, 0.0D);
                        }
                    }
                }

                // With one decrement per m_8037_ call, the next hit can come about 20 ticks later.
                attackCooldown = 20; // 1秒CD
            }
        }
    }

    /**
     * Holds only the MOVE flag, so it does not compete with goals for LOOK.
     */
    private static class SmartDefendGoal extends Goal {
        private final BaseStudentEntity entity;

        public SmartDefendGoal(BaseStudentEntity entity) {
            this.entity = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // All three must hold: health below half of m_21233_ (below 10 for 20 maximum), a
            // Monster within the hasEnemyNearby area, and a f_42740_ stack in the inventory.
            return entity.m_21223_() < entity.m_21233_() * 0.5f &&
                    entity.hasEnemyNearby() &&
                    entity.hasShield();
        }

        @Override
        public void m_8037_() {
            // 装备盾牌
            ItemStack shield = entity.getBestShield();
            if (!shield.m_41619_()) {
                // Places the inventory's own stack object in the off hand and leaves it listed in
                // the inventory as well. This repeats every tick.
                entity.m_21008_(InteractionHand.OFF_HAND, shield);
            }

            // 寻找遮蔽物
            BlockPos shelter = entity.findNearestShelter();
            // The shelter is searched again on every tick. If none is found within the scanned
            // box, only the off-hand step happens.
            if (shelter != null) {
                entity.m_21573_().m_26519_(shelter.m_123341_(), shelter.m_123342_(), shelter.m_123343_(), 1.2D);
            }
        }
    }

    /**
     * An inner class that reads f_19797_ through BaseStudentEntity.this, the same entity as the
     * field. It keeps running until the target is within 4 or navigation ends, scanning every 20
     * ticks on the way.
     */
    private class SmartExploreGoal extends Goal {
        /**
         * Holds both an entity field and the enclosing instance; with the constructor used in
         * m_8099_ both refer to the same mob.
         */
        private final BaseStudentEntity entity;
        private BlockPos exploreTarget;

        public SmartExploreGoal(BaseStudentEntity entity) {
            this.entity = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            return entity.currentAction == ActionState.EXPLORING &&
                    entity.m_21573_().m_26571_();
        }

        @Override
        public void m_8056_() {
            // May be null when all 81 grid candidates have been explored; m_8045_ then fails at
            // once.
            exploreTarget = entity.findUnexploredArea();
        }

        @Override
        public boolean m_8045_() {
            return exploreTarget != null &&
                    !entity.m_21573_().m_26571_() &&
                    entity.m_20238_(Vec3.m_82512_(exploreTarget)) > 4;
        }

        @Override
        public void m_8037_() {
            if (exploreTarget != null) {
                // Re-issues the path request every tick toward the same target rather than once at
                // the start.
                entity.m_21573_().m_26519_(
                        exploreTarget.m_123341_(),
                        exploreTarget.m_123342_(),
                        exploreTarget.m_123343_(),
                        1.0D
                );

                // 探索时扫描周围
                if (BaseStudentEntity.this.f_19797_ % 20 == 0) {
                    entity.scanSurroundings();
                }
            }
        }
    }

    /**
     * Walks to a suitable spot, then places one block every 30 in-reach ticks, chaining to
     * neighbouring spots until materials, time or locations run out.
     */
    private static class SmartBuildGoal extends Goal {
        private final BaseStudentEntity entity;
        private int buildTimer = 0;
        /**
         * buildTimer counts only in-reach ticks. With placement at multiples of 30, at most two
         * blocks go down per run, at counts 30 and 60.
         */
        private final int maxBuildTime = 60;
        private int animationTimer = 0;

        public SmartBuildGoal(BaseStudentEntity entity) {
            this.entity = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return entity.currentAction == ActionState.BUILDING &&
                    entity.hasBuildingMaterials() &&
                    entity.shouldBuild();
        }

        @Override
        public void m_8056_() {
            // findBuildLocation may return null when no position within the 7x7x4 box qualifies;
            // m_8045_ then fails at once.
            entity.targetBuildPos = entity.findBuildLocation();
            buildTimer = 0;
            animationTimer = 0;
        }

        @Override
        public boolean m_8045_() {
            // Checks all four material items, a wider set than hasExcessMaterials counts.
            return entity.targetBuildPos != null &&
                    buildTimer < maxBuildTime &&
                    entity.hasBuildingMaterials();
        }

        @Override
        public void m_8037_() {
            if (entity.targetBuildPos == null) return;

            double distanceSq = entity.m_20238_(Vec3.m_82512_(entity.targetBuildPos));
            if (distanceSq > 4) {
                entity.m_21573_().m_26519_(
                        entity.targetBuildPos.m_123341_(),
                        entity.targetBuildPos.m_123342_(),
                        entity.targetBuildPos.m_123343_(),
                        1.0D
                );
            } else {
                // 看向建筑位置
                entity.m_21563_().m_24964_(Vec3.m_82512_(entity.targetBuildPos));

                // 建筑动作
                buildTimer++;

                // 建筑动画 - 每0.5秒挥动一次手
                animationTimer++;
                // Kept separate from buildTimer but advanced in step with it, so the swing happens
                // every 10 in-reach ticks.
                if (animationTimer % 10 == 0) {
                    entity.m_6674_(InteractionHand.MAIN_HAND);
                }

                // 每1.5秒放置一个方块
                if (buildTimer % 30 == 0) {
                    // Ranks materials by item, with f_41905_ first, then f_42594_, f_42647_ and
                    // f_42329_.
                    ItemStack buildMaterial = entity.getBestBuildingMaterial();
                    if (!buildMaterial.m_41619_()) {
                        // 放置方块
                        Block blockToPlace = Block.m_49814_(buildMaterial.m_41720_());
                        // If m_49814_ yields Blocks.f_50016_, nothing is set, yet the sound and
                        // the material use below still happen.
                        if (blockToPlace != Blocks.f_50016_) {
                            entity.m_9236_().m_7731_(
                                    entity.targetBuildPos,
                                    blockToPlace.m_49966_(),
                                    3
                            );
                        }

                        // 播放方块放置声音
                        entity.m_5496_(SoundEvents.f_12447_, 1.0F, 1.0F);

                        // 消耗材料
                        entity.consumeBuildingMaterial(buildMaterial);

                        // 寻找下一个建造位置
                        entity.targetBuildPos = entity.findNextBuildLocation();
                        // findNextBuildLocation reads the current targetBuildPos, so its
                        // neighbours are taken around the block just placed. A null result ends
                        // the goal through m_8045_ and sets IDLE.
                        if (entity.targetBuildPos == null) {
                            entity.currentAction = ActionState.IDLE;
                        }
                    }
                }
            }
        }

        @Override
        public void m_8041_() {
            entity.targetBuildPos = null;
            buildTimer = 0;
            animationTimer = 0;
        }
    }

    /**
     * Replaces the panic destination with the best-scoring spot from findSafestSpot.
     */
    private static class SmartPanicGoal extends PanicGoal {
        private final BaseStudentEntity entity;

        public SmartPanicGoal(BaseStudentEntity entity, double speedModifier) {
            super(entity, speedModifier);
            this.entity = entity;
        }

        @Override
        public boolean m_8036_() {
            // Runs when makeDecisions chose FLEEING, or when m_21188_ is set and health is below
            // 30% of m_21233_. m_25702_ is evaluated last and also fills the destination fields.
            return (entity.currentAction == ActionState.FLEEING ||
                    (entity.m_21188_() != null &&
                            entity.m_21223_() < entity.m_21233_() * 0.3f)) &&
                    this.m_25702_();
        }

        @Override
        protected boolean m_25702_() {
            // 寻找最安全的逃跑位置
            BlockPos safeSpot = entity.findSafestSpot();
            // Example: for a safe spot at (12, 64, -3), the three coordinate fields receive 12.0,
            // 64.0 and -3.0.
            if (safeSpot != null) {
                this.f_25686_ = (double) safeSpot.m_123341_();
                this.f_25687_ = (double) safeSpot.m_123342_();
                this.f_25688_ = (double) safeSpot.m_123343_();
                return true;
            }
            return super.m_25702_();
        }
    }


    /**
     * Any non-empty stack whose item returns non-null food properties counts.
     */
    public boolean hasFood() {
        return inventory.stream().anyMatch(stack ->
                !stack.m_41619_() &&
                        stack.m_41720_().m_41473_() != null
        );
    }

    /**
     * Ranks by m_38744_ of each food's properties. On equal values Stream.max keeps the earlier
     * slot, and an empty placeholder comes back when no food exists.
     */
    public ItemStack getBestFood() {
        // 返回饱食度恢复值最高的食物
        return inventory.stream()
                .filter(stack -> !stack.m_41619_() &&
                        stack.m_41720_().m_41473_() != null)
                .max(Comparator.comparing((ItemStack stack) ->
                        Objects.requireNonNull(stack.m_41720_().m_41473_()).m_38744_()))
                .orElse(ItemStack.f_41583_);
    }

    /**
     * The passed stack is shrunk in place, which drains the inventory entry when it comes from
     * getBestFood. The animation plays even for a non-food stack.
     */
    public void eatFood(ItemStack food) {
        if (food.m_41720_().m_41473_() != null) {
            FoodProperties foodProps = food.m_41720_().m_41473_();

            // 更新食物等级和饱和度
            foodLevel = Math.min(maxFoodLevel, foodLevel + foodProps.m_38744_());
            // Saturation is capped by the new foodLevel. Example: foodLevel 10 plus a food value
            // of 6 gives 16, so saturation 5 plus a bonus of 14 would stop at 16.
            saturation = Math.min(foodLevel, saturation + foodProps.m_38745_());

            // 消耗食物
            food.m_41774_(1);

            // 播放吃东西的声音
            this.m_5496_(SoundEvents.f_12321_, 0.5F, 0.9F + this.f_19796_.m_188501_() * 0.1F);
        }

        // 播放吃饭动画
        playEatingAnimation();
    }

    /**
     * Swings the main hand and, only on a ServerLevel, sends particles; on the other side only the
     * swing happens.
     */
    public void playEatingAnimation() {
        // 挥动主手来模拟吃饭动画
        this.m_6674_(InteractionHand.MAIN_HAND);

        // 添加吃饭粒子效果
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Five calls, each with count 0 and small random dx, dy, dz values scaled by 0.02.
            for (int i = 0; i < 5; i++) {
                double dx = this.f_19796_.m_188583_() * 0.02D;
                double dy = this.f_19796_.m_188583_() * 0.02D;
                double dz = this.f_19796_.m_188583_() * 0.02D;
                serverLevel.m_8767_(
                        ParticleTypes.f_123748_,
                        this.m_20185_() + this.f_19796_.m_188501_() * 0.5,
                        this.m_20186_() + 1.0,
                        this.m_20189_() + this.f_19796_.m_188501_() * 0.5,
                        0, dx, dy, dz, 1.0D
                );
            }
        }
    }

    /**
     * Any one of three items qualifies; this is separate from needsBetterTools, which looks at
     * f_42385_ only.
     */
    public boolean hasMiningTool() {
        return inventory.stream().anyMatch(stack ->
                !stack.m_41619_() && (
                        stack.m_41720_() == Items.f_42422_ ||
                                stack.m_41720_() == Items.f_42427_ ||
                                stack.m_41720_() == Items.f_42385_
                )
        );
    }

    /**
     * Ranks f_42383_ as 3, f_42425_ as 2 and f_42420_ as 1. On ties the earlier slot wins, and the
     * result is the inventory's own stack object.
     */
    public ItemStack getBestWeapon() {
        return inventory.stream()
                .filter(stack ->
                        !stack.m_41619_() && (
                                stack.m_41720_() == Items.f_42420_ ||
                                        stack.m_41720_() == Items.f_42425_ ||
                                        stack.m_41720_() == Items.f_42383_
                        ))
                .max(Comparator.comparing((ItemStack stack) ->
                        stack.m_41720_() == Items.f_42383_ ? 3 :
                                stack.m_41720_() == Items.f_42425_ ? 2 : 1))
                .orElse(ItemStack.f_41583_);
    }

    /**
     * True if any slot holds a non-empty f_42740_ stack.
     */
    public boolean hasShield() {
        return inventory.stream().anyMatch(stack ->
                !stack.m_41619_() && stack.m_41720_() == Items.f_42740_
        );
    }

    /**
     * Takes the first matching slot in list order, returning the inventory object itself.
     */
    public ItemStack getBestShield() {
        return inventory.stream()
                .filter(stack -> !stack.m_41619_() && stack.m_41720_() == Items.f_42740_)
                .findFirst()
                .orElse(ItemStack.f_41583_);
    }

    /**
     * Counts only Monster instances inside m_20191_().m_82400_(8.0D); other attackers do not
     * count.
     */
    public boolean hasEnemyNearby() {
        return !this.m_9236_().m_45976_(
                Monster.class,
                this.m_20191_().m_82400_(8.0D)
        ).isEmpty();
    }

    /**
     * True when no slot holds f_42385_; the starting inventory has none, so this is true from the
     * start.
     */
    public boolean needsBetterTools() {
        return !inventory.stream().anyMatch(stack ->
                !stack.m_41619_() && stack.m_41720_() == Items.f_42385_
        );
    }

    /**
     * Picks the entry with the least m_20238_ to the block centre. Returns null for an empty map.
     */
    public BlockPos findNearestOre() {
        // 寻找最近的矿石
        return knownOres.keySet().stream()
                .min(Comparator.comparing(pos ->
                        this.m_20238_(Vec3.m_82512_(pos))))
                .orElse(null);
    }

    /**
     * Returns the first match in x, then z, then y order within an 11 by 11 by 5 box, not the
     * closest one. That means up to 605 positions are checked.
     */
    public BlockPos findNearestShelter() {
        // 简单的庇护所查找算法
        BlockPos currentPos = this.m_20183_();
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                for (int y = -2; y <= 2; y++) {
                    BlockPos checkPos = currentPos.m_7918_(x, y, z);
                    if (this.m_9236_().m_8055_(checkPos).m_280296_() &&
                            this.m_9236_().m_8055_(checkPos.m_7494_()).m_60795_()) {
                        return checkPos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scores all 441 positions in a 21 by 21 square at the entity's own y. Scores are never
     * negative, so the first candidate always beats the starting -1 and the result is never null.
     */
    public BlockPos findSafestSpot() {
        BlockPos currentPos = this.m_20183_();
        BlockPos bestSpot = null;
        double bestScore = -1;

        // 检查周围区域，寻找远离怪物的位置
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                BlockPos checkPos = currentPos.m_7918_(x, 0, z);
                double score = calculateSafetyScore(checkPos);

                // Strict comparison keeps the earliest position on ties. With no monsters and no
                // cover anywhere, that is the corner at offset (-10, -10).
                if (score > bestScore) {
                    bestScore = score;
                    bestSpot = checkPos;
                }
            }
        }

        return bestSpot;
    }

    /**
     * The monster list comes from the area around the entity, not around pos, and is fetched again
     * for every candidate.
     */
    private double calculateSafetyScore(BlockPos pos) {
        double score = 0;

        // 距离怪物越远越好
        List<Monster> enemies = this.m_9236_().m_45976_(
                Monster.class,
                this.m_20191_().m_82400_(16.0D)
        );
        // Example: monsters 3 and 4 away from the candidate's centre give a score of 7. More
        // monsters raise every candidate's score, since distances add up.
        for (Monster enemy : enemies) {
            double distanceSq = enemy.m_20238_(Vec3.m_82512_(pos));
            score += Math.sqrt(distanceSq);
        }

        // 头顶有遮挡更好
        if (this.m_9236_().m_8055_(pos.m_7494_()).m_280296_()) {
            // Cover above outweighs ten blocks of combined monster distance.
            score += 10;
        }

        return score;
    }

    /**
     * Candidates use the current y with x and z offsets of -20 to 20 in steps of 5, which is 9
     * values per axis and 81 positions at most.
     */
    public BlockPos findUnexploredArea() {
        BlockPos currentPos = this.m_20183_();

        // 寻找未探索的随机位置
        List<BlockPos> candidates = new ArrayList<>();

        // 在周围40x40区域中每隔5格寻找未探索的位置
        for (int x = -20; x <= 20; x += 5) {
            // Only candidates exactly equal to a stored position are excluded.
            for (int z = -20; z <= 20; z += 5) {
                BlockPos candidate = currentPos.m_7918_(x, 0, z);
                if (!exploredPositions.contains(candidate)) {
                    candidates.add(candidate);
                }
            }
        }

        // Returns null when every candidate was excluded; otherwise one candidate is picked at
        // random through m_188503_.
        return candidates.isEmpty() ? null :
                candidates.get(this.f_19796_.m_188503_(candidates.size()));
    }

    /**
     * Scans 75 positions (5 by 3 by 5). Matching blocks are stored with the current time, and
     * put() refreshes the time of a position already known, so its expiry starts again.
     */
    public void scanSurroundings() {
        BlockPos currentPos = this.m_20183_();
        long currentTime = this.m_9236_().m_46467_();

        // 扫描周围5x3x5区域
        for (int x = -2; x <= 2; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -2; z <= 2; z++) {
                    BlockPos scanPos = currentPos.m_7918_(x, y, z);
                    BlockState state = this.m_9236_().m_8055_(scanPos);
                    Block block = state.m_60734_();

                    // 记录矿石
                    if (block == Blocks.f_49997_ || block == Blocks.f_49996_ ||
                            block == Blocks.f_49995_ || block == Blocks.f_50089_) {
                        // Four ore blocks are recorded here.
                        knownOres.put(scanPos, currentTime);
                    }

                    // 记录食物
                    if (block == Blocks.f_50092_ ||
                            block == Blocks.f_50249_ ||
                            block == Blocks.f_50250_) {
                        knownFood.put(scanPos, currentTime);
                    }

                    // 记录有价值的材料
                    if ((block == Blocks.f_50069_ || block == Blocks.f_50652_ ||
                            block == Blocks.f_49999_ || block == Blocks.f_50493_) &&
                            getInventorySpace() > 5) {
                        // These four blocks go into the ore map only while more than 5 slots are
                        // empty. Mining then treats them the same as ores.
                        knownOres.put(scanPos, currentTime); // 借用矿石Map
                    }
                }
            }
        }

        // 标记为已探索
        exploredPositions.add(currentPos);
    }

    /**
     * Swings on every call; the three particle calls run only when f_46443_ is true.
     */
    private void playArmSwingAnimation() {
        // 播放挥手动画
        this.m_6674_(InteractionHand.MAIN_HAND);

        // 添加一些手臂挥动的粒子效果
        if (this.m_9236_().f_46443_) {
            // Each particle is offset up to 0.25 around the entity in x and z, one unit above
            // m_20186_, with 0.05 upward motion.
            for (int i = 0; i < 3; i++) {
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123810_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        this.m_20186_() + 1.0,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                        0, 0.05, 0
                );
            }
        }
    }

    /**
     * Scans slots in order and stops at the first empty slot or once the stack is used up.
     * Whatever does not fit stays in the caller's stack object and is not stored.
     */
    public void addToInventory(ItemStack stack) {
        for (int i = 0; i < inventory.size(); i++) {
            if (inventory.get(i).m_41619_()) {
                // Stores a copy of the remaining stack without shrinking the argument. Example:
                // slot 0 holds 60 of an item with limit 64, and 10 are added: 4 merge there, then
                // slot 1, if empty, receives a copy of the remaining 6.
                inventory.set(i, stack.m_41777_());
                break;
            } else if (inventory.get(i).m_41720_() == stack.m_41720_() &&
                    inventory.get(i).m_41613_() < inventory.get(i).m_41741_()) {
                // Merging matches only on the m_41720_ result, so stacks with the same item but
                // other data can be combined.
                int space = inventory.get(i).m_41741_() - inventory.get(i).m_41613_();
                int toAdd = Math.min(space, stack.m_41613_());
                inventory.get(i).m_41769_(toAdd);
                // The argument is shrunk only on this merge path, which the loop needs in order to
                // stop once everything is placed.
                stack.m_41774_(toAdd);

                if (stack.m_41619_()) {
                    break;
                }
            }
        }
    }

    /**
     * Only non-empty slots are written, each with its index under Slot, so the load can restore
     * the original positions.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);

        // 保存物品栏
        ListTag inventoryList = new ListTag();
        // Skipping empty entries keeps the list short; m_7378_ refills missing slots with the
        // empty placeholder.
        for (int i = 0; i < inventory.size(); i++) {
            if (!inventory.get(i).m_41619_()) {
                CompoundTag stackTag = new CompoundTag();
                stackTag.m_128405_("Slot", i);
                inventory.get(i).m_41739_(stackTag);
                inventoryList.add(stackTag);
            }
        }
        compound.m_128365_("Inventory", inventoryList);

        // 保存记忆
        CompoundTag memoryTag = new CompoundTag();
        ListTag oresList = new ListTag();
        // Each position is stored as a long from m_121878_ with its time, so updateMemory can
        // expire it after a load.
        knownOres.forEach((pos, time) -> {
            CompoundTag oreTag = new CompoundTag();
            oreTag.m_128356_("pos", pos.m_121878_());
            oreTag.m_128356_("time", time);
            oresList.add(oreTag);
        });
        memoryTag.m_128365_("knownOres", oresList);
        compound.m_128365_("Memory", memoryTag);

        // 保存状态
        compound.m_128405_("FoodLevel", foodLevel);
        // currentAction and the target fields are not stored, so a loaded entity starts in IDLE
        // with no targets.
        compound.m_128350_("Saturation", saturation);
        compound.m_128405_("ExperienceLevel", experienceLevel);
    }

    /**
     * Rebuilds all 36 slots before placing saved stacks, so slots absent from the tag end up
     * empty.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);

        // 读取物品栏
        ListTag inventoryList = compound.m_128437_("Inventory", 10);
        // Clearing first avoids adding 36 more placeholders to the 36 created by the constructor.
        inventory.clear();
        for (int i = 0; i < maxInventorySize; i++) {
            inventory.add(ItemStack.f_41583_);
        }

        for (int i = 0; i < inventoryList.size(); i++) {
            CompoundTag stackTag = inventoryList.m_128728_(i);
            int slot = stackTag.m_128451_("Slot");
            // Saved entries whose Slot is outside 0 to 35 are ignored.
            if (slot >= 0 && slot < inventory.size()) {
                inventory.set(slot, ItemStack.m_41712_(stackTag));
            }
        }

        // 读取记忆
        if (compound.m_128425_("Memory", 10)) {
            CompoundTag memoryTag = compound.m_128469_("Memory");
            ListTag oresList = memoryTag.m_128437_("knownOres", 10);
            for (int i = 0; i < oresList.size(); i++) {
                CompoundTag oreTag = oresList.m_128728_(i);
                BlockPos pos = BlockPos.m_122022_(oreTag.m_128454_("pos"));
                long time = oreTag.m_128454_("time");
                // Entries are added without clearing the map, so any positions already held remain
                // alongside the loaded ones.
                knownOres.put(pos, time);
            }
        }

        // 读取状态
        foodLevel = compound.m_128451_("FoodLevel");
        saturation = compound.m_128457_("Saturation");
        experienceLevel = compound.m_128451_("ExperienceLevel");
    }

    /**
     * Any one of four items counts, including f_42647_.
     */
    public boolean hasBuildingMaterials() {
        return inventory.stream().anyMatch(stack ->
                !stack.m_41619_() && (
                        stack.m_41720_() == Items.f_42594_ ||
                                stack.m_41720_() == Items.f_41905_ ||
                                stack.m_41720_() == Items.f_42329_ ||
                                stack.m_41720_() == Items.f_42647_
                )
        );
    }

    /**
     * On equal rank the earlier slot wins, which is also the first slot consumeBuildingMaterial
     * finds for that item.
     */
    public ItemStack getBestBuildingMaterial() {
        return inventory.stream()
                .filter(stack ->
                        !stack.m_41619_() && (
                                stack.m_41720_() == Items.f_42594_ ||
                                        stack.m_41720_() == Items.f_41905_ ||
                                        stack.m_41720_() == Items.f_42329_ ||
                                        stack.m_41720_() == Items.f_42647_
                        ))
                .max(Comparator.comparing((ItemStack stack) ->
                        stack.m_41720_() == Items.f_41905_ ? 4 :
                                stack.m_41720_() == Items.f_42594_ ? 3 :
                                        stack.m_41720_() == Items.f_42647_ ? 2 : 1))
                .orElse(ItemStack.f_41583_);
    }

    /**
     * Shrinks the first non-empty slot holding the same item as material, not necessarily the
     * passed object itself. At most one item is removed per call.
     */
    public void consumeBuildingMaterial(ItemStack material) {
        for (ItemStack stack : inventory) {
            if (stack.m_41720_() == material.m_41720_() && !stack.m_41619_()) {
                stack.m_41774_(1);
                break;
            }
        }
    }

    /**
     * Sums only three item types; f_42647_, although accepted by hasBuildingMaterials, adds
     * nothing here.
     */
    public boolean hasExcessMaterials() {
        // 检查是否有超过32个可用的建筑材料
        int materialCount = inventory.stream()
                .filter(stack ->
                        !stack.m_41619_() && (
                                stack.m_41720_() == Items.f_42594_ ||
                                        stack.m_41720_() == Items.f_41905_ ||
                                        stack.m_41720_() == Items.f_42329_
                        ))
                .mapToInt(ItemStack::m_41613_)
                .sum();
        // Strictly greater: 32 materials give false, 33 give true.
        return materialCount > 32;
    }

    /**
     * Any one of these conditions is enough; the random part is rolled again on each call.
     */
    public boolean shouldBuild() {
        // 建造条件：夜晚、生命值低或随机想建造
        boolean isNight = this.m_9236_().m_46462_();
        boolean needsShelter = this.m_21223_() < this.m_21233_() * 0.7f;
        // With health above 70% during the day, building depends only on this 5% roll.
        boolean randomUrge = this.f_19796_.m_188501_() < 0.05f; // 5%概率想要建造

        return isNight || needsShelter || randomUrge;
    }

    /**
     * Returns the first suitable position in x, z, y order within 7 by 7 by 4 around the entity,
     * or null.
     */
    public BlockPos findBuildLocation() {
        BlockPos currentPos = this.m_20183_();

        // 寻找一个平坦的地面位置
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                for (int y = -1; y <= 2; y++) {
                    BlockPos checkPos = currentPos.m_7918_(x, y, z);
                    if (isSuitableForBuilding(checkPos)) {
                        return checkPos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null only when targetBuildPos is null, or when neither the neighbours nor the wider
     * search finds a spot.
     */
    public BlockPos findNextBuildLocation() {
        // 在当前建造位置附近找一个相邻位置继续建造
        if (targetBuildPos == null) return null;

        // Four neighbours from m_122012_, m_122019_, m_122029_ and m_122024_, then the one from
        // m_7494_, tried in this order.
        BlockPos[] adjacentPositions = {
                targetBuildPos.m_122012_(),
                targetBuildPos.m_122019_(),
                targetBuildPos.m_122029_(),
                targetBuildPos.m_122024_(),
                targetBuildPos.m_7494_()
        };

        for (BlockPos pos : adjacentPositions) {
            if (isSuitableForBuilding(pos)) {
                return pos;
            }
        }

        // The wider search centres on the entity's current position, not on the last build spot.
        return findBuildLocation(); // 如果附近没有，重新寻找其他位置
    }

    /**
     * A position qualifies only if its own state passes m_60795_, the state below fails m_60795_
     * but passes m_280296_, and its y is above m_141937_.
     */
    private boolean isSuitableForBuilding(BlockPos pos) {
        // 检查方块是否为空气且下方为实心方块
        BlockState state = this.m_9236_().m_8055_(pos);
        BlockState below = this.m_9236_().m_8055_(pos.m_7495_());

        // All four must hold; one failure rejects the position.
        return state.m_60795_() &&
                !below.m_60795_() &&
                below.m_280296_() &&
                pos.m_123342_() > this.m_9236_().m_141937_();
    }
    /**
     * Counts empty slots, so with the fixed 36 entries the result ranges from 0 to 36.
     */
    public int getInventorySpace() {
        return (int) inventory.stream().filter(ItemStack::m_41619_).count();
    }
}
