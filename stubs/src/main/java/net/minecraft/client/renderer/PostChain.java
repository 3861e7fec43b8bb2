// Stand-in for net.minecraft.client.renderer.PostChain, which can't be had here.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

/** A post-processing chain loaded by name. Its passes come from the chain's JSON, which is not read here. */
public class PostChain {
    public final List<PostPass> f_110009_ = new ArrayList<>();
    private final String name;

    public PostChain(String name) {
        this.name = name;
    }

    public String m_110022_() {
        return name;
    }
}
