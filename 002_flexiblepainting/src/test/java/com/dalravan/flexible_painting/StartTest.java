/*
 * Checks that the mod loads and that its mixin config and refmap agree with the classes they
 * patch. The first test starts the launcher in a temporary game directory, then compares the
 * config's mixins and client arrays with fixed sets. The second test reads each listed mixin's
 * class file with ASM to find its target. It resolves every @Inject method string through the
 * refmap and asserts that the target itself declares a member with that name and descriptor.
 * @Shadow methods and fields are checked against the target directly, and json and names read the
 * config and refmap for both tests.
 */
package com.dalravan.flexible_painting;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import launcher.Launcher;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;

/** The start: the mod loads, and its mixins config gives the host five mixins whose targets exist. */
class StartTest {
    /**
     * JUnit makes a fresh directory for each test, and it becomes the game directory passed to
     * Launcher.start.
     */
    @TempDir
    Path gameDir;

    /**
     * The resource must exist on the test classpath and its root must be a JSON object.
     */
    private static JsonObject json(String resource) throws Exception {
        try (InputStream in = StartTest.class.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Collects the strings into a sorted set, so their order in the config does not matter and
     * duplicates collapse. The set stays mutable, which the refmap test needs when it adds the
     * client names.
     */
    private static Set<String> names(JsonArray array) {
        Set<String> names = new TreeSet<>();
        array.forEach(e -> names.add(e.getAsString()));
        return names;
    }

    @Test
    void theLauncherLoadsTheModAndTheConfigListsTheMixinsBySide() throws Exception {
        Launcher.start(gameDir);
        assertTrue(ModList.get().isLoaded(FlexiblePaintingMod.MODID));

        JsonObject config = json("/flexible_painting.mixins.json");
        // The mixins array must hold exactly these common mixins, and client only the client-side
        // one, so a misplaced, missing or extra name fails here.
        assertEquals(Set.of("HangingEntityMixin", "PaintingItemMixin", "PaintingMixin", "ServerLevelMixin"), names(config.getAsJsonArray("mixins")));
        assertEquals(Set.of("PaintingRendererMixin"), names(config.getAsJsonArray("client")));
    }

    /** The @Mixin target (the annotation is kept in the class file only). */
    private static Class<?> targetOf(Class<?> mixin) throws Exception {
        // Reflection cannot see the annotation, so ASM reads it from the class file. Every array
        // value of every class-level annotation is collected and only the first is used, so the
        // first array-valued annotation must be the target list, with class literals that ASM
        // hands over as Type.
        List<Type> targets = new ArrayList<>();
        try (InputStream in = mixin.getResourceAsStream("/" + Type.getInternalName(mixin) + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String n, Object value) {
                                    targets.add((Type) value);
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        // An empty list here means no array-valued annotation was found, and get(0) throws.
        return Class.forName(targets.get(0).getClassName());
    }

    /**
     * Only members declared on the type itself count, not inherited ones. Constructors have no
     * reflective name, so "<init>" is matched by descriptor alone.
     */
    private static boolean declares(Class<?> type, String name, String descriptor) {
        if (name.equals("<init>")) {
            return List.of(type.getDeclaredConstructors()).stream().anyMatch(c -> Type.getConstructorDescriptor(c).equals(descriptor));
        }
        return List.of(type.getDeclaredMethods()).stream().anyMatch(m -> m.getName().equals(name) && Type.getMethodDescriptor(m).equals(descriptor));
    }

    @Test
    void everyInjectedAndShadowedMemberIsFoundOnItsTargetThroughTheRefmap() throws Exception {
        JsonObject config = json("/flexible_painting.mixins.json");
        // The config names its refmap file. Its mappings object is keyed by the mixin's internal
        // name, then by the method string exactly as written in @Inject.
        JsonObject refmap = json("/" + config.get("refmap").getAsString()).getAsJsonObject("mappings");
        Set<String> all = names(config.getAsJsonArray("mixins"));
        all.addAll(names(config.getAsJsonArray("client")));
        for (String name : all) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name);
            Class<?> target = targetOf(mixin);
            // This is null when the refmap has no entry for the mixin, and then each method string
            // must carry its own descriptor.
            JsonObject mappings = refmap.getAsJsonObject(Type.getInternalName(mixin));
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                for (String method : inject == null ? new String[0] : inject.method()) {
                    String reference = mappings != null && mappings.has(method) ? mappings.get(method).getAsString() : method;
                    // Drops an owner prefix. For example, "Lpkg/Owner;name(I)V" becomes
                    // "name(I)V", so paren is 4, the name is "name" and the descriptor is "(I)V".
                    String member = reference.startsWith("L") ? reference.substring(reference.indexOf(';') + 1) : reference;
                    int paren = member.indexOf('(');
                    // paren > 0 rejects a bare name with no descriptor, and also a string that
                    // begins with '(' and so has no name.
                    assertTrue(paren > 0, name + ": " + method + " needs a descriptor or a refmap entry");
                    assertTrue(declares(target, member.substring(0, paren), member.substring(paren)), name + ": " + method + " -> " + member);
                }
                // @Shadow methods are matched by the handler's own name and descriptor, without
                // any refmap lookup.
                if (handler.isAnnotationPresent(Shadow.class)) {
                    assertTrue(declares(target, handler.getName(), Type.getMethodDescriptor(handler)), name + ": shadow " + handler.getName());
                }
            }
            for (Field field : mixin.getDeclaredFields()) {
                if (field.isAnnotationPresent(Shadow.class)) {
                    // When the target lacks the field, getDeclaredField throws
                    // NoSuchFieldException, and the test ends with an error rather than an
                    // assertion failure.
                    assertEquals(field.getType(), target.getDeclaredField(field.getName()).getType(), name + ": shadow " + field.getName());
                }
            }
        }
    }
}
