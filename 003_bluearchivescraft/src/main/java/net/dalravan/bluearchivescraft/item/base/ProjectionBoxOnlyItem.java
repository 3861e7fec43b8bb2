/*
 * A single-use structure placer. A right-click on a block stores that block's position in the
 * stack's tag with rotation 0, and each later right-click turns it by 90 degrees. A sneaking
 * right-click on the server passes the stored position and rotation to StructureLoader, uses up
 * one item and clears the tag. A non-sneaking left-click on a block clears the stored choice.
 * While the item is in the main hand with a choice stored, the client draws a green wire box of
 * the rotated structure's extent, sized from the structure's metadata. Each instance registers on
 * the Forge event bus to receive left-click and render events.
 */
package net.dalravan.bluearchivescraft.item.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProjectionBoxOnlyItem extends Item {
    /**
     * These three keys live in the stack's own tag; they are written together on the first choice
     * and removed together by cancel.
     */
    private static final String BASE_POS_KEY = "base_pos";
    private static final String ROTATION_KEY = "rotation";
    private static final String READY_KEY = "ready";
    /**
     * The name passed to StructureLoader; with "_main" appended, it is also the metadata lookup
     * key for the preview.
     */
    private final String STRUCTURE_ID;
    private final String name;
    // 1: the parts load from the mod jar; 0: from the world's structures folder.
    private final int isJar;

    public ProjectionBoxOnlyItem(Properties properties, String structureID, String name) {
        // By default the parts load from the jar.
        this(properties, structureID, name, 1);
    }

    public ProjectionBoxOnlyItem(Properties properties, String structureID, String name, int isJar) {
        super(properties);
        this.STRUCTURE_ID = structureID;
        this.name = name;
        this.isJar = isJar;
        // Registering in the constructor is what makes onLeftClick and onRenderWorldLast fire for
        // each instance.
        MinecraftForge.EVENT_BUS.register(this);
    }


    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(stack, level, list, flag);
        list.add(Component.m_237113_("§b生成结构：§a" + name));
        list.add(Component.m_237113_("§b右键方块选择生成位置，再次右键改变方向，Shift右键生成"));
        list.add(Component.m_237113_("§b左键方块取消"));
    }

    @Override
    @NotNull
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        // Sneak state comes from the player, so a use with no player fails.
        if (player == null) return InteractionResult.FAIL;

        // No null check follows, unlike in cancel, which reads the tag through m_41783_ and checks
        // it.
        CompoundTag tag = stack.m_41784_();
        BlockPos blockPos = context.m_8083_();
        boolean isShift = player.m_6144_();

        if (isShift) {
            // Building happens only on the server and only after a position was chosen; otherwise
            // the use still reports success.
            if (!level.f_46443_ && tag.m_128441_(BASE_POS_KEY)) {
                StructureLoader.beginLoading(
                        (ServerLevel) level,
                        player,
                        STRUCTURE_ID,
                        BlockPos.m_122022_(tag.m_128454_(BASE_POS_KEY)),
                        getRotation(tag),
                        null,
                        isJar == 1
                );
                stack.m_41774_(1);
                // The tag is cleared after shrinking, so if items remain in the stack, the next
                // placement starts with no choice stored.
                cancel(stack);
            }
        } else {
            // Tag writes happen on both sides, while chat is sent only from the server, so each
            // message appears once.
            if (!tag.m_128441_(BASE_POS_KEY)) {
                tag.m_128356_(BASE_POS_KEY, blockPos.m_121878_());
                tag.m_128405_(ROTATION_KEY, 0);
                tag.m_128379_(READY_KEY, true);
                if (!level.f_46443_) {
                    player.m_5661_(Component.m_237113_("§e选择建筑位置: " + blockPos.m_123344_()), false);
                }
            } else {
                // Rotation cycles through 0, 1, 2, 3 and back to 0. For example, a stored 3 gives
                // (3+1)%4 = 0, which is reported as 0°.
                int rotation = (tag.m_128451_(ROTATION_KEY) + 1) % 4;
                tag.m_128405_(ROTATION_KEY, rotation);
                if (!level.f_46443_) {
                    player.m_5661_(Component.m_237113_("§b建筑方向切换为 " + (rotation * 90) + "°"), false);
                }
            }
        }

        return InteractionResult.SUCCESS;
    }

    @SubscribeEvent
    public void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof ProjectionBoxOnlyItem)) return;

        CompoundTag tag = stack.m_41784_();
        boolean isShift = player.m_6144_();
        Level level = player.m_9236_();

        // A sneaking left-click, or one with no stored position, passes through untouched.
        // Otherwise the event is canceled, so the click only clears the choice.
        if (!isShift && tag.m_128441_(BASE_POS_KEY)) {
            cancel(stack);
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237113_("§c取消建筑生成"), false);
            }
            event.setCanceled(true);
        }
    }

    private void cancel(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            tag.m_128473_(BASE_POS_KEY);
            tag.m_128473_(ROTATION_KEY);
            tag.m_128473_(READY_KEY);
        }
    }

    private Rotation getRotation(CompoundTag tag) {
        // Stored values 1 to 3 map to quarter turns. Any other value gives NONE, including 0 and a
        // missing key.
        return switch (tag.m_128451_(ROTATION_KEY)) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void onRenderWorldLast(RenderLevelStageEvent event) {
        // Drawing happens once per frame, at this single stage.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        ItemStack stack = player.m_21205_();
        // Only the stack of this very instance is previewed, so each registered instance draws at
        // most one box per frame.
        if (stack.m_41720_() != this || !stack.m_41782_()) return;

        CompoundTag tag = stack.m_41783_();
        // READY must be set as well as the position.
        if (tag == null || !tag.m_128471_(READY_KEY) || !tag.m_128441_(BASE_POS_KEY)) return;

        // The preview origin is offset one block from the chosen block.
        BlockPos base = BlockPos.m_122022_(tag.m_128454_(BASE_POS_KEY)).m_6630_(1);
        Rotation rotation = getRotation(tag);

        BoundingBox box = getMultiPartStructureBox(STRUCTURE_ID, base, rotation);

        if (box == null) return;

        // A BoundingBox includes its max block, so 1 is added to each max coordinate to cover the
        // last blocks. For example, min x 10 and max x 12 become 10 to 13, which is three blocks
        // wide.
        AABB aabb = new AABB(
                box.m_162395_(), box.m_162396_(), box.m_162398_(),
                box.m_162399_() + 1, box.m_162400_() + 1, box.m_162401_() + 1
        );

        this.renderBoundingBox(aabb, event.getPoseStack(), mc);
    }

    @OnlyIn(Dist.CLIENT)
    private void renderBoundingBox(AABB box, PoseStack poseStack, Minecraft mc) {
        // Box coordinates are in world space, so the pose is shifted by minus the camera position;
        // the push and pop keep that shift out of later rendering.
        Vec3 cam = mc.f_91063_.m_109153_().m_90583_();
        poseStack.m_85836_();
        poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
        VertexConsumer consumer = mc.m_91269_().m_110104_().m_6299_(RenderType.m_110504_());
        LevelRenderer.m_109608_(poseStack, consumer, box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_,  0.0F, 1.0F, 0.0F, 1.0F);
        // Ending the batch right away draws the lines in this frame.
        mc.m_91269_().m_110104_().m_109911_();
        poseStack.m_85849_();
    }

    @OnlyIn(Dist.CLIENT)
    private BoundingBox getMultiPartStructureBox(String baseName, BlockPos origin, Rotation rotation) {
        // Metadata is loaded on every frame. Empty metadata, or metadata of another type, means no
        // box is drawn.
        CompoundTag metadata = StructureLoader.loadMetadata(null, baseName + "_main", Minecraft.m_91087_().f_91074_);
        if (metadata.m_128456_()) return null;
        if (!"multi_part_structure".equals(metadata.m_128461_("type"))) return null;

        int xChunks = metadata.m_128451_("totalXChunks");
        int yChunks = metadata.m_128451_("totalYChunks");
        int zChunks = metadata.m_128451_("totalZChunks");
        int chunkSize = metadata.m_128451_("chunkSize");

        // Size in blocks is the chunk count times chunkSize; for example, 2×1×3 chunks of 16 give
        // 32×16×48.
        BlockPos rawSize = new BlockPos(xChunks * chunkSize, yChunks * chunkSize, zChunks * chunkSize);
        BlockPos size = rotateSize(rawSize, rotation);

        BlockPos min, max;
        // Each case places the box on a different side of origin. For example, with CLOCKWISE_90,
        // a rotated size of 48×16×32 and an origin at x 100, z 200, min x is 100-48+1 = 53, max x
        // is 100, and z runs from 200 to 231.
        switch (rotation) {
            case CLOCKWISE_90 -> {
                min = origin.m_7918_(-size.m_123341_() + 1, 0, 0);
                max = origin.m_7918_(0, size.m_123342_() - 1, size.m_123343_() - 1);
            }
            case CLOCKWISE_180 -> {
                min = origin.m_7918_(-size.m_123341_() + 1, 0, -size.m_123343_() + 1);
                max = origin.m_7918_(0, size.m_123342_() - 1, 0);
            }
            case COUNTERCLOCKWISE_90 -> {
                min = origin.m_7918_(0, 0, -size.m_123343_() + 1);
                max = origin.m_7918_(size.m_123341_() - 1, size.m_123342_() - 1, 0);
            }
            default -> {
                min = origin;
                max = origin.m_7918_(size.m_123341_() - 1, size.m_123342_() - 1, size.m_123343_() - 1);
            }
        }

        return BoundingBox.m_162375_(min, max);
    }

    private BlockPos rotateSize(BlockPos size, Rotation rotation) {
        return switch (rotation) {
            // Quarter turns swap x and z, so 32×16×48 becomes 48×16×32. A half turn or no turn
            // keeps the size.
            case CLOCKWISE_90, COUNTERCLOCKWISE_90 -> new BlockPos(size.m_123343_(), size.m_123342_(), size.m_123341_());
            default -> size;
        };
    }
}
