/*
 * Registers the mod's custom mob effects with Forge under the blue_archivescraft namespace. A
 * single DeferredRegister collects 89 entries, each pairing a lowercase registry id with a
 * constructor reference to an effect class. Each entry is exposed through a public static final
 * RegistryObject, which other code uses to reach the effect. The field declarations only reserve
 * the handles: the static initializer creates REGISTRY first and then fills every handle, and no
 * effect object is built until the register is attached to a mod event bus and Forge fires
 * registration. Field names do not always match ids, so the id string in the static block is the
 * name the game knows.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.dalravan.bluearchivescraft.potion.FuukaEffect;
import net.dalravan.bluearchivescraft.potion.IoriEffect;
import net.dalravan.bluearchivescraft.potion.IzunaEffect;
import net.dalravan.bluearchivescraft.potion.JunkoEffect;
import net.dalravan.bluearchivescraft.potion.PlanaEffect;
import net.dalravan.bluearchivescraft.potion.QueenDaughterEffect;
import net.dalravan.bluearchivescraft.potion.ReisaEffect;
import net.dalravan.bluearchivescraft.potion.RioEffect;
import net.dalravan.bluearchivescraft.potion.TsurugiEffect;
import net.dalravan.bluearchivescraft.potion.UiEffect;
import net.dalravan.bluearchivescraft.potion.WakamoEffect;
import net.dalravan.bluearchivescraft.potion.WaterEffect;
import net.dalravan.bluearchivescraft.potion.linked.WisadelEffect;
import net.dalravan.bluearchivescraft.potion.other.BurnEffect;
import net.dalravan.bluearchivescraft.potion.other.DecayEffect;
import net.dalravan.bluearchivescraft.potion.other.DefenseBreakEffect;
import net.dalravan.bluearchivescraft.potion.other.LacerationEffect;
import net.dalravan.bluearchivescraft.potion.other.NauseaEffect;
import net.dalravan.bluearchivescraft.potion.other.ShockEffect;
import net.dalravan.bluearchivescraft.potion.other.WaveEffect;
import net.dalravan.bluearchivescraft.potion.startA.AkoEffect;
import net.dalravan.bluearchivescraft.potion.startA.AobaEffect;
import net.dalravan.bluearchivescraft.potion.startA.ArisEffect;
import net.dalravan.bluearchivescraft.potion.startA.AronaEffect;
import net.dalravan.bluearchivescraft.potion.startA.AruEffect;
import net.dalravan.bluearchivescraft.potion.startA.AsunaEffect;
import net.dalravan.bluearchivescraft.potion.startA.AtsukoEffect;
import net.dalravan.bluearchivescraft.potion.startA.AyaneEffect;
import net.dalravan.bluearchivescraft.potion.startA.AzusaEffect;
import net.dalravan.bluearchivescraft.potion.startC.ChihiroEffect;
import net.dalravan.bluearchivescraft.potion.startC.ChinatsuEffect;
import net.dalravan.bluearchivescraft.potion.startC.ChiseEffect;
import net.dalravan.bluearchivescraft.potion.startH.HanaeEffect;
import net.dalravan.bluearchivescraft.potion.startH.HanakoEffect;
import net.dalravan.bluearchivescraft.potion.startH.HareEffect;
import net.dalravan.bluearchivescraft.potion.startH.HarukaEffect;
import net.dalravan.bluearchivescraft.potion.startH.HasumiEffect;
import net.dalravan.bluearchivescraft.potion.startH.HifumiEffect;
import net.dalravan.bluearchivescraft.potion.startH.HikariEffect;
import net.dalravan.bluearchivescraft.potion.startH.HimariEffect;
import net.dalravan.bluearchivescraft.potion.startH.HinaEffect;
import net.dalravan.bluearchivescraft.potion.startH.HinataEffect;
import net.dalravan.bluearchivescraft.potion.startH.HiyoriEffect;
import net.dalravan.bluearchivescraft.potion.startH.HorusEffect;
import net.dalravan.bluearchivescraft.potion.startH.HoshinoEffect;
import net.dalravan.bluearchivescraft.potion.startI.IbukiEffect;
import net.dalravan.bluearchivescraft.potion.startK.KarinEffect;
import net.dalravan.bluearchivescraft.potion.startK.KayokoEffect;
import net.dalravan.bluearchivescraft.potion.startK.KazusaEffect;
import net.dalravan.bluearchivescraft.potion.startK.KeiEffect;
import net.dalravan.bluearchivescraft.potion.startK.KikyouEffect;
import net.dalravan.bluearchivescraft.potion.startK.KirinoEffect;
import net.dalravan.bluearchivescraft.potion.startK.KisakiEffect;
import net.dalravan.bluearchivescraft.potion.startK.KoharuEffect;
import net.dalravan.bluearchivescraft.potion.startK.KokonaEffect;
import net.dalravan.bluearchivescraft.potion.startK.KotamaEffect;
import net.dalravan.bluearchivescraft.potion.startK.KoyukiEffect;
import net.dalravan.bluearchivescraft.potion.startM.MakiEffect;
import net.dalravan.bluearchivescraft.potion.startM.MariEffect;
import net.dalravan.bluearchivescraft.potion.startM.MiYuEffect;
import net.dalravan.bluearchivescraft.potion.startM.MidoriEffect;
import net.dalravan.bluearchivescraft.potion.startM.MikaEffect;
import net.dalravan.bluearchivescraft.potion.startM.MineEffect;
import net.dalravan.bluearchivescraft.potion.startM.MisakiEffect;
import net.dalravan.bluearchivescraft.potion.startM.MiyakoEffect;
import net.dalravan.bluearchivescraft.potion.startM.MomoiEffect;
import net.dalravan.bluearchivescraft.potion.startM.MutsukiEffect;
import net.dalravan.bluearchivescraft.potion.startN.NagisaEffect;
import net.dalravan.bluearchivescraft.potion.startN.NagusaEffect;
import net.dalravan.bluearchivescraft.potion.startN.NatsuEffect;
import net.dalravan.bluearchivescraft.potion.startN.NeruEffect;
import net.dalravan.bluearchivescraft.potion.startN.NoaEffect;
import net.dalravan.bluearchivescraft.potion.startN.NonomiEffect;
import net.dalravan.bluearchivescraft.potion.startN.NozomiEffect;
import net.dalravan.bluearchivescraft.potion.startS.SakurakoEffect;
import net.dalravan.bluearchivescraft.potion.startS.SaoriEffect;
import net.dalravan.bluearchivescraft.potion.startS.SeiaEffect;
import net.dalravan.bluearchivescraft.potion.startS.SenaEffect;
import net.dalravan.bluearchivescraft.potion.startS.SerikaEffect;
import net.dalravan.bluearchivescraft.potion.startS.SerinaEffect;
import net.dalravan.bluearchivescraft.potion.startS.ShirokoEffect;
import net.dalravan.bluearchivescraft.potion.startS.ShirokoTerrorEffect;
import net.dalravan.bluearchivescraft.potion.startS.ShizukoEffect;
import net.dalravan.bluearchivescraft.potion.startS.ShunEffect;
import net.dalravan.bluearchivescraft.potion.startS.SmugEffect;
import net.dalravan.bluearchivescraft.potion.startS.SuzumiEffect;
import net.dalravan.bluearchivescraft.potion.startY.YumeEffect;
import net.dalravan.bluearchivescraft.potion.startY.YuukaEffect;
import net.dalravan.bluearchivescraft.potion.startY.YuzuEffect;

/**
 * Has no instances or methods; all its state lives in static fields that the static block below
 * sets once, when the class is first loaded.
 */
