/*
 * Provides a chest-style block whose contents and menu live in an InfinityChestEntity; the block
 * can face horizontally and hold water. Using it opens the entity's menu through NetworkHooks when
 * pLevel.f_46443_ is false. When that flag is set it returns early instead, and that is also the
 * only case in which m_142354_ supplies the lid animation ticker. Replacing it with a different
 * block scatters the entity's inventory, and m_213897_ asks the entity to recheck whether it is
 * open.
 */
package net.dalravan.bluearchivescraft.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;
import net.dalravan.bluearchivescraft.entity.block.InfinityChestEntity;
import net.dalravan.bluearchivescraft.init.ModBlockEntities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InfinityChest extends BaseEntityBlock implements SimpleWaterloggedBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    // 以1/16为单位的碰撞体积：底部对齐，高15个单位
    protected static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 15, 15);

    public InfinityChest() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56742_)
                .m_60913_(1.0F, 9.0F)
                .m_60999_()
                .m_60922_((pState, pLevel, pPos, pEntity) -> false)
                .m_60924_((pState, pLevel, pPos) -> true)
                .m_60971_((pState, pLevel, pPos) -> false));

        // These defaults can only be set because m_7926_ registers both properties; a fresh state
        // faces NORTH and holds no water.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(WATERLOGGED, false));//设置默认参数

    }

    /**
     * Every state gets the same box: running 1 to 15 on X and Z leaves a 14 by 14 footprint with a
     * one-unit gap on each side.
     */
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;//设置碰撞体积
    }

    @Override
    public void m_5871_(ItemStack pStack, @Nullable BlockGetter pLevel, List<Component> pTooltip, TooltipFlag pFlag) {
        super.m_5871_(pStack, pLevel, pTooltip, pFlag);
        // The fixed line is appended after whatever super adds; the §7§o prefix makes it gray
        // italic.
        pTooltip.add(Component.m_237113_("§7§o千年科技，震撼人心"));
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter world, BlockPos pos, Player player) {
        ItemStack tool = player.m_21205_();
        // True only for a PickaxeItem whose tier's m_6604_ value is at least that of
        // Tiers.DIAMOND; any other held item returns false.
        return tool.m_41720_() instanceof PickaxeItem && ((PickaxeItem) tool.m_41720_()).m_43314_().m_6604_() >= Tiers.DIAMOND.m_6604_();
    }

    @Override
    public boolean m_8133_(BlockState pState, Level pLevel, BlockPos pPos, int pId, int pParam) {
        BlockEntity blockentity = pLevel.m_7702_(pPos);
        // Forwards the event id and parameter to the block entity at pPos and returns its answer.
        return blockentity.m_7531_(pId, pParam);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.ENTITYBLOCK_ANIMATED;//使用动画运行
    }

    public BlockState m_5573_(BlockPlaceContext pContext) {
        FluidState fluidstate = pContext.m_43725_().m_6425_(pContext.m_8083_());//获取流体处理信息
        // WATERLOGGED is true only when the fluid already at the placement position is
        // Fluids.f_76193_; FACING comes from pContext.m_8125_().m_122424_().
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_()).m_61124_(WATERLOGGED, fluidstate.m_76152_() == Fluids.f_76193_);//添加属性
    }

    @Override
    @SuppressWarnings({"deprecation"})
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {

        // With f_46443_ set no screen is opened, and the early return also keeps the ServerPlayer
        // cast below from being reached in that case.
        if (pLevel.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        MenuProvider menuProvider = this.m_7246_(pState, pLevel, pPos);
        if (menuProvider != null) {
            // pPos is sent with the open request so the menu can be tied to this block; the
            // statistic and the PiglinAi call only happen once a menu was found.
            NetworkHooks.openScreen((ServerPlayer) pPlayer, menuProvider, pPos);
            pPlayer.m_36246_(this.getOpenChestStat());
            PiglinAi.m_34873_(pPlayer, true);
        } else {
            //在MenuProvider为null时显示错误消息，以便调试
            pPlayer.m_5661_(Component.m_237113_("无法打开GUI，MenuProvider为null"), true);
        }

        // CONSUME is returned whether or not a menu was found.
        return InteractionResult.CONSUME;
    }

    @Override
    @SuppressWarnings({"deprecation"})
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Contents are scattered only when the new state is not this block, so a state change that
        // keeps the block leaves the inventory in place.
        if (!pState.m_60713_(pNewState.m_60734_())) {
            BlockEntity blockentity = pLevel.m_7702_(pPos);
            if (blockentity instanceof Container) {
                Containers.m_19002_(pLevel, pPos, (Container) blockentity);
                // Called after the items have left the container, with this block as the source.
                pLevel.m_46717_(pPos, this);
            }

            super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving); // 确保调用父类方法
        }
    }

    //get Menu getMenuProvider
    public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
        BlockEntity tileEntity = worldIn.m_7702_(pos);
        // Gives null when there is no block entity or it is not a MenuProvider; m_6227_ reports
        // that case to the player.
        return tileEntity instanceof MenuProvider ? (MenuProvider) tileEntity : null;
    }

    @Override
    @NotNull
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        List<ItemStack> drops = super.m_49635_(state, builder);
        // One stack of this block is added to whatever the loot table yields, whatever tool was
        // used; the add needs super to return a modifiable list.
        drops.add(new ItemStack(this)); // 确保方块掉落
        return drops;
    }

    //打开箱子的统计项
    protected Stat<ResourceLocation> getOpenChestStat() {
        return Stats.f_12988_.m_12902_(Stats.f_12968_);
    }

    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Each placement gets its own entity, and its type must be ModBlockEntities.INFINITY_CHEST
        // for the ticker below to attach.
        return new InfinityChestEntity(pPos, pState);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // Returns a ticker only when pLevel.f_46443_ is true, passing pBlockEntityType and the
        // registered type to m_152132_; otherwise no ticker runs.
        return pLevel.f_46443_ ? m_152132_(pBlockEntityType, ModBlockEntities.INFINITY_CHEST.get(), (tickLevel, tickPos, tickState, tickEntity) -> {
            InfinityChestEntity.lidAnimateTick(tickLevel, tickPos, tickState, tickEntity);
        }) : null;
    }

    public BlockState m_6843_(BlockState pState, Rotation pRot) {
        // Rotation maps FACING through pRot and leaves WATERLOGGED unchanged.
        return pState.m_61124_(FACING, pRot.m_55954_(pState.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> p_51882_) {
        // These two are the only properties this block's states carry.
        p_51882_.m_61104_(new Property[]{FACING, WATERLOGGED});//添加属性
    }

    //Implementation of SimpleWaterloggedBlock
    //on below 2 sub method
    @Override
    public FluidState m_5888_(BlockState pState) {
        // A waterlogged state reports Fluids.f_76193_.m_76068_(false) as its fluid; otherwise
        // super decides.
        return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        if (pState.m_61143_(WATERLOGGED)) {
            // While the block is waterlogged, every neighbour update calls m_186469_ for this
            // position with Fluids.f_76193_ and its m_6718_ value.
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }

        return super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    @Override
    public boolean m_7357_(BlockState p_51769_, BlockGetter p_51770_, BlockPos p_51771_, PathComputationType p_51772_) {
        // False for every state and PathComputationType.
        return false;
    }

    @Override
    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRand) {
        // Block entities of any other type are ignored.
        BlockEntity blockEntity = pLevel.m_7702_(pPos);
        if (blockEntity instanceof InfinityChestEntity) {
            ((InfinityChestEntity)blockEntity).recheckOpen();
        }
    }
}
