// Stand-in for net.minecraft.client.gui.components.EditBox, which can't be had here.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Edits only at the end of the text and draws and narrates nothing, unlike Minecraft's EditBox,
 * which edits at a cursor or selection and handles many more keys.
 */
public class EditBox extends AbstractWidget implements Renderable {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean isEditable = true;
    private Predicate<String> filter = s -> true;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public EditBox(Font font, int x, int y, int width, int height, EditBox previous, Component message) {
        this(font, x, y, width, height, message);
        if (previous != null) {
            this.m_94144_(previous.m_94155_());
        }
    }

    public String m_94155_() {
        return this.value;
    }

    public void m_94144_(String text) {
        if (this.filter.test(text)) {
            this.value = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
        }
    }

    public void m_94164_(String text) {
        this.m_94144_(this.value + text);
    }

    public void m_94199_(int length) {
        this.maxLength = length;
        if (this.value.length() > length) {
            this.value = this.value.substring(0, length);
        }
    }

    public void m_94186_(boolean editable) {
        this.isEditable = editable;
    }

    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public void m_94120_() {
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!this.m_93696_() || !this.isEditable) {
            return false;
        }
        // Any character is appended here, while Minecraft's box first drops characters that are
        // not allowed in chat.
        this.m_94164_(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (this.m_93696_() && this.isEditable && keyCode == 259 && !this.value.isEmpty()) {
            this.m_94144_(this.value.substring(0, this.value.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
    }
}
