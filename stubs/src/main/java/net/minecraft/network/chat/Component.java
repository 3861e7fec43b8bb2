// Stand-in for net.minecraft.network.chat.Component, which can't be had here.
package net.minecraft.network.chat;

import java.util.List;

/** Text with a style and siblings; getString() is the plain text a chat line shows. */
public interface Component {
    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** The text of this part alone (translatable parts show their key). */
    String contents();

    default String getString() {
        StringBuilder sb = new StringBuilder(contents());
        for (Component sibling : m_7360_()) {
            sb.append(sibling.getString());
        }
        return sb.toString();
    }

    /** copy */
    default MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(this instanceof MutableComponent m ? m.translationKey() : null, contents());
        copy.m_6270_(m_7383_());
        m_7360_().forEach(copy::m_7220_);
        return copy;
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(null, text);
    }

    static MutableComponent literal(String text) {
        return m_237113_(text);
    }

    /** translatable: without the game's language files the key is the text */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, key);
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        StringBuilder sb = new StringBuilder(key);
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return new MutableComponent(key, sb.toString());
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent(null, "");
    }
}
