package com.dalravan.flexible_painting;

import net.minecraftforge.fml.common.Mod;

/**
 * The mod's start. Its work is done by the mixins listed in flexible_painting.mixins.json, which
 * the host applies; nothing else needs registering.
 */
@Mod(FlexiblePaintingMod.MODID)
public class FlexiblePaintingMod {
    public static final String MODID = "flexible_painting";
}
