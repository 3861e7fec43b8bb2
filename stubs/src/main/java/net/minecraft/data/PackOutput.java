// Stand-in for net.minecraft.data.PackOutput, which can't be had here.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    public Path m_245114_() {
        return this.outputFolder;
    }
}
