/*
 * Makes each visited method call SwingLogger.logSwingCall first, by emitting a static call with no
 * arguments right after the method's code begins.
 */
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

class SwingMethodVisitor extends MethodVisitor {

    public SwingMethodVisitor(MethodVisitor mv) {
        super(Opcodes.ASM9, mv);
    }

    @Override
    public void visitCode() {
        super.visitCode();
        // 在方法入口插入：SwingLogger.logSwingCall();
        mv.visitMethodInsn(Opcodes.INVOKESTATIC,
                "com/dalravan/good/SwingLogger",
                "logSwingCall",
                "()V",
                false);
    }
}
