// Stand-in for net.minecraftforge.client.model.data.ModelData, which can't be had here.
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
