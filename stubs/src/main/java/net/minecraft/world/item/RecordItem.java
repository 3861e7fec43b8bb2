// Stand-in for net.minecraft.world.item.RecordItem, which can't be had here.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    private final int analogOutput;
    private final Supplier<SoundEvent> soundSupplier;
    private final int lengthInTicks;

    /** Forge's constructor: the sound is looked up when first asked for. */
    public RecordItem(int comparatorValue, Supplier<SoundEvent> soundSupplier, Item.Properties properties, int lengthInTicks) {
        super(properties);
        this.analogOutput = comparatorValue;
        this.soundSupplier = soundSupplier;
        this.lengthInTicks = lengthInTicks;
    }

    /** getAnalogOutput */
    public int m_43049_() {
        return analogOutput;
    }

    /** getSound */
    public SoundEvent m_43051_() {
        return soundSupplier.get();
    }

    /** getLengthInTicks */
    public int m_43036_() {
        return lengthInTicks;
    }
}
