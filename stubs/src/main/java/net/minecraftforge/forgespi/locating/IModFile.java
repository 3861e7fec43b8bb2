// Stand-in for net.minecraftforge.forgespi.locating.IModFile, which can't be had here.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    /** The jar (or classes directory) the mod was loaded from. */
    Path getFilePath();
}
