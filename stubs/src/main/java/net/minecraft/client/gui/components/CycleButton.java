// Stand-in for net.minecraft.client.gui.components.CycleButton, which can't be had here.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final CycleButton.OnValueChange<T> onValueChange;
    private int index;
    private T value;

    CycleButton(int x, int y, int width, int height, Component message, List<T> values, int index, T value, Function<T, Component> valueStringifier, CycleButton.OnValueChange<T> onValueChange) {
        super(x, y, width, height, message);
        this.values = values;
        this.index = index;
        this.value = value;
        this.valueStringifier = valueStringifier;
        this.onValueChange = onValueChange;
    }

    public static <T> CycleButton.Builder<T> m_168894_(Function<T, Component> valueStringifier) {
        return new CycleButton.Builder<>(valueStringifier);
    }

    /**
     * Always steps forward here, unlike Minecraft, where holding Shift steps back; scrolling over
     * the button does not cycle it either.
     */
    @Override
    public void m_5691_() {
        if (this.values.isEmpty()) {
            return;
        }
        this.index = (this.index + 1) % this.values.size();
        this.m_168892_(this.values.get(this.index));
        if (this.onValueChange != null) {
            this.onValueChange.m_168965_(this, this.value);
        }
    }

    public void m_168892_(T value) {
        this.value = value;
        int i = this.values.indexOf(value);
        if (i >= 0) {
            this.index = i;
        }
        // Sets the message to the value text alone, unlike Minecraft, which by default shows the
        // caption, a colon and the value.
        this.m_93666_(this.valueStringifier.apply(value));
    }

    public T m_168883_() {
        return this.value;
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private final List<T> values = new ArrayList<>();
        private T initialValue;

        public Builder(Function<T, Component> valueStringifier) {
            this.valueStringifier = valueStringifier;
        }

        public CycleButton.Builder<T> m_232502_(Collection<T> values) {
            this.values.clear();
            this.values.addAll(values);
            return this;
        }

        public CycleButton.Builder<T> m_168948_(T value) {
            this.initialValue = value;
            return this;
        }

        public CycleButton<T> m_168930_(int x, int y, int width, int height, Component message) {
            return this.m_168936_(x, y, width, height, message, null);
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component message, CycleButton.OnValueChange<T> onValueChange) {
            T value = this.initialValue != null ? this.initialValue : (this.values.isEmpty() ? null : this.values.get(0));
            CycleButton<T> button = new CycleButton<>(x, y, width, height, message, this.values, Math.max(0, this.values.indexOf(value)), value, this.valueStringifier, onValueChange);
            if (value != null) {
                button.m_93666_(this.valueStringifier.apply(value));
            }
            return button;
        }
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void m_168965_(CycleButton<T> button, T value);
    }
}