public class ModMobEffects {
    /**
     * Deferred register for Forge's MOB_EFFECTS registry with the namespace blue_archivescraft, so
     * each id registered through it becomes blue_archivescraft:<id>. It must exist before any
     * register call below runs. It must also be passed to a mod event bus through
     * DeferredRegister.register(IEventBus), or none of the suppliers is ever invoked.
     */
    public static final DeferredRegister<MobEffect> REGISTRY;

    /**
     * Handle for the effect with id koharu. Calling get() on any handle here before Forge has run
     * registration throws, so effect lookups belong in code that runs after registry setup, such
     * as gameplay event handlers.
     */
    public static final RegistryObject<MobEffect> XIAO_CHUN;
    /**
     * Handle for the id miyu. Field name and id differ here, as they do for XING_YE (hoshino) and
     * Lori (iori), so searching for an id will not find these fields by name.
     */
    public static final RegistryObject<MobEffect> MEI_YOU;
    public static final RegistryObject<MobEffect> MIKA;
    public static final RegistryObject<MobEffect> XING_YE;
    public static final RegistryObject<MobEffect> HINA;
    public static final RegistryObject<MobEffect> ARIS;
    public static final RegistryObject<MobEffect> YUZU;
    public static final RegistryObject<MobEffect> WAKAMO;
    public static final RegistryObject<MobEffect> MISAKI;
    public static final RegistryObject<MobEffect> MAKI;
    public static final RegistryObject<MobEffect> KOTAMA;
    public static final RegistryObject<MobEffect> AKO;
    public static final RegistryObject<MobEffect> ATSUKO;
    public static final RegistryObject<MobEffect> SAORI;
    public static final RegistryObject<MobEffect> HIYORI;
    /**
     * From here the fields switch to capitalised names, and later to lowercase ones. Case has no
     * effect on registration; only the id string passed to register matters.
     */
    public static final RegistryObject<MobEffect> Serina;
    public static final RegistryObject<MobEffect> Horus;
    /**
     * Refers to the effect with id iori, built by IoriEffect.
     */
    public static final RegistryObject<MobEffect> Lori;
    public static final RegistryObject<MobEffect> Nagisa;
    public static final RegistryObject<MobEffect> Azusa;
    public static final RegistryObject<MobEffect> Kayoko;
    public static final RegistryObject<MobEffect> Yuuka;
    public static final RegistryObject<MobEffect> Chinatsu;
    public static final RegistryObject<MobEffect> Mari;
    public static final RegistryObject<MobEffect> Aru;
    public static final RegistryObject<MobEffect> Momoi;
    public static final RegistryObject<MobEffect> Midori;
    public static final RegistryObject<MobEffect> Himari;
    public static final RegistryObject<MobEffect> Mutsuki;
    public static final RegistryObject<MobEffect> Haruka;
    public static final RegistryObject<MobEffect> Serika;
    /**
     * Refers to the id water, whose WaterEffect comes from the base potion package rather than a
     * lettered subpackage.
     */
    public static final RegistryObject<MobEffect> Water;
    public static final RegistryObject<MobEffect> Shiroko;
    /**
     * Refers to shiroko_terror, a separate entry from Shiroko with its own class,
     * ShirokoTerrorEffect.
     */
    public static final RegistryObject<MobEffect> shirokoTerror;
    public static final RegistryObject<MobEffect> izuna;
    public static final RegistryObject<MobEffect> Kazusa;
    public static final RegistryObject<MobEffect> Kikyou;

