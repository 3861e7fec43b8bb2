/*
 * Holds a player's cost, a whole number kept between 0 and 10. It refills by one point each time a
 * tick counter reaches an interval, and it is spent in whole amounts. recoverCost is meant to be
 * called once per tick with the owning player. The interval shrinks for each other player inside a
 * 12 by 8 by 12 box centred on that player, and again when a MaxCost flag is set in persistent
 * data. Both the value and the counter are saved to NBT and read back.
 */
package net.dalravan.bluearchivescraft.cost;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.INBTSerializable;
import net.dalravan.bluearchivescraft.api.ICost;

public class Cost implements ICost, INBTSerializable<CompoundTag> {
   private int cost;
   private final int maxCost = 10;

   private int tickCounter = 0;

   public Cost() {
      this.cost = 0;
   }

   public int getCost() {
      return this.cost;
   }

   public void setCost(int value) {
      // Clamps to 0..maxCost, so setCost(-3) stores 0 and setCost(15) stores 10.
      this.cost = Math.max(0, Math.min(value, maxCost));
   }

   public int getMaxCost() {
      return maxCost;
   }

   public void recoverCost(Player player) {
      tickCounter++;

      int baseRecoveryInterval = 60;

      long playersNearby = player.m_9236_().m_45976_(Player.class,
              new AABB(player.m_20185_() - 6, player.m_20186_() - 4, player.m_20189_() - 6,
                      player.m_20185_() + 6, player.m_20186_() + 4, player.m_20189_() + 6)
      ).stream().filter(p -> p != player).count();

      // each other nearby player shortens the interval, down to a floor of 12 ticks
      int recoveryInterval = Math.max(12, baseRecoveryInterval - (int) playersNearby * 12);

      // With the flag set, the interval is cut to 80 percent and truncated: 60 becomes 48, and 12
      // becomes 9.
      if (player.getPersistentData().m_128471_("MaxCost"))
         recoveryInterval = (int) (recoveryInterval * 0.8);

      // Uses >= because the interval can drop below the current counter when players arrive; the
      // point is then granted on the next call.
      if (tickCounter >= recoveryInterval) {
         tickCounter = 0;
         setCost(this.cost + 1);
      }
   }

   public boolean consumeCost(int amount) {
      if (this.cost >= amount) {
         setCost(this.cost - amount);
         return true;
      } else {
         return false;
      }
   }

   public void addCost(int value) {
      // Only the upper bound is enforced here.
      this.cost += value;
      if (this.cost > maxCost) {
         this.cost = maxCost;
      }
   }

   public CompoundTag serializeNBT() {
      CompoundTag tag = new CompoundTag();
      tag.m_128405_("cost", this.cost);
      tag.m_128405_("tickCounter", this.tickCounter);
      return tag;
   }

   public void deserializeNBT(CompoundTag tag) {
      this.cost = tag.m_128451_("cost");
      this.tickCounter = tag.m_128451_("tickCounter");
   }
}
