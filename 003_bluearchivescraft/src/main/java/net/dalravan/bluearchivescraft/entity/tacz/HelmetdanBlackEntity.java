/*
 * A mob built on TaczAIBaseEntity whose main constructor gives each instance a tacz gun stack set
 * up through NBT, and whose network constructor routes to the same setup. createAttributes
 * supplies the base attribute values used when the type is registered. Interaction replies with
 * one of three random chat lines. A hit from a player who has any one of six listed mod effects
 * removes the mob instead of damaging it.
 */
package net.dalravan.bluearchivescraft.entity.tacz;

import com.tacz.guns.init.ModItems;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.tacz.base.TaczAIBaseEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModMobEffects;

import org.jetbrains.annotations.NotNull;

public class HelmetdanBlackEntity extends TaczAIBaseEntity {

    public HelmetdanBlackEntity(EntityType<HelmetdanBlackEntity> type, Level world) {
        super(type, world);
        // TaczAI
        ItemStack gunItem = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
        // The tag is filled in and attached before setItem, so the mob receives a gun that is
        // already configured rather than a bare MODERN_KINETIC_GUN stack.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("GunId", "tacz:scar_h"); // 枪械ID
        tag.m_128359_("GunFireMode", "SEMI"); // 开火模式
        tag.m_128405_("GunCurrentAmmoCount", 114514); // 当前子弹数
        tag.m_128379_("HasBulletInBarrel", true); // 是否上膛
        gunItem.m_41751_(tag);
        this.setItem(gunItem);
    }

    /**
     * Ignores the packet's contents and passes the registered helmetdan_black type to the main
     * constructor, so a mob spawned from a packet gets the same gun.
     */
    public HelmetdanBlackEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.helmetdan_black.get(), world);
    }

    /**
     * Starts from the Mob default builder and overrides six attributes. Each call returns the
     * builder, and the result is reassigned step by step.
     */
    public static AttributeSupplier.@NotNull Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.5);
        builder = builder.m_22268_(Attributes.f_22276_, 500);
        builder = builder.m_22268_(Attributes.f_22284_, 50);
        builder = builder.m_22268_(Attributes.f_22281_, 1);
        builder = builder.m_22268_(Attributes.f_22277_, 1);
        builder = builder.m_22268_(Attributes.f_22280_, 1);
        return builder;
    }

    @Override
    @NotNull
    public Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.helmetdan_black");
    }

    @Override
    @NotNull
    public InteractionResult m_6071_(@NotNull Player sourceentity, @NotNull InteractionHand hand) {
        // The chat logic runs only when neither level has f_46443_ set. Otherwise the default
        // interaction result is returned directly.
        if (sourceentity.f_19853_.f_46443_ || this.f_19853_.f_46443_) {
            return super.m_6071_(sourceentity, hand);
        }
        // nextInt(3) gives 0, 1 or 2. Values 0 and 1 pick the first two lines, and 2 falls through
        // to the last. Every branch still returns the superclass result.
        int num = new Random().nextInt(3);
        if (num == 0) {
            sourceentity.m_5661_(Component.m_237113_("<" + m_5446_().getString() + "> 看什么看，找打吗？"), false);
            return super.m_6071_(sourceentity, hand);
        }
        if (num == 1) {
            sourceentity.m_5661_(Component.m_237113_("<" + m_5446_().getString() + "> 担心自己的小命就不要站在我们面前"), false);
            return super.m_6071_(sourceentity, hand);
        }
        sourceentity.m_5661_(Component.m_237113_("<" + m_5446_().getString() + "> 离远点，我们可不是什么善茬"), false);
        return super.m_6071_(sourceentity, hand);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only a Player source is examined, and only when the player's level flag f_46443_ is
        // false. Every other source goes straight to the superclass.
        if (source.m_7639_() instanceof Player player) {
            if (!player.f_19853_.f_46443_) {
                if ((player.m_21023_(ModMobEffects.MIKA.get())
                        || player.m_21023_(ModMobEffects.HINA.get())
                        || player.m_21023_(ModMobEffects.XING_YE.get())
                        || player.m_21023_(ModMobEffects.shirokoTerror.get())
                        || player.m_21023_(ModMobEffects.WAKAMO.get())
                        || player.m_21023_(ModMobEffects.neru.get()))) {

                    player.m_5661_(Component.m_237113_("<" + m_5446_().getString() + "> 这家伙让我有种很不舒服的感觉，快撤"), false);
                    // The mob is removed and false is returned, so the hit never reaches the
                    // superclass damage handling.
                    this.m_146870_();
                    return false;
                }
            }
        }
        return super.m_6469_(source, amount);
    }
}
