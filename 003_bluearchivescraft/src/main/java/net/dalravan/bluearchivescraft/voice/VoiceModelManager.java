/*
 * Keeps the user's list of speech-synthesis models in a JSON file and serves it through one lazily
 * created instance. The constructor fixes the file path and loads the file once. Each add, update
 * or remove edits the in-memory list and writes the whole list back with pretty-printed Gson.
 * Reads return new lists that share the model objects, so changing a returned model alters the
 * stored one without saving it. The enabled model marked default counts as the selected one.
 */
package net.dalravan.bluearchivescraft.voice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;

//语音模型管理器
// 保存用户配置的语音合成模型，存放在 voicetool/models.json
public class VoiceModelManager {
    private static VoiceModelManager INSTANCE;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final File modelFile;
    private final List<VoiceModel> models = new ArrayList<>();

    private VoiceModelManager() {
        // The path is fixed here and the file is read only in this constructor, so later edits to
        // the file on disk are not picked up by the shared instance.
        this.modelFile = new File(Minecraft.m_91087_().f_91069_, "voicetool/models.json");
        load();
    }

    /**
     * Built on the first call; the Minecraft client must already exist then, because the
     * constructor reads its directory.
     */
    public static VoiceModelManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VoiceModelManager();
        }
        return INSTANCE;
    }

    /**
     * Without a saved file the list starts with one default model, the SiliconFlow CosyVoice2
     * model the synthesis screen also offers.
     */
    private void load() {
        models.clear();
        if (modelFile.exists()) {
            try (FileReader reader = new FileReader(modelFile)) {
                // A file that parses to null, such as an empty one, leaves the list empty and
                // still returns. The default model is added only when the file is missing or
                // reading it throws.
                List<VoiceModel> loaded = GSON.fromJson(reader, new TypeToken<List<VoiceModel>>() {}.getType());
                if (loaded != null) {
                    models.addAll(loaded);
                }
                return;
            } catch (Exception e) {
                System.err.println("读取语音模型失败: " + e.getMessage());
            }
        }
        // This default exists in memory only; it is written to the file on the next add, update or
        // remove.
        models.add(new VoiceModel("CosyVoice2", "https://api.siliconflow.cn/v1/audio/speech",
                "FunAudioLLM/CosyVoice2-0.5B",
                new ArrayList<>(Arrays.asList("FunAudioLLM/CosyVoice2-0.5B:alex", "FunAudioLLM/CosyVoice2-0.5B:anna",
                        "FunAudioLLM/CosyVoice2-0.5B:bella", "FunAudioLLM/CosyVoice2-0.5B:benjamin",
                        "FunAudioLLM/CosyVoice2-0.5B:charles", "FunAudioLLM/CosyVoice2-0.5B:claire",
                        "FunAudioLLM/CosyVoice2-0.5B:david", "FunAudioLLM/CosyVoice2-0.5B:diana")),
                true, "SiliconFlow CosyVoice2", true));
    }

    private void save() {
        // The result of mkdirs is not checked. If the folder is still missing, the FileWriter
        // throws and the error is only printed, so memory and file differ until a later save
        // succeeds.
        modelFile.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(modelFile)) {
            GSON.toJson(models, writer);
        } catch (IOException e) {
            System.err.println("保存语音模型失败: " + e.getMessage());
        }
    }

    /**
     * addModel does not keep names unique, so the first match in list order wins; null when
     * nothing matches.
     */
    public VoiceModel getModel(String name) {
        for (VoiceModel model : models) {
            if (model.getName().equals(name)) {
                return model;
            }
        }
        return null;
    }

    /**
     * The selected model is the enabled default one; "" when there is none.
     */
    public String getSelectedModelName() {
        for (VoiceModel model : models) {
            if (model.isDefault() && model.isEnabled()) {
                return model.getName();
            }
        }
        return "";
    }

    public List<VoiceModel> getAllModels() {
        return new ArrayList<>(models);
    }

    public List<VoiceModel> getEnabledModels() {
        return models.stream().filter(VoiceModel::isEnabled).collect(Collectors.toList());
    }

    /**
     * A model marked default takes the mark from the others, so there is at most one.
     */
    public void addModel(VoiceModel model) {
        clearOtherDefaults(model);
        models.add(model);
        save();
    }

    /**
     * An oldName that matches nothing changes nothing and writes nothing. Defaults are cleared
     * before the swap, so the old entry also loses its mark, which does no harm since it is
     * replaced.
     */
    public void updateModel(String oldName, VoiceModel model) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getName().equals(oldName)) {
                clearOtherDefaults(model);
                models.set(i, model);
                save();
                return;
            }
        }
    }

    /**
     * Compares by identity, so the given model keeps its own mark even when it is already in the
     * list. A model not marked default clears nothing, so the list can end up with no default at
     * all.
     */
    private void clearOtherDefaults(VoiceModel model) {
        if (model.isDefault()) {
            models.forEach(other -> {
                if (other != model) other.setDefault(false);
            });
        }
    }

    public void removeModel(String name) {
        // Every entry with that name is removed; the file is written only if something was
        // removed.
        if (models.removeIf(model -> model.getName().equals(name))) {
            save();
        }
    }

    public int getModelCount() {
        return models.size();
    }

    public int getEnabledModelCount() {
        return getEnabledModels().size();
    }

    //语音模型
    public static class VoiceModel {
        private String name;
        private String apiUrl;
        private String modelId;
        private List<String> voices;
        private boolean isDefault;
        private String description;
        private boolean enabled;

        public VoiceModel(String name, String apiUrl, String modelId, List<String> voices, boolean isDefault, String description, boolean enabled) {
            this.name = name;
            this.apiUrl = apiUrl;
            this.modelId = modelId;
            this.voices = voices;
            this.isDefault = isDefault;
            this.description = description;
            this.enabled = enabled;
        }

        public String getName() { return name; }
        public String getApiUrl() { return apiUrl; }
        public String getModelId() { return modelId; }
        public List<String> getVoices() { return voices; }
        public String getDescription() { return description; }
        public boolean isEnabled() { return enabled; }
        public boolean isDefault() { return isDefault; }

        public void setName(String name) { this.name = name; }
        public void setApiUrl(String apiUrl) { this.apiUrl = apiUrl; }
        public void setModelId(String modelId) { this.modelId = modelId; }
        public void setVoices(List<String> voices) { this.voices = voices; }
        public void setDescription(String description) { this.description = description; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public void setDefault(boolean isDefault) { this.isDefault = isDefault; }

        @Override
        public String toString() {
            return name + " (" + modelId + ")";
        }
    }
}
