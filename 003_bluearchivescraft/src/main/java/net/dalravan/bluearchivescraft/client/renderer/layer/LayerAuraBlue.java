/*
 * Follows the same flow as the Horus aura layer, with four differences: it is keyed to the Water
 * effect, uses the blue texture, enlarges the model by 1.2 and draws at 0.8 alpha. The scale is
 * applied between a push and a pop on the pose stack, so the enlarged frame does not reach
 * anything drawn after this layer. As in the Horus layer, a single HumanoidModel built in the
 * constructor is posed and drawn for each player, and the texture offsets come from xOffset and
 * the tick-based time.
 */
package net.dalravan.bluearchivescraft.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class LayerAuraBlue extends RenderLayer {
   private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("blue_archivescraft", "textures/blue.png");
   private final HumanoidModel<Player> model;

   public LayerAuraBlue(RenderLayerParent p_117337_) {
      super(p_117337_);
      Minecraft minecraft = Minecraft.m_91087_();
      EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.m_91290_(), minecraft.m_91291_(), minecraft.m_91289_(), minecraft.f_91063_.f_109055_, minecraft.m_91098_(), minecraft.m_167973_(), minecraft.f_91062_);
      this.model = new HumanoidModel(context.m_174023_(ModelLayers.f_171162_));
   }

   public void m_6494_(PoseStack poseStack, MultiBufferSource source, int light, Entity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
      // The entity is cast to Player without a check, so the parent renderer must supply players
      // only; any other entity throws ClassCastException.
      if (((Player) entity).m_21023_(ModMobEffects.Water.get())) {
         float time = entity.f_19797_ + partialTick;
         EntityModel<Player> entityModel = this.model();
         entityModel.m_6839_((Player) entity, limbSwing, limbSwingAmount, partialTick);
         m_117386_().m_102624_(entityModel);
         poseStack.m_85836_();
         // Scales about the current pose origin, so this copy is drawn 20% larger than the parent
         // model.
         poseStack.m_85841_(1.2F, 1.2F, 1.2F);
         VertexConsumer vertexconsumer = source.m_6299_(RenderType.m_110436_(this.getTextureLocation(), this.xOffset(time) % 1.0F, time * 0.01F % 1.0F));
         entityModel.m_6973_((Player) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
         // The last colour factor is 0.8, where the Horus layer passes 1.0.
         entityModel.m_7695_(poseStack, vertexconsumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.8F);
         poseStack.m_85849_();
      }
   }

   protected float xOffset(float p_117347_) {
      // Uses the same curve as the Horus layer: time 0 gives 3, which the caller's % 1 maps to 0.
      return Mth.m_14089_(p_117347_ * 0.02F) * 3.0F;
   }

   @NotNull
   protected ResourceLocation getTextureLocation() {
      return TEXTURE_LOCATION;
   }

   protected EntityModel<Player> model() {
      return this.model;
   }
}
