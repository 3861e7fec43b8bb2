// Stand-in for net.minecraft.server.packs.resources.ReloadableResourceManager, which can't be had here.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

/** The game's resources: the assets in the mods' jars (the classpath). */
public class ReloadableResourceManager {
    /** openAsReader */
    public BufferedReader m_215597_(ResourceLocation location) throws IOException {
        String path = "/assets/" + location.m_135827_() + "/" + location.m_135815_();
        InputStream in = ReloadableResourceManager.class.getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
}
