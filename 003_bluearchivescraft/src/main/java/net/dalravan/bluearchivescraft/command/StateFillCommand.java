/*
 * Registers a server command, statefill from to replace oldBlock newBlock, that swaps every block
 * of one type inside a box for another while keeping what it can of each old block. At each
 * position whose block type equals oldBlock's, it collects the old state's property values that
 * the new state also accepts and applies them onto newBlock's state before placing it.
 * Block-entity data is captured, and the old entity emptied, before placement. The data is loaded
 * into the new entity only when the two entity classes are related. Counts go back to the source,
 * and the replaced count becomes the command's result.
 */
package net.dalravan.bluearchivescraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockInput;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Clearable;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation subscribes the class's static handlers to the Forge event bus, so registerCommand
 * runs whenever commands are registered.
 */
@Mod.EventBusSubscriber
public class StateFillCommand {

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // The build context is forwarded because the block-state arguments below need it to parse
        // block names.
        register(event.getDispatcher(), event.getBuildContext());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        // The nesting fixes the word order, from, to, the literal replace, oldBlock, newBlock;
        // only the full form runs executeReplace, and the requires predicate passes 2 to the
        // source.
        dispatcher.register(Commands.m_82127_("statefill")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("from", BlockPosArgument.m_118239_())
                .then(Commands.m_82129_("to", BlockPosArgument.m_118239_())
                .then(Commands.m_82127_("replace")
                .then(Commands.m_82129_("oldBlock", BlockStateArgument.m_234650_(buildContext))
                .then(Commands.m_82129_("newBlock", BlockStateArgument.m_234650_(buildContext))
                .executes(StateFillCommand::executeReplace)))))));
    }

    /**
     * 执行方块替换操作
     */
    private static int executeReplace(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();

        // 获取参数
        BlockPos from = BlockPosArgument.m_264582_(context, "from");
        BlockPos to = BlockPosArgument.m_264582_(context, "to");
        BlockInput oldBlockInput = BlockStateArgument.m_116123_(context, "oldBlock");
        BlockInput newBlockInput = BlockStateArgument.m_116123_(context, "newBlock");

        // 计算区域
        int minX = Math.min(from.m_123341_(), to.m_123341_());
        // Taking min and max per axis makes the corner order irrelevant: from (5,0,2) and to
        // (3,1,2) give x 3..5, y 0..1, z 2..2, which is 6 positions.
        int minY = Math.min(from.m_123342_(), to.m_123342_());
        int minZ = Math.min(from.m_123343_(), to.m_123343_());
        int maxX = Math.max(from.m_123341_(), to.m_123341_());
        int maxY = Math.max(from.m_123342_(), to.m_123342_());
        int maxZ = Math.max(from.m_123343_(), to.m_123343_());

        // replacedCount rises only on matches, while totalBlocks counts every position visited.
        int replacedCount = 0;
        int totalBlocks = 0;

        // The bounds are inclusive on every axis, so a box whose corners coincide still checks one
        // position.
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState currentState = level.m_8055_(pos);
                    totalBlocks++;

                    // 检查方块类型是否匹配
                    if (matchesBlockInput(currentState, oldBlockInput)) {

                        // 保存兼容的状态属性
                        Map<Property<?>, Comparable<?>> savedProperties = saveCompatibleProperties(currentState, newBlockInput.m_114669_());

                        // 保存方块实体数据
                        CompoundTag blockEntityData = null;
                        // The entity's data must be read before placement, because placing the new
                        // block replaces the entity at this position.
                        BlockEntity blockEntity = level.m_7702_(pos);
                        if (blockEntity != null) {
                            blockEntityData = blockEntity.m_187482_();
                            // Empty the old container so its removal does not drop the saved items.
                            Clearable.m_18908_(blockEntity);
                        }

                        // 创建新的方块状态，继承旧方块的兼容状态
                        BlockState newState = createNewStateWithOldProperties(currentState, newBlockInput.m_114669_(), savedProperties);

                        // 设置新的方块
                        level.m_7731_(pos, newState, 3);

                        // 尝试恢复方块实体数据
                        if (blockEntityData != null) {
                            // The entity is looked up again because the one held in blockEntity
                            // belongs to the replaced block; blockEntity is non-null here since
                            // data was only saved when it existed.
                            BlockEntity newBlockEntity = level.m_7702_(pos);
                            // Classes count as related when they are equal or one extends the
                            // other. Otherwise the new entity keeps its own fresh state and the
                            // saved data is dropped.
                            if (newBlockEntity != null && areBlockEntitiesCompatible(blockEntity.getClass(), newBlockEntity.getClass())) {
                                try {
                                    // Any exception while loading is swallowed, so a failed
                                    // restore still counts as a replacement.
                                    newBlockEntity.m_142466_(blockEntityData);
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        // 发送更新包到客户端
                        level.m_7260_(pos, currentState, newState, 3);

                        // The count rises for every matched position, whether or not entity data
                        // was restored.
                        replacedCount++;
                    }
                }
            }
        }

        // Copies are needed because the message lambda can only capture effectively final locals,
        // and the counters were reassigned in the loop.
        int finalReplacedCount = replacedCount;
        int finalTotalBlocks = totalBlocks;
        // The message reads, checked N blocks, successfully replaced M, with the total first.
        source.m_288197_(() -> Component.m_237113_(String.format("检查了 %d 个方块，成功替换了 %d 个方块", finalTotalBlocks, finalReplacedCount)), true);
        // The result is zero when nothing in the box matched.
        return replacedCount;
    }

    /**
     * 检查方块状态是否匹配BlockInput（仅检查方块类型）
     */
    private static boolean matchesBlockInput(BlockState state, BlockInput blockInput) {
        BlockState targetState = blockInput.m_114669_();

        // 首先检查方块类型是否相同
        if (!state.m_60734_().equals(targetState.m_60734_())) {
            // Different block types never match, whatever properties either state has.
            return false;
        }

        // 如果用户指定了特定的方块状态属性，才检查这些属性
        if (hasSpecificProperties(blockInput, targetState)) {
            // This is reached only when hasSpecificProperties returns true, and it returns false,
            // so a match rests on block type alone and properties written in oldBlock are ignored.
            Map<Property<?>, Comparable<?>> specifiedProperties = getSpecifiedProperties(blockInput, targetState);
            for (Map.Entry<Property<?>, Comparable<?>> entry : specifiedProperties.entrySet()) {
                Property<?> property = entry.getKey();
                Comparable<?> expectedValue = entry.getValue();

                // Presence is checked before the value is read, so a state lacking a required
                // property fails instead of being queried.
                if (!state.m_61138_(property)) {
                    return false;
                }

                if (!state.m_61143_(property).equals(expectedValue)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 检查目标状态是否有用户指定的属性
     */
    private static boolean hasSpecificProperties(BlockInput blockInput, BlockState targetState) {
        // 始终返回 false，因此只比较方块类型
        return false;
    }

    /**
     * 获取用户在BlockInput中指定的属性
     */
    private static Map<Property<?>, Comparable<?>> getSpecifiedProperties(BlockInput blockInput, BlockState targetState) {
        Map<Property<?>, Comparable<?>> specifiedProperties = new HashMap<>();
        // Each property of the target state is compared with the same property on its block's
        // default state.
        BlockState defaultState = targetState.m_60734_().m_49966_();

        for (Property<?> property : targetState.m_61147_()) {
            Comparable<?> targetValue = targetState.m_61143_(property);
            Comparable<?> defaultValue = defaultState.m_61143_(property);

            // 只有当值与默认值不同时，才认为是用户指定的属性
            if (!targetValue.equals(defaultValue)) {
                // Only values that differ from the default are kept, so a target equal to the
                // default state yields an empty map.
                specifiedProperties.put(property, targetValue);
            }
        }

        return specifiedProperties;
    }

    /**
     * 保存与新方块兼容的状态属性
     */
    private static Map<Property<?>, Comparable<?>> saveCompatibleProperties(BlockState oldState, BlockState newState) {
        Map<Property<?>, Comparable<?>> compatibleProperties = new HashMap<>();

        // Raw types let the value read here be passed to contains and stored without wildcard
        // capture.
        for (Property property : oldState.m_61147_()) {
            if (newState.m_61138_(property)) {
                Comparable value = oldState.m_61143_(property);
                // 检查旧属性值是否在新方块中有效
                if (property.m_6908_().contains(value)) {
                    // A value is kept only if the property exists on the new state and lists that
                    // value among its possible values; otherwise the new block's own value stays.
                    compatibleProperties.put(property, value);
                }
            }
        }

        return compatibleProperties;
    }

    /**
     * 创建继承旧方块兼容属性的新状态
     */
    private static BlockState createNewStateWithOldProperties(BlockState oldState, BlockState newBaseState, Map<Property<?>, Comparable<?>> compatibleProperties) {
        // The result starts from newBlock's parsed state, so any property not in the map keeps the
        // value typed in the command.
        BlockState resultState = newBaseState;

        // 应用兼容的属性
        for (Map.Entry<Property<?>, Comparable<?>> entry : compatibleProperties.entrySet()) {
            Property property = entry.getKey();
            Comparable value = entry.getValue();

            // The same existence and value checks are repeated. A failure is logged, and that
            // property is skipped while the rest are still applied.
            try {
                // 检查新状态是否有这个属性，并且值是否有效
                if (resultState.m_61138_(property) && property.m_6908_().contains(value)) {
                    resultState = (BlockState) resultState.m_61124_(property, value);
                }
            } catch (Exception e) {

                System.out.println("无法设置属性 " + property.m_61708_() + " = " + value + ": " + e.getMessage());
            }
        }

        return resultState;
    }

    /**
     * 获取方块状态信息
     */
    private static String getBlockStateInfo(BlockState state) {
        StringBuilder info = new StringBuilder();
        // The text begins with the block's m_7705_ value, followed, when the state has properties,
        // by a bracketed list such as [a=1,b=2].
        info.append(state.m_60734_().m_7705_());

        if (!state.m_61147_().isEmpty()) {
            info.append("[");
            boolean first = true;
            for (Property<?> property : state.m_61147_()) {
                // The comma goes before every entry except the first, so no trailing comma
                // appears.
                if (!first) info.append(",");
                info.append(property.m_61708_()).append("=").append((Object) state.m_61143_(property));
                first = false;
            }
            info.append("]");
        }

        return info.toString();
    }

    /**
     * 检查两个方块实体类型是否兼容
     */
    private static boolean areBlockEntitiesCompatible(Class<?> oldClass, Class<?> newClass) {
        // 如果是同一个类或者一个是另一个的子类，则认为兼容
        return oldClass.equals(newClass) ||
                oldClass.isAssignableFrom(newClass) ||
                newClass.isAssignableFrom(oldClass);
    }
}