    /**
     * The fields from here on follow the second block of register calls, which start at seia in
     * the static block.
     */
    public static final RegistryObject<MobEffect> seia;
    public static final RegistryObject<MobEffect> shizuko;
    public static final RegistryObject<MobEffect> fuuka;
    public static final RegistryObject<MobEffect> ui;
    public static final RegistryObject<MobEffect> shun;
    public static final RegistryObject<MobEffect> hare;
    public static final RegistryObject<MobEffect> kisaki;
    public static final RegistryObject<MobEffect> koyuki;
    public static final RegistryObject<MobEffect> reisa;
    public static final RegistryObject<MobEffect> hanako;
    public static final RegistryObject<MobEffect> rio;
    public static final RegistryObject<MobEffect> kei;
    /**
     * The only field whose name keeps an underscore from its id, queen_daughter.
     */
    public static final RegistryObject<MobEffect> queen_daughter;
    public static final RegistryObject<MobEffect> Kokona;
    public static final RegistryObject<MobEffect> neru;
    public static final RegistryObject<MobEffect> natsu;
    public static final RegistryObject<MobEffect> mine;
    public static final RegistryObject<MobEffect> sena;
    public static final RegistryObject<MobEffect> noa;
    public static final RegistryObject<MobEffect> chihiro;
    public static final RegistryObject<MobEffect> asuna;
    /**
     * nausea and defense_break, like laceration, burn, decay, shock and wave, use classes from the
     * potion.other package. That makes seven entries not drawn from the per-name packages.
     */
    public static final RegistryObject<MobEffect> nausea;
    public static final RegistryObject<MobEffect> defense_break;
    public static final RegistryObject<MobEffect> karin;
    public static final RegistryObject<MobEffect> suzumi;
    public static final RegistryObject<MobEffect> chise;
    public static final RegistryObject<MobEffect> hikari;
    public static final RegistryObject<MobEffect> nozomi;
    public static final RegistryObject<MobEffect> aoba;
    public static final RegistryObject<MobEffect> hifumi;
    public static final RegistryObject<MobEffect> yume;
    public static final RegistryObject<MobEffect> smug;
    public static final RegistryObject<MobEffect> arona;
    public static final RegistryObject<MobEffect> plana;
    public static final RegistryObject<MobEffect> nagusa;
    public static final RegistryObject<MobEffect> tsurugi;
    /**
     * Holds laceration, assigned in the same group as junko, burn and decay.
     */
    public static final RegistryObject<MobEffect> laceration;
    public static final RegistryObject<MobEffect> junko;
    public static final RegistryObject<MobEffect> burn;
    public static final RegistryObject<MobEffect> decay;
    public static final RegistryObject<MobEffect> ayane;
    public static final RegistryObject<MobEffect> hanae;
    public static final RegistryObject<MobEffect> hasumi;
    public static final RegistryObject<MobEffect> hinata;
    public static final RegistryObject<MobEffect> ibuki;
    public static final RegistryObject<MobEffect> kirino;
    public static final RegistryObject<MobEffect> miyako;
    public static final RegistryObject<MobEffect> nonomi;
    public static final RegistryObject<MobEffect> sakurako;
    /**
     * The only entry whose class, WisadelEffect, is imported from potion.linked.
     */
    public static final RegistryObject<MobEffect> wisadel;
    public static final RegistryObject<MobEffect> shock;
    /**
     * Last declared handle; wave is also the last one assigned in the static block.
     */
    public static final RegistryObject<MobEffect> wave;


