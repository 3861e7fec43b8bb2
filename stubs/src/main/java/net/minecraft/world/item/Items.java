// Stand-in for net.minecraft.world.item.Items, which can't be had here.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla items the code names, each registered as minecraft:<its field name>, but those the
 * mod's data names, under the game's names; f_41852_ is air.
 */
public class Items {
    /**
     * Air is registered here under its field name, not minecraft:air, the game's id for it.
     */
    public static final Item f_41852_ = item("f_41852_");
    public static final Item f_150965_ = item("f_150965_");
    public static final Item f_151000_ = item("f_151000_");
    public static final Item f_41833_ = item("f_41833_");
    public static final Item f_41834_ = item("f_41834_");
    public static final Item f_41835_ = item("f_41835_");
    public static final Item f_41853_ = item("f_41853_");
    public static final Item f_41859_ = item("f_41859_");
    public static final Item f_41905_ = item("f_41905_");
    public static final Item f_41977_ = item("f_41977_");
    public static final Item f_41980_ = item("f_41980_");
    public static final Item f_42001_ = item("f_42001_");
    public static final Item f_42010_ = item("f_42010_");
    public static final Item f_42104_ = item("f_42104_");
    public static final Item f_42107_ = item("f_42107_");
    /** REDSTONE_BLOCK */
    public static final Item f_42153_ = item("redstone_block");
    public static final Item f_42154_ = item("f_42154_");
    public static final Item f_42256_ = item("f_42256_");
    public static final Item f_42329_ = item("f_42329_");
    public static final Item f_42383_ = item("f_42383_");
    public static final Item f_42385_ = item("f_42385_");
    public static final Item f_42399_ = item("f_42399_");
    public static final Item f_42403_ = item("f_42403_");
    public static final Item f_42406_ = item("f_42406_");
    public static final Item f_42410_ = item("f_42410_");
    public static final Item f_42413_ = item("f_42413_");
    public static final Item f_42415_ = item("f_42415_");
    public static final Item f_42416_ = item("f_42416_");
    public static final Item f_42417_ = item("f_42417_");
    public static final Item f_42418_ = item("f_42418_");
    public static final Item f_42420_ = item("f_42420_");
    public static final Item f_42422_ = item("f_42422_");
    public static final Item f_42425_ = item("f_42425_");
    public static final Item f_42427_ = item("f_42427_");
    public static final Item f_42446_ = item("f_42446_");
    public static final Item f_42447_ = item("f_42447_");
    /** REDSTONE */
    public static final Item f_42451_ = item("redstone");
    public static final Item f_42455_ = item("f_42455_");
    public static final Item f_42502_ = item("f_42502_");
    public static final Item f_42517_ = item("f_42517_");
    public static final Item f_42589_ = item("f_42589_");
    public static final Item f_42590_ = item("f_42590_");
    public static final Item f_42594_ = item("f_42594_");
    public static final Item f_42612_ = item("f_42612_");
    public static final Item f_42616_ = item("f_42616_");
    public static final Item f_42619_ = item("f_42619_");
    public static final Item f_42647_ = item("f_42647_");
    public static final Item f_42655_ = item("f_42655_");
    public static final Item f_42679_ = item("f_42679_");
    public static final Item f_42686_ = item("f_42686_");
    public static final Item f_42690_ = item("f_42690_");
    public static final Item f_42740_ = item("f_42740_");
    public static final Item f_42747_ = item("f_42747_");

    private static Item item(String id) {
        // Every item here gets default properties: it stacks to 64, has no durability, is not food
        // and is common. The game's items each carry their own, so tools and food here act as
        // neither.
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
