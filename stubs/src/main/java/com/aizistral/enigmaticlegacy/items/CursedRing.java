// Stand-in for com.aizistral.enigmaticlegacy.items.CursedRing, which can't be had here.
package com.aizistral.enigmaticlegacy.items;

import com.aizistral.enigmaticlegacy.objects.Perhaps;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/** The Ring of the Seven Curses, worn as a curio. */
public class CursedRing extends Item implements ICurioItem {
    // The ring's settings, which other mods may change while the game runs.
    public static final PerhapsParameter armorDebuff = new PerhapsParameter(30);
    public static final PerhapsParameter painMultiplier = new PerhapsParameter(200);
    public static final PerhapsParameter knockbackDebuff = new PerhapsParameter(200);
    public static final PerhapsParameter monsterDamageDebuff = new PerhapsParameter(50);
    public static final DoubleParameter neutralAngerRange = new DoubleParameter(24.0);
    public static final DoubleParameter neutralXRayRange = new DoubleParameter(4.0);
    public static final DoubleParameter endermenRandomportRange = new DoubleParameter(32.0);

    public CursedRing() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    public static class PerhapsParameter {
        private Perhaps value;

        PerhapsParameter(int percentage) {
            this.value = new Perhaps(percentage);
        }

        public Perhaps getValue() {
            return value;
        }

        public void setValue(int percentage) {
            this.value = new Perhaps(percentage);
        }
    }

    public static class DoubleParameter {
        private double value;

        DoubleParameter(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
