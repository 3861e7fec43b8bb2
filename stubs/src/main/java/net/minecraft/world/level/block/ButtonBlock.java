// Stand-in for net.minecraft.world.level.block.ButtonBlock, which can't be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ButtonBlock extends Block {
    public ButtonBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }
}
