/*
 * Gives every player a serializable capability that wraps one Cost object under the id
 * blue_archivescraft:cost, and registers the ICost and DimensionPositionCapability types on the
 * mod bus. Saving and loading delegate to the Cost object's own NBT methods. Lookups return a
 * value only for COST_CAPABILITY.
 */
package net.dalravan.bluearchivescraft.event;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.api.ICost;
import net.dalravan.bluearchivescraft.cost.Cost;
import net.dalravan.bluearchivescraft.cost.capability.CostCapability;
import net.dalravan.bluearchivescraft.world.capability.DimensionPositionCapability;

import org.jetbrains.annotations.NotNull;

@Mod.EventBusSubscriber
public class CapabilitiesEventHandler {
    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            Cost cost = new Cost();
            event.addCapability(new ResourceLocation("blue_archivescraft", "cost"), new ICapabilitySerializable<CompoundTag>() {
                // One Cost object per player is shared by this optional and the NBT methods, so
                // lookups and saved data always refer to the same object.
                private final LazyOptional<ICost> instance = LazyOptional.of(() -> cost);

                @Override
                public CompoundTag serializeNBT() {
                    return cost.serializeNBT();
                }

                @Override
                public void deserializeNBT(CompoundTag nbt) {
                    cost.deserializeNBT(nbt);
                }

                @NotNull
                @Override
                public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, Direction side) {
                    // orEmpty hands back the instance only when cap is COST_CAPABILITY and
                    // otherwise returns an empty optional. The side argument is ignored.
                    return CostCapability.COST_CAPABILITY.orEmpty(cap, instance);
                }
            });
        }
    }

    /**
     * Capability registration is subscribed on the mod bus, so this nested class targets that bus
     * while the outer class uses the default one.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
            event.register(ICost.class);
            event.register(DimensionPositionCapability.class);
        }
    }
}
