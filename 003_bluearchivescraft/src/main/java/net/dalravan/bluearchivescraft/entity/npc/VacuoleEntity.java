/*
 * Defines a villager-based shop NPC whose trade list is built from fixed and randomly chosen
 * offers, with a quest-progress hook on each completed trade. The constructor pins the villager
 * data and calls m_7604_, which clears the inherited offers once and then adds each custom offer
 * only if it is missing. The two random CreditPoint offers (food for 10, one of nine listed items
 * for 30) are removed and rerolled by updateFoodAndOre, which m_8119_ calls when world time is a
 * multiple of 1000 and m_6071_ calls on each server-side main-hand interaction. m_6996_ reads and
 * writes the trading player's persistent data to track quest counters, and m_8119_ also hands
 * nearby monsters a FleeFromVaGoa goal. The updateSound countdown is shared between m_8119_, which
 * decrements it, and m_6071_, which sets it when a voice line plays.
 */
package net.dalravan.bluearchivescraft.entity.npc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.ai.goal.FleeFromVaGoa;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModProfession;
import net.dalravan.bluearchivescraft.item.CreditPointItem;
import net.dalravan.bluearchivescraft.quest.QuestManager;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VacuoleEntity extends Villager {

    /**
     * One shared instance returned by every sound override below, so none of them returns null.
     */
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
    /**
     * Instance fields are initialized after super(type, level) returns and before the constructor
     * body runs, so this is already set when the next lines use it.
     */
    private final VillagerProfession villagerProfession = ModProfession.VACUOLE_PROFESSION.get();

    public VacuoleEntity(EntityType<VacuoleEntity> type, Level level) {
        super(type, level);
        // The data passes through the m_34375_ override further down, which applies m_35561_(1) a
        // second time before storing it.
        m_34375_(this.m_7141_().m_35565_(villagerProfession).m_35561_(1));
        // Every offer field, including GUNPOWER, COPPER_BLOCK and FHT_ADULT_CARD declared near the
        // end of the class, is already initialized here because field initializers run before the
        // constructor body.
        m_7604_();


        m_21557_(false);
        m_21530_(); //是否可以通过正常方式消除 Disable
    }



    /**
     * Spawn-packet constructor; it ignores the packet's contents and delegates with the registered
     * Vacuole type.
     */
    public VacuoleEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.Vacuole.get(), world);
    }

    /**
     * Empty body without a super call, so the inherited m_8038_ handling of a LightningBolt never
     * runs for this entity.
     */
    @Override
    public void m_8038_(ServerLevel pLevel, LightningBolt pLightning) {
    }

    @Override
    public int m_7809_() {
        return 0;
    }

    /**
     * Empty and super is not called, so the inherited m_8058_ step for a completed offer is
     * skipped.
     */
    @Override
    protected void m_8058_(@NotNull MerchantOffer offer) {
    }




    @Nullable
    public SoundEvent m_7515_() {
        // 没有默认声音
        return NONE;
    }

    @NotNull
    public SoundEvent m_7866_(ItemStack stack) {
        return NONE;
    }

    protected SoundEvent m_6068_(boolean isYesSound) {
        return NONE;
    }


    public SoundEvent m_5592_() {
        return NONE;
    }

    public SoundEvent m_7975_(@NotNull DamageSource source) {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5509_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5508_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5501_() {
        return NONE;
    }



    public SoundEvent m_7838_(ItemStack p_182425_1_) {
        return NONE;
    }

    public SoundEvent m_7596_() {
        return NONE;
    }

    /**
     * Every caller's data ends up at level 1, whatever level it carried, including the data passed
     * by the constructor and by m_7604_.
     */
    @Override
    public void m_34375_(VillagerData pVillagerData) {
        super.m_34375_(pVillagerData.m_35561_(1)); // 在这里设置等级为 1
    }


    /**
     * Kept as a single instance so the contains() check in m_7604_ finds the same object on later
     * calls and doesn't add it twice.
     */
    private final MerchantOffer big = new MerchantOffer(new ItemStack(Items.f_42517_, 1), new ItemStack(ModItems.Mysterious_Fragments_BOOK.get(), 8), new ItemStack(ModItems.Mysterious_BOOK.get()), 1, 1, 1);
    /**
     * Starts at -1 so a first m_8119_ call at world time 0 still passes the refresh check.
     */
    private long lastTradeRefreshTime = -1;
    /**
     * Per-instance flag: m_7604_ clears the offer list only on its first call for this object.
     */
    private boolean tradesInitialized = false;
    /**
     * Takes 64 and then 36 Cyanoaugite as its two cost stacks; it is deduplicated the same way as
     * big.
     */
    private final MerchantOffer CYANOAUGITE_TRADE = new MerchantOffer(new ItemStack(ModItems.Cyanoaugite.get(), 64), new ItemStack(ModItems.Cyanoaugite.get(), 36), new ItemStack(ModItems.Mysterious_Fragments_BOOK.get()), 1, 1, 1.0F);

    @Override
    protected void m_7604_() {
        // Routing through m_34375_ pins the level to 1 again each time offers are rebuilt.
        VillagerData villagerData = this.m_7141_();
        this.m_34375_(villagerData.m_35561_(1));
        MerchantOffers merchantoffers = this.m_6616_();

        // 清除现有交易
        if (!tradesInitialized) {
            // The first call discards the inherited offers; later calls keep whatever has been
            // added since, including rerolled random offers.
            merchantoffers.clear();
            tradesInitialized = true;
        }

        // 添加自定义项目到交易列表
        if (!merchantoffers.contains(CYANOAUGITE_TRADE)) {
            merchantoffers.add(CYANOAUGITE_TRADE);
        }
        if (!merchantoffers.contains(big)) {
            merchantoffers.add(big);
        }

        addFoodAndOre(merchantoffers);
    }

    /**
     * Makes the offer list idempotent: each entry is added only when an equivalent one is missing,
     * so repeated m_7604_ calls leave one of each.
     */
    private void addFoodAndOre(MerchantOffers merchantoffers) {
        // 检查是否已经存在随机食物和矿物交易
        boolean hasRandomFood = merchantoffers.stream().anyMatch(offer ->
                offer.m_45358_().m_41720_() == ModItems.CreditPoint.get() &&
                        offer.m_45358_().m_41613_() == 10 &&
                        offer.m_45368_().m_41720_().m_41473_() != null);

        // The nine items tested here must match the ores list below and in addRandomFoodAndOre, or
        // an existing ore offer would go undetected and a second one would be appended.
        boolean hasRandomOre = merchantoffers.stream().anyMatch(offer ->
                offer.m_45358_().m_41720_() == ModItems.CreditPoint.get() &&
                        offer.m_45358_().m_41613_() == 30 &&
                        (offer.m_45368_().m_150930_(Items.f_42010_) ||
                                offer.m_45368_().m_150930_(Items.f_41834_) ||
                                offer.m_45368_().m_150930_(Items.f_41977_) ||
                                offer.m_45368_().m_150930_(Items.f_41833_) ||
                                offer.m_45368_().m_150930_(Items.f_42107_) ||
                                offer.m_45368_().m_150930_(Items.f_150965_) ||
                                offer.m_45368_().m_150930_(Items.f_41835_) ||
                                offer.m_45368_().m_150930_(Items.f_41853_) ||
                                offer.m_45368_().m_150930_(Items.f_42154_)));

        // A food offer counts as present when it costs exactly 10 CreditPoint and its result item
        // returns non-null from m_41473_, the same test used to build foodItems.
        if (!hasRandomFood) {
            // 添加随机食物交易
            List<ItemStack> foodItems = new ArrayList<>();

            // 从游戏中的所有物品中筛选出有食物属性的物品
            for (Item item : ForgeRegistries.ITEMS) {
                // Scans the whole Forge item registry on every call that needs a new food offer,
                // making one single-count stack per matching item.
                if (item.m_41473_() != null) {
                    foodItems.add(new ItemStack(item, 1));
                }
            }

            // 随机选择一个食物物品
            Random random = new Random();
            // If no registered item passes the m_41473_ test, size() is 0 and nextInt throws
            // IllegalArgumentException.
            ItemStack randomFood = foodItems.get(random.nextInt(foodItems.size()));

            // The price of 10 and the Integer.MAX_VALUE argument are exactly what updateFoodAndOre
            // matches when it removes this offer later.
            merchantoffers.add(new MerchantOffer(new ItemStack(ModItems.CreditPoint.get(), 10), randomFood, Integer.MAX_VALUE, 1, 1.0F));
        }

        if (!hasRandomOre) {
            // 添加随机矿物交易
            List<ItemStack> ores = Arrays.asList(
                    new ItemStack(Items.f_42010_),
                    new ItemStack(Items.f_41834_),
                    new ItemStack(Items.f_41977_),
                    new ItemStack(Items.f_41833_),
                    new ItemStack(Items.f_42107_),
                    new ItemStack(Items.f_150965_),
                    new ItemStack(Items.f_41835_),
                    new ItemStack(Items.f_41853_),
                    new ItemStack(Items.f_42154_)
            );

            // 随机选择一个矿物
            Random random = new Random();
            // Uniform pick over the nine entries, indexes 0 to 8.
            ItemStack randomOre = ores.get(random.nextInt(ores.size()));

            // Priced at 30 so updateFoodAndOre can find and remove it alongside the food offer.
            merchantoffers.add(new MerchantOffer(new ItemStack(ModItems.CreditPoint.get(), 30), randomOre, Integer.MAX_VALUE, 1, 1.0F));
        }

        // 检查是否已经存在草莓卷交易
        boolean hasStrawberryRoll = merchantoffers.stream().anyMatch(offer ->
                offer.m_45368_().m_41720_() == ModItems.strawberry_swiss_roll.get() && offer.m_45358_().m_41613_() == 2);

        // Detected only by result item and a cost count of 2; because 2 is neither 10 nor 30,
        // updateFoodAndOre never removes this offer.
        if (!hasStrawberryRoll) {
            // 添加固定的草莓卷交易
            merchantoffers.add(new MerchantOffer(new ItemStack(ModItems.CreditPoint.get(), 2), new ItemStack(ModItems.strawberry_swiss_roll.get()), Integer.MAX_VALUE, 1, 1.0F));
        }
        // These three offers are declared as fields near the end of the class, so contains() sees
        // the same instances on every call.
        if (!merchantoffers.contains(GUNPOWER)) {
            merchantoffers.add(GUNPOWER);
        }
        if (!merchantoffers.contains(COPPER_BLOCK)) {
            merchantoffers.add(COPPER_BLOCK);
        }
        if (!merchantoffers.contains(FHT_ADULT_CARD)) {
            merchantoffers.add(FHT_ADULT_CARD);
        }
        // 检查并添加新的交易
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.eliminate_raid_coin.get(), 10), new ItemStack(ModItems.Cyanoaugite.get(), 1), Integer.MAX_VALUE, 1, 1F));
        // Each call builds a new MerchantOffer, so these are matched by their stacks in
        // addUniqueOffer rather than by the instance itself.
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.eliminate_raid_coin_high.get(), 5), new ItemStack(ModItems.Cyanoaugite.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.raid_coin_high.get(), 64), new ItemStack(ModItems.AMULET.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.raid_coin_high.get(), 64), new ItemStack(ModItems.BOOTS.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.raid_coin_high.get(), 64), new ItemStack(ModItems.BRACELET.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.raid_coin_high.get(), 64), new ItemStack(ModItems.CAP.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.raid_coin_high.get(), 64), new ItemStack(ModItems.GLOVE.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.raid_coin_high.get(), 64), new ItemStack(ModItems.WATCH.get(), 1), Integer.MAX_VALUE, 1, 1F));
        // The only offer here with two cost stacks (64 and 32 raid_coin_high); addUniqueOffer
        // compares the second stack as well.
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.raid_coin_high.get(), 64), new ItemStack(ModItems.raid_coin_high.get(), 32), new ItemStack(ModItems.necklace.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.raid_coin.get(), 5), new ItemStack(ModItems.raid_coin_high.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.chaser_coin.get(), 1), new ItemStack(ModItems.CreditPoint.get(), 2), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.chaser_coin.get(), 3), new ItemStack(ModItems.raid_coin.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.time_attack_coin.get(), 1), new ItemStack(ModItems.CreditPoint.get(), 2), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.time_attack_coin.get(), 3), new ItemStack(ModItems.raid_coin.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.regional_currency.get(), 1), new ItemStack(ModItems.strawberry_swiss_roll.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.commemorative_coin.get(), 1), new ItemStack(ModItems.strawberry_swiss_roll.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.AdultCARD.get(), 1), new ItemStack(ModItems.CreditPoint.get(), 64), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.CreditPointFake.get(), 64), new ItemStack(ModItems.CreditPoint.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.cyanoaugite_break.get(), 5), new ItemStack(ModItems.Cyanoaugite.get(), 1), Integer.MAX_VALUE, 1, 1F));
        addUniqueOffer(merchantoffers, new MerchantOffer(new ItemStack(ModItems.p.get(), 5), new ItemStack(ModItems.CreditPoint.get(), 1), Integer.MAX_VALUE, 1, 1F));
    }


    /**
     * An offer counts as present only when ItemStack.m_150942_ holds for all three pairs m_45358_,
     * m_45364_ and m_45368_; the numeric constructor arguments are not compared.
     */
    private void addUniqueOffer(MerchantOffers merchantoffers, MerchantOffer newOffer) {
        boolean exists = merchantoffers.stream().anyMatch(offer ->
                ItemStack.m_150942_(offer.m_45358_(), newOffer.m_45358_()) &&
                        ItemStack.m_150942_(offer.m_45364_(), newOffer.m_45364_()) &&
                        ItemStack.m_150942_(offer.m_45368_(), newOffer.m_45368_())
        );
        if (!exists) {
            merchantoffers.add(newOffer);
        }
    }

    /**
     * Removes the current random pair and appends a fresh one; m_8119_ calls it every 1000 world
     * time and m_6071_ calls it on each server-side main-hand interaction.
     */
    protected void updateFoodAndOre() {
        // The filter matches m_45373_ equal to the Integer.MAX_VALUE the random offers are built
        // with, plus a first cost of 10 or 30 CreditPoint; GUNPOWER (64) and COPPER_BLOCK (32)
        // therefore survive.
        MerchantOffers merchantoffers = this.m_6616_();

        // Remove the old random trades
        merchantoffers.removeIf(merchantOffer ->
                merchantOffer.m_45373_() == Integer.MAX_VALUE &&
                        merchantOffer.m_45358_().m_41720_() == ModItems.CreditPoint.get() &&
                        (merchantOffer.m_45358_().m_41613_() == 10 || merchantOffer.m_45358_().m_41613_() == 30));

        // Add new random trades
        addRandomFoodAndOre(merchantoffers);
    }


    /**
     * Unlike addFoodAndOre there is no presence check here, so calling it without the removal step
     * first appends a second food and ore pair.
     */
    private void addRandomFoodAndOre(MerchantOffers merchantoffers) {
        Random random = new Random();

        // Add random food trade
        List<ItemStack> foodItems = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS) {
            if (item.m_41473_() != null) {
                foodItems.add(new ItemStack(item, 1));
            }
        }
        // Same empty-list case as in addFoodAndOre: with no matching item, nextInt(0) throws.
        ItemStack randomFood = foodItems.get(random.nextInt(foodItems.size()));
        merchantoffers.add(new MerchantOffer(new ItemStack(ModItems.CreditPoint.get(), 10), randomFood, Integer.MAX_VALUE, 1, 1.0F));

        // Add random ore trade
        List<ItemStack> ores = Arrays.asList(
                new ItemStack(Items.f_42010_),
                new ItemStack(Items.f_41834_),
                new ItemStack(Items.f_41977_),
                new ItemStack(Items.f_41833_),
                new ItemStack(Items.f_42107_),
                new ItemStack(Items.f_150965_),
                new ItemStack(Items.f_41835_),
                new ItemStack(Items.f_41853_),
                new ItemStack(Items.f_42154_)
        );
        ItemStack randomOre = ores.get(random.nextInt(ores.size()));
        merchantoffers.add(new MerchantOffer(new ItemStack(ModItems.CreditPoint.get(), 30), randomOre, Integer.MAX_VALUE, 1, 1.0F));
    }


    /**
     * All three are appended by addFoodAndOre through contains() on these instances;
     * FHT_ADULT_CARD's result item is the one m_6996_ checks for the west_sea advancement.
     */
    private final MerchantOffer GUNPOWER = new MerchantOffer(new ItemStack(ModItems.CreditPoint.get(), 64), new ItemStack(Items.f_42403_,64), 3, 1, 1);
    private final MerchantOffer COPPER_BLOCK = new MerchantOffer(new ItemStack(ModItems.CreditPoint.get(), 32), new ItemStack(Items.f_151000_,64), 10, 1, 1);
    private final MerchantOffer FHT_ADULT_CARD  = new MerchantOffer(new ItemStack(ModItems.FHT_ADULT_CARD.get(), 1), new ItemStack(Items.f_42406_, 1), 10, 1, 1);
    @Override
    protected void m_8024_() {
        // 不执行村民默认的服务端 AI 行为
    }

    /**
     * Starts from Mob.m_21552_ and sets six fixed attribute values, the first of them to 0.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();

        builder = builder.m_22268_(Attributes.f_22279_, 0);
        builder = builder.m_22268_(Attributes.f_22276_, 20.00);
        builder = builder.m_22268_(Attributes.f_22284_, 20.00);
        builder = builder.m_22268_(Attributes.f_22281_, 1.00);
        builder = builder.m_22268_(Attributes.f_22277_, 1);
        builder = builder.m_22268_(Attributes.f_22280_, 1.00);

        return builder;
    }

    /**
     * Voice cooldown: m_6071_ sets it to 20 after playing a line, each m_8119_ call subtracts one,
     * and another line may play only once it is back at 0.
     */
    private int updateSound;
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Example: at time 24000 the trades refresh and 24000 is stored; if time stays at 24000
        // for another call, the stored value blocks a second refresh, and times 24001 to 24999
        // fail the modulo test.
        long worldTime = this.f_19853_.m_46468_();
        if (worldTime % 1000 == 0 && worldTime != lastTradeRefreshTime) {
            updateFoodAndOre();
            lastTradeRefreshTime = worldTime;
        }


        // Forced to false after super.m_8119_ on every call, overriding whatever the parent left
        // there.
        this.f_35374_ = false;
        // The countdown stops at 0 and never goes negative.
        if (this.updateSound>0){
            this.updateSound--;
        }




        if (!this.f_19853_.f_46443_) {
            // Check for nearby player only if not in client side
            Player nearestPlayer = f_19853_.m_45930_(this, 8);
            // m_45930_ returns null when no player is within 8, and then no look target is set for
            // this call.
            if (nearestPlayer != null) {
                // Look at the nearest player
                this.m_21563_().m_148051_(nearestPlayer);
            }
        }
        // This runs on every tick the block at m_20097_ is Blocks.f_50542_. Each Monster found
        // within 25 that has no FleeFromVaGoa yet gets one at priority 0.
        if (f_19853_.m_8055_(this.m_20097_()).m_60734_() == Blocks.f_50542_){
            // The scan runs on every call while the block condition holds, which is why the next
            // check skips monsters that already carry the goal.
            List<Entity> entityList = BlueArchivesUtil.findAllEntitiesWithBox(this, 25);
            for (Entity entity : entityList) {
                // Goal wrappers from m_148105_ are unwrapped with m_26015_; any existing
                // FleeFromVaGoa, even one added for another Vacuole, stops a second one from being
                // added.
                if (entity instanceof Monster monster && monster.f_21345_.m_148105_().stream().noneMatch(goal -> goal.m_26015_() instanceof FleeFromVaGoa)){
                    FleeFromVaGoa ignoreVaGoal = new FleeFromVaGoa(monster, 1.0);
                    // The goal keeps a reference to this entity, so a monster reached by several
                    // Vacuole entities keeps the one whose scan got to it first.
                    ignoreVaGoal.setVacuoleEntity(this);
                    monster.f_21345_.m_25352_(0,ignoreVaGoal);
                }

            }

        }
    }


    /**
     * Fixed translatable key whatever the entity's state; m_6071_ uses it as the dialogue title
     * and passes it to m_45301_.
     */
    @Override
    public @NotNull Component m_5446_() {
        return  Component.m_237115_("entity.blue_archivescraft.vacuole.none");
    }

    /**
     * -1 means no line has been chosen; m_6071_ resets it to -1 right after a line plays, so each
     * interaction picks again.
     */
    private int voiceIndex = -1;

    @Override
    public void m_6996_(@NotNull MerchantOffer offer) {
        // The parent runs first; everything after only reads or writes persistent data on the
        // player returned by m_7962_.
        super.m_6996_(offer);
        // One-time completion for the single-trade task: once sendTradeMessage is stored as true,
        // its m_128471_ check blocks this branch on every later trade.
        if (this.m_7962_() instanceof ServerPlayer serverPlayer) {
            String task = QuestManager.getPlayerTask(serverPlayer, "task");
            if (task.equals("和天使便利店的小空交易一次") && !serverPlayer.getPersistentData().m_128471_("sendTradeMessage")) {
                serverPlayer.getPersistentData().m_128379_("sendTradeMessage", true);
                serverPlayer.getPersistentData().m_128379_("和天使便利店的小空交易一次", true);
                serverPlayer.getPersistentData().m_128473_("taskCompleted");
                serverPlayer.m_5661_(Component.m_237113_("任务已完成：和小空交易一次！"), true);
            }
        }

        // The west_sea advancement fires when the result item is Items.f_42406_, which is the
        // result of the FHT_ADULT_CARD offer.
        if (this.m_7962_() instanceof ServerPlayer serverPlayer && offer.m_45368_().m_41720_() == Items.f_42406_) {
            BlueArchivesUtil.addAdvancement(serverPlayer, "west_sea");
        }

        if (this.m_7962_() instanceof ServerPlayer serverPlayer){
            // Credit counting runs only while the player's isCostCard flag is true.
            boolean isCostCard = serverPlayer.getPersistentData().m_128471_("isCostCard");
            if (isCostCard){

            // Both cost stacks count when their item is a CreditPointItem; the GUNPOWER offer, for
            // instance, adds 64 per trade.
            if (offer.m_45358_().m_41720_() instanceof CreditPointItem) {
                serverPlayer.getPersistentData().m_128405_( "CostCard", serverPlayer.getPersistentData().m_128451_("CostCard") + offer.m_45358_().m_41613_());
            }
            if (offer.m_45364_().m_41720_() instanceof CreditPointItem) {
                serverPlayer.getPersistentData().m_128405_( "CostCard", serverPlayer.getPersistentData().m_128451_("CostCard") + offer.m_45364_().m_41613_());
            }
            // Example: three 64-credit trades give 64, 128 and then 192, which resets the counter
            // to 0 and sets CostCardOver.
            if (serverPlayer.getPersistentData().m_128451_( "CostCard")>=192){
                serverPlayer.getPersistentData().m_128405_( "CostCard",0);
                serverPlayer.getPersistentData().m_128379_( "CostCardOver",true);
                serverPlayer.m_5661_(Component.m_237113_("任务已完成：花费3组信用点！"), true);
            }
            }
            // Because the task strings differ, at most one of this branch and the ten-trade branch
            // below increments tradeCount on a given trade.
            String task = QuestManager.getPlayerTask(serverPlayer, "task");
            if (task.equals("和天使便利店的小空交易5次")) {
                // tradeCount is shared with the ten-trade branch; here the fifth matching trade
                // makes count 5 and completes the task if sendTradeMessage is still false.
                int count = serverPlayer.getPersistentData().m_128451_("tradeCount");
                count++;
                serverPlayer.getPersistentData().m_128405_("tradeCount", count);
                if (count >= 5 && !serverPlayer.getPersistentData().m_128471_("sendTradeMessage")) {
                    serverPlayer.getPersistentData().m_128379_("sendTradeMessage", true);
                    serverPlayer.getPersistentData().m_128379_("和天使便利店的小空交易5次", true);
                    serverPlayer.getPersistentData().m_128473_("taskCompleted");
                    serverPlayer.m_5661_(Component.m_237113_("任务已完成：和小空交易5次！"), true);
                }
            }
        }



        // Same pattern with a threshold of 10; it also depends on sendTradeMessage being false,
        // and nothing in this class sets that flag back to false.
        if (this.m_7962_() instanceof ServerPlayer serverPlayer) {
            String task = QuestManager.getPlayerTask(serverPlayer, "task");
            if (task.equals("和天使便利店的小空交易10次")) {
                int count = serverPlayer.getPersistentData().m_128451_("tradeCount");
                count++;
                serverPlayer.getPersistentData().m_128405_("tradeCount", count);
                if (count >= 10 && !serverPlayer.getPersistentData().m_128471_("sendTradeMessage")) {
                    serverPlayer.getPersistentData().m_128379_("sendTradeMessage", true);
                    serverPlayer.getPersistentData().m_128473_("taskCompleted");
                    serverPlayer.getPersistentData().m_128379_("和天使便利店的小空交易10次", true);
                    serverPlayer.m_5661_(Component.m_237113_("任务已完成：和小空交易10次！"), true);
                }
            }
        }

    }

    /**
     * Returns false for every source and amount, and super.m_6469_ is never called.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    @NotNull
    @Override
    public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Checked first, so a player holding Arona while sneaking gets the dialogue rather than
        // the tic-tac-toe screen.
        if (player.m_21205_().m_41720_() == ModItems.Arona.get()) {
            // The dialogue opens on the client side only.
            if (this.f_19853_.f_46443_) {
                ModGuiHandler.openVNDialogueScreen(player, this.m_5446_().getString(), List.of(""), this, true, "");
            }
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }

        // Opens the screen without a side check, then returns before the trading path below.
        if (player.m_6144_()) {
            ModGuiHandler.openTicTacToeScreen(player);
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }


        // Trading runs only on the server side and only when every one of these conditions on the
        // entity and the player holds.
        if (!this.f_19853_.f_46443_ && this.m_6084_() && !this.m_35306_() && !this.m_5803_() && !player.m_36341_() && player.m_21205_().m_41720_() != ModItems.Arona.get() && !this.m_6162_()) {
            if (hand == InteractionHand.MAIN_HAND) {
                // Rerolls the random food and ore pair every time the shop is opened with the main
                // hand.
                this.updateFoodAndOre();
                if (this.f_35261_ != null) {
                    this.m_7189_(player);
                    // Called only when f_35261_ is non-null, with m_5446_ as the title and 0 as
                    // the last argument.
                    this.m_45301_(player, this.m_5446_(), 0);
                }

                player.m_36220_(Stats.f_12940_);
                // With the cooldown at 0, one of two lines is chosen at random, the cooldown is
                // set to 20 and the method returns early; during the cooldown control falls
                // through to super.m_6071_.
                if (voiceIndex == -1 && updateSound <=0) {
                    Random random = new Random();
                    voiceIndex = random.nextInt(2);

                    if (voiceIndex == 0 && updateSound <=0) {
                        updateSound = 20;
                        voiceIndex = -1;
                        BlueArchivesUtil.playBASound(this.f_19853_, "sora_shop_in_1", this);
                        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                    } else if (voiceIndex == 1 && updateSound <=0) {
                        updateSound = 20;
                        voiceIndex = -1;
                        BlueArchivesUtil.playBASound(this.f_19853_, "sora_shop_in_2", this);
                        return InteractionResult.m_19078_(this.f_19853_.f_46443_);
                    }
                }

            }
        }

        // Reached for off-hand use, on the client side when neither earlier branch matched, when a
        // trading condition fails, or while the voice cooldown is active.
        return super.m_6071_(player, hand);
    }
}
