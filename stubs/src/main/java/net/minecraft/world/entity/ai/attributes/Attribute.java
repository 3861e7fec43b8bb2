// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute, which can't be had here.
package net.minecraft.world.entity.ai.attributes;

/**
 * A kind of entity attribute: its name, its default value and the range its value is kept in.
 */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double minValue;
    private final double maxValue;

    protected Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** getDefaultValue */
    public double m_22082_() {
        return this.defaultValue;
    }

    /** sanitizeValue: keeps a computed value inside the attribute's range. */
    public double m_6740_(double value) {
        return Double.isNaN(value) ? this.minValue : Math.max(this.minValue, Math.min(this.maxValue, value));
    }

    /** getDescriptionId */
    public String m_22087_() {
        return this.descriptionId;
    }
}
