// Stand-in for com.aizistral.enigmaticlegacy.registries.EnigmaticItems, which can't be had here.
package com.aizistral.enigmaticlegacy.registries;

import com.aizistral.enigmaticlegacy.items.CursedRing;
import com.aizistral.enigmaticlegacy.items.ForbiddenFruit;

public class EnigmaticItems {
    public static final CursedRing CURSED_RING = new CursedRing();
    public static final ForbiddenFruit FORBIDDEN_FRUIT = new ForbiddenFruit();
}
