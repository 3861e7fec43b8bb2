/*
 * Declares two painting variants in a Forge deferred register, which creates them when the
 * painting variant registry is populated.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModPaintings {
    /**
     * Entries get the "blue_archivescraft" namespace, so ids read like
     * blue_archivescraft:cyanoaugite.
     */
    public static final DeferredRegister<PaintingVariant> PAINTING_TYPES = DeferredRegister.create(ForgeRegistries.PAINTING_VARIANTS,
            "blue_archivescraft");
    /**
     * Width and height are in pixels; 16 by 16 gives a one-block painting.
     */
    public static final RegistryObject<PaintingVariant> cyanoaugite = PAINTING_TYPES.register("cyanoaugite",
            () -> new PaintingVariant(16, 16));
    public static final RegistryObject<PaintingVariant> strawberry_swiss_roll = PAINTING_TYPES.register("strawberry_swiss_roll",
            () -> new PaintingVariant(16, 16));

}
