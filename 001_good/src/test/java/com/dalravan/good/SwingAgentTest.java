/*
 * Runs the agent's premain against a proxy Instrumentation that only records transformers, then
 * feeds that one transformer real class bytes from the test classpath. GoodMod makes no Swing call
 * and comes back unchanged. SwingUser's rewritten bytes are defined in a new loader and run, and
 * the log file must then name the calling method.
 */
package com.dalravan.good;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The agent's start (premain) installs the transformer; a transformed Swing caller logs its call. */
class SwingAgentTest {

    static byte[] bytesOf(String internalName) throws IOException {
        try (InputStream in = SwingAgentTest.class.getClassLoader().getResourceAsStream(internalName + ".class")) {
            return in.readAllBytes();
        }
    }

    @Test
    void swingCallersAreLoggedWithTheirModFrame() throws Exception {
        List<ClassFileTransformer> added = new ArrayList<>();
        // Every proxied call returns null; only addTransformer's argument is kept.
        Instrumentation inst = (Instrumentation) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Instrumentation.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("addTransformer")) {
                        added.add((ClassFileTransformer) args[0]);
                    }
                    return null;
                });
        // premain is found by reflection on the default-package class and called with an empty
        // argument string.
        Class.forName("SwingDetectorAgent").getMethod("premain", String.class, Instrumentation.class).invoke(null, "", inst);
        assertEquals(1, added.size());
        ClassFileTransformer transformer = added.get(0);

        ClassLoader loader = getClass().getClassLoader();
        assertNull(transformer.transform(loader, "com/dalravan/good/GoodMod", null, null, bytesOf("com/dalravan/good/GoodMod")));
        byte[] changed = transformer.transform(loader, "com/dalravan/good/testmod/SwingUser", null, null,
                bytesOf("com/dalravan/good/testmod/SwingUser"));
        assertNotNull(changed);

        Path log = Path.of("swing_calls.log");
        // The log is deleted first, so its contents can only come from the call below.
        Files.deleteIfExists(log);
        // defineClass builds SwingUser directly from the rewritten bytes instead of asking the
        // parent loader for it.
        Class<?> swingUser = new ClassLoader(loader) {
            Class<?> define() {
                return defineClass("com.dalravan.good.testmod.SwingUser", changed, 0, changed.length);
            }
        }.define();
        swingUser.getMethod("open").invoke(null);
        String logged = Files.readString(log);
        assertTrue(logged.startsWith("Swing called by: com.dalravan.good.testmod.SwingUser.open("), logged);
    }
}
