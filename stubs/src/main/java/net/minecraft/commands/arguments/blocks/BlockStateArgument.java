// Stand-in for net.minecraft.commands.arguments.blocks.BlockStateArgument, which can't be had here.
package net.minecraft.commands.arguments.blocks;

import java.util.HashSet;
import java.util.Set;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads "namespace:block[property=value,…]{data}" against the block registry. */
public class BlockStateArgument implements ArgumentType<BlockInput> {
    /** block */
    public static BlockStateArgument m_234650_(CommandBuildContext context) {
        // The build context is ignored, and blocks come from the Forge block registry, whereas the
        // game looks blocks up through the context's block registry.
        return new BlockStateArgument();
    }

    /** getBlock */
    public static BlockInput m_116123_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, BlockInput.class);
    }

    @Override
    public BlockInput parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (StringReader.isAllowedInUnquotedString(reader.peek()) || reader.peek() == ':' || reader.peek() == '/')) {
            reader.skip();
        }
        String id = reader.getString().substring(start, reader.getCursor());
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block == null) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Unknown block type '" + id + "'");
        }
        BlockState state = block.m_49966_();
        Set<Property<?>> named = new HashSet<>();
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                String key = reader.readUnquotedString();
                if (!reader.canRead() || reader.read() != '=') {
                    throw CommandSyntaxException.at(reader, "Expected value for property '" + key + "'");
                }
                String value = reader.readUnquotedString();
                Property<?> property = state.m_61147_().stream().filter(p -> p.m_61708_().equals(key)).findFirst()
                        .orElseThrow(() -> CommandSyntaxException.at(reader, "Block " + id + " does not have property '" + key + "'"));
                state = with(state, property, value, reader);
                // A property named twice here takes the later value, whereas the game rejects a
                // repeated property with a syntax error.
                named.add(property);
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                }
            }
            if (!reader.canRead()) {
                throw CommandSyntaxException.at(reader, "Expected end of properties");
            }
            reader.skip();
        }
        CompoundTag tag = null;
        if (reader.canRead() && reader.peek() == '{') {
            tag = new TagParser(reader).m_129373_();
        }
        return new BlockInput(state, named, tag);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value, StringReader reader) throws CommandSyntaxException {
        for (T possible : property.m_6908_()) {
            // Values match case-insensitively against each value's toString here, whereas the game
            // requires the property's exact value name.
            if (String.valueOf(possible).equalsIgnoreCase(value)) {
                return state.m_61124_(property, possible);
            }
        }
        throw CommandSyntaxException.at(reader, "Block property '" + property.m_61708_() + "' can't be set to '" + value + "'");
    }
}
