/*
 * A ModLauncher launch plugin that rewrites five fixed classes of another package as they load. In
 * each void method other than constructors, static initialisers, abstract or native methods, it
 * inserts a call to EventUtil.isAllReturn at the start. When that call returns true, control jumps
 * to a RETURN appended after the original body. While EventUtil.allReturn is true, those methods
 * therefore do nothing.
 */
package net.dalravan.bluearchivescraft.core.transformer;

import com.mojang.logging.LogUtils;

import cpw.mods.modlauncher.serviceapi.ILaunchPluginService;

import java.lang.reflect.Modifier;
import java.util.EnumSet;

import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.slf4j.Logger;

public class BlueArchivesCraftTransformer implements ILaunchPluginService {

    @Override
    public String name() {
        return "BlueArchivesCraft Launch Plugin Service";
    }

    @Override
    public EnumSet<Phase> handlesClass(Type classType, boolean isEmpty) {
        // BEFORE is claimed for every class regardless of isEmpty, so processClass sees each class
        // and does its own filtering by name.
        return EnumSet.of(ILaunchPluginService.Phase.BEFORE);
    }

    @Override
    public boolean processClass(Phase phase, ClassNode classNode, Type classType) {
        if (classNode.name.equals("top/theillusivec4/champions/common/event/ChampionEventsHandler") ||
                classNode.name.equals("top/theillusivec4/champions/client/ClientEventHandler") ||
                classNode.name.equals("top/theillusivec4/champions/common/capability/CapabilityEventHandler") ||
                classNode.name.equals("top/theillusivec4/champions/client/affix/ClientAffixEventsHandler") ||
                classNode.name.equals("top/theillusivec4/champions/client/ChampionsOverlay")) {
            for (MethodNode methodNode : classNode.methods) {
                if (!methodNode.name.equals("<init>") && !methodNode.name.equals("<clinit>") && !Modifier.isAbstract(methodNode.access) && !Modifier.isNative(methodNode.access)) {
                    Type type = Type.getReturnType(methodNode.desc);
                    // Only void methods are patched, since the appended bare RETURN leaves no
                    // value for a method that must return one.
                    if (type.equals(Type.VOID_TYPE)) {
                        // Skip the whole method body when EventUtil.isAllReturn() is true
                        InsnList start = new InsnList();
                        Label returnLabel = new Label();
                        start.add(getLabelNode(new Label()));
                        // isAllReturn takes no arguments and leaves its boolean as an int on the
                        // operand stack.
                        start.add(new MethodInsnNode(184, "net/dalravan/bluearchivescraft/core/util/EventUtil", "isAllReturn", "()Z"));
                        // IFNE pops that int and jumps to the end label when it is non-zero, that
                        // is, when isAllReturn gave true.
                        start.add(new JumpInsnNode(Opcodes.IFNE, getLabelNode(returnLabel)));
                        // insert places the prologue before the method's first instruction, so the
                        // check runs ahead of the original body.
                        methodNode.instructions.insert(start);
                        InsnList end = new InsnList();
                        // The original body ends in its own returns, so this label is reached only
                        // through the jump above.
                        end.add(getLabelNode(returnLabel));
                        if (type.equals(Type.VOID_TYPE)) {
                            end.add(new InsnNode(Opcodes.RETURN));
                        }
                        methodNode.instructions.add(end);
                        // One extra stack slot covers the boolean pushed by the prologue, for
                        // methods whose original maxStack was smaller.
                        methodNode.maxStack++;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Caching the LabelNode in label.info makes the same Label always give the same node. The jump
     * and the appended label must share one node for the branch target to resolve.
     */
    private LabelNode getLabelNode(Label label) {
        if (!(label.info instanceof LabelNode)) {
            label.info = new LabelNode();
        }
        return (LabelNode) label.info;
    }
}
