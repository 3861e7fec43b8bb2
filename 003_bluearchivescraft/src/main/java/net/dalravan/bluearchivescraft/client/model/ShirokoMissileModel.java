/*
 * Builds a one-part mesh and draws it as an ordinary entity model. createBodyLayer defines the
 * cubes, the constructor takes the part baked from that definition, and the render call draws that
 * part under the caller's pose stack.
 */
package net.dalravan.bluearchivescraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * The missile drawn by ShirokoMissileRenderer and KaitenFxMk0ProjectileRenderer: a body along z
 * with a nose in front and a fin cross at the back, on texture shiroko_missile.png (32x32). The
 * part sits 24 units (1.5 blocks) up, which the renderers' -1.5 shift takes back to the entity.
 */
public class ShirokoMissileModel<T extends Entity> extends EntityModel<T> {
    /**
     * Key that pairs createBodyLayer's definition with the baked root handed to the constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("blue_archivescraft", "shiroko_missile"), "main");
    private final ModelPart missile;

    public ShirokoMissileModel(ModelPart root) {
        // The name must match the child added in createBodyLayer, or the lookup finds no part.
        this.missile = root.m_171324_("missile");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Body spans z -6 to 6 (3 by 3 wide). The nose continues it from z -8 to -6, and two
        // crossed fins, 7 by 1 and 1 by 7, sit at z 4 to 6. Each texture offset chooses where that
        // cube's faces read from the sheet.
        partdefinition.m_171599_("missile", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-1.5F, -1.5F, -6.0F, 3.0F, 3.0F, 12.0F)
                .m_171514_(0, 15).m_171481_(-1.0F, -1.0F, -8.0F, 2.0F, 2.0F, 2.0F)
                .m_171514_(0, 19).m_171481_(-3.5F, -0.5F, 4.0F, 7.0F, 1.0F, 2.0F)
                .m_171514_(18, 15).m_171481_(-0.5F, -3.5F, 4.0F, 1.0F, 7.0F, 2.0F),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // The UV offsets above are pixel positions on this 32 by 32 sheet; for example the
        // vertical fin starts at (18, 15).
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    /**
     * There is no per-frame posing, so any turn or tilt must come from the renderer's pose stack.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws the single part with the light, overlay and colour multipliers the renderer passes
        // in.
        this.missile.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
