/*
 * Builds and registers four creative-inventory tabs under the "blue_archivescraft" namespace
 * through a single Forge DeferredRegister. Each tab is a RegistryObject produced from a supplier
 * that chains a label string, an icon supplier and a contents lambda. That lambda hands items from
 * ModItems to tabData one call at a time. The first tab lists 207 items. The second lists 63
 * spawn-egg items, plus 2 more when a runtime check passes. The last two tabs list 10 and 13
 * items. Only REGISTRY is shared state; the tab fields all feed into it, and nothing here reads
 * them back.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every member is a static final field, initialised top to bottom when the class loads. REGISTRY
 * is declared first because each tab initialiser calls REGISTRY.register during that same
 * initialisation. If REGISTRY were moved below a tab field, that initialiser would see it as null
 * and fail with a NullPointerException.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModTabs {
  /**
   * The registry key picks which vanilla registry the entries go into, and the second argument is
   * the namespace shared by all four ids below. Entries declared here only take effect once
   * REGISTRY has been registered with the mod event bus. Until the registry event fires, calling
   * get() on any RegistryObject below throws rather than returning a tab.
   */
  public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(
          Registries.f_279569_, "blue_archivescraft");
  /**
   * Registered as blue_archivescraft:tabseisei. Each name passed to register must be unique within
   * REGISTRY, or DeferredRegister rejects the duplicate. It must also be a valid resource path, so
   * it needs lowercase letters with no spaces. The outer supplier runs during the registry event,
   * not at class load, so every ModItems.X.get() inside it is resolved only then, after the items
   * exist. The builder chain ends with m_257652_, whose result is the CreativeModeTab the supplier
   * returns. The icon supplier builds a fresh ItemStack of RECRUIT on each call rather than
   * holding one shared stack.
   */
  public static final RegistryObject<CreativeModeTab> SeiSei = REGISTRY.register("tabseisei",
          () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.blue_archivescraft.tabseisei"))
                  .m_257737_(() -> new ItemStack(ModItems.RECRUIT.get())).m_257501_((parameters, tabData) -> {
            // This two-argument lambda receives tabData and pushes items in call order, so the
            // sequence of lines below is exactly the sequence shown in the tab. RECRUIT comes
            // first here and is also the icon; being the icon does not add it to the contents, so
            // this line is still needed. The vanilla builder rejects the same item stack twice
            // within one tab with an IllegalStateException. Each item may therefore appear only
            // once in this list, though it may still appear in other tabs. The list runs to 207
            // entries.
            tabData.m_246326_(ModItems.RECRUIT.get());
            tabData.m_246326_(ModItems.Mysterious_Fragments_BOOK.get());
            tabData.m_246326_(ModItems.AdultCARD.get());
            tabData.m_246326_(ModItems.Mysterious_BOOK.get());
            tabData.m_246326_(ModItems.Gebura_Bankai.get());
            tabData.m_246326_(ModItems.FIRE_BALL.get());
            tabData.m_246326_(ModItems.BOMB_BAG.get());
            tabData.m_246326_(ModItems.CreditPoint.get());
            tabData.m_246326_(ModItems.Cyanoaugite.get());
            tabData.m_246326_(ModItems.CasketShittin.get());
            tabData.m_246326_(ModItems.AMULET.get());
            tabData.m_246326_(ModItems.CAP.get());
            tabData.m_246326_(ModItems.BOOTS.get());
            tabData.m_246326_(ModItems.jacket.get());
            tabData.m_246326_(ModItems.DailyNecessities.get());
            tabData.m_246326_(ModItems.BRACELET.get());
            tabData.m_246326_(ModItems.GLOVE.get());
            tabData.m_246326_(ModItems.WATCH.get());
            tabData.m_246326_(ModItems.idCard.get());
            tabData.m_246326_(ModItems.necklace.get());
            tabData.m_246326_(ModItems.SportsBag.get());
            tabData.m_246326_(ModItems.AdmissionTicket.get());
            tabData.m_246326_(ModItems.armband.get());
            tabData.m_246326_(ModItems.mask.get());
            tabData.m_246326_(ModItems.IzayoiNonomiGoldCard.get());
            tabData.m_246326_(ModItems.drone.get());
            tabData.m_246326_(ModItems.aru_purse.get());
            tabData.m_246326_(ModItems.childhood_memory.get());
            tabData.m_246326_(ModItems.athena.get());
            tabData.m_246326_(ModItems.doubtfulBook.get());
            tabData.m_246326_(ModItems.wooden_statue.get());
            tabData.m_246326_(ModItems.hair_band.get());
            tabData.m_246326_(ModItems.strawberry_swiss_roll.get());
            tabData.m_246326_(ModItems.prena_pats_card.get());
            tabData.m_246326_(ModItems.pulverized_card.get());
            tabData.m_246326_(ModItems.facemask.get());
            tabData.m_246326_(ModItems.medikit.get());
            tabData.m_246326_(ModItems.flash_bang.get());
            tabData.m_246326_(ModItems.wind_chime.get());
            tabData.m_246326_(ModItems.tsurugi_chest.get());
            tabData.m_246326_(ModItems.planner.get());
            tabData.m_246326_(ModItems.essence_deity.get());
            tabData.m_246326_(ModItems.car_card.get());
            tabData.m_246326_(ModItems.momoi_game_console.get());
            tabData.m_246326_(ModItems.MIKA_PAN.get());
            tabData.m_246326_(ModItems.arona_seal.get());
            tabData.m_246326_(ModItems.raid_coin.get());
            tabData.m_246326_(ModItems.raid_coin_high.get());
            tabData.m_246326_(ModItems.eliminate_raid_coin.get());
            tabData.m_246326_(ModItems.eliminate_raid_coin_high.get());
            tabData.m_246326_(ModItems.time_attack_coin.get());
            tabData.m_246326_(ModItems.arena_coin.get());
            tabData.m_246326_(ModItems.chaser_coin.get());
            tabData.m_246326_(ModItems.shiny_hall_coin.get());
            tabData.m_246326_(ModItems.chocolate_coin.get());
            tabData.m_246326_(ModItems.commemorative_coin.get());
            tabData.m_246326_(ModItems.regional_currency.get());
            tabData.m_246326_(ModItems.perorod_egg.get());
            tabData.m_246326_(ModItems.kivotos_street.get());
            tabData.m_246326_(ModItems.store.get());
            tabData.m_246326_(ModItems.mini_kivotos_street.get());
            tabData.m_246326_(ModItems.koharu_yellow_book.get());
            tabData.m_246326_(ModItems.cyanoaugite_break.get());
            tabData.m_246326_(ModItems.shan_hai_structure.get());
            tabData.m_246326_(ModItems.ghn_structure.get());
            tabData.m_246326_(ModItems.baigui_structure.get());
            tabData.m_246326_(ModItems.fangzhou_structure.get());
            tabData.m_246326_(ModItems.kivotos_level.get());
            tabData.m_246326_(ModItems.abydos_structure.get());
            tabData.m_246326_(ModItems.millennium_structure.get());
            tabData.m_246326_(ModItems.schale.get());
            tabData.m_246326_(ModItems.small_store.get());
            // From here to WOLFSEGG_3, entries come in groups of four with suffixes _0 to _3,
            // lowest first. That gives 31 groups and 124 entries, ordered alphabetically by group
            // name. A new group should be slotted in alphabetically, with all four suffixes in
            // ascending order, to keep that pattern. Leaving out one suffix would simply drop that
            // item from the tab without any error.
            tabData.m_246326_(ModItems.ANTIKYTHERA_0.get());
            tabData.m_246326_(ModItems.ANTIKYTHERA_1.get());
            tabData.m_246326_(ModItems.ANTIKYTHERA_2.get());
            tabData.m_246326_(ModItems.ANTIKYTHERA_3.get());
            tabData.m_246326_(ModItems.ATLANTISMEDAL_0.get());
            tabData.m_246326_(ModItems.ATLANTISMEDAL_1.get());
            tabData.m_246326_(ModItems.ATLANTISMEDAL_2.get());
            tabData.m_246326_(ModItems.ATLANTISMEDAL_3.get());
            tabData.m_246326_(ModItems.BAGHDAD_0.get());
            tabData.m_246326_(ModItems.BAGHDAD_1.get());
            tabData.m_246326_(ModItems.BAGHDAD_2.get());
            tabData.m_246326_(ModItems.BAGHDAD_3.get());
            tabData.m_246326_(ModItems.COMPASS_0.get());
            tabData.m_246326_(ModItems.COMPASS_1.get());
            tabData.m_246326_(ModItems.COMPASS_2.get());
            tabData.m_246326_(ModItems.COMPASS_3.get());
            tabData.m_246326_(ModItems.COPIA_0.get());
            tabData.m_246326_(ModItems.COPIA_1.get());
            tabData.m_246326_(ModItems.COPIA_2.get());
            tabData.m_246326_(ModItems.COPIA_3.get());
            tabData.m_246326_(ModItems.CRYSTALHANIWA_0.get());
            tabData.m_246326_(ModItems.CRYSTALHANIWA_1.get());
            tabData.m_246326_(ModItems.CRYSTALHANIWA_2.get());
            tabData.m_246326_(ModItems.CRYSTALHANIWA_3.get());
            tabData.m_246326_(ModItems.DISCOCOLGANTE_0.get());
            tabData.m_246326_(ModItems.DISCOCOLGANTE_1.get());
            tabData.m_246326_(ModItems.DISCOCOLGANTE_2.get());
            tabData.m_246326_(ModItems.DISCOCOLGANTE_3.get());
            tabData.m_246326_(ModItems.ETHER_0.get());
            tabData.m_246326_(ModItems.ETHER_1.get());
            tabData.m_246326_(ModItems.ETHER_2.get());
            tabData.m_246326_(ModItems.ETHER_3.get());
            // The EXSKILL_ groups continue the same alphabetical order, sorted on the text after
            // the prefix: ABYDOS, ARIUS, GEHENNA, HYAKKIYAKO, MILLENNIUM, REDWINTER, SHANHAIJING,
            // TRINITY, VALKYRIE. Then GOLDENFLEECE resumes the main sequence.
            tabData.m_246326_(ModItems.EXSKILL_ABYDOS_0.get());
            tabData.m_246326_(ModItems.EXSKILL_ABYDOS_1.get());
            tabData.m_246326_(ModItems.EXSKILL_ABYDOS_2.get());
            tabData.m_246326_(ModItems.EXSKILL_ABYDOS_3.get());
            tabData.m_246326_(ModItems.EXSKILL_ARIUS_0.get());
            tabData.m_246326_(ModItems.EXSKILL_ARIUS_1.get());
            tabData.m_246326_(ModItems.EXSKILL_ARIUS_2.get());
            tabData.m_246326_(ModItems.EXSKILL_ARIUS_3.get());
            tabData.m_246326_(ModItems.EXSKILL_GEHENNA_0.get());
            tabData.m_246326_(ModItems.EXSKILL_GEHENNA_1.get());
            tabData.m_246326_(ModItems.EXSKILL_GEHENNA_2.get());
            tabData.m_246326_(ModItems.EXSKILL_GEHENNA_3.get());
            tabData.m_246326_(ModItems.EXSKILL_HYAKKIYAKO_0.get());
            tabData.m_246326_(ModItems.EXSKILL_HYAKKIYAKO_1.get());
            tabData.m_246326_(ModItems.EXSKILL_HYAKKIYAKO_2.get());
            tabData.m_246326_(ModItems.EXSKILL_HYAKKIYAKO_3.get());
            tabData.m_246326_(ModItems.EXSKILL_MILLENNIUM_0.get());
            tabData.m_246326_(ModItems.EXSKILL_MILLENNIUM_1.get());
            tabData.m_246326_(ModItems.EXSKILL_MILLENNIUM_2.get());
            tabData.m_246326_(ModItems.EXSKILL_MILLENNIUM_3.get());
            tabData.m_246326_(ModItems.EXSKILL_REDWINTER_0.get());
            tabData.m_246326_(ModItems.EXSKILL_REDWINTER_1.get());
            tabData.m_246326_(ModItems.EXSKILL_REDWINTER_2.get());
            tabData.m_246326_(ModItems.EXSKILL_REDWINTER_3.get());
            tabData.m_246326_(ModItems.EXSKILL_SHANHAIJING_0.get());
            tabData.m_246326_(ModItems.EXSKILL_SHANHAIJING_1.get());
            tabData.m_246326_(ModItems.EXSKILL_SHANHAIJING_2.get());
            tabData.m_246326_(ModItems.EXSKILL_SHANHAIJING_3.get());
            tabData.m_246326_(ModItems.EXSKILL_TRINITY_0.get());
            tabData.m_246326_(ModItems.EXSKILL_TRINITY_1.get());
            tabData.m_246326_(ModItems.EXSKILL_TRINITY_2.get());
            tabData.m_246326_(ModItems.EXSKILL_TRINITY_3.get());
            tabData.m_246326_(ModItems.EXSKILL_VALKYRIE_0.get());
            tabData.m_246326_(ModItems.EXSKILL_VALKYRIE_1.get());
            tabData.m_246326_(ModItems.EXSKILL_VALKYRIE_2.get());
            tabData.m_246326_(ModItems.EXSKILL_VALKYRIE_3.get());
            tabData.m_246326_(ModItems.GOLDENFLEECE_0.get());
            tabData.m_246326_(ModItems.GOLDENFLEECE_1.get());
            tabData.m_246326_(ModItems.GOLDENFLEECE_2.get());
            tabData.m_246326_(ModItems.GOLDENFLEECE_3.get());
            tabData.m_246326_(ModItems.KIKUKO_0.get());
            tabData.m_246326_(ModItems.KIKUKO_1.get());
            tabData.m_246326_(ModItems.KIKUKO_2.get());
            tabData.m_246326_(ModItems.KIKUKO_3.get());
            tabData.m_246326_(ModItems.MANDRAGORA_0.get());
            tabData.m_246326_(ModItems.MANDRAGORA_1.get());
            tabData.m_246326_(ModItems.MANDRAGORA_2.get());
            tabData.m_246326_(ModItems.MANDRAGORA_3.get());
            tabData.m_246326_(ModItems.NEBRA_0.get());
            tabData.m_246326_(ModItems.NEBRA_1.get());
            tabData.m_246326_(ModItems.NEBRA_2.get());
            tabData.m_246326_(ModItems.NEBRA_3.get());
            tabData.m_246326_(ModItems.NIMRUD_0.get());
            tabData.m_246326_(ModItems.NIMRUD_1.get());
            tabData.m_246326_(ModItems.NIMRUD_2.get());
            tabData.m_246326_(ModItems.NIMRUD_3.get());
            tabData.m_246326_(ModItems.PHAISTOS_0.get());
            tabData.m_246326_(ModItems.PHAISTOS_1.get());
            tabData.m_246326_(ModItems.PHAISTOS_2.get());
            tabData.m_246326_(ModItems.PHAISTOS_3.get());
            tabData.m_246326_(ModItems.QUIMBAYA_0.get());
            tabData.m_246326_(ModItems.QUIMBAYA_1.get());
            tabData.m_246326_(ModItems.QUIMBAYA_2.get());
            tabData.m_246326_(ModItems.QUIMBAYA_3.get());
            tabData.m_246326_(ModItems.RANDOM_0.get());
            tabData.m_246326_(ModItems.RANDOM_1.get());
            tabData.m_246326_(ModItems.RANDOM_2.get());
            tabData.m_246326_(ModItems.RANDOM_3.get());
            tabData.m_246326_(ModItems.ROHONC_0.get());
            tabData.m_246326_(ModItems.ROHONC_1.get());
            tabData.m_246326_(ModItems.ROHONC_2.get());
            tabData.m_246326_(ModItems.ROHONC_3.get());
            tabData.m_246326_(ModItems.ROMANDICE_0.get());
            tabData.m_246326_(ModItems.ROMANDICE_1.get());
            tabData.m_246326_(ModItems.ROMANDICE_2.get());
            tabData.m_246326_(ModItems.ROMANDICE_3.get());
            tabData.m_246326_(ModItems.TOTEMPOLE_0.get());
            tabData.m_246326_(ModItems.TOTEMPOLE_1.get());
            tabData.m_246326_(ModItems.TOTEMPOLE_2.get());
            tabData.m_246326_(ModItems.TOTEMPOLE_3.get());
            tabData.m_246326_(ModItems.VOYNICH_0.get());
            tabData.m_246326_(ModItems.VOYNICH_1.get());
            tabData.m_246326_(ModItems.VOYNICH_2.get());
            tabData.m_246326_(ModItems.VOYNICH_3.get());
            tabData.m_246326_(ModItems.WINNISTONE_0.get());
            tabData.m_246326_(ModItems.WINNISTONE_1.get());
            tabData.m_246326_(ModItems.WINNISTONE_2.get());
            tabData.m_246326_(ModItems.WINNISTONE_3.get());
            tabData.m_246326_(ModItems.WOLFSEGG_0.get());
            tabData.m_246326_(ModItems.WOLFSEGG_1.get());
            tabData.m_246326_(ModItems.WOLFSEGG_2.get());
            tabData.m_246326_(ModItems.WOLFSEGG_3.get());
            // After the 124 grouped entries, the list returns to single items. Anything appended
            // after strawberry_chocolate_cake will be shown last in the tab.
            tabData.m_246326_(ModItems.p.get());
            tabData.m_246326_(ModItems.shoes.get());
            tabData.m_246326_(ModItems.lunch_box.get());
            tabData.m_246326_(ModItems.strawberry.get());
            tabData.m_246326_(ModItems.peppermin_chocolate.get());
            tabData.m_246326_(ModItems.large_amount_chocolate.get());
            tabData.m_246326_(ModItems.chocolate_carrot_cake.get());
            tabData.m_246326_(ModItems.chocolate.get());
            tabData.m_246326_(ModItems.hina_chocolate.get());
            tabData.m_246326_(ModItems.chocolate_swiss_roll.get());
            tabData.m_246326_(ModItems.strawberry_chocolate_cake.get());
          }).m_257652_());
  /**
   * Registered as blue_archivescraft:tabseisei_entity. Its icon is Arona_SPAWN_EGG, which is also
   * the third entry rather than the first. This shows that the icon and the list order are
   * independent: changing one does not move the other.
   */
  public static final RegistryObject<CreativeModeTab> TAB_SEISEI_ENTITY =
          REGISTRY.register("tabseisei_entity", () -> CreativeModeTab.builder().m_257941_(Component
                          .m_237115_("itemGroup.tabseisei_entity")).m_257737_(() -> new ItemStack(ModItems.Arona_SPAWN_EGG.get()))
                  .m_257501_((parameters, tabData) -> {
                    // This contents lambda adds 63 items unconditionally and 2 more inside the
                    // check below, so the tab holds either 63 or 65 entries. As in the first tab,
                    // an item repeated here would trigger the duplicate-stack exception when the
                    // tab's contents are built.
                    tabData.m_246326_(ModItems.KNIFE_MOON_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.Vacuole_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.Arona_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.Plana_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.XingYe_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.serika_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.shiroko_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.izayoi_nonomi_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.ly_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.tsubaki_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.shizuko_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.kikyou_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.yukari_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.izuna_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.chise_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.michiru_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.mimori_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.renge_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.resident_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.kisaki_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.shun_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.kokona_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.perorod_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.president_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.hina_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.ako_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.ibuki_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.iroha_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.chiaki_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.haruka_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.kayoko_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.fuuka_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.aru_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.mutsuki_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.sena_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.makoto_SPAWN_EGG.get());
                    // These spawn eggs depend on the TaCZ mod being present
                    if (ModEntities.hasTaczMod()) {
                      tabData.m_246326_(ModItems.rabu_SPAWN_EGG.get());
                      tabData.m_246326_(ModItems.helmetdan_black_SPAWN_EGG.get());
                    }
                    // The unconditional list resumes here, and these 27 entries are added whatever
                    // the check above returned. Moving any of them into the if block would hide
                    // them whenever the check fails.
                    tabData.m_246326_(ModItems.train_do_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.plnpts_converted_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.soph_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.ain_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.aur_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.shiroko_ex_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.central_control_center_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.noa_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.maki_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.midori_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.momoi_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.toki_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.rio_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.karin_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.koyuki_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.kotama_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.utaha_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.chihiro_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.aris_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.yuuka_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.yuzu_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.hare_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.asuna_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.akane_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.hibiki_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.chokmah_SPAWN_EGG.get());
                    tabData.m_246326_(ModItems.yume_SPAWN_EGG.get());
                            }).m_257652_());
  /**
   * Registered as blue_archivescraft:tabseisei_music. MUSIC serves as both the icon and the first
   * of the 10 entries. Its own line in the list is still required, because the icon supplier only
   * builds a display stack and never adds the item to the contents.
   */
  public static final RegistryObject<CreativeModeTab> TAB_SEISEI_MUSIC =
          REGISTRY.register("tabseisei_music", () -> CreativeModeTab.builder().m_257941_(Component
                          .m_237115_("itemGroup.tabseisei_music")).m_257737_(() -> new ItemStack(ModItems.MUSIC.get()))
                  .m_257501_((parameters, tabData) -> {
                    // Ten items, shown in this order. The only ordering rule is the call sequence,
                    // so adding an entry means placing its line where it should appear.
                    tabData.m_246326_(ModItems.MUSIC.get());
                    tabData.m_246326_(ModItems.BAKE.get());
                    tabData.m_246326_(ModItems.ba.get());
                    tabData.m_246326_(ModItems.WillGO.get());
                    tabData.m_246326_(ModItems.re_aoharu.get());
                    tabData.m_246326_(ModItems.constant_moderato.get());
                    tabData.m_246326_(ModItems.irasshaimase.get());
                    tabData.m_246326_(ModItems.luminous_memory.get());
                    tabData.m_246326_(ModItems.midsummer_cat.get());
                    tabData.m_246326_(ModItems.ni_ba.get());
                            }).m_257652_());
  /**
   * Registered as blue_archivescraft:tabseisei_jb. The icon is CreditPoint, which is not in this
   * tab's list but is an entry of the first tab. A tab's icon need not be one of its contents, and
   * one item can be referenced by several tabs. Only a repeat within the same tab's contents is
   * refused.
   */
  public static final RegistryObject<CreativeModeTab> TAB_SEISEI_JB =
          REGISTRY.register("tabseisei_jb", () -> CreativeModeTab.builder().m_257941_(Component.m_237115_
                          ("itemGroup.tabseisei_jb")).m_257737_(() -> new ItemStack(ModItems.CreditPoint.get()))
                  .m_257501_((parameters, tabData) -> {
                    // Thirteen entries, displayed in call order. Like the other lists, each .get()
                    // here requires the item's RegistryObject to be populated by the time the
                    // contents are built. Otherwise get() throws and the tab's contents cannot be
                    // built.
                    tabData.m_246326_(ModItems.RESPAWN.get());
                    tabData.m_246326_(ModItems.Arona.get());
                    tabData.m_246326_(ModItems.FHT_ADULT_CARD.get());
                    tabData.m_246326_(ModItems.CreditPointFake.get());
                    tabData.m_246326_(ModItems.Remove.get());
                    tabData.m_246326_(ModItems.agent_entity.get());
                    tabData.m_246326_(ModItems.fake_player.get());
                    tabData.m_246326_(ModItems.attribute_refresh.get());
                    tabData.m_246326_(ModItems.infinity_chest.get());
                    tabData.m_246326_(ModItems.WHITE_BLOCK_ITEM.get());
                    tabData.m_246326_(ModItems.millennium_mystery_wrench.get());
                    tabData.m_246326_(ModItems.life_potion.get());
                    tabData.m_246326_(ModItems.ARONA_LUCKY_BLOCK_ITEM.get());
                            }).m_257652_());
}
