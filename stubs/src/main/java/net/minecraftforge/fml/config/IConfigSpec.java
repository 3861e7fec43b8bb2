// Stand-in for net.minecraftforge.fml.config.IConfigSpec, which can't be had here.
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Loads the spec's values from its file, or its defaults where the file lacks them. */
    void acceptConfig(java.nio.file.Path file);
}
