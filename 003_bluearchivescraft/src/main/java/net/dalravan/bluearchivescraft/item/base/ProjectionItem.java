/*
 * Implements an item that previews and places a saved structure. The first use on a block stores a
 * base position, rotation 0 and a ready flag in the stack's tag. Each later plain use turns the
 * rotation a quarter step, and a sneaking use on the server places the template and uses up one
 * item. A plain left click clears the selection. While the stack is held with a selection, a
 * client render listener builds and caches the rotated bounds and the blocks grouped by render
 * type, then draws a green outline and the block preview every frame. The render listener and
 * clearCache both lock this instance around the shared cache fields.
 */
package net.dalravan.bluearchivescraft.item.base;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.mixin.LevelRendererAccessor;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;
import net.dalravan.bluearchivescraft.world.data.StructurePositionData;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract because subclasses supply the data name under which placed positions are recorded. Each
 * constructed instance registers itself on the Forge event bus, so its listener methods receive
 * left-click and render events.
 */
public abstract class ProjectionItem extends Item {

	// 常量定义
	private static final String BASE_POS_KEY = "base_pos";

	private static final String ROTATION_KEY = "rotation";

	private static final String READY_KEY = "ready";

	/**
	 * Squared distance of 96 blocks beyond which a preview block is skipped. It is compared with
	 * the squared distance to the block centre, so no square root is taken.
	 */
	private static final int MAX_RENDER_DISTANCE_SQ = 96 * 96;

	/**
	 * Squared distance of 64 blocks beyond which a preview block is drawn as a plain unit box
	 * instead of its model. Only blocks between 64 and 96 blocks away get the plain form.
	 */
	private static final int LOD_DISTANCE_SQ = 64 * 64;

	// 每帧最大渲染方块数
	private static final int MAX_BLOCKS_PER_FRAME = 600;

	// 远处方块透明度
	private static final float ALPHA_FAR = 0.3f;

	// 结构ID
	private final String STRUCTURE_ID;

	// 是否记录方块位置
	private final boolean keep;

	// 缓存相关字段
	private StructureTemplate cachedTemplate;

	/**
	 * This field and the next three record what the cache was built for. needsCacheUpdate compares
	 * them on every frame.
	 */
	private String cachedStructureId;

	private Rotation cachedRotation;

	private AABB cachedAABB;

	private BlockPos cachedBasePos;

	/**
	 * Blocks are stored here with their world positions already computed. A block whose model
	 * reports several render types appears in each of those lists.
	 */
	private final Map<RenderType, List<StructureTemplate.StructureBlockInfo>> blocksByRenderType = new HashMap<>();

	/**
	 * Holds world positions grouped by block state, filled in the same loop as the render-type
	 * map.
	 */
	private final Map<BlockState, List<BlockPos>> blocksByState = new HashMap<>();

	/**
	 * 构造函数
	 *
	 * @param properties 物品属性
	 * @param structureID 结构ID
	 */
	public ProjectionItem(Properties properties, String structureID) {
		// keep defaults to true, so positions placed by this item are recorded.
		this(properties, structureID, true);
	}

