// Stand-in for net.minecraft.world.level.block.Block, which can't be had here.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        this.m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        this.m_49959_(this.f_49792_.m_61090_());
    }

    /** box: a shape given in sixteenths of a block */
    public static VoxelShape m_49796_(double pX1, double pY1, double pZ1, double pX2, double pY2, double pZ2) {
        return Shapes.m_83048_(pX1 / 16.0D, pY1 / 16.0D, pZ1 / 16.0D, pX2 / 16.0D, pY2 / 16.0D, pZ2 / 16.0D);
    }

    /** The numeric ids of block states, handed out in order of first asking. */
    private static final Map<BlockState, Integer> STATE_IDS = new HashMap<>();

    /** getId: a state's numeric id (as level events send it) */
    public static int m_49956_(BlockState pState) {
        // Numbers here follow the order in which states are first asked for in this run, starting
        // at 0. In the game, the ids are fixed when the blocks are registered, so a state can get
        // a different number here.
        return STATE_IDS.computeIfAbsent(pState, state -> STATE_IDS.size());
    }

    /** byItem: the block a block item places, else air */
    public static Block m_49814_(Item pItem) {
        return pItem instanceof BlockItem blockItem ? blockItem.m_40614_() : Blocks.f_50016_;
    }

    /** asItem: the block item made for this block, else air */
    public Item m_5456_() {
        return Item.f_41373_.getOrDefault(this, Items.f_41852_);
    }

    /** getDescriptionId: block.namespace.path of the registry name */
    public String m_7705_() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return key == null ? "block.unregistered" : "block." + key.m_135827_() + "." + key.m_135815_();
    }

    /** getName */
    public MutableComponent m_49954_() {
        return Component.m_237115_(this.m_7705_());
    }

    /** createBlockStateDefinition */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
    }

    /** getStateDefinition */
    public StateDefinition<Block, BlockState> m_49965_() {
        return this.f_49792_;
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState pState) {
        this.defaultBlockState = pState;
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return this.defaultBlockState;
    }

    /** getStateForPlacement */
    public BlockState m_5573_(BlockPlaceContext pContext) {
        return this.m_49966_();
    }

    /** playerWillDestroy */
    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
    }

    /** playerDestroy */
    public void m_6240_(Level pLevel, Player pPlayer, BlockPos pPos, BlockState pState, BlockEntity pBlockEntity, ItemStack pTool) {
    }

    /** appendHoverText */
    public void m_5871_(ItemStack pStack, BlockGetter pLevel, List<Component> pTooltip, TooltipFlag pFlag) {
    }

    /** Forge: whether the player's tool harvests this block */
    public boolean canHarvestBlock(BlockState pState, BlockGetter pLevel, BlockPos pPos, Player pPlayer) {
        // The player and tool are ignored here, so a block that needs the correct tool is never
        // harvestable. Forge instead asks the player whether their held tool is right.
        return !this.requiresCorrectTool();
    }

    /** Forge */
    public boolean canDropFromExplosion(BlockState pState, BlockGetter pLevel, BlockPos pPos, Explosion pExplosion) {
        return true;
    }

    /** Forge */
    public boolean collisionExtendsVertically(BlockState pState, BlockGetter pLevel, BlockPos pPos, Entity pCollidingEntity) {
        // This is always false here, while Forge's default is true for fences, walls and fence
        // gates.
        return false;
    }

}