    static {
        // REGISTRY is assigned first because each following line calls register on it. If it were
        // assigned later, the first register call would meet a null REGISTRY, and class loading
        // would fail with an ExceptionInInitializerError.
        REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "blue_archivescraft");
        // KoharuEffect::new is passed as a supplier, so the effect object is built only when Forge
        // fires the registry event, not here. Each id must be unique within this register;
        // registering the same id twice makes DeferredRegister throw an IllegalArgumentException
        // while the class loads.
        XIAO_CHUN = REGISTRY.register("koharu", KoharuEffect::new);
        MEI_YOU = REGISTRY.register("miyu", MiYuEffect::new);
        MIKA = REGISTRY.register("mika", MikaEffect::new);
        // The id hoshino is stored in XING_YE, so the id, not the field name, is what commands and
        // data files use.
        XING_YE = REGISTRY.register("hoshino", HoshinoEffect::new);
        HINA = REGISTRY.register("hina", HinaEffect::new);
        ARIS = REGISTRY.register("aris", ArisEffect::new);
        YUZU = REGISTRY.register("yuzu", YuzuEffect::new);
        WAKAMO = REGISTRY.register("wakamo", WakamoEffect::new);
        MISAKI = REGISTRY.register("misaki", MisakiEffect::new);
        MAKI = REGISTRY.register("maki", MakiEffect::new);
        KOTAMA = REGISTRY.register("kotama", KotamaEffect::new);
        AKO = REGISTRY.register("ako", AkoEffect::new);
        ATSUKO = REGISTRY.register("atsuko", AtsukoEffect::new);
        SAORI = REGISTRY.register("saori", SaoriEffect::new);
        HIYORI = REGISTRY.register("hiyori", HiyoriEffect::new);
        // Ids stay lowercase even where the field is capitalised. Resource location paths accept
        // only lowercase letters, digits and a few symbols such as underscore, dot, dash and
        // slash, so an uppercase id would be rejected at registration.
        Serina = REGISTRY.register("serina", SerinaEffect::new);
        Horus = REGISTRY.register("horus", HorusEffect::new);
        // The id iori is stored in Lori; IoriEffect is imported from the base potion package.
        Lori = REGISTRY.register("iori", IoriEffect::new);
        Nagisa = REGISTRY.register("nagisa", NagisaEffect::new);
        Azusa = REGISTRY.register("azusa", AzusaEffect::new);
        Kayoko = REGISTRY.register("kayoko", KayokoEffect::new);
        Yuuka = REGISTRY.register("yuuka", YuukaEffect::new);
        Chinatsu = REGISTRY.register("chinatsu", ChinatsuEffect::new);
        Mari = REGISTRY.register("mari", MariEffect::new);
        Aru = REGISTRY.register("aru", AruEffect::new);
        Momoi = REGISTRY.register("momoi", MomoiEffect::new);
        Midori = REGISTRY.register("midori", MidoriEffect::new);
        Himari = REGISTRY.register("himari", HimariEffect::new);
        Mutsuki = REGISTRY.register("mutsuki", MutsukiEffect::new);
        Haruka = REGISTRY.register("haruka", HarukaEffect::new);
        Serika = REGISTRY.register("serika", SerikaEffect::new);
        Water = REGISTRY.register("water", WaterEffect::new);
        Shiroko = REGISTRY.register("shiroko", ShirokoEffect::new);
        // Underscores separate words in multi-word ids, as in shiroko_terror here and in
        // queen_daughter and defense_break below.
        shirokoTerror = REGISTRY.register("shiroko_terror", ShirokoTerrorEffect::new);
        izuna = REGISTRY.register("izuna", IzunaEffect::new);
        Kazusa = REGISTRY.register("kazusa", KazusaEffect::new);
        Kikyou = REGISTRY.register("kikyou", KikyouEffect::new);

