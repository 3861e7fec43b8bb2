/*
 * Draws the chest block entity in two passes using the bottom, lid and lock parts of the chest
 * model layer. The first pass uses the block texture at full white. The second draws the same
 * parts slightly enlarged through a translucent glow render type, with a tint driven by a sine of
 * game time. The render method rotates the pose to the block's facing and eases the entity's
 * openness into a lid angle. It then calls the private helper once per pass, which sets the lid
 * and lock rotation and draws the three parts. Without a level, a south-facing default state of
 * the registered chest is used in place of the placed one.
 */
package net.dalravan.bluearchivescraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalravan.bluearchivescraft.block.InfinityChest;
import net.dalravan.bluearchivescraft.client.renderer.type.BARenderTypes;
import net.dalravan.bluearchivescraft.entity.block.InfinityChestEntity;
import net.dalravan.bluearchivescraft.init.ModBlocks;

@OnlyIn(Dist.CLIENT)
public class InfinityChestRenderer implements BlockEntityRenderer<InfinityChestEntity> {
    /**
     * Looked up once by name in the constructor and reused every frame; the helper rewrites their
     * rotation before each pass, so both passes show the same lid angle.
     */
    private final ModelPart lid;
    private final ModelPart bottom;
    private final ModelPart lock;

    public InfinityChestRenderer(BlockEntityRendererProvider.Context pContext) {
        var modelpart = pContext.m_173582_(ModelLayers.f_171275_);
        this.bottom = modelpart.m_171324_("bottom");
        this.lid = modelpart.m_171324_("lid");
        this.lock = modelpart.m_171324_("lock");
    }

    @Override
    public void m_6922_(InfinityChestEntity chest, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = chest.m_58904_();
        boolean hasLevel = level != null;
        // With no level the block entity's own state is not read; a default state of the
        // registered chest facing south is built instead, so the instanceof check below still
        // passes.
        BlockState blockstate = hasLevel ? chest.m_58900_() : ModBlocks.INFINITY_CHEST.get().m_49966_().m_61124_(InfinityChest.FACING, Direction.SOUTH);
        Block block = blockstate.m_60734_();
        // Any state whose block is not an InfinityChest draws nothing and leaves the pose stack
        // untouched.
        if (block instanceof InfinityChest) {
            poseStack.m_85836_();
            // Translate to the block centre, rotate by the negated facing angle, then translate
            // back, so the turn pivots about the centre rather than the block's corner.
            float rotation = blockstate.m_61143_(InfinityChest.FACING).m_122435_();
            poseStack.m_85837_(0.5D, 0.5D, 0.5D);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-rotation));
            poseStack.m_85837_(-0.5D, -0.5D, -0.5D);
            // Eases the openness: with raw value o the result is 1 - (1 - o)^3, so o = 0.5 gives 1
            // - 0.125 = 0.875 and the lid moves fast at first and slows as it finishes.
            float openNess = 1.0F - chest.m_6683_(partialTick);
            openNess = 1.0F - openNess * openNess * openNess;

            // 获取 RenderType
            RenderType normalType = getRenderType();
            // 创建 VertexConsumer
            VertexConsumer normalConsumer = bufferSource.m_6299_(normalType);

            // 渲染箱子
            render(poseStack, normalConsumer, lid, lock, bottom, openNess, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
            var starOverlay = BARenderTypes.comic_glow;
            VertexConsumer overlayConsumer = bufferSource.m_6299_(starOverlay);
            // Swings between 0 and 1 as sin((gameTime + partialTick) * 0.1) * 0.5 + 0.5, one cycle
            // about every 63 ticks (2π / 0.1), with game time taken as 0 when there is no level;
            // the tint then slides between (0, 0, 1) and (0, 0.5, 0.5) at alpha 0.3.
            float time = (float) (Math.sin(((hasLevel ? level.m_46467_() : 0L) + partialTick) * 0.1f) * 0.5 + 0.5);
            float r = 0.0F;
            float g = time * 0.5F;
            float b = 1.0F - time * 0.5F;
            float a = 0.3F;

            // 在渲染覆盖层之前放大并偏移
            poseStack.m_85841_(1.2F, 1.2F, 1.2F);
            // The scale acts about the pose origin rather than the centre, so this small shift in
            // scaled units moves the enlarged shell back toward the base model.
            poseStack.m_85837_(-0.09, 0, -0.11);

            // 渲染覆盖层
            render(poseStack, overlayConsumer, lid, lock, bottom, openNess, packedLight, packedOverlay, r, g, b, a);

            // The one pop matches the push above and discards the rotation, scale and offset
            // together.
            poseStack.m_85849_();
        }
    }

    /**
     * lidAngle 0..1 becomes a rotation of 0 to -π/2 radians, so 0.875 gives about -1.374; the lock
     * copies it to swing with the lid. Bottom and lock are drawn at the current pose, while the
     * lid gets its own push and pop with a 0.06 lift so that offset does not carry into later
     * draws.
     */
    private void render(PoseStack poseStack, VertexConsumer consumer, ModelPart lidPart, ModelPart lockPart, ModelPart bottomPart, float lidAngle, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        lidPart.f_104203_ = -(lidAngle * ((float) Math.PI / 2F));
        lockPart.f_104203_ = lidPart.f_104203_;

        bottomPart.m_104306_(poseStack, consumer, packedLight, packedOverlay, r, g, b, a);
        lockPart.m_104306_(poseStack, consumer, packedLight, packedOverlay, r, g, b, a);

        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 0.06D, 0.0D);
        lidPart.m_104306_(poseStack, consumer, packedLight, packedOverlay, r, g, b, a);
        poseStack.m_85849_();
    }

    protected RenderType getRenderType() {
        // Builds a new location and render type on every call, once per chest per frame; it is
        // protected so a subclass can return another texture.
        return RenderType.m_110473_(new ResourceLocation("blue_archivescraft", "textures/block/infinity_chest.png"));
    }
}
