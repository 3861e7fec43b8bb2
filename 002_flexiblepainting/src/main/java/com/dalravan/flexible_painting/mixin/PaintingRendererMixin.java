/*
 * Draws floor and ceiling paintings itself and leaves wall paintings to the original painting
 * renderer. customRender runs at the head of render. For any surface type other than WALL it
 * cancels the original and calls renderFlexiblePainting. That method transforms the pose stack,
 * scales it, picks the atlas and sprites, and hands off to renderPaintingWithCorrectLighting,
 * which emits every quad through vertex. setupTransform and its floor and ceiling helpers lay the
 * painting flat and turn it by its Direction, and calculateLightPosition picks the one block whose
 * light is used for every vertex.
 */
package com.dalravan.flexible_painting.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.dalravan.flexible_painting.api.IFlexiblePainting;
import com.dalravan.flexible_painting.util.FlexiblePaintingHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.PaintingRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.PaintingTextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(PaintingRenderer.class)
public abstract class PaintingRendererMixin {

    /**
     * 非墙面的画改用自定义渲染
     */
    @Inject(
            method = "render(Lnet/minecraft/world/entity/decoration/Painting;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void customRender(Painting painting, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, CallbackInfo ci) {
        // 获取表面类型
        IFlexiblePainting.SurfaceType surfaceType = FlexiblePaintingHelper.getSurfaceType(painting);

        // 如果是墙壁，使用原版渲染逻辑
        if (surfaceType == IFlexiblePainting.SurfaceType.WALL) {
            // Returning without calling cancel lets the original render body run after this hook,
            // so wall paintings look exactly as before.
            return; // 继续执行原版渲染
        }

        // 取消原版渲染
        ci.cancel();

        // 执行自定义渲染
        renderFlexiblePainting(painting, entityYaw, partialTicks, poseStack, bufferSource, packedLight, surfaceType);
    }

    /**
     * 渲染灵活方向的画
     */
    @Unique
    private void renderFlexiblePainting(Painting painting, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, IFlexiblePainting.SurfaceType surfaceType) {
        poseStack.m_85836_();

        // 设置变换
        setupTransform(poseStack, painting.m_6350_(), entityYaw, surfaceType);

        // 获取画的数据
        PaintingVariant variant = painting.m_28554_().m_203334_();
        // Vertex positions below are built in units of 16 per tile, so this factor on all three
        // axes makes each 16-unit tile one unit across and the ±0.5 depth a slab 1/16 thick.
        float scale = 0.0625F; // 1/16
        poseStack.m_85841_(scale, scale, scale);

        // 获取纹理图集
        ResourceLocation textureLocation = getTextureLocation(painting);
        // A single buffer is opened for the atlas taken from the back sprite, and the front
        // sprite's quads go into the same buffer, so the front sprite must live on that atlas as
        // well.
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110446_(textureLocation));

        // 获取纹理精灵
        PaintingTextureManager textureManager = Minecraft.m_91087_().m_91305_();
        // Only the front sprite depends on the variant; the back sprite is the same for every
        // painting and also supplies the side and edge textures.
        TextureAtlasSprite frontSprite = textureManager.m_235033_(variant);
        TextureAtlasSprite backSprite = textureManager.m_118806_();

        // 按所在表面的光照渲染
        renderPaintingWithCorrectLighting(poseStack, vertexConsumer, painting,
                variant.m_218908_(), variant.m_218909_(),
                frontSprite, backSprite, surfaceType);