	/**
	 * @param keep 是否记录结构方块位置（保护）
	 */
	public ProjectionItem(Properties properties, String structureID, boolean keep) {
		super(properties);
		this.STRUCTURE_ID = structureID;
		this.keep = keep;
		// Registration happens once for each instance, so every item built through these
		// constructors receives the events below.
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * 使用物品在方块上时的回调方法
	 *
	 * @param context 使用物品的上下文
	 * @return 交互结果
	 */
	@Override
	@NotNull
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		Player player = context.m_43723_();
		ItemStack stack = context.m_43722_();

		// A use with no player returns FAIL and leaves the tag untouched.
		if (player == null) {
			return InteractionResult.FAIL;
		}

		CompoundTag tag = stack.m_41784_();
		BlockPos pos = context.m_8083_();
		boolean isShift = player.m_6144_();

		// A sneaking use confirms the placement. It acts only when level.f_46443_ is false and a
		// base position is stored: it places the structure at the stored position and rotation,
		// takes one item, then clears the selection. In any other case nothing changes, but
		// SUCCESS is still returned.
		if (isShift) {
			// 确认建筑生成
			if (!level.f_46443_ && tag.m_128441_(BASE_POS_KEY)) {
				generateStructure(
								(ServerLevel) level,
								BlockPos.m_122022_(tag.m_128454_(BASE_POS_KEY)),
								getRotation(tag),
								STRUCTURE_ID
				);
				stack.m_41774_(1);
				this.cancel(stack);
			}
		} else {
			// On the first plain use, the clicked position is stored as a packed long with
			// rotation 0 and ready true. Later plain uses ignore the clicked position and only
			// rotate.
			if (!tag.m_128441_(BASE_POS_KEY)) {
				// 选择建筑位置
				tag.m_128356_(BASE_POS_KEY, pos.m_121878_());
				tag.m_128405_(ROTATION_KEY, 0);
				tag.m_128379_(READY_KEY, true);
				if (!level.f_46443_) {
					player.m_5661_(Component.m_237113_("§e选择建筑位置: " + pos.m_123344_()), false);
				}
			} else {
				// 切换旋转角度
				int rotation = (tag.m_128451_(ROTATION_KEY) + 1) % 4;
				tag.m_128405_(ROTATION_KEY, rotation);
				if (!level.f_46443_) {
					player.m_5661_(Component.m_237113_("§b建筑方向切换为 " + (rotation * 90) + "°"), false);
				}
			}
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * 左键方块事件监听器
	 *
	 * @param event 左键方块事件
	 */
	@SubscribeEvent
	public void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
		Player player = event.getEntity();
		ItemStack stack = player.m_21205_();
		// Any ProjectionItem in the main hand passes this check, not only this instance.
		if (!(stack.m_41720_() instanceof ProjectionItem)) return;

		CompoundTag tag = stack.m_41784_();
		boolean isShift = player.m_6144_();
		Level level = player.m_9236_();

		// Only a non-sneaking left click with a stored selection clears it. The event is then
		// cancelled so the click does nothing else.
		if (!isShift && tag.m_128441_(BASE_POS_KEY)) {
			this.cancel(stack);
			if (!level.f_46443_) {
				player.m_5661_(Component.m_237113_("§c取消建筑生成"), false);
			}
			event.setCanceled(true);
		}
	}

	/**
	 * 取消当前操作
	 *
	 * @param stack 物品堆栈
	 */
	private void cancel(ItemStack stack) {
		// If the stack has no tag, only the cache is cleared.
		CompoundTag tag = stack.m_41783_();
		if (tag != null) {
			tag.m_128473_(BASE_POS_KEY);
			tag.m_128473_(ROTATION_KEY);
			tag.m_128473_(READY_KEY);
		}
		// Nulling the template makes needsCacheUpdate true on the next frame, so the preview is
		// rebuilt.
		clearCache();
	}

	/**
	 * 清除缓存
	 */
	private synchronized void clearCache() {
		// Only the template, the id and the two maps are reset. The bounds, rotation and base
		// position keep their values until the next rebuild.
		cachedTemplate = null;
		cachedStructureId = null;
		blocksByRenderType.clear();
		blocksByState.clear();
	}

	/**
	 * 根据NBT标签获取旋转角度
	 *
	 * @param tag NBT复合标签
	 * @return 旋转角度
	 */
	private Rotation getRotation(CompoundTag tag) {
		// Stored values 1 to 3 map to rotations; any other value gives NONE.
		return switch (tag.m_128451_(ROTATION_KEY)) {
			case 1 -> Rotation.CLOCKWISE_90;
			case 2 -> Rotation.CLOCKWISE_180;
			case 3 -> Rotation.COUNTERCLOCKWISE_90;
			default -> Rotation.NONE;
		};
	}

	/**
	 * 获取结构位置数据名称
	 *
	 * @return 结构位置数据名称
	 */
	public abstract String structurePositionDataName();

	/**
	 * 生成结构
	 *
	 * @param level    服务器世界
	 * @param pos      基础位置
	 * @param rotation 旋转角度
	 * @param name     结构名称
	 */
	public void generateStructure(ServerLevel level, BlockPos pos, Rotation rotation, String name) {
		StructureTemplateManager manager = level.m_215082_();
		// An empty metadata tag counts as a failure: it is logged, and nothing is placed or
		// recorded.
		CompoundTag structureTag = StructureLoader.loadMetadata(manager, name, null);

		if(structureTag.m_128456_()) {
			BlueArchivesLogger.getLogger().error("无法加载结构：{}", name);
			return;
		}

		StructureTemplate template = new StructureTemplate();
		template.m_74612_("Architect");

		// orElseThrow throws if the level has no block lookup. The lookup is needed to read block
		// states from the tag.
		HolderGetter<Block> blockGetter = level.m_9598_().m_254861_(Registries.f_256747_).orElseThrow();
		template.m_246595_(blockGetter, structureTag);

		// The far corner is computed from the template size and rotation, so the region recorded
		// below matches the rotated footprint.
		BlockPos endPos = getBlockPos(pos, rotation, template);

		StructurePlaceSettings settings = new StructurePlaceSettings()
										.m_74379_(rotation)
										.m_74377_(Mirror.NONE)
										.m_74392_(false);

		// Places the template with pos as both the position and the pivot, the given rotation, no
		// mirror, the level's random source and flag 2.
		template.m_230328_(
						level,
						pos,
						pos,
						settings,
						level.f_46441_,
						2
		);

		// Without keep nothing is recorded.
		if (!keep) return;
		StructurePositionData data = StructurePositionData.get(level, this.structurePositionDataName());

		// Scans the world box from pos to endPos after placement. Every non-air block there is
		// recorded as an immutable position, whether the template placed it or it was already
		// there.
		BlockPos.m_121990_(pos, endPos).forEach((blockPos) -> {
			BlockState state = level.m_8055_(blockPos);
			if (!state.m_60795_())
				data.addPosition(blockPos.m_7949_());
		});
	}

	@NotNull
	private static BlockPos getBlockPos(BlockPos pos, Rotation rotation, StructureTemplate template) {
		BlockPos size = new BlockPos(template.m_163801_());
		int width = size.m_123341_();
		int height = size.m_123342_();
		int depth = size.m_123343_();
		return switch (rotation){
			case NONE -> pos.m_7918_(width - 1, height - 1, depth - 1);
			case CLOCKWISE_90 -> pos.m_7918_(-depth + 1, height - 1, width - 1);
			case CLOCKWISE_180 -> pos.m_7918_(-width + 1, height - 1, -depth + 1);
			case COUNTERCLOCKWISE_90 -> pos.m_7918_(depth - 1, height - 1, -width + 1);
			default -> throw new IllegalStateException("未知旋转：" + rotation);
		};
	}


	/**
	 * 世界最后渲染事件监听器
	 *
	 * @param event 渲染事件
	 */
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public void onRenderWorldLast(RenderLevelStageEvent event) {
		// Filtering to one stage means the preview is drawn once per frame, not once per stage.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

		Minecraft mc = Minecraft.m_91087_();
		Player player = mc.f_91074_;

		if (player == null || mc.f_91073_ == null) return;

		ItemStack stack = player.m_21205_();
		// The preview needs the main-hand stack to be this exact item, with a tag, ready set and a
		// base position stored.
		if (stack.m_41720_() != this || !stack.m_41782_()) return;

		CompoundTag tag = stack.m_41783_();
		if (tag == null || !tag.m_128471_(READY_KEY) || !tag.m_128441_(BASE_POS_KEY)) return;

		BlockPos basePos = BlockPos.m_122022_(tag.m_128454_(BASE_POS_KEY));
		// The outline is computed from one block above the base, while the preview blocks are
		// offset from basePos itself.
		BlockPos outlinePos = basePos.m_6630_(1);
		Rotation rotation = getRotation(tag);

		// Locking the instance keeps the rebuild and drawing from interleaving with clearCache,
		// which locks the same object.
		synchronized (this) {
			if (needsCacheUpdate(basePos, rotation)) {
				updateCache(mc, basePos, outlinePos, rotation);
			}
			// cachedAABB stays null until a rebuild succeeds, for example when metadata loading
			// fails on every attempt.
			if (cachedAABB == null) return;

			renderBoundingBox(cachedAABB, event.getPoseStack(), mc);
			renderStructureOptimized(event.getPoseStack(), mc);
		}
	}

	/**
	 * 检查是否需要更新缓存
	 *
	 * @param basePos  基础位置
	 * @param rotation 旋转角度
	 * @return 是否需要更新
	 */
	private boolean needsCacheUpdate(BlockPos basePos, Rotation rotation) {
		// Moving the base, rotating or changing the structure id forces a full reload and
		// reprocessing.
		return cachedTemplate == null ||
						!STRUCTURE_ID.equals(cachedStructureId) ||
						cachedRotation != rotation ||
						!basePos.equals(cachedBasePos);
	}

	/**
	 * 更新缓存
	 *
	 * @param mc       Minecraft客户端实例
	 * @param basePos  基础位置
	 * @param outlinePos 边框位置
	 * @param rotation 旋转角度
	 */
	private void updateCache(Minecraft mc, BlockPos basePos, BlockPos outlinePos, Rotation rotation) {
		// Loaded with a null manager, so StructureLoader alone decides where the client data comes
		// from. An empty tag returns early and leaves the earlier cache fields as they were.
		CompoundTag nbt = StructureLoader.loadMetadata(null, STRUCTURE_ID, null);
		if(nbt.m_128456_()) {
			return;
		}
		cachedTemplate = new StructureTemplate();
		HolderGetter<Block> blockGetter = mc.f_91073_.m_9598_().m_254861_(Registries.f_256747_).orElseThrow();
		cachedTemplate.m_246595_(blockGetter, nbt);
		StructurePlaceSettings settings = new StructurePlaceSettings()
										.m_74379_(rotation)
										.m_74377_(Mirror.NONE);

		// The box is built at outlinePos, one block up. Lowering min y by 1 brings it back to the
		// base layer, and adding 1 to each maximum turns the last block coordinate into its outer
		// face. For example, a 1×1×1 template at base y=64 gives y 65..65, which becomes an AABB
		// from 64 to 66.
		BoundingBox box = cachedTemplate.m_74633_(settings, outlinePos);
		cachedAABB = new AABB(
						box.m_162395_(),
						box.m_162396_() - 1,
						box.m_162398_(),
						box.m_162399_() + 1,
						box.m_162400_(),
						box.m_162401_() + 1
		);

		// Must run before the id, rotation and base are stored, because storing them marks the
		// cache as current.
		preprocessBlocks(basePos, settings);
		cachedStructureId = STRUCTURE_ID;
		cachedRotation = rotation;
		cachedBasePos = basePos;
	}

	/**
	 * 预处理方块
	 *
	 * @param basePos  基础位置
	 * @param settings 结构放置设置
	 */
	private void preprocessBlocks(BlockPos basePos, StructurePlaceSettings settings) {
		// Both maps are emptied first so that blocks from an earlier rotation or position do not
		// remain.
		blocksByRenderType.clear();
		blocksByState.clear();

		BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();

		// Only the first palette of the template is read.
		for (StructureTemplate.StructureBlockInfo info : cachedTemplate.f_74482_.get(0).m_74652_()) {
			if (!shouldRenderBlock(info.f_74676_)) continue;

			// Each template-local position is turned by the rotation settings and then offset by
			// basePos, giving the world position used for culling and drawing.
			BlockPos worldPos = StructureTemplate.m_74563_(settings, info.f_74675_).m_121955_(basePos);
			StructureTemplate.StructureBlockInfo worldInfo = new StructureTemplate.StructureBlockInfo(
							worldPos, info.f_74676_, info.f_74677_
			);

			// 安全获取渲染类型，避免空指针
			Collection<RenderType> renderTypes = null;
			// Without a client level, a block still goes into blocksByState but into no
			// render-type list, so it is never drawn.
			if (Minecraft.m_91087_().f_91073_ != null) {
				renderTypes = blockRenderer.m_110910_(info.f_74676_).getRenderTypes(info.f_74676_, Minecraft.m_91087_().f_91073_.f_46441_, ModelData.EMPTY).asList();
			}

			if(renderTypes != null){
				for(RenderType renderType : renderTypes) {
					blocksByRenderType.computeIfAbsent(renderType, k -> new ArrayList<>()).add(worldInfo);
				}
			}
			blocksByState.computeIfAbsent(info.f_74676_, k -> new ArrayList<>()).add(worldPos);
		}
	}

	/**
	 * 优化的结构渲染
	 *
	 * @param poseStack 姿态栈
	 * @param mc        Minecraft客户端实例
	 */
	@OnlyIn(Dist.CLIENT)
	private void renderStructureOptimized(PoseStack poseStack, Minecraft mc) {
		Camera camera = mc.f_91063_.m_109153_();
		Vec3 cameraPos = camera.m_90583_();

		// 获取视锥体
		Frustum frustum = ((LevelRendererAccessor) mc.f_91060_).getFrustum();

		// 设置渲染状态
		RenderSystem.enableDepthTest();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// All three passes write into one immediate buffer source over the tesselator's builder,
		// which is finished once after the passes.
		MultiBufferSource.BufferSource bufferSource = MultiBufferSource.m_109898_(
						Tesselator.m_85913_().m_85915_()
		);

		// Only these three render types are drawn, in this order. Blocks listed under any other
		// type in the map are not drawn.
		renderByRenderType(RenderType.m_110451_(), cameraPos, frustum, poseStack, bufferSource);
		renderByRenderType(RenderType.m_110463_(), cameraPos, frustum, poseStack, bufferSource);
		renderByRenderType(RenderType.m_110466_(), cameraPos, frustum, poseStack, bufferSource);

		bufferSource.m_109911_();
	}

	/**
	 * 按渲染类型渲染方块
	 *
	 * @param renderType     渲染类型
	 * @param cameraPos      摄像机位置
	 * @param frustum        视锥体
	 * @param poseStack      姿态栈
	 * @param bufferSource   缓冲源
	 */
	private void renderByRenderType(RenderType renderType, Vec3 cameraPos, Frustum frustum,
	                                PoseStack poseStack, MultiBufferSource bufferSource) {
		List<StructureTemplate.StructureBlockInfo> blocks = blocksByRenderType.get(renderType);
		if (blocks == null || blocks.isEmpty()) return;

		BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();

		// 第一步：计算距离 + 视锥剔除 + 排序
		List<RenderInfo> visibleBlocks = blocks.stream()
						.map(info -> new RenderInfo(info, cameraPos))
						// 距离剔除
						.filter(renderInfo -> renderInfo.distanceSq <= MAX_RENDER_DISTANCE_SQ)
						// 视锥剔除
						.filter(renderInfo -> {
							AABB blockAABB = new AABB(renderInfo.info.f_74675_);
							return frustum.m_113029_(blockAABB);
						})
						// 按距离排序
						.sorted(Comparator.comparingDouble(renderInfo -> renderInfo.distanceSq))
						// 限制数量
						.limit(MAX_BLOCKS_PER_FRAME)
						.toList();

		// 第二步：渲染可见的方块
		for (RenderInfo renderInfo : visibleBlocks) {
			StructureTemplate.StructureBlockInfo info = renderInfo.info;
			BlockPos worldPos = info.f_74675_;

			// Each block gets its own push and pop, translated by its world position minus the
			// camera position, so drawing is relative to the camera.
			poseStack.m_85836_();
			poseStack.m_85837_(
							worldPos.m_123341_() - cameraPos.f_82479_,
							worldPos.m_123342_() - cameraPos.f_82480_,
							worldPos.m_123343_() - cameraPos.f_82481_
			);

			// 根据距离选择渲染方式
			if (renderInfo.distanceSq > LOD_DISTANCE_SQ) {
				renderSimplified(info.f_74676_, poseStack, bufferSource, renderType);
			} else {
				blockRenderer.renderSingleBlock(
								info.f_74676_,
								poseStack,
								bufferSource,
								15728640,
								OverlayTexture.f_118083_,
								ModelData.EMPTY,
								renderType
				);
			}

			poseStack.m_85849_();
		}
	}

	/**
	 * 简化渲染方块
	 *
	 * @param state          方块状态
	 * @param poseStack      姿态栈
	 * @param bufferSource   缓冲源
	 * @param renderType     渲染类型
	 */
	private void renderSimplified(BlockState state, PoseStack poseStack,
	                              MultiBufferSource bufferSource, RenderType renderType) {
		// 使用简化的立方体渲染
		VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110504_());

		// 简单的彩色立方体表示
		float r = 0.5f, g = 0.8f, b = 1.0f, a = ALPHA_FAR;

		// 渲染简单立方体
		float x1 = 0, y1 = 0, z1 = 0;
		float x2 = 1, y2 = 1, z2 = 1;

		// Draws a unit box from (0,0,0) to (1,1,1) in the translated pose, coloured (0.5, 0.8,
		// 1.0) with alpha 0.3. The state and renderType arguments do not affect what is drawn.
		LevelRenderer.m_109608_(poseStack, consumer, x1, y1, z1, x2, y2, z2, r, g, b, a);
	}

