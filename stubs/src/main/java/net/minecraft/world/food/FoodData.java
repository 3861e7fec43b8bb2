// Stand-in for net.minecraft.world.food.FoodData, which can't be had here.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

/** A player's food level, saturation and exhaustion; every 4 exhaustion costs a saturation point, then a food point. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public int m_38702_() {
        return this.foodLevel;
    }

    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float m_38722_() {
        return this.saturationLevel;
    }

    public void m_38717_(float saturation) {
        this.saturationLevel = saturation;
    }

    public boolean m_38721_() {
        return this.foodLevel < 20;
    }

    public void m_38703_(float exhaustion) {
        this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F);
    }

    public void m_150378_(float exhaustion) {
        this.exhaustionLevel = exhaustion;
    }

    /** eat(item, stack, entity): adds the food's nutrition and saturation */
    public void eat(net.minecraft.world.item.Item item, net.minecraft.world.item.ItemStack stack, net.minecraft.world.entity.LivingEntity entity) {
        FoodProperties food = item.getFoodProperties(stack, entity);
        if (food != null) {
            this.foodLevel = Math.min(this.foodLevel + food.m_38744_(), 20);
            this.saturationLevel = Math.min(this.saturationLevel + food.m_38744_() * food.m_38745_() * 2.0F, this.foodLevel);
        }
    }

    /**
     * Never heals or starves the player; Minecraft's tick also regenerates health from food, deals
     * starvation damage at 0 and spares food on Peaceful.
     */
    public void m_38710_(Player player) {
        if (this.exhaustionLevel > 4.0F) {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F) {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            } else {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }
    }
}
