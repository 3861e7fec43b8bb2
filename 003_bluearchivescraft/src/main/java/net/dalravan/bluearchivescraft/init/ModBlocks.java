/*
 * Creates the mod's blocks in a deferred block registry and exposes register to attach it to an
 * event bus. Store and school blocks share an identical property chain, the infinity chest and
 * white block build their own properties in their no-arg constructors, and the lucky block sets a
 * map color, sound and other values. Nothing is created until Forge fires block registration on
 * the bus passed to register.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.block.AronaLuckyBlock;
import net.dalravan.bluearchivescraft.block.InfinityChest;
import net.dalravan.bluearchivescraft.block.SchoolBlock;
import net.dalravan.bluearchivescraft.block.StoreBlock;
import net.dalravan.bluearchivescraft.block.WhiteBlock;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "blue_archivescraft");

    /**
     * The final lambda returns false for every state, reader, position and entity type. It takes
     * no input into account.
     */
    public static final RegistryObject<Block> CUSTOM_BLOCK = BLOCKS.register("store_block", ()->new StoreBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.0f).m_60910_().m_60996_().m_60999_().m_60922_((state, reader, pos, entityType) -> {return false;})));

    /**
     * Uses the same property chain as the store block, so a change to one does not carry over to
     * the other.
     */
    public static final RegistryObject<Block> SCHOOL_BLOCK = BLOCKS.register("school_block", ()->new SchoolBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.0f).m_60910_().m_60996_().m_60999_().m_60922_((state, reader, pos, entityType) -> {return false;})));

    /**
     * The constructor reference passes no properties here, so the block's settings live inside
     * InfinityChest and WhiteBlock.
     */
    public static final RegistryObject<Block> INFINITY_CHEST = BLOCKS.register("infinity_chest", InfinityChest::new);

    public static final RegistryObject<Block> WHITE_BLOCK = BLOCKS.register("white_block", WhiteBlock::new);

    public static final RegistryObject<Block> ARONA_LUCKY_BLOCK = BLOCKS.register("arona_lucky_block", ()->new AronaLuckyBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60978_(0.1F)
                    .m_60918_(SoundType.f_56742_)
                    .m_60999_()
    ));


    /**
     * Must run during mod construction, before registry events fire. Otherwise none of the
     * RegistryObject fields resolve, and their get() calls fail.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
