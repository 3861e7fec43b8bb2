/*
 * Attaches a DimensionPositionCapability to Player entities, writes its per-dimension positions to
 * a CompoundTag and reads them back, and copies them to the new player object on clone. Forge
 * calls attachCapabilities as entities are created, and getCapability serves the single instance
 * this provider owns. The clone handler depends on both the old and the new player already
 * carrying the capability from the attach step.
 */
package net.dalravan.bluearchivescraft.world.capability;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DimensionPositionCapabilityProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {
    public static final Capability<DimensionPositionCapability> DIMENSION_POSITION =
            CapabilityManager.get(new CapabilityToken<>() {});

    private final DimensionPositionCapability instance = new DimensionPositionCapability();

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Only DIMENSION_POSITION is served; any other capability gets an empty optional, and the
        // side argument is ignored.
        return cap == DIMENSION_POSITION ? LazyOptional.of(() -> instance).cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // Each dimension becomes one entry, keyed by its location string and holding three ints in
        // the order that deserializeNBT passes them to the BlockPos constructor.
        instance.getAllPositions().forEach((dimension, pos) ->
                tag.m_128385_(dimension.m_135782_().toString(), new int[] {
                        pos.m_123341_(), pos.m_123342_(), pos.m_123343_()
                }));
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        nbt.m_128431_().forEach(key -> {
            int[] posArray = nbt.m_128465_(key);
            // An entry whose array does not hold exactly three values is skipped, so one malformed
            // key leaves that dimension without a position instead of failing the whole load.
            if (posArray.length == 3) {
                ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(key));
                instance.setPosition(dimension, new BlockPos(posArray[0], posArray[1], posArray[2]));
            }
        });
    }

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(new ResourceLocation("blue_archivescraft", "dimension_position"),
                    new DimensionPositionCapabilityProvider());
        }
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        // The original player's capabilities are revived first so they can be read. Every stored
        // position is then put into the new player's capability, replacing any entry for the same
        // dimension.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(DIMENSION_POSITION).ifPresent(oldCap -> {
            event.getEntity().getCapability(DIMENSION_POSITION).ifPresent(newCap -> {
                oldCap.getAllPositions().forEach(newCap::setPosition);
            });
        });
    }
}