        poseStack.m_85849_();
    }

    /**
     * 设置变换矩阵
     */
    @Unique
    private void setupTransform(PoseStack poseStack, Direction direction, float entityYaw, IFlexiblePainting.SurfaceType surfaceType) {
        // customRender returns before reaching here for WALL, so the default branch only catches
        // other SurfaceType values; FLOOR and CEILING ignore entityYaw and take their turn from
        // the Direction instead.
        switch (surfaceType) {
            case FLOOR:
                setupFloorTransform(poseStack, direction, entityYaw);
                break;
            case CEILING:
                setupCeilingTransform(poseStack, direction, entityYaw);
                break;
            default:
                // 墙壁使用原版变换
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
                break;
        }
    }

    /**
     * 设置地板变换 - 根据朝向调整平面内旋转
     */
    @Unique
    private void setupFloorTransform(PoseStack poseStack, Direction direction, float entityYaw) {
        // 先绕X轴旋转90度让画平躺在地面上
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

        // 根据朝向调整平面内的旋转
        float yawAdjustment = switch (direction) {
            // Example: a floor painting facing WEST is tipped 90° about X and then turned 90°
            // about the second axis, while one facing NORTH gets the tilt alone.
            case SOUTH -> 180.0F;  // 面向南
            case WEST -> 90.0F;   // 面向西
            case NORTH -> 0.0F;   // 面向北
            case EAST -> -90.0F;   // 面向东
            // UP, DOWN or any other Direction gets no in-plane turn.
            default -> 0.0F;
        };

        poseStack.m_252781_(Axis.f_252403_.m_252977_(yawAdjustment));
    }

    /**
     * 设置天花板变换 - 根据朝向调整平面内旋转
     */
    @Unique
    private void setupCeilingTransform(PoseStack poseStack, Direction direction, float entityYaw) {
        // 先绕X轴旋转-90度让画平躺在天花板上
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));

        // 根据朝向调整平面内的旋转
        float yawAdjustment = switch (direction) {
            // WEST and EAST take the opposite signs from the floor table, while NORTH and SOUTH
            // match, since the plane here is tipped the other way by -90°.
            case SOUTH -> 180.0F;
            case WEST -> -90.0F;
            case NORTH -> 0.0F;
            case EAST -> 90.0F;
            default -> 0.0F;
        };

        poseStack.m_252781_(Axis.f_252403_.m_252977_(yawAdjustment));
    }

    /**
     * 获取画所在的纹理图集
     */
    @Unique
    private ResourceLocation getTextureLocation(Painting painting) {
        // 从PaintingTextureManager的背面精灵取得图集位置
        return Minecraft.m_91087_().m_91305_().m_118806_().m_247685_();
    }

    /**
     * 使用所在表面的光照渲染画
     */
    @Unique
    private void renderPaintingWithCorrectLighting(PoseStack poseStack, VertexConsumer vertexConsumer, Painting painting, int width, int height, TextureAtlasSprite frontSprite, TextureAtlasSprite backSprite, IFlexiblePainting.SurfaceType surfaceType) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f poseMatrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();
        // Despite the names, these hold minus half the size, so x spans -width/2 to +width/2 and
        // the painting is centred on the origin; for width 32, the tiles cover x -16..0 and 0..16.
        float halfWidth = -width / 2.0F;
        float halfHeight = -height / 2.0F;
        // Front faces sit at z = -depth and back faces at z = +depth, so the panel is one unit
        // thick before scaling.
        float depth = 0.5F;

        // 背面与侧面纹理坐标
        float backU0 = backSprite.m_118409_();
        float backU1 = backSprite.m_118410_();
        float backV0 = backSprite.m_118411_();
        float backV1 = backSprite.m_118412_();

        // Side faces (normals ±Y) keep the back sprite's full U range but cut V at the 1.0
        // argument; the edge faces (normals ±X) do the reverse, cutting U at 1.0 and keeping full
        // V.
        float sideU0 = backSprite.m_118409_();
        float sideU1 = backSprite.m_118410_();
        float sideV0 = backSprite.m_118411_();
        float sideV1 = backSprite.m_118393_(1.0);

        float edgeU0 = backSprite.m_118409_();
        float edgeU1 = backSprite.m_118367_(1.0);
        float edgeV0 = backSprite.m_118411_();
        float edgeV1 = backSprite.m_118412_();

        // This is integer division, so a size that is not a multiple of 16 loses its remainder,
        // and a size under 16 gives zero tiles, which means the loops below draw nothing.
        int tilesX = width / 16;
        int tilesY = height / 16;
        // This is the share of the sprite's 16-wide argument range per tile; width 32 gives tilesX
        // 2 and a scale of 8.0.
        double tileUScale = 16.0 / tilesX;
        double tileVScale = 16.0 / tilesY;

        // 计算光照位置
        BlockPos lightPos = calculateLightPosition(painting, surfaceType);
        // Light is sampled once here and shared by every vertex of every face of every tile.
        int lightColor = LevelRenderer.m_109541_(painting.m_9236_(), lightPos);

        for (int tileX = 0; tileX < tilesX; tileX++) {
            for (int tileY = 0; tileY < tilesY; tileY++) {
                // Each tile is drawn as a full six-faced box, including the faces it shares with
                // neighbouring tiles.
                float x1 = halfWidth + (tileX + 1) * 16;
                float x0 = halfWidth + tileX * 16;
                float y1 = halfHeight + (tileY + 1) * 16;
                float y0 = halfHeight + tileY * 16;

                // The sprite arguments run backwards across the tiles: with tilesX 2 and scale 8,
                // tile 0 uses 16 and 8 and tile 1 uses 8 and 0, so tile order in x is mirrored in
                // u, and v is mirrored the same way.
                float frontU0 = frontSprite.m_118367_(tileUScale * (tilesX - tileX));
                float frontU1 = frontSprite.m_118367_(tileUScale * (tilesX - (tileX + 1)));
                float frontV0 = frontSprite.m_118393_(tileVScale * (tilesY - tileY));
                float frontV1 = frontSprite.m_118393_(tileVScale * (tilesY - (tileY + 1)));

                // This is the front face at z = -depth with normal -Z; each face is four
                // consecutive vertices, and their order within the group sets the face's winding.
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y0, frontU1, frontV0, -depth, 0, 0, -1, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y0, frontU0, frontV0, -depth, 0, 0, -1, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y1, frontU0, frontV1, -depth, 0, 0, -1, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y1, frontU1, frontV1, -depth, 0, 0, -1, lightColor);

                // This is the back face at z = +depth, using the whole back sprite with V flipped
                // against y.
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y1, backU1, backV0, depth, 0, 0, 1, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y1, backU0, backV0, depth, 0, 0, 1, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y0, backU0, backV1, depth, 0, 0, 1, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y0, backU1, backV1, depth, 0, 0, 1, lightColor);

                // The top edge lies at y1 with normal +Y and the bottom edge at y0 with normal -Y,
                // both spanning the full depth.
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y1, sideU0, sideV0, -depth, 0, 1, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y1, sideU1, sideV0, -depth, 0, 1, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y1, sideU1, sideV1, depth, 0, 1, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y1, sideU0, sideV1, depth, 0, 1, 0, lightColor);

                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y0, sideU0, sideV0, depth, 0, -1, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y0, sideU1, sideV0, depth, 0, -1, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y0, sideU1, sideV1, -depth, 0, -1, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y0, sideU0, sideV1, -depth, 0, -1, 0, lightColor);

                // The end faces at x1 and x0 span the depth and use the narrow-U strip of the back
                // sprite.
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y1, edgeU1, edgeV0, depth, -1, 0, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y0, edgeU1, edgeV1, depth, -1, 0, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y0, edgeU0, edgeV1, -depth, -1, 0, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x1, y1, edgeU0, edgeV0, -depth, -1, 0, 0, lightColor);

                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y1, edgeU1, edgeV0, -depth, 1, 0, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y0, edgeU1, edgeV1, -depth, 1, 0, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y0, edgeU0, edgeV1, depth, 1, 0, 0, lightColor);
                vertex(poseMatrix, normalMatrix, vertexConsumer, x0, y1, edgeU0, edgeV0, depth, 1, 0, 0, lightColor);
            }
        }
    }

    /**
     * 计算光照位置
     */
    @Unique
    private BlockPos calculateLightPosition(Painting painting, IFlexiblePainting.SurfaceType surfaceType) {
        // Every case starts from the entity's block position, and WALL does not reach this method
        // from the render path.
        BlockPos paintingPos = painting.m_20183_();

        return switch (surfaceType) {
            case FLOOR -> paintingPos.m_7494_(); // 地板上方一格
            case CEILING -> paintingPos.m_7495_(); // 天花板下方一格
            default -> paintingPos; // 墙壁使用原位置
        };
    }

    /**
     * 添加顶点
     */
    @Unique
    private void vertex(Matrix4f poseMatrix, Matrix3f normalMatrix, VertexConsumer vertexConsumer, float x, float y, float u, float v, float z, int normalX, int normalY, int normalZ, int lightColor) {
        // Every vertex is opaque white with the same overlay constant and the single light value;
        // only position, UV and normal change between calls.
        vertexConsumer.m_252986_(poseMatrix, x, y, z)
                .m_6122_(255, 255, 255, 255) // 白色
                .m_7421_(u, v) // 纹理坐标
                .m_86008_(OverlayTexture.f_118083_) // 覆盖纹理
                .m_85969_(lightColor) // 计算得到的光照
                .m_252939_(normalMatrix, normalX, normalY, normalZ) // 法线
                .m_5752_(); // 结束顶点
    }
}
