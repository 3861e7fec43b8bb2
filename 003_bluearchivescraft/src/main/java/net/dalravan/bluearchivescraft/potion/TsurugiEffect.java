/*
 * Implements a potion effect that, on each server-side tick for a player, may start a one-off
 * timer that later gives the player the tsurugi chest item, re-applies a group of status effects,
 * and sets a health modifier whose amount comes from the player's armor and toughness. m_6385_
 * only plays a sound. The timerPlayers set and the timerEntry field belong to this effect object,
 * so their state is shared by every tick of every player it affects.
 */
package net.dalravan.bluearchivescraft.potion;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.item.curios.AmuletItem;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import org.jetbrains.annotations.NotNull;

public class TsurugiEffect extends BaseEffect {
    @NotNull
    @Override
    public String m_19481_() {
        // The key's suffix matches the sound name that m_6385_ passes to playBASound.
        return "effect.blue_archivescraft.tsurugi";
    }
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // No attribute in attributeMap is changed here: the level, the sound name tsurugi and the
        // entity go straight to BlueArchivesUtil.playBASound.
        BlueArchivesUtil.playBASound(entity.f_19853_, "tsurugi", entity);
    }

    /**
     * Fixed UUID shared by m_6742_ and MODIFIER, so both refer to the same modifier identity on
     * the attribute.
     */
    private static final UUID MAX_HEALTH_MODIFIER_ID = UUID.fromString("c56a4180-65aa-42ec-a945-5fd21dec0538");
    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // The BaseEffect tick runs first for every living entity; the rest applies only to
        // players.
        super.m_6742_(livingEntity, amplifier);
        if (livingEntity instanceof Player player){
            // Everything below runs only where f_46443_ is false, so a client-side tick does
            // nothing beyond the super call.
            if (!player.f_19853_.f_46443_){
                // The timer is checked against both curio slots and inventory, so an owner of the
                // chest, worn or carried, never starts it. Players are never removed from
                // timerPlayers in this class, so the timer is set up at most once per player.
                if (!timerPlayers.contains(player.m_20148_()) && !CuriosUtil.hasCurios(player, ModItems.tsurugi_chest.get())&& !BlueArchivesUtil.hasItem(player,ModItems.tsurugi_chest.get())){
                    // The UUID is recorded before the timer is built, so a later tick in this
                    // object skips this block even while the player still lacks the chest.
                    timerPlayers.add(player.m_20148_());
                    // Only onSkillEnd has a body: it gives the owner one tsurugi chest stack and
                    // shows a message, with the true flag, to the owner.
                    timerEntry = new TimerEntry() {
                        @Override
                        public void onSkillStart(LivingEntity owner) {

                        }

                        @Override
                        public void onTaskRunning(LivingEntity owner) {

                        }

                        @Override
                        public void onSkillEnd(LivingEntity owner) {
                            if (owner instanceof  Player player){
                                player.m_150109_().m_36054_(new ItemStack(ModItems.tsurugi_chest.get()));
                                player.m_5661_(Component.m_237113_("wq！你的好感度15级了！"),true);
                            }
                        }
                    };
                    timerEntry.addSkillTimer(player,0,7200000,1);
                }
                // The laceration effect is removed on every tick this effect runs, so it is
                // cleared again even if it is re-applied.
                player.m_21195_(ModMobEffects.laceration.get());
                BlueArchivesUtil.regenerationCheckOrAdd(player,600,0);
                // 600 ticks is 30 seconds at 20 ticks per second; this effect is re-added on each
                // tick.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_,600,1));
                // The chest counts here only when it is worn in a curio slot. Worn, the two
                // amplifiers are 1 and 2; carried in the inventory or absent, they are 0 and 1.
                if (CuriosUtil.hasCurios(player,ModItems.tsurugi_chest.get())){
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,600,1));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,600,2));
                }else {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,600,0));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,600,1));
                }
                AttributeInstance armorAttribute = player.m_21051_(Attributes.f_22284_);
                AttributeInstance armorToughnessAttribute = player.m_21051_(Attributes.f_22285_);
                // The hastsurugi flag is set only when the armor attribute exists, and this class
                // never clears it.
                if (armorAttribute!=null){
                    player.getPersistentData().m_128379_("hastsurugi",true);
                    double armor = armorAttribute.m_22135_();
                    // Toughness stays 0 when that attribute is missing, so the bonus falls back to
                    // armor alone.
                    double toughness = 0;
                    if (armorToughnessAttribute!=null){
                        toughness = armorToughnessAttribute.m_22135_();
                    }
                    // Example: armor 20 and toughness 8 give bonus = 28.
                    float bonus = (float) (armor + toughness);
                    // A bonus of 0, meaning no armor and no toughness, skips the update and leaves
                    // any modifier from an earlier tick in place.
                    if (bonus>0){
                        ItemStack itemStack = CuriosUtil.getCuriosItem(player, ModItems.AMULET.get());
                        double additionalAttributes = 0D;
                        // When the returned stack's item is not an AmuletItem,
                        // additionalAttributes stays 0.
                        if (itemStack.m_41720_() instanceof AmuletItem amuletItem){
                            // Scales the attribute's base value by the amulet's factor. Example:
                            // base 20 and factor 0.5 give 10, so with a bonus of 28 the amount is
                            // 38.
                            additionalAttributes=player.m_21172_(Attributes.f_22276_)*amuletItem.getAdditionalAttributes(itemStack);
                        }
                        // The amount is worked out again on every tick from the current armor
                        // values and passed with the fixed UUID and name as a flat ADDITION
                        // modifier.
                        CuriosUtil.applyDynamicModifier(player, Attributes.f_22276_, MAX_HEALTH_MODIFIER_ID, "增加血量Ts", bonus+additionalAttributes, AttributeModifier.Operation.ADDITION);
                    }
                }
            }
        }
    }
    /**
     * Builds a modifier with the same UUID, name and operation as the one set in m_6742_, taking
     * the amount as a float.
     */
    public static AttributeModifier MODIFIER(float value) {
        return new AttributeModifier(MAX_HEALTH_MODIFIER_ID, "增加血量Ts", value, AttributeModifier.Operation.ADDITION);
    }
    /**
     * Replaced by a new anonymous TimerEntry each time another player's timer starts.
     */
    private TimerEntry timerEntry;
    /**
     * UUIDs of players whose timer has started. Nothing in this class removes entries, so the set
     * only grows for the life of this object.
     */
    private final Set<UUID> timerPlayers = new HashSet<>();
}
