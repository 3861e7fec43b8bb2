/*
 * Defines a Cost value that holders read, change and spend against a separate maximum; consumeCost
 * returns whether spending succeeded, and recovery is tied to a Player.
 */
package net.dalravan.bluearchivescraft.api;

import net.minecraft.world.entity.player.Player;

public interface ICost {
    //获取当前Cost
    int getCost();
    //设置当前Cost
    void setCost(int value);
    //获取最大Cost
    int getMaxCost();
    //恢复Cost(CostRecovery)
    void recoverCost(Player player);
    //消耗Cost
    boolean consumeCost(int consumeCost);
    //增加Cost值
    void addCost(int addValue);
}
