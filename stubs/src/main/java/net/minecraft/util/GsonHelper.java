// Stand-in for net.minecraft.util.GsonHelper, which can't be had here.
package net.minecraft.util;

import com.google.gson.JsonObject;

public class GsonHelper {
    /** getAsString(json, name, fallback) */
    public static String m_13851_(JsonObject json, String name, String fallback) {
        return json.has(name) ? json.get(name).getAsString() : fallback;
    }
}
