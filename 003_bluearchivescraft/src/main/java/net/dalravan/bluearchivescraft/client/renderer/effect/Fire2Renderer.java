/*
 * Renders Fire2Entity with no visuals: the render override is empty and does not call the
 * superclass, so no base-class drawing such as a name tag happens either.
 */
package net.dalravan.bluearchivescraft.client.renderer.effect;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.effect.Fire2Entity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class Fire2Renderer extends EntityRenderer<Fire2Entity> {

    public Fire2Renderer(EntityRendererProvider.Context context) {
        super(context);
    }


    /**
     * Reports light level 15 for every entity and position, whatever the world's light there is.
     */
    @Override
    protected int m_6086_(Fire2Entity p_114507_, BlockPos p_114508_) {
        return 15;
    }
    @Override
    public void m_7392_(Fire2Entity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(Fire2Entity entity) {
        return new ResourceLocation("");
    }
}
