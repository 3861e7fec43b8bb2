// Stand-in for net.minecraft.world.level.block.Blocks, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks the project names. Each is a plain block of its own; the few whose kind or properties the callers rely on get that kind. */
public class Blocks {
    /** WATER */
    public static final Block f_49990_ = new LiquidBlock(net.minecraft.world.level.material.Fluids.f_76193_, BlockBehaviour.Properties.m_284310_().m_60910_());
    /** LAVA */
    public static final Block f_49991_ = new LiquidBlock(net.minecraft.world.level.material.Fluids.f_76195_, BlockBehaviour.Properties.m_284310_().m_60910_());
    /**
     * Sand and the gravel below are plain blocks here, so they never fall; the game gives both a
     * falling-block kind.
     */
    public static final Block f_49992_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_49994_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_49995_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_49996_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_49997_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_49999_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** AIR */
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_60996_());
    /**
     * These three leaves are plain blocks here, while the game makes every leaves block a leaves
     * kind. A check for that kind therefore matches only the cherry leaves in this class.
     */
    public static final Block f_50050_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50051_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50052_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50058_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50059_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50060_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50074_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50075_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50076_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50077_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50078_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50080_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** FIRE */
    public static final Block f_50083_ = new Block(BlockBehaviour.Properties.m_284310_().m_60910_());
    public static final Block f_50089_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50090_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** CRAFTING_TABLE */
    public static final Block f_50091_ = new CraftingTableBlock(BlockBehaviour.Properties.m_284310_());
    /**
     * Wheat, and the carrots and potatoes below, are plain blocks here with no block state
     * properties. The game makes them crops with a growth age, so states that carry an age exist
     * only in the game.
     */
    public static final Block f_50092_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50122_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50125_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50127_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50129_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50134_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50145_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50173_ = new Block(BlockBehaviour.Properties.m_284310_());
    /**
     * Iron bars and the glass pane after them are plain blocks here, without the side connection
     * properties that the game's bars kind adds.
     */
    public static final Block f_50183_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50185_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50191_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50222_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50225_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50228_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50249_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50250_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50258_ = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final Block f_50264_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50268_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** COMMAND_BLOCK */
    public static final Block f_50272_ = new CommandBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final Block f_50282_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50283_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50287_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50312_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50330_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50333_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50334_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50352_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50375_ = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final Block f_50386_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50404_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50405_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50409_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50440_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** REPEATING_COMMAND_BLOCK */
    public static final Block f_50447_ = new CommandBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    /** CHAIN_COMMAND_BLOCK */
    public static final Block f_50448_ = new CommandBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final Block f_50450_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50454_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50470_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50472_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50493_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50497_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50498_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50505_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50542_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50652_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50677_ = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final Block f_50681_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50705_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50714_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_50752_ = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F));
    public static final Block f_152467_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152468_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152469_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152472_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152473_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152474_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152479_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152505_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152506_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** CAVE_VINES */
    public static final Block f_152538_ = new CaveVinesBlock(BlockBehaviour.Properties.m_284310_().m_60910_());
    /** CAVE_VINES_PLANT */
    public static final Block f_152539_ = new Block(BlockBehaviour.Properties.m_284310_().m_60910_());
    public static final Block f_152550_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block f_152589_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** CHERRY_LEAVES */
    public static final Block f_271115_ = new LeavesBlock(BlockBehaviour.Properties.m_284310_());
    public static final Block f_271170_ = new Block(BlockBehaviour.Properties.m_284310_());

    // As the game registers each vanilla block under its name, the vanilla blocks the project names are
    // registered (their description ids, the block argument of /setblock and saved structures, which
    // keep each block by its registry name, need the names).
    static {
        // Only the blocks in this table get a registry name here, while the game registers every
        // vanilla block under its name.
        String[][] named = {{"water", "f_49990_"}, {"lava", "f_49991_"}, {"air", "f_50016_"}, {"fire", "f_50083_"},
                {"command_block", "f_50272_"}, {"repeating_command_block", "f_50447_"}, {"chain_command_block", "f_50448_"},
                {"cave_vines", "f_152538_"}, {"cave_vines_plant", "f_152539_"}, {"cherry_leaves", "f_271115_"},
                {"sand", "f_49992_"}, {"gravel", "f_49994_"}, {"gold_ore", "f_49995_"}, {"iron_ore", "f_49996_"},
                {"coal_ore", "f_49997_"}, {"oak_log", "f_49999_"}, {"oak_leaves", "f_50050_"},
                {"spruce_leaves", "f_50051_"}, {"birch_leaves", "f_50052_"}, {"glass", "f_50058_"},
                {"lapis_ore", "f_50059_"}, {"lapis_block", "f_50060_"}, {"stone", "f_50069_"},
                {"gold_block", "f_50074_"}, {"iron_block", "f_50075_"}, {"bricks", "f_50076_"}, {"tnt", "f_50077_"},
                {"bookshelf", "f_50078_"}, {"obsidian", "f_50080_"}, {"diamond_ore", "f_50089_"},
                {"diamond_block", "f_50090_"}, {"crafting_table", "f_50091_"},
                {"wheat", "f_50092_"}, {"granite", "f_50122_"}, {"snow", "f_50125_"},
                {"snow_block", "f_50127_"}, {"clay", "f_50129_"}, {"netherrack", "f_50134_"}, {"cake", "f_50145_"},
                {"redstone_ore", "f_50173_"}, {"iron_bars", "f_50183_"}, {"glass_pane", "f_50185_"},
                {"vine", "f_50191_"}, {"stone_bricks", "f_50222_"}, {"chiseled_stone_bricks", "f_50225_"},
                {"diorite", "f_50228_"}, {"carrots", "f_50249_"}, {"potatoes", "f_50250_"},
                {"end_portal_frame", "f_50258_"}, {"emerald_ore", "f_50264_"}, {"emerald_block", "f_50268_"},
                {"wither_skeleton_skull", "f_50312_"}, {"redstone_block", "f_50330_"}, {"quartz_block", "f_50333_"},
                {"andesite", "f_50334_"}, {"terracotta", "f_50352_"}, {"barrier", "f_50375_"},
                {"grass_block", "f_50440_"}, {"magma_block", "f_50450_"}, {"structure_void", "f_50454_"},
                {"smooth_stone", "f_50470_"}, {"smooth_quartz", "f_50472_"}, {"dirt", "f_50493_"},
                {"white_concrete", "f_50542_"}, {"cobblestone", "f_50652_"}, {"structure_block", "f_50677_"},
                {"lantern", "f_50681_"}, {"oak_planks", "f_50705_"}, {"bedrock", "f_50752_"},
                {"deepslate_gold_ore", "f_152467_"}, {"deepslate_iron_ore", "f_152468_"},
                {"deepslate_coal_ore", "f_152469_"}, {"deepslate_lapis_ore", "f_152472_"},
                {"deepslate_redstone_ore", "f_152473_"}, {"deepslate_diamond_ore", "f_152474_"},
                {"deepslate_emerald_ore", "f_152479_"}, {"copper_ore", "f_152505_"},
                {"deepslate_copper_ore", "f_152506_"}, {"deepslate", "f_152550_"}, {"cherry_log", "f_271170_"}};
        for (String[] entry : named) {
            try {
                net.minecraftforge.registries.ForgeRegistries.BLOCKS.register(new net.minecraft.resources.ResourceLocation(entry[0]),
                        (Block) Blocks.class.getField(entry[1]).get(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
