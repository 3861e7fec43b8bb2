// Stand-in for net.minecraft.world.entity.npc.VillagerData, which can't be had here.
package net.minecraft.world.entity.npc;

/**
 * Unlike Minecraft's, holds no villager type.
 */
public class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerData m_35565_(VillagerProfession profession) { return new VillagerData(profession, level); }
    public VillagerData m_35561_(int level) { return new VillagerData(profession, level); }
}
