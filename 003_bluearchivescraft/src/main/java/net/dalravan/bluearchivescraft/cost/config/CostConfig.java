/*
 * Keeps the HUD cost bar's offset in a public static field and stores it as pretty-printed JSON in
 * a file under the game's config directory. load replaces the offset only when the file exists and
 * parses to a non-null value. save overwrites the file with the current offset. The renderer and
 * the config screen read and change this shared offset directly.
 */
package net.dalravan.bluearchivescraft.cost.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import net.minecraftforge.fml.loading.FMLPaths;
import net.dalravan.bluearchivescraft.cost.util.CostPosition;

public class CostConfig {
   private static final File CONFIG_FILE = new File(FMLPaths.CONFIGDIR.get().toFile(), "blue_archive_craft_cost_config.json");
   public static CostPosition offset = new CostPosition(0, 0);

   public static void load() {
      if (CONFIG_FILE.exists()) {
         try (Reader reader = new FileReader(CONFIG_FILE)) {
            CostPosition loaded = new Gson().fromJson(reader, CostPosition.class);
            // an empty file yields null; keep the current offset then
            if (loaded != null) {
               offset = loaded;
            }
         } catch (IOException | JsonParseException e) {
            // Read or parse failures are only printed, and the previous offset stays in use.
            e.printStackTrace();
         }
      }
   }

   public static void save() {
      try (Writer writer = new FileWriter(CONFIG_FILE)) {
         new GsonBuilder().setPrettyPrinting().create().toJson(offset, writer);
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
