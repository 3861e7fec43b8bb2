/*
 * Loads a native library packaged inside the mod. load copies /libraries/<name>.dll from the
 * classpath into a temp file marked for deletion at exit, then passes its absolute path to
 * System.load. getName returns the filesystem path of the code source this class came from.
 */
package net.dalravan.bluearchivescraft.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DllUtil {
    public static void load(String dllName) {
        // 从类路径读取 DLL
        try (InputStream in = DllUtil.class.getResourceAsStream("/libraries/" + dllName + ".dll")) {
            if (in == null) {
                // A missing resource becomes an UnsatisfiedLinkError, which the catch below also
                // handles, so the caller sees no failure; it is only printed.
                throw new UnsatisfiedLinkError("Could not find " + dllName + ".dll in the classpath");
            }
            // 将 DLL 文件复制到临时目录
            File tempFile = File.createTempFile(dllName, ".dll");
            tempFile.deleteOnExit();
            Files.copy(in, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

            // 加载 DLL
            System.load(tempFile.getAbsolutePath());
            System.out.println(dllName + " DLL loaded successfully from path: " + tempFile.getAbsolutePath());
        } catch (IOException | UnsatisfiedLinkError e) {
            System.err.println("Failed to load " + dllName + " DLL: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static String getName() {
        try {
            // Going through a URI means escaped characters in the location come back decoded in
            // the path. A malformed URI is rethrown unchecked.
            return DllUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }
}
