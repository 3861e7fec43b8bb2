// Stand-in for net.minecraft.client.gui.components.Button, which can't be had here.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractButton {
    public static final Button.CreateNarration f_252438_ = supplier -> supplier.get();
    protected final Button.OnPress f_93717_;
    protected final Button.CreateNarration f_252488_;

    public Button(int x, int y, int width, int height, Component message, Button.OnPress onPress, Button.CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
        this.f_252488_ = createNarration;
    }

    protected Button(Button.Builder builder) {
        this(builder.x, builder.y, builder.width, builder.height, builder.message, builder.onPress, builder.createNarration);
    }

    public static Button.Builder m_253074_(Component message, Button.OnPress onPress) {
        return new Button.Builder(message, onPress);
    }

    public static Button.Builder builder(Component message, Button.OnPress onPress) {
        return m_253074_(message, onPress);
    }

    @Override
    public void m_5691_() {
        this.f_93717_.m_93750_(this);
    }

    /**
     * Adds nothing here, unlike Minecraft, which narrates the button's title and usage; the stored
     * narration factory is never consulted.
     */
    @Override
    protected void m_168797_(NarrationElementOutput output) {
    }

    public static class Builder {
        private final Component message;
        private final Button.OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private Button.CreateNarration createNarration = Button.f_252438_;

        public Builder(Component message, Button.OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Button.Builder m_252794_(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Button.Builder m_252780_(int width) {
            this.width = width;
            return this;
        }

        public Button.Builder m_253046_(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Button.Builder m_252987_(int x, int y, int width, int height) {
            return this.m_252794_(x, y).m_253046_(width, height);
        }

        public Button.Builder pos(int x, int y) {
            return this.m_252794_(x, y);
        }

        public Button.Builder size(int width, int height) {
            return this.m_253046_(width, height);
        }

        public Button.Builder bounds(int x, int y, int width, int height) {
            return this.m_252987_(x, y, width, height);
        }

        public Button m_253136_() {
            return new Button(this);
        }

        public Button build() {
            return this.m_253136_();
        }
    }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button);
    }

    @FunctionalInterface
    public interface CreateNarration {
        MutableComponent m_253229_(Supplier<MutableComponent> defaultNarration);
    }
}
