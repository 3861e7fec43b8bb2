// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher, which can't be had here.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/** Gives block models and the block model renderer. */
public class BlockRenderDispatcher {
    private final ModelManager modelManager;
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockRenderDispatcher(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public ModelManager m_110907_() {
        return modelManager;
    }

    public BakedModel m_110910_(BlockState state) {
        return modelManager.m_119422_(state);
    }

    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }

    /** Draws one block state with a render type (a Forge addition); drawing does nothing here. */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, ModelData modelData, RenderType renderType) {
    }
}
