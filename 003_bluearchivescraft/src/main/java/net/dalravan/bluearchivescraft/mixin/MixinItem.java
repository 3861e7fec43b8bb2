/*
 * Changes how items are eaten and used, based on mod effects on the user and flags in its
 * persistent data. Items.f_42329_ is made edible for everyone by forcing its food properties and
 * edibility. Cyanoaugite, Items.f_42451_ and the Blocks.f_50330_ item become edible only under
 * their matching effect: use() writes their food properties into the shared field and then calls
 * m_6672_. finishUsingItem later hands out a by-product, restores stats, or returns an empty
 * stack, according to further effects and flags.
 */
package net.dalravan.bluearchivescraft.mixin;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class MixinItem {
    /**
     * The item's final food-properties field, made writable so the hooks below can assign it while
     * the game runs.
     */
    @Mutable
    @Shadow
    @Final
    @Nullable
    private FoodProperties f_41380_;

    /**
     * The mixin instance is the Item itself, and this cast lets every hook compare it by identity
     * with registered items.
     */
    private final Item item = (Item) (Object) this;

    @Inject(method = "getFoodProperties", at = @At("HEAD"), cancellable = true)
    private void getFoodProperties(CallbackInfoReturnable<FoodProperties> cir) {
        // Storing the properties in the field as well as returning them makes f_41380_ non-null
        // for this item, which the isNoFood test in finishUsingItem reads.
        if (this.item == Items.f_42329_) {
            FoodProperties properties = (new FoodProperties.Builder()).m_38760_(4).m_38758_(0.3F).m_38765_().m_38767_();
            this.f_41380_ = properties;
            cir.setReturnValue(properties);
        }
    }

    @Inject(method = "isEdible", at = @At("HEAD"), cancellable = true)
    private void isEdible(CallbackInfoReturnable<Boolean> cir) {
        if (this.item == Items.f_42329_) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void use(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        // setReturnValue also cancels vanilla use, but this handler keeps running, so the branches
        // below can still act or replace the result.
        if (this.item == Items.f_42619_ && player.m_21023_(ModMobEffects.Kokona.get())){
            cir.setReturnValue(InteractionResultHolder.m_19098_(player.m_21120_(hand)));
        }
        // Under nausea, any item passing m_41472_ is answered the same way as the Kokona case.
        if (this.item.m_41472_() && player.m_21023_(ModMobEffects.nausea.get())){
            cir.setReturnValue(InteractionResultHolder.m_19098_(player.m_21120_(hand)));
        }
        if (this.item == Items.f_42329_) {
            player.m_6672_(hand);
        }

        // f_41380_ belongs to the shared Item instance, so the value written here stays in place
        // for every later caller until the next write.
        if (this.item == ModItems.Cyanoaugite.get()) {
            if (player.m_21023_(ModMobEffects.arona.get())) {
                f_41380_ = (new FoodProperties.Builder()).m_38760_(4).m_38758_(0.3F).m_38765_().m_38767_();
                player.m_6672_(hand);
            } else {
                // Without arona the handler returns at once, so the ARIS and junko branches below
                // never run for Cyanoaugite.
                cir.setReturnValue(InteractionResultHolder.m_19098_(player.m_21120_(hand)));
                return;
            }
        }

        if (this.item == Items.f_42451_ || this.item == Blocks.f_50330_.m_5456_()) {
            if (player.m_21023_(ModMobEffects.ARIS.get())) {
                f_41380_ = (new FoodProperties.Builder()).m_38760_(4).m_38758_(0.3F).m_38765_().m_38767_();
                player.m_6672_(hand);
            } else {
                // As with Cyanoaugite, refusing here returns early and skips the junko branch.
                cir.setReturnValue(InteractionResultHolder.m_19098_(player.m_21120_(hand)));
                return;
            }
        }
        // The stack is read from the hand and passed to m_36176_ before the hand is replaced with
        // the empty stack; reversing the order would hand over the empty stack.
        if (BlueArchivesUtil.getFoodProperties(player.m_21120_(hand)) != null && player.m_21023_(ModMobEffects.junko.get())) {
            player.m_36176_(player.m_21120_(hand), true);
            player.m_21008_(hand, ItemStack.f_41583_);
        }

    }

    @Inject(method = "onUseTick", at = @At("HEAD"))
    private void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseDuration, CallbackInfo ci) {
        // Not cancellable, so vanilla onUseTick still runs. On every tick while natsu holds,
        // isNatsuDamage is set to 40 on each Player that BlueArchivesUtil finds within 5 of the
        // user.
        if (this.item == Items.f_42740_ && user.m_21023_(ModMobEffects.natsu.get())) {
            for (Entity entity : BlueArchivesUtil.findAllEntities(user, 5)) {
                if (entity instanceof Player player) {
                    player.getPersistentData().m_128405_("isNatsuDamage", 40);
                }
            }
        }
    }

    @Inject(method = "finishUsingItem", at = @At("HEAD"), cancellable = true)
    private void finishUsingItem(ItemStack stack, Level level, LivingEntity entityLiving, CallbackInfoReturnable<ItemStack> cir) {
        // Only a ServerPlayer matches, so this branch is skipped on the client and for non-player
        // entities.
        if (this.item == Items.f_42455_ && entityLiving.m_21023_(ModMobEffects.natsu.get()) && entityLiving instanceof ServerPlayer player) {
            player.m_5634_(player.m_21233_());
            player.m_36324_().m_38717_(20.0F);
            player.m_36324_().m_38705_(20);
        }
        if (this.item == ModItems.Cyanoaugite.get() && entityLiving.m_21023_(ModMobEffects.arona.get())) {
            // The by-product goes only to players; other entities finish Cyanoaugite with no item
            // given.
            if(entityLiving instanceof Player player){
                BlueArchivesUtil.safeItemGive(player, new ItemStack(ModItems.cyanoaugite_break.get()));
            }
        }

        // By precedence this reads (f_41380_ != null && isNoFood) || isAlwaysNoFood, so
        // isAlwaysNoFood alone empties the result, while isNoFood counts only for items whose food
        // field is set.
        if (f_41380_ != null && entityLiving.getPersistentData().m_128471_("isNoFood") || entityLiving.getPersistentData().m_128471_("isAlwaysNoFood")) {
            cir.setReturnValue(ItemStack.f_41583_);
        }
    }

}
