// Stand-in for net.minecraft.client.renderer.PostPass, which can't be had here.
package net.minecraft.client.renderer;

public class PostPass {
    private final EffectInstance effect;

    public PostPass(String name) {
        this.effect = new EffectInstance(name);
    }

    public EffectInstance m_110074_() {
        return effect;
    }
}
