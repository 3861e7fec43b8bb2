/*
 * Registers three block entity types, each tied to a single block from ModBlocks. Each supplier
 * calls a ModBlocks RegistryObject's get(), so it only works after the blocks are registered.
 * Forge registers blocks before block entity types, and the lambdas defer those calls until then.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.entity.block.InfinityChestEntity;
import net.dalravan.bluearchivescraft.entity.block.SchoolBlockEntity;
import net.dalravan.bluearchivescraft.entity.block.StoreBlockEntity;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "blue_archivescraft");

    /**
     * The store block entity is tied to CUSTOM_BLOCK, which ModBlocks registers under the id
     * "store_block".
     */
    public static final RegistryObject<BlockEntityType<StoreBlockEntity>> STORE_BLOCK_ENTITY = BLOCK_ENTITIES.register("store_block_entity", () -> BlockEntityType.Builder.m_155273_(StoreBlockEntity::new, new Block[]{ModBlocks.CUSTOM_BLOCK.get()}).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SchoolBlockEntity>> SCHOOL_BLOCK_ENTITY = BLOCK_ENTITIES.register("school_block_entity", () -> BlockEntityType.Builder.m_155273_(SchoolBlockEntity::new, new Block[]{ModBlocks.SCHOOL_BLOCK.get()}).m_58966_(null));

    /**
     * The entity id "infinity_chest_entity" differs from its block's id "infinity_chest". Renaming
     * either one does not affect the other.
     */
    public static final RegistryObject<BlockEntityType<InfinityChestEntity>> INFINITY_CHEST = BLOCK_ENTITIES.register("infinity_chest_entity", () -> BlockEntityType.Builder.m_155273_(InfinityChestEntity::new, new Block[]{ModBlocks.INFINITY_CHEST.get()}).m_58966_(null));

}
