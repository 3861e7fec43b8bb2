package net.dalravan.bluearchivescraft.event.custom;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * 实体血量设置事件
 * 
 * 携带设置前后的血量，监听者可以修改将要应用的新血量，或取消本次改变。
 *
 * LivingSetHealthEvent - Carries the old and new health of an entity
 * @Cancelable
 */
@Cancelable
public class LivingSetHealthEvent extends LivingEvent {
    
    /**
     * Fixed when the event is built; listeners can change only newHealth.
     */
    private final float oldHealth;
    private float newHealth;
    
    /**
     * 构造函数
     *
     * @param entity 正在设置血量的实体
     * @param oldHealth 设置前的血量
     * @param newHealth 设置后的血量
     */
    public LivingSetHealthEvent(LivingEntity entity, float oldHealth, float newHealth) {
        super(entity);
        this.oldHealth = oldHealth;
        this.newHealth = newHealth;
    }
    
    /**
     * 获取设置前的血量
     *
     * @return 旧血量
     */
    public float getOldHealth() {
        return oldHealth;
    }
    
    /**
     * 获取计划设置的新血量
     *
     * @return 新血量
     */
    public float getNewHealth() {
        return newHealth;
    }
    
    /**
     * 设置实际将要应用的血量
     * <p>
     * 可以用来强制限制血量范围，或应用自定义的血量处理逻辑
     *
     * @param newHealth 要设置的新血量
     */
    public void setNewHealth(float newHealth) {
        // The value is stored as given, with no clamping, so zero or negative values pass through.
        this.newHealth = newHealth;
    }
    
    /**
     * 检查血量是否有变化
     *
     * @return 血量有变化返回true，否则false
     */
    public boolean isHealthChanged() {
        // Compares against the current newHealth, so the result reflects any change made through
        // setNewHealth.
        return oldHealth != newHealth;
    }
    
    /**
     * 检查新血量是否会导致实体死亡
     *
     * @return 如果新血量<=0返回true
     */
    public boolean wouldCauseDeath() {
        // Exactly 0 counts as lethal.
        return newHealth <= 0.0f;
    }
    
    /**
     * 检查是否是治疗
     *
     * @return 如果新血量 > 旧血量返回true
     */
    public boolean isHealing() {
        return newHealth > oldHealth;
    }
    
    /**
     * 检查是否是伤害
     *
     * @return 如果新血量 < 旧血量返回true
     */
    public boolean isDamaging() {
        // When health is unchanged, isHealing and isDamaging both return false.
        return newHealth < oldHealth;
    }
    
    /**
     * 获取血量变化量
     *
     * @return 新血量 - 旧血量（正值为治疗，负值为伤害）
     */
    public float getHealthDelta() {
        // Example: old 20 and new 14 give -6.
        return newHealth - oldHealth;
    }
    
    /**
     * 预处理血量设置事件
     *
     * 在血量被设置之前使用。可以修改最终的新血量值。
     *
     * This event is {@link Cancelable}.
     *
     * 注意：Pre事件中调用setNewHealth()可以修改最终的血量值。
     */
    public static class Pre extends LivingSetHealthEvent {
        
        /**
         * 构造函数
         *
         * @param entity 相关实体
         * @param oldHealth 旧血量
         * @param newHealth 新血量
         */
        public Pre(LivingEntity entity, float oldHealth, float newHealth) {
            super(entity, oldHealth, newHealth);
        }
    }
    
    /**
     * 后处理血量设置事件
     *
     * 在血量已被设置后使用。用于记录或执行后续操作。
     *
     * This event is not {@link Cancelable}.
     */
    public static class Post extends LivingSetHealthEvent {
        
        /**
         * 构造函数
         *
         * @param entity 相关实体
         * @param oldHealth 旧血量（设置前）
         * @param newHealth 新血量（设置后）
         */
        public Post(LivingEntity entity, float oldHealth, float newHealth) {
            super(entity, oldHealth, newHealth);
        }
        
        /**
         * 检查是否可以取消
         *
         * @return 始终返回false（不可取消）
         */
        @Override
        public boolean isCancelable() {
            // Overrides the @Cancelable inherited from the outer class, so Post reports itself as
            // not cancelable.
            return false;
        }
    }
}
