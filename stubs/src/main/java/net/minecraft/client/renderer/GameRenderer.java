// Stand-in for net.minecraft.client.renderer.GameRenderer, which can't be had here.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Keeps the current post effect and the camera; drawing does nothing here. */
public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_COLOR_TEX_LIGHTMAP = new ShaderInstance("position_color_tex_lightmap");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color");

    public final ItemInHandRenderer f_109055_ = new ItemInHandRenderer();
    private final Camera mainCamera = new Camera();
    private PostChain postEffect;
    private ItemStack itemActivationItem;

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    public static ShaderInstance m_172814_() {
        return POSITION_COLOR_TEX_LIGHTMAP;
    }

    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }

    public static ShaderInstance m_172820_() {
        return POSITION_TEX_COLOR;
    }

    public void m_109128_(ResourceLocation location) {
        this.postEffect = new PostChain(location.toString());
    }

    public PostChain m_109149_() {
        return postEffect;
    }

    public void m_109086_() {
        this.postEffect = null;
    }

    /** Shows an item popping up (the totem animation); the item is kept, nothing is drawn. */
    public void m_109113_(ItemStack stack) {
        this.itemActivationItem = stack;
    }

    public Camera m_109153_() {
        return mainCamera;
    }
}
