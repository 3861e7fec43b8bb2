/*
 * Checks the state the mod's start leaves behind, after one shared start in the all-tests setup. A
 * parameterized test walks the fifteen init classes' DeferredRegisters and compares each with the
 * live registry and with the class's own static fields. A bytecode scan counts the call sites of
 * addNetworkMessage in the compiled classes and matches that count against the mod's private
 * messageID. Two file tests check what the client start wrote to the working directory, and what
 * CostConfig.load does with a config that isn't valid JSON.
 */
package net.dalravan.bluearchivescraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import net.dalravan.bluearchivescraft.cost.config.CostConfig;
import net.dalravan.bluearchivescraft.cost.util.CostPosition;
import net.dalravan.bluearchivescraft.entity.Game;
import net.dalravan.bluearchivescraft.init.ModBiomes;
import net.dalravan.bluearchivescraft.init.ModBlockEntities;
import net.dalravan.bluearchivescraft.init.ModBlocks;
import net.dalravan.bluearchivescraft.init.ModEnchantments;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMenus;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.init.ModPaintings;
import net.dalravan.bluearchivescraft.init.ModParticleTypes;
import net.dalravan.bluearchivescraft.init.ModProfession;
import net.dalravan.bluearchivescraft.init.ModRecipeSerializers;
import net.dalravan.bluearchivescraft.init.ModRecipeTypes;
import net.dalravan.bluearchivescraft.init.ModSounds;
import net.dalravan.bluearchivescraft.init.ModTabs;
import net.dalravan.bluearchivescraft.util.StudentInfo;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;

/** The main mod's start as the launcher runs it: its registries, its network messages, its files. */
class StartTest {
    @BeforeAll
    static void start() {
        Game.game();
    }

    /**
     * Each row is the holder class (shown as the test name), its register and the key of the
     * registry it fills; adding an init class means adding a row here.
     */
    static Stream<Arguments> registers() {
        return Stream.of(
                arguments(ModMenus.class, ModMenus.REGISTRY, ForgeRegistries.MENU_TYPES.getRegistryKey()),
                arguments(ModEnchantments.class, ModEnchantments.REGISTRY, ForgeRegistries.ENCHANTMENTS.getRegistryKey()),
                arguments(ModItems.class, ModItems.REGISTRY, ForgeRegistries.ITEMS.getRegistryKey()),
                arguments(ModEntities.class, ModEntities.REGISTRY, ForgeRegistries.ENTITY_TYPES.getRegistryKey()),
                arguments(ModMobEffects.class, ModMobEffects.REGISTRY, ForgeRegistries.MOB_EFFECTS.getRegistryKey()),
                arguments(ModParticleTypes.class, ModParticleTypes.REGISTRY, ForgeRegistries.PARTICLE_TYPES.getRegistryKey()),
                arguments(ModBlocks.class, ModBlocks.BLOCKS, ForgeRegistries.BLOCKS.getRegistryKey()),
                arguments(ModBlockEntities.class, ModBlockEntities.BLOCK_ENTITIES, ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey()),
                arguments(ModProfession.class, ModProfession.PROFESSIONS, ForgeRegistries.VILLAGER_PROFESSIONS.getRegistryKey()),
                arguments(ModTabs.class, ModTabs.REGISTRY, Registries.f_279569_),
                arguments(ModSounds.class, ModSounds.REGISTRY, ForgeRegistries.SOUND_EVENTS.getRegistryKey()),
                arguments(ModBiomes.class, ModBiomes.REGISTRY, ForgeRegistries.BIOMES.getRegistryKey()),
                arguments(ModPaintings.class, ModPaintings.PAINTING_TYPES, ForgeRegistries.PAINTING_VARIANTS.getRegistryKey()),
                arguments(ModRecipeSerializers.class, ModRecipeSerializers.RECIPE_SERIALIZERS, ForgeRegistries.RECIPE_SERIALIZERS.getRegistryKey()),
                arguments(ModRecipeTypes.class, ModRecipeTypes.RECIPE_TYPES, ForgeRegistries.RECIPE_TYPES.getRegistryKey()));
    }

