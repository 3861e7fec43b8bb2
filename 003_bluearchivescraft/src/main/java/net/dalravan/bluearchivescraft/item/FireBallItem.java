/*
 * A one-per-stack fireball item that gets a random attribute the first time its per-tick hook sees
 * it in a player's inventory. When used, it fires a BaFireBallEntity carrying that attribute, and
 * it removes itself after a countdown unless the attribute is rainbow. All state lives in the
 * stack's tag: the booleans isLighting, isFireGen, isBlazingFire and rainbow, plus the int
 * lifeTime that the tick hook decrements. The name override, the glint check and the two client
 * tooltip handlers read the same tags to add suffixes, change colours and switch to RainbowFont.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.entity.projectile.BaFireBallEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.RainbowFont;
import net.dalravan.bluearchivescraft.util.RainbowText;

import org.jetbrains.annotations.NotNull;

public class FireBallItem extends Item {

    /**
     * Start of each stack's countdown in ticks: 20 * 60 = 1200, one minute at 20 ticks per second.
     * The countdown itself is kept in the stack's "lifeTime" tag, and it is reset to this value
     * only while the stack has no attribute yet.
     */
    private final int lifeTime = 20 * 60;

    public FireBallItem() {
        super(new Properties().m_41486_().m_41497_(Rarity.EPIC).m_41487_(1));
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * nanoTime / 150,000,000 changes once every 0.15 s, so the seed and the colours stay fixed for
     * that window and then jump.
     */
    private long colourSeed() {
        return System.nanoTime() / 150000000L;

    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void onRenderText(RenderTooltipEvent.Color e) {
        ItemStack stack = e.getItemStack();
        Item item = stack.m_41720_();
        if (item == this && stack.m_41784_().m_128441_("rainbow")) {
            // Seeding with colourSeed means every tooltip drawn within the same 0.15 s window gets
            // the same three ints, so the colours hold steady for that window instead of changing
            // every frame.
            Random randCol = new Random(colourSeed());
            // nextInt() spans the whole int range, so each value is a full ARGB word that includes
            // a random alpha.
            int r = randCol.nextInt();
            int g = randCol.nextInt();
            int b = randCol.nextInt();
            // The setters run in order and later calls win: the background ends with r here, then
            // g is set for both ends, r for the start, and g for the end again, while the border
            // end keeps r.
            e.setBackgroundEnd(r);
            e.setBackground(g);
            e.setBackgroundStart(r);
            e.setBackgroundEnd(g);
            e.setBorderEnd(r);
        }
    }

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public void onRenderText(RenderTooltipEvent.Pre e) {
        ItemStack stack = e.getItemStack();
        Item item = stack.m_41720_();
        if (item == this && stack.m_41784_().m_128441_("rainbow")) {
            // Rainbow stacks get RainbowFont here, which pairs with the colour handler above.
            e.setFont(RainbowFont.getFont());
        }
    }

    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext context) {

        // Returning PASS from the block-targeted override lets the click fall through to the
        // hand-use method below, so the fireball fires even when a block is clicked.
        return InteractionResult.PASS;
    }

    //发射炎爆
    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand p_41434_) {
        ItemStack itemStack = player.m_21120_(p_41434_);
        // Only the server spawns the projectile and consumes the item; the client just returns the
        // holder.
        if (!level.f_46443_) {
            BaFireBallEntity fireball = new BaFireBallEntity(ModEntities.fire_ball.get(), level);
            fireball.m_5602_(player);
            fireball.setSource(player);

            // The spawn point is the player's x and z with the m_20188_ height lowered by 0.1.
            fireball.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            // The entity takes over all four tag booleans, so the fired fireball carries whatever
            // attribute randomAttribute rolled for this stack.
            initializeFireballAttributes(itemStack, fireball);
            Vec3 viewVec = player.m_20154_();
            // atan2(z, x) is the look direction's angle from the +X axis, and subtracting 90
            // converts it to Minecraft yaw, where 0 faces +Z. For example, looking along +Z gives
            // atan2(1, 0) = 90, and 90 - 90 = 0.
            float yaw = (float) Math.toDegrees(Math.atan2(viewVec.f_82481_, viewVec.f_82479_)) - 90;

            fireball.m_146922_(yaw);
            fireball.m_5616_(yaw);

            fireball.m_20256_(viewVec.m_82490_(2));
            fireball.m_20242_(true);
            fireball.m_37010_(itemStack);
            level.m_7967_(fireball);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 1.0F);
            // When f_35937_ is set, the stack is left untouched; otherwise one item is removed.
            if (!player.m_150110_().f_35937_) {
                itemStack.m_41774_(1);
            }
        }
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    @Override
    public @NotNull Component m_7626_(@NotNull ItemStack stack) {
        // Suffixes are appended in a fixed order. Because randomAttribute sets only one flag per
        // stack, a rolled stack normally shows a single suffix. A rainbow stack returns early with
        // the name plus (GOD), recoloured by RainbowText.
        String name = "火焰弹";
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128471_("isFireGen")) {
            name = name + " (火铳)";
        }
        if (tag.m_128471_("isBlazingFire")) {
            name = name + " (爆炎)";
        }
        if (tag.m_128471_("isLighting")) {
            name = name + " (雷电)";
        }
        if (tag.m_128471_("rainbow")) {
            String text = RainbowText.makeColour(name + " (GOD)");
            return Component.m_237113_(text);
        }
        return Component.m_237113_(name);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // This is true only for stacks that carry the rainbow key.
        return stack.m_41784_().m_128441_("rainbow");
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        if (entity instanceof Player player) {
            // This runs on every call before the decrement. On a fresh stack, the first call sets
            // lifeTime to 1200 and rolls an attribute; on later calls it returns at once.
            randomAttribute(stack, player);
            CompoundTag lifeTag = stack.m_41784_();
            // The decrement runs on both sides and also for rainbow stacks; only the removal below
            // is limited to the server and to stacks without rainbow.
            lifeTag.m_128405_("lifeTime", lifeTag.m_128451_("lifeTime") - 1);
            if (!level.f_46443_) {
                //生命到0 清除
                if (!stack.m_41784_().m_128441_("rainbow")){
                    // Starting from 1200 and losing one per call, the value goes 1199, 1198 and so
                    // on, and falls below zero on the 1201st call, so removal happens then rather
                    // than at zero.
                    if (lifeTag.m_128451_("lifeTime") < 0) {
                        // The explosion at the player's position is skipped when
                        // BlueArchivesUtil.hasBAExplosion(level) is true; the stack is removed
                        // either way.
                        if (!BlueArchivesUtil.hasBAExplosion(level)) {
                            level.m_254849_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, Level.ExplosionInteraction.NONE);
                        }
                        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                            ItemStack slotStack = player.m_150109_().f_35974_.get(i);
                            // The identity comparison finds this exact stack object, and the off
                            // hand is checked separately below, so other fireball stacks are left
                            // alone.
                            if (slotStack == stack) {
                                player.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
                            }
                        }
                        if (player.m_21120_(InteractionHand.OFF_HAND) == stack) {
                            player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
                        }
                    }
                }

            }
        }
    }

    /**
     * Gives a stack its attribute once: if any of the four keys is already present, the method
     * ends, so it only acts on the first tick call. Before rolling, it resets lifeTime and empties
     * every other fireball stack without rainbow in f_35974_, so a newly arriving fireball deletes
     * older ones. When the m_21205_ stack is empty, it also moves this stack into the main hand.
     */
    private void randomAttribute(ItemStack currentStack, Player player) {
        CompoundTag tag = currentStack.m_41784_();
        if (tag.m_128441_("isBlazingFire") || tag.m_128441_("isFireGen") || tag.m_128441_("isLighting") || tag.m_128441_("rainbow")) {
            return;
        }
        tag.m_128405_("lifeTime", lifeTime);
        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
            ItemStack stack = player.m_150109_().f_35974_.get(i);
            if (stack.m_41720_() instanceof FireBallItem && stack != currentStack && !stack.m_41784_().m_128441_("rainbow")) {
                player.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
            }
        }
        if (player.m_21205_().m_41619_()) {
            if (!tag.m_128441_("rainbow")) {
                player.m_21008_(InteractionHand.MAIN_HAND, currentStack);
                for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                    ItemStack stack = player.m_150109_().f_35974_.get(i);
                    // Index f_35977_ is skipped so that the copy just placed by the main-hand
                    // write survives, while the slot the stack came from is emptied.
                    if (stack == currentStack && i != player.m_150109_().f_35977_ && !stack.m_41784_().m_128441_("rainbow")) {

                        player.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
                    }
                }
            }
        }
        Random random = new Random();
        // nextInt(1000) == 0 has a probability of 1/1000, and the return skips the three-way roll,
        // so a rainbow stack carries no other flag.
        if (random.nextInt(1000) == 0) {
            tag.m_128379_("rainbow", true);
            return;
        }
        // nextInt(3) yields 0, 1 or 2 with equal chance within the remaining 999/1000 of cases, so
        // each attribute has a probability of 333/1000.
        int randomAttribute = random.nextInt(3);
        switch (randomAttribute) {
            case 0 -> tag.m_128379_("isLighting", true);
            case 1 -> tag.m_128379_("isFireGen", true);
            case 2 -> tag.m_128379_("isBlazingFire", true);
        }
    }

    private void initializeFireballAttributes(ItemStack stack, BaFireBallEntity fireball) {
        CompoundTag tag = stack.m_41784_();
        fireball.setFireGen(tag.m_128471_("isFireGen"));
        fireball.setBlazingFire(tag.m_128471_("isBlazingFire"));
        fireball.setLighting(tag.m_128471_("isLighting"));
        fireball.setRainbow(tag.m_128471_("rainbow"));
    }

}