        // Entries register in the order of these calls, not the order of the field declarations.
        // To add an effect, declare a final field above and assign it here; a final static field
        // left unassigned fails compilation.
        seia = REGISTRY.register("seia", SeiaEffect::new);
        shizuko = REGISTRY.register("shizuko", ShizukoEffect::new);
        fuuka = REGISTRY.register("fuuka", FuukaEffect::new);
        ui = REGISTRY.register("ui", UiEffect::new);
        shun = REGISTRY.register("shun", ShunEffect::new);
        hare = REGISTRY.register("hare", HareEffect::new);
        kisaki = REGISTRY.register("kisaki", KisakiEffect::new);
        koyuki = REGISTRY.register("koyuki", KoyukiEffect::new);
        reisa = REGISTRY.register("reisa", ReisaEffect::new);
        hanako = REGISTRY.register("hanako", HanakoEffect::new);
        rio = REGISTRY.register("rio", RioEffect::new);
        kei = REGISTRY.register("kei", KeiEffect::new);
        // The full name of this effect is blue_archivescraft:queen_daughter, built from the
        // namespace passed to DeferredRegister.create and this id.
        queen_daughter = REGISTRY.register("queen_daughter", QueenDaughterEffect::new);
        Kokona = REGISTRY.register("kokona", KokonaEffect::new);
        neru = REGISTRY.register("neru", NeruEffect::new);
        natsu = REGISTRY.register("natsu", NatsuEffect::new);
        mine = REGISTRY.register("mine", MineEffect::new);
        sena = REGISTRY.register("sena", SenaEffect::new);
        noa = REGISTRY.register("noa", NoaEffect::new);
        chihiro = REGISTRY.register("chihiro", ChihiroEffect::new);
        asuna = REGISTRY.register("asuna", AsunaEffect::new);

