/*
 * Exposes the capability handle used to look up a player's ICost; the HUD renderer reads the cost
 * through it with getCapability.
 */
package net.dalravan.bluearchivescraft.cost.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.dalravan.bluearchivescraft.api.ICost;

public class CostCapability {
   public static final Capability<ICost> COST_CAPABILITY = CapabilityManager.get(new CapabilityToken<ICost>() {
   });
}
