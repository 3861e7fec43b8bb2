// Stand-in for net.minecraft.world.level.block.ComposterBlock, which can't be had here.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ComposterBlock extends Block {
    /** COMPOSTABLES: item to chance of raising the compost level */
    public static final Map<ItemLike, Float> f_51914_ = new HashMap<>();

    public ComposterBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}
