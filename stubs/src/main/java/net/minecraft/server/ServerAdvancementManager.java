// Stand-in for net.minecraft.server.ServerAdvancementManager, which can't be had here.
package net.minecraft.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** The advancements of the loaded data: read from data/<namespace>/advancements/<path>.json on the classpath when first asked for. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    /** getAdvancement: null when no data file defines it. */
    public Advancement m_136041_(ResourceLocation id) {
        if (!advancements.containsKey(id)) {
            advancements.put(id, load(id));
        }
        return advancements.get(id);
    }

    private static Advancement load(ResourceLocation id) {
        String path = "/data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> criteria = new ArrayList<>(json.getAsJsonObject("criteria").keySet());
            return new Advancement(id, criteria);
        } catch (Exception e) {
            System.out.println("Couldn't load advancement " + id + ": " + e);
            return null;
        }
    }
}