    /**
     * Each init class's register is filled: the registry holds, under the mod's namespace, exactly
     * the entries the register was given, and every RegistryObject field of the class is one of
     * them and has its value.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("registers")
    <T> void theStartFillsTheRegistry(Class<?> holder, DeferredRegister<?> register, ResourceKey<? extends Registry<T>> key) throws IllegalAccessException {
        Set<ResourceLocation> entries = register.getEntries().stream().map(RegistryObject::getId).collect(Collectors.toSet());
        // The live registry's keys are kept only when m_135827_ equals MODID, so entries from
        // other mods or the base game never reach the comparison.
        Set<ResourceLocation> registered = RegistryManager.ACTIVE.getRegistry(key).getKeys().stream()
                .filter(id -> id.m_135827_().equals(BlueArchivescraftMod.MODID)).collect(Collectors.toSet());
        int fields = 0;
        for (Field field : holder.getDeclaredFields()) {
            field.setAccessible(true);
            // Only static fields whose declared type is exactly RegistryObject are counted;
            // get(null) reads them with no instance, and the instanceof pattern also skips a field
            // that is still null.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == RegistryObject.class && field.get(null) instanceof RegistryObject<?> object) {
                assertTrue(object.isPresent() && entries.contains(object.getId()), field.getName());
                fields++;
            }
        }
        // The register may hold entries that no field names, so the field count is only a lower
        // bound: 3 fields with 5 entries passes, while an empty register fails whatever the
        // fields.
        assertTrue(!entries.isEmpty() && entries.size() >= fields, holder.getSimpleName() + ": " + fields + " fields, " + entries.size() + " entries");
        // Set equality in both directions, so an id missing on either side fails; the TreeSets
        // make the failure message list the ids in sorted order.
        assertEquals(new TreeSet<>(entries), new TreeSet<>(registered));
    }

    /** Every class that registers a message on the channel does so once, at common setup. */
    @Test
    void commonSetupRegistersEveryMessage() throws Exception {
        // The root of the compiled main classes, found from where BlueArchivescraftMod was loaded;
        // it must be a directory for the walk below.
        Path classes = Path.of(BlueArchivescraftMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> registering = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            // The cast to Iterable lets the stream feed a for-each loop, while the try block still
            // closes the stream.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(file)) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                            return new MethodVisitor(Opcodes.ASM9) {
                                @Override
                                public void visitMethodInsn(int opcode, String owner, String called, String desc, boolean itf) {
                                    // Every matching call instruction is counted, so a class with
                                    // two call sites appears twice in the list; matching the owner
                                    // by suffix accepts BlueArchivescraftMod in any package.
                                    if (called.equals("addNetworkMessage") && owner.endsWith("/BlueArchivescraftMod")) {
                                        // The path relative to the class root keeps the failure
                                        // message readable.
                                        registering.add(classes.relativize(file).toString());
                                    }
                                }
                            };
                        }
                    }, ClassReader.SKIP_DEBUG);
                }
            }
        }
        Field messageID = BlueArchivescraftMod.class.getDeclaredField("messageID");
        messageID.setAccessible(true);
        // If the walk finds no classes, both counts are 0 and the equality below would pass, so
        // this floor makes an empty scan fail.
        assertTrue(registering.size() > 50, registering.toString());
        // Compares the number of static call sites with messageID's value after the start; the
        // test holds only if these two numbers agree.
        assertEquals(registering.size(), messageID.getInt(null), registering.toString());
    }

    /** The client's start puts the bundled files in the game folder: the AI personas, read as such, and blue_video.json. */
    @Test
    void theStartExtractsThePersonasAndCopiesTheVideoList() throws IOException {
        // The relative path resolves against the working directory the tests run in, which is
        // where the client start writes its files.
        Path persona = Path.of("blue_archive_craft", "ai", "砂狼白子.txt");
        assertTrue(Files.readString(persona).contains("白子"));
        // StudentInfo.getInfo must find the same persona by name, shown by the same marker text.
        assertTrue(StudentInfo.getInfo("砂狼白子").contains("白子"));
        // The bundled resource and the copied file must match in full, so a partial or stale copy
        // fails.
        assertEquals(new String(BlueArchivescraftMod.class.getResourceAsStream("/blue_video.json").readAllBytes()),
                Files.readString(Path.of("blue_video.json")));
    }

    /** A hand-edited cost HUD config that is no JSON leaves the offset as it was; the client's start goes on. */
    @Test
    void aBrokenCostConfigKeepsTheOffset() throws IOException {
        Path config = FMLPaths.CONFIGDIR.get().resolve("blue_archive_craft_cost_config.json");
        // assertSame below needs this very object, so load must keep the old offset and not swap
        // in a new one, even one with equal values.
        CostPosition before = CostConfig.offset;
        // The JSON is cut off after its first member, so parsing it has to fail.
        Files.writeString(config, "{\"x\": 5,");
        try {
            CostConfig.load();
            assertSame(before, CostConfig.offset);
        } finally {
            // The finally block removes the broken file even when the assertion fails, so later
            // loads of the config never see it.
            Files.delete(config);
        }
    }
}
