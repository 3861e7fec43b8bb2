/*
 * A villager-based NPC that cannot be hurt and sells five randomly drawn items for 20 CreditPoint
 * each. The constructor sets the profession and then calls m_7604_, which clears the offers and
 * fills them through addFood. Each main-hand interaction that passes the guard in m_6071_ rerolls
 * those offers through updateFoodAndOre before the trade screen opens, then may play a voice line.
 * m_8119_ counts down the updateSound cooldown that m_6071_ sets, and all ten sound getters return
 * the shared NONE event.
 */
package net.dalravan.bluearchivescraft.entity.npc.baiguiyexing;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalravan.bluearchivescraft.entity.npc.AronaEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModProfession;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShizukoEntity extends Villager {
    /**
     * One instance shared by all ten sound getters below, built once when the class loads.
     */
    public static final SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1.0F, false);
    /**
     * Java runs this initializer after super(type, world) returns, so it is set before the
     * constructor body reads it but would still be null in any override the superclass constructor
     * calls.
     */
    private final VillagerProfession villagerProfession = ModProfession.SHIZHUKO_PROFESSION.get();
    /**
     * Cooldown counter: m_6071_ sets it to 20 after a line and m_8119_ lowers it by one per call,
     * so a value of 20 reaches 0 after 20 calls.
     */
    private int updateSound;
    public ShizukoEntity(EntityType<ShizukoEntity> type, Level world) {
        super(type, world);
        // The profession is applied before m_7604_ builds the offers; m_34375_ is overridden
        // below, so this data passes through m_35561_(1) a second time.
        this.m_34375_(this.m_7141_().m_35565_(villagerProfession).m_35561_(1));
        this.m_7604_();
        this.m_21557_(false);
        this.m_21530_();
    }

    public ShizukoEntity(PlayMessages.SpawnEntity packet, Level world) {
        // The packet is not read; the type comes from ModEntities.shizuko.
        this(ModEntities.shizuko.get(), world);
    }

    @Override
    public void m_8038_(ServerLevel p_19927_, LightningBolt p_19928_) {
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false for every source and amount without calling super.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource p_21016_, float p_21017_) {
        return false;
    }

    /**
     * Also called from the constructor; discards every current offer and puts in five new ones
     * from addFood.
     */
    @Override
    protected void m_7604_() {
        VillagerData data = this.m_7141_();
        this.m_34375_(data.m_35561_(1));
        MerchantOffers merchantoffers = this.m_6616_();
        merchantoffers.clear();
        addFood(merchantoffers);
    }

    /**
     * Candidates are rebuilt on each call from every registered item whose m_41473_() is non-null.
     * If none qualify, nextInt(0) throws IllegalArgumentException.
     */
    private void addFood(MerchantOffers merchantoffers) {
        List<ItemStack> foodItems = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS) {
            if (item.m_41473_() != null) {
                foodItems.add(new ItemStack(item, 1));
            }
        }
        // Runs for i = 1 to 5, so five offers; draws are independent, so with candidates A and B
        // the result could be A, A, B, A, B.
        for (int i = 1; i < 6; i++) {
            Random random = new Random();
            ItemStack randomFood = foodItems.get(random.nextInt(foodItems.size()));
            // Integer.MAX_VALUE here is the value updateFoodAndOre matches through m_45373_() to
            // remove these offers later.
            merchantoffers.add(new MerchantOffer(
                    new ItemStack(ModItems.CreditPoint.get(), 20),
                    randomFood,
                    Integer.MAX_VALUE, 1, 1.0f));
        }
    }

    @Override
    protected void m_7996_() {
    }

    @Override
    protected void m_8058_(MerchantOffer p_35304_) {

    }

    /**
     * Whatever VillagerData is passed in, from any caller, goes through m_35561_(1) before
     * reaching super.
     */
    @Override
    public void m_34375_(VillagerData p_35127_) {
        super.m_34375_(p_35127_.m_35561_(1));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (updateSound > 0) {
            updateSound--;
        }
        // Set after super.m_8119_ on each call, so it is false whenever this method returns.
        f_35374_ = false;

        // Only when f_46443_ is false: the nearest player within 8.0 goes to m_21563_().m_148051_;
        // with nobody in range nothing happens.
        if (!f_19853_.f_46443_) {
            Player closestPlayer = f_19853_.m_45930_(this, 8.0D);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
    }

    private int soundIndex = -1;

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.shizuko");
    }

    @Override
    public int m_7809_() {
        return 0;
    }

    @Nullable
    @Override
    public SoundEvent m_7515_() {
        return NONE;
    }
    @Override
    public SoundEvent m_5592_() {
        return NONE;
    }
    @Override
    protected @NotNull SoundEvent m_5509_() {
        return NONE;
    }
    @Override
    protected @NotNull SoundEvent m_5508_() {
        return NONE;
    }
    @Override
    protected @NotNull SoundEvent m_5501_() {
        return NONE;
    }
    @Override
    public SoundEvent m_7975_(@NotNull DamageSource pDamageSource) {
        return NONE;
    }
    @Override
    public SoundEvent m_7838_(ItemStack pStack) {
        return NONE;
    }
    @Override
    public SoundEvent m_7596_() {
        return NONE;
    }
    @Override
    protected SoundEvent m_6068_(boolean pSleeping) {
        return NONE;
    }
    @Override
    public @NotNull SoundEvent m_7866_(ItemStack p_35086_) {
        return NONE;
    }

    /**
     * Removes only offers whose m_45373_() equals Integer.MAX_VALUE, the value addFood gives each
     * of its offers, so any other offer stays; then adds five fresh ones.
     */
    protected void updateFoodAndOre() {
        MerchantOffers merchantoffers = this.m_6616_();
        merchantoffers.removeIf(p_35100_ -> p_35100_.m_45373_() == Integer.MAX_VALUE);
        addFood(merchantoffers);
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Runs before and apart from the checks below, on the client side only, and the
        // interaction carries on afterwards.
        if (player.m_21205_().m_41720_() == ModItems.Arona.get() && this.f_19853_.f_46443_) {ModGuiHandler.openVNDialogueScreen(player, m_5446_().getString(), List.of(""), this, true, "");}
        if (this.m_6084_() && !this.m_35306_() && !this.m_5803_() && !player.m_36341_() && !this.f_19853_.f_46443_
                && !this.m_6162_() && hand == InteractionHand.MAIN_HAND) {
            // The reroll runs before m_45301_, so the offers shown are the new five.
            updateFoodAndOre();

            // With f_35261_ null the offers are still rerolled, but m_7189_ and m_45301_ are
            // skipped.
            if (this.f_35261_ != null && !this.f_19853_.f_46443_) {
                this.m_7189_(player);
                this.m_45301_(player, this.m_5446_(), 0);
            }

            // play one of five random voice lines, with a short cooldown
            if (updateSound <= 0) {
                // soundIndex is reset to -1 in every branch, so this check always passes. nextInt(5) gives
                // 0 to 4. Values 0 to 3 return m_19078_(false), since f_46443_ is false inside the
                // guard, and skip super.m_6071_. Value 4 plays the fifth line and falls through to
                // super.
                if (soundIndex == -1) {
                    soundIndex = new java.util.Random().nextInt(5);
                    if (soundIndex == 0) {
                        BlueArchivesUtil.playBASound(f_19853_,"shizuko_1",this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    }
                    if (soundIndex == 1) {
                        BlueArchivesUtil.playBASound(f_19853_,"shizuko_2",this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    }
                    if (soundIndex == 2) {
                        BlueArchivesUtil.playBASound(f_19853_,"shizuko_3",this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    }
                    if (soundIndex == 3) {
                        BlueArchivesUtil.playBASound(f_19853_,"shizuko_4",this);
                        updateSound = 20;
                        soundIndex = -1;
                        return InteractionResult.m_19078_(f_19853_.f_46443_);
                    }
                    BlueArchivesUtil.playBASound(f_19853_,"shizuko_5",this);
                    updateSound = 20;
                    soundIndex = -1;
                }
            }
        }
        // Reached when the guard fails, while the cooldown is above 0, or after the fifth line
        // plays.
        return super.m_6071_(player, hand);
    }

}
