/*
 * Renders the Mutsuki NPC on the client with a humanoid model, worn armor, the mutsuki.png skin
 * and an 85% uniform size. Rendering flows from the override that scales the stack into the
 * superclass, which pulls the texture from this class.
 */
package net.dalravan.bluearchivescraft.client.renderer.npc;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.entity.npc.gehena.MutsukiEntity;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class MutsukiRenderer extends HumanoidMobRenderer<MutsukiEntity, HumanoidModel<MutsukiEntity>> {

    public MutsukiRenderer(EntityRendererProvider.Context context)
    {
        // The superclass is set up first, as Java requires, before the armor layer is attached to
        // it.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171166_)), (float)0.1);
        this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
    }


    @Override
    public ResourceLocation m_5478_(MutsukiEntity entity)
    {
        // The path must match a PNG under the blue_archivescraft namespace's textures/entities
        // folder.
        return new ResourceLocation("blue_archivescraft:textures/entities/mutsuki.png");
    }

    @Override
    public void m_7392_(@NotNull MutsukiEntity livingEntity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource multiBufferSource, int packedLight) {
        // With a uniform 0.85, a model 1.0 block wide and 2.0 tall draws 0.85 wide and 1.7 tall.
        float scale = 0.85f;
        stack.m_85836_();
        stack.m_85841_(scale, scale, scale);
        super.m_7392_(livingEntity, entityYaw, partialTicks, stack, multiBufferSource, packedLight);
        stack.m_85849_();
    }
}
