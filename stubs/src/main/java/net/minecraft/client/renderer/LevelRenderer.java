// Stand-in for net.minecraft.client.renderer.LevelRenderer, which can't be had here.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class LevelRenderer {
    /** Packed sky and block light. The stand-in world keeps no light levels, so it is full light. */
    public static int m_109541_(BlockGetter level, BlockPos pos) {
        return 15 << 20 | 15 << 4;
    }

    public static void m_109608_(PoseStack poseStack, VertexConsumer consumer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
    }
}
