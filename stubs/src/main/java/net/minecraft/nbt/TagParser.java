// Stand-in for net.minecraft.nbt.TagParser, which can't be had here.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads the text form of tags: {key:value,…}, [a,b], "text", 1b 2s 3 4L 5.0f 6.0, true/false. */
public class TagParser {
    private final StringReader reader;

    public TagParser(StringReader reader) {
        this.reader = reader;
    }

    /** parseTag */
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        // Text after the closing brace is ignored here; the game's parseTag rejects trailing data.
        return new TagParser(new StringReader(text)).m_129373_();
    }

    /** readStruct */
    public CompoundTag m_129373_() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            // An empty key passes here; the game's parser asks for a key.
            String key = reader.readString();
            reader.skipWhitespace();
            expect(':');
            tag.m_128365_(key, readValue());
            reader.skipWhitespace();
            if (reader.canRead() && reader.peek() == ',') {
                reader.skip();
                reader.skipWhitespace();
            } else {
                break;
            }
        }
        expect('}');
        return tag;
    }

    private Tag readValue() throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead()) {
            throw CommandSyntaxException.at(reader, "Expected value");
        }
        char c = reader.peek();
        if (c == '{') {
            return m_129373_();
        }
        if (c == '[') {
            reader.skip();
            ListTag list = new ListTag();
            reader.skipWhitespace();
            while (reader.canRead() && reader.peek() != ']') {
                list.add(readValue());
                reader.skipWhitespace();
                if (reader.canRead() && reader.peek() == ',') {
                    reader.skip();
                } else {
                    break;
                }
            }
            // Typed arrays like [I;1,2] fail here at the semicolon; the game reads them as array
            // tags.
            expect(']');
            return list;
        }
        if (c == '"' || c == '\'') {
            return StringTag.m_129297_(reader.readQuotedString());
        }
        String word = reader.readUnquotedString();
        // A missing value, as in {a:}, gives an empty string tag here, since typed fails on the
        // empty word and falls back; the game reports an expected value.
        return typed(word);
    }

    private static Tag typed(String word) {
        if (word.equals("true") || word.equals("false")) {
            return ByteTag.m_128266_((byte) (word.equals("true") ? 1 : 0));
        }
        try {
            char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            String digits = word.substring(0, word.length() - 1);
            switch (suffix) {
                case 'b': return ByteTag.m_128266_(Byte.parseByte(digits));
                case 's': return ShortTag.m_129258_(Short.parseShort(digits));
                case 'l': return LongTag.m_128882_(Long.parseLong(digits));
                case 'f': return FloatTag.m_128566_(Float.parseFloat(digits));
                case 'd': return DoubleTag.m_128500_(Double.parseDouble(digits));
                default:
                    return word.contains(".") ? DoubleTag.m_128500_(Double.parseDouble(word)) : IntTag.m_128679_(Integer.parseInt(word));
            }
        } catch (RuntimeException e) {
            return StringTag.m_129297_(word);
        }
    }

    private void expect(char c) throws CommandSyntaxException {
        reader.skipWhitespace();
        if (!reader.canRead() || reader.peek() != c) {
            throw CommandSyntaxException.at(reader, "Expected '" + c + "'");
        }
        reader.skip();
    }
}
