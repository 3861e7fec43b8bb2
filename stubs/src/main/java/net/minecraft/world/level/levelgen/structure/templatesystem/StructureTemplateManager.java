// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager, which can't be had here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderGetter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * The world's structure templates: kept once loaded, read from the world's generated folder
 * (generated/namespace/structures/path.nbt) or else from data/namespace/structures on the
 * classpath, and saved to the generated folder.
 */
public class StructureTemplateManager {
    private final Path generatedDir;
    private final HolderGetter<Block> blockLookup;
    private final Map<ResourceLocation, Optional<StructureTemplate>> structureRepository = new HashMap<>();

    public StructureTemplateManager(Path pGeneratedDir, HolderGetter<Block> pBlockLookup) {
        this.generatedDir = pGeneratedDir;
        this.blockLookup = pBlockLookup;
    }

    /** getOrCreate */
    public StructureTemplate m_230359_(ResourceLocation pId) {
        Optional<StructureTemplate> template = this.m_230407_(pId);
        if (template.isPresent()) {
            return template.get();
        }
        StructureTemplate created = new StructureTemplate();
        this.structureRepository.put(pId, Optional.of(created));
        return created;
    }

    /** get */
    public Optional<StructureTemplate> m_230407_(ResourceLocation pId) {
        return this.structureRepository.computeIfAbsent(pId, this::tryLoad);
    }

    private Optional<StructureTemplate> tryLoad(ResourceLocation pId) {
        Path path = this.m_230361_(pId, ".nbt");
        try {
            if (Files.exists(path)) {
                try (InputStream in = Files.newInputStream(path)) {
                    return Optional.of(this.readStructure(NbtIo.m_128939_(in)));
                }
            }
            // Falls back to the classpath, where Minecraft reads through the server's resource
            // manager, so data packs are not searched here.
            try (InputStream in = StructureTemplateManager.class.getResourceAsStream("/data/" + pId.m_135827_() + "/structures/" + pId.m_135815_() + ".nbt")) {
                if (in != null) {
                    return Optional.of(this.readStructure(NbtIo.m_128939_(in)));
                }
            }
        } catch (IOException e) {
            System.out.println("Couldn't load structure " + pId + ": " + e);
        }
        return Optional.empty();
    }

    private StructureTemplate readStructure(CompoundTag pTag) {
        StructureTemplate template = new StructureTemplate();
        // The tag is loaded as is; Minecraft first upgrades it from its DataVersion with the data
        // fixer, taking 500 when the tag has none.
        template.m_246595_(this.blockLookup, pTag);
        return template;
    }

    /** save: writes a kept template to the generated folder */
    public boolean m_230417_(ResourceLocation pId) {
        Optional<StructureTemplate> template = this.structureRepository.get(pId);
        if (template == null || template.isEmpty()) {
            return false;
        }
        Path path = this.m_230361_(pId, ".nbt");
        try {
            Files.createDirectories(path.getParent());
            try (OutputStream out = Files.newOutputStream(path)) {
                NbtIo.m_128947_(template.get().m_74618_(new CompoundTag()), out);
            }
            return true;
        } catch (IOException e) {
            System.out.println("Couldn't save structure " + pId + ": " + e);
            return false;
        }
    }

    /** createAndValidatePathToStructure */
    public Path m_230361_(ResourceLocation pId, String pExtension) {
        Path structures = this.generatedDir.resolve(pId.m_135827_()).resolve("structures").normalize();
        Path path = structures.resolve(pId.m_135815_() + pExtension).normalize();
        if (!path.startsWith(structures)) {
            throw new IllegalArgumentException("Invalid resource path: " + path);
        }
        return path;
    }
}
