/*
 * Registers each of the mod's sound events with Forge under its own name. The static initializer
 * runs once, when the class is first loaded. It passes every plain name, then every name expanded
 * from a prefix-and-range row, to one helper that queues a lazily built SoundEvent on the shared
 * DeferredRegister. Nothing here keeps the registered objects; they exist only as registry entries
 * keyed by name.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every sound of the mod, under blue_archivescraft. The code plays them by name
 * (BlueArchivesUtil.playBASound, records, the shop, the start), so no field is kept per sound;
 * each name must be registered here to be found.
 */
public class ModSounds {
    /**
     * It must stay above the static block: static initializers run in textual order, so REGISTRY
     * has to be set before the loop calls register, or it would still be null there. The namespace
     * here matches the one given to each ResourceLocation in register.
     */
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "blue_archivescraft");

    /**
     * Names played as they stand.
     */
    private static final String[] NAMES = {
            "a", "ag", "akane_1", "akane_2", "akane_3", "akane_4", "akane_5", "ako_1", "ako_2",
            "ako_3", "ako_4", "ako_5", "aoba", "aris_1", "aris_10", "aris_11", "aris_12", "aris_2",
            "aris_3", "aris_4", "aris_5", "aris_6", "aris_7", "aris_8", "aris_9", "arona",
            "arona_work_talk_2", "arona_work_talk_3", "arona_work_talk_4", "arona_work_talk_5",
            "arona_work_talk_6", "arona_work_talk_7", "aru_1", "aru_2", "aru_3", "aru_4", "aru_5",
            "aru_6", "aru_7", "aru_8", "aru_gachaget", "asuna", "asuna_1", "asuna_2", "asuna_3",
            "asuna_4", "asuna_5", "ayane", "az", "b", "ba", "baka", "c", "ch_gachaget", "chiaki_1",
            "chiaki_2", "chiaki_3", "chiaki_4", "chiaki_5", "chihiro", "chihiro_1", "chihiro_2",
            "chihiro_3", "chihiro_4", "chihiro_5", "chinatsu_gachaget", "chise", "chise_1",
            "chise_2", "chise_3", "chise_4", "color", "constant_moderato", "d", "died", "e", "f",
            "fly", "fuuka", "fuuka6", "fuuka_1", "fuuka_2", "fuuka_3", "fuuka_4", "fuuka_5",
            "fuuka_7", "g", "gachaget", "god_apple", "h", "hanae", "hanako", "hare", "hare_1",
            "hare_2", "hare_3", "hare_4", "hare_5", "hare_6", "haruka_1", "haruka_2", "haruka_3",
            "haruka_4", "haruka_5", "haruka_6", "haruka_gachaget", "hasumi", "hello", "hibiki_1",
            "hibiki_2", "hibiki_3", "hibiki_4", "hibiki_5", "hifumi", "hikari", "hina_1", "hina_2",
            "hina_3", "hina_4", "hina_5", "hinata", "hs", "i", "ibuki_1", "ibuki_2", "ibuki_3",
            "ibuki_4", "ibuki_5", "ibuki_6", "ibuki_7", "id", "ir", "irasshaimase", "iroha_1",
            "iroha_2", "iroha_3", "iroha_4", "iroha_5", "iz1", "iz2", "iz3", "iz4", "iz5", "iz6",
            "izuna", "izuna_1", "izuna_2", "izuna_3", "izuna_4", "izuna_5", "izuna_6", "j",
            "jiadaizi", "jn1", "jn52", "junko", "k", "ka", "karin", "karin_1", "karin_2", "karin_3",
            "karin_4", "karin_5", "kayoko_1", "kayoko_2", "kayoko_3", "kayoko_4", "kayoko_5",
            "kazusa", "kei", "kikyou", "kikyou_1", "kikyou_2", "kikyou_3", "kikyou_4", "kikyou_5",
            "kirino", "kisaki", "knife", "kokona", "kokona_1", "kokona_2", "kokona_3", "kokona_4",
            "kokona_5", "kotama_1", "kotama_2", "kotama_3", "kotama_4", "kotama_5", "koyuki",
            "koyuki_1", "koyuki_2", "koyuki_3", "koyuki_4", "koyuki_5", "koyuki_6", "l", "level",
            "luminous_memory", "lv", "ly1", "ly2", "ly3", "ly4", "ly5", "ly6", "m", "maki_1",
            "maki_2", "maki_3", "maki_4", "maki_5", "makoto_1", "makoto_2", "makoto_3", "makoto_4",
            "makoto_5", "mari_gachaget", "michiru_1", "michiru_2", "michiru_3", "michiru_4",
            "midori_1", "midori_2", "midori_3", "midori_4", "midori_5", "midori_6", "midori_7",
            "midsummer_cat", "mika_pan_1", "mika_pan_2", "mika_pan_3", "mika_pan_4",
            "mika_pan_right_1", "mika_wow", "mimori_1", "mimori_2", "mimori_3", "mimori_4",
            "mimori_5", "mine", "miyako", "mizu_1", "mizu_2", "mizu_3", "mizu_4", "mizu_5",
            "mizu_6", "momoi_1", "momoi_10", "momoi_11", "momoi_2", "momoi_3", "momoi_4", "momoi_5",
            "momoi_6", "momoi_7", "momoi_8", "momoi_9", "momoidie", "more_health", "music",
            "mutsuki_1", "mutsuki_2", "mutsuki_3", "mutsuki_4", "mutsuki_5", "mutsuki_gachaget",
            "n", "na", "nagusa", "nagusa_1", "nagusa_2", "nagusa_3", "nagusa_4", "nagusa_5",
            "nagusa_shift", "nagusa_shift2", "natsu", "neru", "neru2", "ni_ba", "nigga", "noa",
            "noa_1", "noa_2", "noa_3", "noa_4", "noa_5", "noa_6", "nonomi", "nozomi", "o",
            "pixel_time", "plana", "plana_work_talk_1", "plana_work_talk_2", "plana_work_talk_3",
            "promise_sunset", "queen_daughter", "rainbow", "re_aoharu", "re_aoharu_remix", "reisa",
            "renge_1", "renge_2", "renge_3", "renge_4", "renge_5", "rio", "rio_1", "rio_2", "rio_3",
            "rio_4", "rio_5", "sakurako", "se1", "se2", "se3", "se4", "se5", "se6", "se7", "seia",
            "seia2", "sena", "sena_1", "sena_2", "sena_3", "sena_4", "sena_5", "ser",
            "serika_gachaget", "shi1", "shi2", "shi3", "shi4", "shi5", "shi6", "shi7",
            "shiroko_ex_normal", "shiroko_ex_terror", "shiroko_gachaget", "shizuko", "shizuko_1",
            "shizuko_2", "shizuko_3", "shizuko_4", "shizuko_5", "shouchiyinfuhe", "shuangdaowxt",
            "shun", "shun_1", "shun_2", "shun_3", "shun_4", "shun_5", "sora_shop_in_1",
            "sora_shop_in_2", "suzumi", "time_start", "time_stop", "toki_1", "toki_2", "toki_3",
            "toki_4", "toki_5", "tsubaki_1", "tsubaki_2", "tsubaki_3", "tsubaki_4", "tsubaki_5",
            "tsurugi", "ui", "utaha_1", "utaha_2", "utaha_3", "utaha_4", "utaha_5", "wisadel",
            "wlg", "xc_hanako", "xy1", "xy2", "xy3", "xy4", "xy5", "xy6", "xy7", "yu", "yukari_1",
            "yukari_2", "yukari_3", "yukari_4", "yukari_5", "yuuka_1", "yuuka_2", "yuuka_3",
            "yuuka_4", "yuuka_5", "yuzu_1", "yuzu_2", "yuzu_3", "yuzu_4", "yuzu_5"
    };

    /**
     * Names built from a prefix and a number, first to last: the students' voice lines picked at
     * random and the president's dialogue.
     */
    private static final String[][] NUMBERED = {
            {"aoba_", "1", "3"},
            {"nozomi_", "1", "4"},
            {"momoi", "1", "3"},
            {"president_", "1", "12"},
            {"airi_", "0", "7"},
            {"azusa_", "0", "5"},
            {"hanae_", "0", "5"},
            {"hanako_", "0", "4"},
            {"hasumi_", "0", "5"},
            {"hihumi_", "0", "6"},
            {"ichika_", "0", "5"},
            {"kazusa_", "0", "5"},
            {"koharu_", "0", "8"},
            {"mari_", "0", "8"},
            {"mashiro_", "0", "6"},
            {"mika_", "0", "5"},
            {"mine_", "0", "4"},
            {"nagisa_", "0", "4"},
            {"natsu_", "0", "5"},
            {"reisa_", "0", "9"},
            {"sakurako_", "0", "6"},
            {"seia_", "0", "4"},
            {"serina_", "0", "4"},
            {"suzumi_", "0", "7"},
            {"tsurugi_", "0", "6"},
            {"ui_", "0", "7"},
            {"yoshimi_", "0", "5"}
    };

    static {
        // Plain names go first, in array order, and each becomes one entry. The array is read only
        // here, so adding a sound means adding its name here or to a numbered row. A name given
        // twice, or produced again by a numbered row, would be a duplicate registration, which
        // DeferredRegister rejects with an exception while the class loads.
        for (String name : NAMES) {
            register(name);
        }
        for (String[] numbered : NUMBERED) {
            // Both bounds are inclusive and parsed from text: {"aoba_", "1", "3"} registers
            // aoba_1, aoba_2 and aoba_3, and {"airi_", "0", "7"} registers eight names, airi_0 to
            // airi_7. The prefix is used as written, so {"momoi", "1", "3"} yields momoi1 to
            // momoi3 with no underscore. A start above the end registers nothing for that row, and
            // a bound that is not an integer makes parseInt throw NumberFormatException during
            // class loading.
            for (int i = Integer.parseInt(numbered[1]); i <= Integer.parseInt(numbered[2]); i++) {
                register(numbered[0] + i);
            }
        }
    }

    /**
     * This only queues the entry. DeferredRegister accepts new entries only before its registry
     * event fires, so every call must happen early, as the static block does. The supplier below
     * captures name, and Forge runs it later, when the sound registry is filled.
     */
    private static void register(String name) {
        // The id is blue_archivescraft:<name>, so each name must be a valid resource path
        // (lowercase letters, digits, underscores and a few punctuation marks). Any other
        // character makes ResourceLocation throw when Forge runs the supplier. The same id is the
        // one that play-by-name lookups must use.
        REGISTRY.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("blue_archivescraft", name)));
    }
}
