// Stand-in for net.minecraft.world.item.alchemy.Potion, which can't be had here.
package net.minecraft.world.item.alchemy;

public class Potion {
    private final String name;

    public Potion(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
