// Stand-in for cpw.mods.modlauncher.serviceapi.ILaunchPluginService, which can't be had here.
package cpw.mods.modlauncher.serviceapi;

import java.util.EnumSet;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

/** A class transformer the mod launcher runs as classes load. */
public interface ILaunchPluginService {
    String name();

    EnumSet<Phase> handlesClass(Type classType, boolean isEmpty);

    boolean processClass(Phase phase, ClassNode classNode, Type classType);

    enum Phase {
        BEFORE,
        AFTER
    }
}
