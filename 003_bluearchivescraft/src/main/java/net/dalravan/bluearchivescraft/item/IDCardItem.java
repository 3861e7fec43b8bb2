/*
 * Defines an item that, when used, shows a title to the player, applies three mob effects and
 * plays a sound. After a queued delay, it shows a second title, plays another sound and applies a
 * fourth effect. The tooltip method only appends two fixed lines after the inherited ones. The use
 * method and the queued lambda share the same player and level references, so the delayed half
 * acts on whoever used the item.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

public class IDCardItem extends Item {
    public IDCardItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, list, isAdvanced);
        list.add(Component.m_237113_("§9我超，盒"));
        list.add(Component.m_237113_("§9右键开爱丽丝的盒"));

    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Commands run only where m_5776_ is false and a server object exists. The title targets
        // @s, the using player, through that player's command source built with argument 4.
        if (!player.f_19853_.m_5776_() && player.m_20194_() != null)
            player.m_20194_().m_129892_().m_230957_(player.m_20203_().m_81324_().m_81325_(4), "title @s title \"\\u00A79我超，盒\"");
        // These effects are not side-guarded, so they are applied on both sides. 90 ticks is 4.5
        // seconds; the first effect uses amplifier 255 and the next two use 1.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 255));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 90, 1));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 90, 1));
        BlueArchivesUtil.playBASound(level, "id", player);
        // The follow-up runs after the delay of 60 given to queueServerWork and repeats the same
        // server check before its title. Its effect lasts 40 ticks at amplifier 127.
        BlueArchivescraftMod.queueServerWork(60, () -> {
            if (!player.f_19853_.m_5776_() && player.m_20194_() != null)
                player.m_20194_().m_129892_().m_230957_(player.m_20203_().m_81324_().m_81325_(4), "title @s title \"\\u00A79装逼我让你飞起来\"");
            BlueArchivesUtil.playBASound(level, "fly", player);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 40, 127));
        });
        return super.m_7203_(level, player, hand);
    }
}
