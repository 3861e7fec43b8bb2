/*
 * Builds a test-only class that extends the target and holds the mixin's methods, so handler code
 * runs against a real target instance. subclassOf copies the mixin's class file through ASM and
 * sets the target as superclass. It drops the mixin's constructors, interfaces and signature, and
 * adds a public constructor that forwards to each non-private target constructor. A fresh loader
 * per call defines that class and the mixin's nested classes, delegating everything else to the
 * mixin's loader. call then reaches the copied private handlers by reflection.
 */
package com.dalravan.flexible_painting;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * The host weaves the mixins into their targets; here there is no mixin service. For a test this
 * makes the plainest equivalent: a subclass of the target that carries the mixin's own methods, so
 * a handler's {@code (Target)(Object)this} is the object itself. It keeps the mixin's name, in a
 * loader of its own. The test calls the handlers where the host would inject them.
 */
final class Woven {
    private Woven() {
    }

    static <T> Class<? extends T> subclassOf(Class<T> target, Class<?> mixin) {
        String mixinName = Type.getInternalName(mixin);
        String targetName = Type.getInternalName(target);
        // COMPUTE_MAXS has ASM work out stack and local sizes, which the visitMaxs(0, 0) calls
        // rely on. Frames are not recomputed, so copied methods keep the frames they were read
        // with.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        ClassVisitor copier = new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                super.visit(version, Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER, name, null, targetName, null);
                // Constructors come from the target's reflective constructors because visitMethod
                // below discards the mixin's own <init> methods.
                for (Constructor<?> ctor : target.getDeclaredConstructors()) {
                    if (Modifier.isPrivate(ctor.getModifiers())) {
                        continue;
                    }
                    String desc = Type.getConstructorDescriptor(ctor);
                    MethodVisitor mv = super.visitMethod(Opcodes.ACC_PUBLIC, "<init>", desc, null, null);
                    mv.visitCode();
                    mv.visitVarInsn(Opcodes.ALOAD, 0);
                    // Slot 0 is this, and each argument advances the slot by its size. For
                    // example, (EntityType, Level) loads slots 1 and 2, while a long or double
                    // takes two slots, and getOpcode picks the matching typed load.
                    int slot = 1;
                    for (Type arg : Type.getArgumentTypes(desc)) {
                        mv.visitVarInsn(arg.getOpcode(Opcodes.ILOAD), slot);
                        slot += arg.getSize();
                    }
                    mv.visitMethodInsn(Opcodes.INVOKESPECIAL, targetName, "<init>", desc, false);
                    mv.visitInsn(Opcodes.RETURN);
                    mv.visitMaxs(0, 0);
                    mv.visitEnd();
                }
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                // Returning null leaves the method out of the output; all other methods, private
                // handlers included, are copied unchanged.
                return name.equals("<init>") ? null : super.visitMethod(access, name, descriptor, signature, exceptions);
            }
        };
        try (InputStream in = mixin.getResourceAsStream("/" + mixinName + ".class")) {
            new ClassReader(in).accept(copier, 0);
            byte[] bytes = writer.toByteArray();
            // The parent is the mixin's loader, so the target and every other class resolve to the
            // same Class objects the tests use.
            ClassLoader loader = new ClassLoader(mixin.getClassLoader()) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    // The mixin's own helper classes (an enum switch's Mixin$1) go in the same
                    // loader, since they are package-private.
                    if (name.equals(mixin.getName()) || name.startsWith(mixin.getName() + "$")) {
                        // Holding the per-name lock and checking findLoadedClass first keeps a
                        // second request from defining the class again, which defineClass would
                        // refuse.
                        synchronized (getClassLoadingLock(name)) {
                            Class<?> loaded = findLoadedClass(name);
                            if (loaded != null) {
                                return loaded;
                            }
                            // The outer class gets the rewritten bytes, while nested classes are
                            // defined from their unchanged class files.
                            byte[] own = name.equals(mixin.getName()) ? bytes : bytesOf(name);
                            return defineClass(name, own, 0, own.length);
                        }
                    }
                    return super.loadClass(name, resolve);
                }
            };
            // Each call builds a new loader, so every subclassOf call yields a distinct class.
            // asSubclass confirms that it extends the target.
            return loader.loadClass(mixin.getName()).asSubclass(target);
        } catch (Exception e) {
            throw new IllegalStateException("cannot weave " + mixin + " onto " + target, e);
        }
    }

    /**
     * Reads a class file from Woven's classpath by binary name, such as a.b.M$1 from
     * /a/b/M$1.class. A missing file or an I/O error becomes ClassNotFoundException for loadClass
     * to propagate.
     */
    private static byte[] bytesOf(String className) throws ClassNotFoundException {
        try (InputStream in = Woven.class.getResourceAsStream("/" + className.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(className);
            }
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new ClassNotFoundException(className, e);
        }
    }

    /** Calls a method by name, private ones too (the mixins' handlers are), on the object's class or a superclass. */
    static Object call(Object target, String method, Object... args) {
        // Walks from the runtime class up the hierarchy. The first method with a matching name and
        // argument count wins, without a type check, so overloads of equal arity go to whichever
        // getDeclaredMethods lists first.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        // Unchecked exceptions from the method surface as themselves and others
                        // are wrapped, so assertions see the real failure.
                        throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + method);
    }
}
