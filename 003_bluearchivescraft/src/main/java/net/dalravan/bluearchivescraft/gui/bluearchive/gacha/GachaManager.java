/*
 * Produces random gacha results from a fixed, statically built pool. performGacha makes one
 * independent draw per requested card, and each draw first rolls a rarity from a single float,
 * then picks uniformly among pool cards of that rarity. The pool and the Random are static, so
 * every caller shares the same generator and card list.
 */
package net.dalravan.bluearchivescraft.gui.bluearchive.gacha;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;

public class GachaManager {
    private static final List<GachaCard> CARD_POOL = new ArrayList<>();
    private static final Random RANDOM = new Random();

    // 初始化卡池
    static {
        CARD_POOL.add(new GachaCard("水滴", 3, new ResourceLocation("blue_archivescraft", "textures/cards/rainbow.png"), "三星角色"));
        CARD_POOL.add(new GachaCard("水滴", 2, new ResourceLocation("blue_archivescraft", "textures/cards/gold.png"), "二星角色"));
        CARD_POOL.add(new GachaCard("水滴", 1, new ResourceLocation("blue_archivescraft", "textures/cards/blue.png"), "一星角色"));
    }

    /**
     * Returns a new list of exactly count cards; zero or a negative count yields an empty list.
     */
    public static List<GachaCard> performGacha(int count) {
        List<GachaCard> results = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            results.add(drawSingleCard());
        }

        return results;
    }

    private static GachaCard drawSingleCard() {
        // 概率设置: 3星3%, 2星17%, 1星80%
        float rand = RANDOM.nextFloat();

        // nextFloat lies in [0,1): below 0.03 gives rarity 3, 0.03 up to 0.20 gives rarity 2, the
        // rest rarity 1; e.g. a roll of 0.10 picks rarity 2.
        if (rand < 0.03f) {
            // 3星 (3%)
            return getRandomCardByRarity(3);
        } else if (rand < 0.20f) {
            // 2星 (17%)
            return getRandomCardByRarity(2);
        } else {
            // 1星 (80%)
            return getRandomCardByRarity(1);
        }
    }

    private static GachaCard getRandomCardByRarity(int rarity) {
        List<GachaCard> rarityCards = CARD_POOL.stream()
                .filter(card -> card.getRarity() == rarity)
                .toList();

        // Reached only if no pool card has the rolled rarity; the static pool holds one card for
        // each of 1, 2 and 3.
        if (rarityCards.isEmpty()) {
            // 如果没有对应稀有度的卡片，返回默认卡片
            return CARD_POOL.get(0);
        }

        return rarityCards.get(RANDOM.nextInt(rarityCards.size()));
    }
}
