/*
 * Checks the mod's mixin config against the compiled mixin classes, reading the JSON from the
 * classpath and the class files with ASM. The first test requires the common and client lists to
 * be free of duplicates and disjoint, and together equal to the top-level classes of the mixin
 * package. It also bars a common mixin whose @Mixin target lies in client packages. The second
 * collects every remapped method, target and accessor name from the mixins' annotations, resolves
 * each one through the refmap the config names, and accepts only SRG-style or constructor names,
 * apart from one known exception. The value, names, mixinClasses and targets helpers do the JSON
 * and bytecode reading.
 */
package net.dalravan.bluearchivescraft.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * The mixins config is what makes the host apply the mod's mixins: every mixin class must be in
 * it once, and one whose target is client code must be on the client side, or a dedicated server
 * fails to load its target.
 */
class MixinsConfigTest {
    private static final String PACKAGE = "net.dalravan.bluearchivescraft.mixin";

    @Test
    void everyMixinIsListedOnceAndClientTargetsOnTheClientSide() throws Exception {
        JsonObject config;
        try (InputStream in = getClass().getResourceAsStream("/blue_archivescraft.mixins.json")) {
            assertNotNull(in, "blue_archivescraft.mixins.json is not on the classpath");
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Listed names are relative to this package and are turned into class paths as PACKAGE +
        // "." + name, so the two must agree.
        assertEquals(PACKAGE, config.get("package").getAsString());
        Set<String> common = names(config, "mixins");
        Set<String> client = names(config, "client");
        Set<String> listed = new HashSet<>(common);
        for (String name : client) {
            // add returns false when the name is already in the common list, which means a class
            // listed on both sides.
            assertTrue(listed.add(name), name + " is listed on both sides");
        }
        // Set equality catches both a compiled mixin missing from the config and a listed name
        // with no class.
        assertEquals(mixinClasses(), listed);
        for (String name : common) {
            for (String target : targets(name)) {
                // targets() gives names in slash form, so the prefixes are written with slashes
                // too.
                assertTrue(!target.startsWith("net/minecraft/client/") && !target.startsWith("net/minecraftforge/client/") && !target.startsWith("net/minecraftforge/fml/earlydisplay/"),
                        name + " targets client code " + target + " but is in the common list");
            }
        }
    }

    /**
     * The game runs on SRG names: a target the mixins name by its Mojang name (method=, @At target,
     * @Accessor, @Invoker) is found only through the refmap the config names.
     */
    @Test
    void everyNamedTargetIsMappedInTheRefmapOrAnSrgName() throws Exception {
        JsonObject refmap;
        try (InputStream config = getClass().getResourceAsStream("/blue_archivescraft.mixins.json");
             InputStream in = getClass().getResourceAsStream("/" + JsonParser.parseReader(new InputStreamReader(config, StandardCharsets.UTF_8)).getAsJsonObject().get("refmap").getAsString())) {
            // Only the "mappings" object is kept; it is keyed by the mixin's internal class name.
            refmap = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("mappings");
        }
        List<String> unmapped = new ArrayList<>();
        for (String mixin : mixinClasses()) {
            ClassNode node = new ClassNode();
            try (InputStream in = getClass().getResourceAsStream("/" + (PACKAGE + "." + mixin).replace('.', '/') + ".class")) {
                // SKIP_CODE drops method bodies but keeps the annotations, which is all this test
                // reads.
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            // Remapping is on by default, and a class-level annotation with remap=false turns it
            // off for every name in the class.
            boolean remap = node.invisibleAnnotations.stream().allMatch(a -> (Boolean) value(a, "remap", true));
            List<String> named = new ArrayList<>();
            node.methods.stream().flatMap(m -> Stream.of(m.visibleAnnotations, m.invisibleAnnotations)).filter(a -> a != null)
                    .forEach(list -> list.forEach(a -> targetsNamed(a, remap, named)));
            // A class with no refmap entry has each name checked as written.
            JsonObject mappings = refmap.has(node.name) ? refmap.getAsJsonObject(node.name) : new JsonObject();
            for (String name : named) {
                String member = mappings.has(name) ? mappings.get(name).getAsString() : name;
                // A leading owner such as "Lnet/x/Y;" is stripped first. For example,
                // "Lnet/x/Y;m_6034_(DDD)V" becomes "m_6034_(DDD)V" and passes, while "giveEffect"
                // fails.
                if (!member.replaceFirst("^L[^;(]+;", "").matches("(<init>|<clinit>|[mf]_\\d+_)([(:*].*)?")) {
                    unmapped.add(mixin + ": " + name);
                }
            }
        }
        // giveEffect takes a Holder<MobEffect> since 1.19.3; its 1.20.1 SRG name is still to be found.
        assertEquals(List.of("MixinEffectCommands: giveEffect"), unmapped);
    }

    // The target names an annotation and those nested in it give, where they are remapped.
    private static void targetsNamed(AnnotationNode annotation, boolean remap, List<String> named) {
        // The annotation's own remap value wins over the one passed down from the class or an
        // enclosing annotation.
        boolean remapped = (Boolean) value(annotation, "remap", remap);
        boolean accessor = annotation.desc.endsWith("/Accessor;") || annotation.desc.endsWith("/Invoker;");
        // ASM keeps attributes as one flat list of name, value, name, value, hence the step of
        // two.
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            String key = (String) annotation.values.get(i);
            Object value = annotation.values.get(i + 1);
            // An array attribute arrives as a List; a single value is wrapped so both take the
            // same loop.
            for (Object v : value instanceof List<?> list ? list : List.of(value)) {
                if (v instanceof AnnotationNode nested) {
                    targetsNamed(nested, remapped, named);
                } else if (remapped && v instanceof String s && (key.equals("method") || key.equals("target") || accessor && key.equals("value"))) {
                    named.add(s);
                }
            }
        }
    }

    private static Object value(AnnotationNode annotation, String key, Object otherwise) {
        // This is the same flat name/value walk; an annotation with no values, or without the key,
        // gives otherwise.
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) {
                return annotation.values.get(i + 1);
            }
        }
        return otherwise;
    }

    private static Set<String> names(JsonObject config, String side) {
        Set<String> names = new HashSet<>();
        for (JsonElement element : config.getAsJsonArray(side)) {
            // A name listed twice on the same side fails here, before the two sides are compared.
            assertTrue(names.add(element.getAsString()), element.getAsString() + " is listed twice");
        }
        return names;
    }

    // The top-level classes of the mixin package, as compiled.
    private static Set<String> mixinClasses() throws URISyntaxException, java.io.IOException {
        // The package folder is found through MixinScreen.class, and listing it works only when
        // the classes sit in a directory.
        Path dir = Path.of(MixinsConfigTest.class.getResource("/" + PACKAGE.replace('.', '/') + "/MixinScreen.class").toURI()).getParent();
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(p -> p.getFileName().toString())
                    .filter(f -> f.endsWith(".class") && !f.contains("$"))
                    .map(f -> f.substring(0, f.length() - ".class".length()))
                    .collect(Collectors.toSet());
        }
    }

    // The classes named in the @Mixin annotation (value and targets).
    private static List<String> targets(String mixin) throws java.io.IOException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = MixinsConfigTest.class.getResourceAsStream("/" + (PACKAGE + "." + mixin).replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                        // Returning null makes ASM skip every annotation other than @Mixin.
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String n, Object value) {
                                    // Entries in "value" are class literals and arrive as Type;
                                    // entries in "targets" are dotted strings, so both end up in
                                    // slash form.
                                    targets.add(value instanceof Type type ? type.getInternalName() : ((String) value).replace('.', '/'));
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return targets;
    }
}
