// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate, which can't be had here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplate {
    public static class StructureBlockInfo {
    }
}
