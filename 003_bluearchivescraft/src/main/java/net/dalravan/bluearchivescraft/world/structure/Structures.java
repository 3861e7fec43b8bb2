/*
 * Maps a numeric id to a structure template name in the blue_archivescraft namespace and looks
 * that template up through the server level.
 */
package net.dalravan.bluearchivescraft.world.structure;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class Structures {
    /**
     * Ids 1 to 11 map to model1 to model11, 12 to 17 map to named templates and 114 maps to
     * trainstation. Any other id, including 0, negatives and 18 to 113, falls through to city4, so
     * every id ends in a lookup.
     */
    public static StructureTemplate getTemplate(ServerLevel serverLevel, int teacherId) {
        if(teacherId == 1)return addTemplate(serverLevel, "model1");
        if(teacherId == 2)return addTemplate(serverLevel, "model2");
        if(teacherId == 3)return addTemplate(serverLevel, "model3");
        if(teacherId == 4)return addTemplate(serverLevel, "model4");
        if(teacherId == 5)return addTemplate(serverLevel, "model5");
        if(teacherId == 6)return addTemplate(serverLevel, "model6");
        if(teacherId == 7)return addTemplate(serverLevel, "model7");
        if(teacherId == 8)return addTemplate(serverLevel, "model8");
        if(teacherId == 9)return addTemplate(serverLevel, "model9");
        if(teacherId == 10)return addTemplate(serverLevel, "model10");
        if(teacherId == 11)return addTemplate(serverLevel, "model11");
        if(teacherId == 12) return addTemplate(serverLevel, "store");
        if(teacherId == 13) return addTemplate(serverLevel, "casket");
        if(teacherId == 14) return addTemplate(serverLevel, "city");
        if(teacherId == 15) return addTemplate(serverLevel, "city2");
        if(teacherId == 16) return addTemplate(serverLevel, "city3");
        if(teacherId == 17) return addTemplate(serverLevel, "aru");
        if(teacherId == 114) return addTemplate(serverLevel, "trainstation");

        else return addTemplate(serverLevel, "city4");

    }
    /**
     * Each call builds a fresh ResourceLocation and repeats the lookup, since nothing is cached
     * here. What comes back for a name with no template depends on m_230359_.
     */
    private static StructureTemplate addTemplate(ServerLevel serverLevel, String name) {
        return serverLevel.m_6018_().m_215082_().m_230359_(new ResourceLocation("blue_archivescraft", name));
    }
}
