/*
 * Rewrites loaded classes so that each method whose body makes a method call owned by a
 * javax/swing/ class is wrapped by SwingMethodVisitor. transform first lets findSwingCallers
 * collect the name-plus-descriptor keys of those methods from a tree of the class. Only if it
 * finds any does it stream the class through a ClassWriter that wraps just those methods. A class
 * with no such call, or a RuntimeException on the way, gives null.
 */
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.HashSet;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * 选出调用 Swing (javax/swing) 的方法，用 SwingMethodVisitor 在其入口插入 SwingLogger.logSwingCall()。
 * JDK classes (the boot loader's, whatever their package) and the agent's own are left as they are;
 * null means "unchanged".
 */
public class SwingTransformer implements ClassFileTransformer {

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                            ProtectionDomain protectionDomain, byte[] classfileBuffer) {
        // A null loader is the bootstrap loader. Together with the package prefixes, this check
        // means JDK classes, the logger and ASM itself are never rewritten.
        if (loader == null || className == null || className.startsWith("java/") || className.startsWith("javax/")
                || className.startsWith("jdk/") || className.startsWith("sun/")
                || className.startsWith("com/dalravan/good/SwingLogger") || className.startsWith("org/objectweb/asm/")) {
            return null;
        }
        try {
            ClassReader reader = new ClassReader(classfileBuffer);
            Set<String> swingCallers = findSwingCallers(reader);
            if (swingCallers.isEmpty()) {
                return null;
            }
            // Passing the reader lets the writer copy the constant pool and unchanged methods.
            // Flags 0 means it computes neither maximum stack sizes nor frames.
            ClassWriter writer = new ClassWriter(reader, 0);
            reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                    MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
                    // The key must be built the same way as in findSwingCallers, name plus
                    // descriptor, so that overloads are told apart.
                    return swingCallers.contains(name + descriptor) ? new SwingMethodVisitor(mv) : mv;
                }
            }, 0);
            return writer.toByteArray();
        } catch (RuntimeException e) {
            // 转换失败时保持原类不变
            return null;
        }
    }

    // 方法体内调用了 javax/swing 下任一方法的方法（名称+描述符）
    private static Set<String> findSwingCallers(ClassReader reader) {
        ClassNode node = new ClassNode();
        // Only instructions are needed to find calls, so debug info and frames are skipped.
        reader.accept(node, ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        Set<String> callers = new HashSet<>();
        for (MethodNode method : node.methods) {
            for (AbstractInsnNode insn : method.instructions) {
                if (insn instanceof MethodInsnNode call && call.owner.startsWith("javax/swing/")) {
                    callers.add(method.name + method.desc);
                    // One Swing call is enough to mark a method; the rest of its body is not
                    // scanned.
                    break;
                }
            }
        }
        return callers;
    }
}
