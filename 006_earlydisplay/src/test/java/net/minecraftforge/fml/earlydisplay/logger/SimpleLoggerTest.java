/*
 * Checks that a logger loaded the way a fresh start loads it writes one formatted INFO line to
 * blue_logs/blue_log.log, and that loading it again moves that log into a zip archive. Each load
 * goes through its own class loader, so the class's static setup runs again. The test polls the
 * file because the line may arrive after the call returns.
 */
package net.minecraftforge.fml.earlydisplay.logger;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;

/**
 * Each start of the program loads SimpleLogger afresh; a new class loader stands for a new start.
 * The tests run with target/ as working directory, so blue_logs/ lands there.
 */
class SimpleLoggerTest {
    private static final File LOG = new File("blue_logs/blue_log.log");

    /**
     * A null parent keeps this loader from handing back the class the test already loaded, and the
     * true flag runs its static initialisation at once.
     */
    private static Class<?> startLogger() throws Exception {
        URL classes = SimpleLogger.class.getProtectionDomain().getCodeSource().getLocation();
        return Class.forName(SimpleLogger.class.getName(), true, new URLClassLoader(new URL[]{classes}, null));
    }

    private static String read(File file) throws Exception {
        // A missing file reads as empty, so the polling loop can start before the log exists.
        return file.exists() ? Files.readString(file.toPath(), StandardCharsets.UTF_8) : "";
    }

    @Test
    void writesFormattedLinesToTheLogAndArchivesThemOnTheNextStart() throws Exception {
        // The random suffix keeps archives left by earlier runs from matching this run's message.
        String message = "first start " + UUID.randomUUID();
        startLogger().getMethod("info", String.class).invoke(null, message);

        Pattern line = Pattern.compile("(?m)^\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\\] \\[INFO\\] \\["
                + Pattern.quote(Thread.currentThread().getName()) + "\\] " + Pattern.quote(message) + "$");
        // Up to 50 checks 100 ms apart give the line about five seconds to appear.
        for (int i = 0; i < 50 && !line.matcher(read(LOG)).find(); i++) {
            Thread.sleep(100);
        }
        assertTrue(line.matcher(read(LOG)).find(), "the line reaches blue_logs/blue_log.log");

        startLogger();

        assertFalse(read(LOG).contains(message), "the old log is moved out");
        boolean archived = false;
        for (File zip : new File("blue_logs").listFiles((d, n) -> n.startsWith("archive_") && n.endsWith(".zip"))) {
            try (ZipFile zf = new ZipFile(zip)) {
                ZipEntry entry = zf.getEntry("blue_log.log");
                // The |= keeps the result true once any archive holds the message, even if later
                // files in the listing do not.
                archived |= entry != null && new String(zf.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8).contains(message);
            }
        }
        assertTrue(archived, "the old log is in blue_logs/archive_<ts>.zip");
    }
}
