// Stand-in for net.minecraftforge.forgespi.language.IModInfo, which can't be had here.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();

    IModFileInfo getOwningFile();
}
