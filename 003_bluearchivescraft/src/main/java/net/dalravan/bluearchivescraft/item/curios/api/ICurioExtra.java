/*
 * Declares a curio forging contract: reading and writing a stack's extra attribute value, the gain
 * per forge, forging itself, the forge count, and an ultimate gain value.
 */
package net.dalravan.bluearchivescraft.item.curios.api;

import net.minecraft.world.item.ItemStack;

/**
 * 饰品强化接口，继承后可使用饰品强化功能
 */
public interface ICurioExtra {
    public float getAdditionalAttributes(ItemStack item);


    //每次锻造提升的额外属性值
    public float increaseValue();

    //设置额外属性
    public void setAdditionalAttributes(
            ItemStack item,
            float value
    );
    //锻造，锻造后提升属性
    public void onForge(ItemStack item);

    //获取锻造次数
    public int getForge(ItemStack item);

    public float getUltimateIncreaseValue();

}
