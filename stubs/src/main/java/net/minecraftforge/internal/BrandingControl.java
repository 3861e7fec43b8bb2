// Stand-in for net.minecraftforge.internal.BrandingControl, which can't be had here.
package net.minecraftforge.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraftforge.fml.ModList;

/** The version lines the title screen shows. */
public class BrandingControl {
    private static List<String> brandings() {
        List<String> lines = new ArrayList<>();
        // The version lines are fixed text in this stub, whereas Forge builds them from the
        // running Minecraft and Forge versions.
        lines.add("Minecraft 1.20.1");
        lines.add("Forge 47");
        lines.add(ModList.get().getMods().size() + " mods loaded");
        return lines;
    }

    public static void forEachLine(boolean includeMC, boolean reverse, BiConsumer<Integer, String> lineConsumer) {
        List<String> lines = brandings();
        if (!includeMC) {
            lines.remove(0);
        }
        if (reverse) {
            java.util.Collections.reverse(lines);
        }
        for (int i = 0; i < lines.size(); i++) {
            lineConsumer.accept(i, lines.get(i));
        }
    }

    public static void forEachAboveCopyrightLine(BiConsumer<Integer, String> lineConsumer) {
    }
}
