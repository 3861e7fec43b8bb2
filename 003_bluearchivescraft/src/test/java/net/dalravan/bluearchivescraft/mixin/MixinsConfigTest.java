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
        assertEquals(PACKAGE, config.get("package").getAsString());
        Set<String> common = names(config, "mixins");
        Set<String> client = names(config, "client");
        Set<String> listed = new HashSet<>(common);
        for (String name : client) {
            assertTrue(listed.add(name), name + " is listed on both sides");
        }
        assertEquals(mixinClasses(), listed);
        for (String name : common) {
            for (String target : targets(name)) {
                assertTrue(!target.startsWith("net/minecraft/client/") && !target.startsWith("net/minecraftforge/client/") && !target.startsWith("net/minecraftforge/fml/earlydisplay/"),
                        name + " targets client code " + target + " but is in the common list");
            }
        }
    }

    private static Set<String> names(JsonObject config, String side) {
        Set<String> names = new HashSet<>();
        for (JsonElement element : config.getAsJsonArray(side)) {
            assertTrue(names.add(element.getAsString()), element.getAsString() + " is listed twice");
        }
        return names;
    }

    // The top-level classes of the mixin package, as compiled.
    private static Set<String> mixinClasses() throws URISyntaxException, java.io.IOException {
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
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String n, Object value) {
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
