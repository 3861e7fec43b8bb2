// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings, which can't be had here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
