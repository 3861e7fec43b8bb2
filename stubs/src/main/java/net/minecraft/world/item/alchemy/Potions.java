// Stand-in for net.minecraft.world.item.alchemy.Potions, which can't be had here.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion f_43598_ = new Potion("minecraft:empty");
    public static final Potion f_43599_ = new Potion("minecraft:water");

    static Potion byName(String name) {
        return f_43599_.toString().equals(name) ? f_43599_ : f_43598_;
    }
}
