// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager, which can't be had here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
}
