// Stand-in for net.minecraftforge.forgespi.language.IModFileInfo, which can't be had here.
package net.minecraftforge.forgespi.language;

import net.minecraftforge.forgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();
}
