// Stand-in for net.minecraft.advancements.Advancement, which can't be had here.
package net.minecraft.advancements;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;

    public Advancement(ResourceLocation id, List<String> criteria) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
    }

    /** getId */
    public ResourceLocation m_138327_() {
        return id;
    }

    /** The names of its criteria; it is done once all are met. */
    public List<String> criteria() {
        return criteria;
    }
}
