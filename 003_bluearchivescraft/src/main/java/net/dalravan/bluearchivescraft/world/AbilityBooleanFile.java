/*
 * Stores one on/off value as a single byte in a file, either in the server's save directory or
 * under a given path. write stores the value. check reads it back: it returns the default when the
 * file is missing, and rewrites the default when the read fails. checkOrCreate creates the file
 * holding the default the first time it is needed.
 */
package net.dalravan.bluearchivescraft.world;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.dalravan.bluearchivescraft.util.BlueArchivesLogger;

public class AbilityBooleanFile {
    private final File file;
    private final String name;
    private final boolean defaultValue;

    /**
     * Resolves fileName against the directory the server gives for this level resource; no file is
     * read or written until a later call.
     */
    public AbilityBooleanFile(String fileName, MinecraftServer server, boolean defaultValue) {
        final Path saveDirectory = server.m_129843_(LevelResource.f_78182_);
        this.file = saveDirectory.resolve(fileName).toFile();
        this.name = fileName;
        this.defaultValue = defaultValue;

    }

    public AbilityBooleanFile(String fileName, String path, boolean defaultValue) {
        final Path saveDirectory = Path.of(path);
        this.file = saveDirectory.resolve(fileName).toFile();
        this.name = fileName;
        this.defaultValue = defaultValue;

    }

    public String getName() {
        return name;
    }

    public boolean getDefaultValue() {
        return defaultValue;
    }

    /**
     * 写入能力开启/关闭状态
     */
    public synchronized void write(boolean value) {
        // Opening the stream empties any existing content, so a successful write leaves exactly
        // one byte; a failure is only logged, and the caller gets no signal.
        try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(file))) {
            dos.writeBoolean(value);
            dos.flush();
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().error("Failed to write boolean to file: {}", file, e);
        }
    }

    /**
     * 读取能力开启/关闭状态
     */
    public boolean check() {
        if (!file.exists()) {
            return defaultValue;
        }
        try (DataInputStream dis = new DataInputStream(new FileInputStream(file))) {
            // An empty file raises EOFException, which is an IOException, so it takes the fallback
            // path below.
            return dis.readBoolean();
        } catch (IOException e) {
            BlueArchivesLogger.getLogger().warn("Failed to read boolean from file: {}", file, e);
            // Overwriting with the default lets a later check read the default instead of failing
            // again, as long as this write succeeds.
            write(defaultValue);
            return defaultValue;
        }
    }

    /**
     * 获取文件，如果文件不存在则创建
     */
    public synchronized boolean checkOrCreate() {
        if (file.exists()) {
            return check();
        }

        try {
            // 确保父目录存在
            file.getParentFile().mkdirs();

            if (file.createNewFile()) {
                write(defaultValue);
            }
            // Also reached when createNewFile returns false because the file appeared after the
            // exists test; the default is then returned without writing anything.
            return defaultValue;
        } catch (IOException e) {
            // Unlike write and check, a failure here is rethrown unchecked.
            throw new RuntimeException("Failed to initialize ability file: " + name, e);
        }
    }

}