	/**
	 * 判断是否应该渲染方块
	 *
	 * @param state 方块状态
	 * @return 是否应该渲染
	 */
	private boolean shouldRenderBlock(BlockState state) {
		// preprocessBlocks applies this filter, so air never enters either map.
		return !state.m_60795_(); // 不渲染空气方块
	}

	/**
	 * 渲染边界框
	 *
	 * @param box      轴对齐边界框
	 * @param stack    姿态栈
	 * @param mc       Minecraft客户端实例
	 */
	@OnlyIn(Dist.CLIENT)
	private void renderBoundingBox(AABB box, PoseStack stack, Minecraft mc) {
		// Translating by the negative camera position makes the world-space box relative to the
		// camera. The outline is drawn in opaque green, and the shared buffer source is finished
		// before the pose is popped.
		Vec3 cam = mc.f_91063_.m_109153_().m_90583_();
		stack.m_85836_();
		stack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

		VertexConsumer consumer = mc.m_91269_().m_110104_().m_6299_(RenderType.m_110504_());

		LevelRenderer.m_109608_(
						stack,
						consumer,
						box.f_82288_,
						box.f_82289_,
						box.f_82290_,
						box.f_82291_,
						box.f_82292_,
						box.f_82293_,
						0.0f, 1.0f, 0.0f, 1.0f
		);

		mc.m_91269_().m_110104_().m_109911_();
		stack.m_85849_();
	}

	/**
	 * 渲染信息类
	 */
	private static class RenderInfo {
		/**
		 * Computes each block's squared distance once, so the filter, the sort and the LOD choice
		 * all reuse it.
		 */
		final StructureTemplate.StructureBlockInfo info;

		final double distanceSq;

		RenderInfo(StructureTemplate.StructureBlockInfo info, Vec3 cameraPos) {
			this.info = info;
			BlockPos pos = info.f_74675_;
			// Distance is measured to the block centre. With the camera at (0,0,0) and a block at
			// (2,0,0), the result is 2.5²+0.5²+0.5² = 6.75.
			this.distanceSq = cameraPos.m_82531_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
		}
	}
}