        // These two use classes from potion.other, so they are placed apart from the per-name
        // registrations around them.
        nausea = REGISTRY.register("nausea", NauseaEffect::new);
        // The resulting name, blue_archivescraft:defense_break, is the string the game's effect
        // command and data files use to refer to this effect.
        defense_break = REGISTRY.register("defense_break", DefenseBreakEffect::new);

        // Lettered subpackages such as startK and startS supply the classes from here on; the
        // package affects only the import, not the id.
        karin = REGISTRY.register("karin", KarinEffect::new);
        suzumi = REGISTRY.register("suzumi", SuzumiEffect::new);
        chise = REGISTRY.register("chise", ChiseEffect::new);
        hikari = REGISTRY.register("hikari", HikariEffect::new);
        nozomi = REGISTRY.register("nozomi", NozomiEffect::new);
        aoba = REGISTRY.register("aoba", AobaEffect::new);
        hifumi = REGISTRY.register("hifumi", HifumiEffect::new);
        yume = REGISTRY.register("yume", YumeEffect::new);
        smug = REGISTRY.register("smug", SmugEffect::new);
        arona = REGISTRY.register("arona", AronaEffect::new);
        plana = REGISTRY.register("plana", PlanaEffect::new);
        nagusa = REGISTRY.register("nagusa", NagusaEffect::new);
        tsurugi = REGISTRY.register("tsurugi", TsurugiEffect::new);

        // Another potion.other class, registered in the same group as junko, burn and decay.
        laceration = REGISTRY.register("laceration", LacerationEffect::new);
        junko = REGISTRY.register("junko", JunkoEffect::new);
        burn = REGISTRY.register("burn", BurnEffect::new);
        decay = REGISTRY.register("decay", DecayEffect::new);

        ayane = REGISTRY.register("ayane", AyaneEffect::new);
        hanae = REGISTRY.register("hanae", HanaeEffect::new);
        hasumi = REGISTRY.register("hasumi", HasumiEffect::new);
        hinata = REGISTRY.register("hinata", HinataEffect::new);
        ibuki = REGISTRY.register("ibuki", IbukiEffect::new);
        kirino = REGISTRY.register("kirino", KirinoEffect::new);
        miyako = REGISTRY.register("miyako", MiyakoEffect::new);
        nonomi = REGISTRY.register("nonomi", NonomiEffect::new);
        sakurako = REGISTRY.register("sakurako", SakurakoEffect::new);
        // The supplier refers to WisadelEffect from potion.linked; like every other supplier here,
        // it is not invoked until registration runs.
        wisadel = REGISTRY.register("wisadel", WisadelEffect::new);
        shock = REGISTRY.register("shock", ShockEffect::new);
        // After this assignment all 89 handles are non-null and the class has finished loading.
        // Each handle still stays empty until Forge runs registration for REGISTRY.
        wave = REGISTRY.register("wave", WaveEffect::new);
    }
}
