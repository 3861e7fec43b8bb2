// Stand-in for net.minecraft.client.model.geom.ModelLayers, which can't be had here.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Only six layers here; register skips the game's duplicate-registration check.
 */
public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = register("player");
    public static final ModelLayerLocation f_171164_ = register("player", "inner_armor");
    public static final ModelLayerLocation f_171165_ = register("player", "outer_armor");
    public static final ModelLayerLocation f_171166_ = register("player_slim");
    public static final ModelLayerLocation f_171198_ = register("minecart");
    public static final ModelLayerLocation f_171275_ = register("chest");

    private static ModelLayerLocation register(String model) {
        return register(model, "main");
    }

    private static ModelLayerLocation register(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer);
    }
}
