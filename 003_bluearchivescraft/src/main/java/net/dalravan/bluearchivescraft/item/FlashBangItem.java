/*
 * A flash-bang that is charged like a bow. Using it starts holding; releasing it spawns a
 * FlashBangEntity sent along the look vector; holding it for TIMEOUT_TICKS or more sets it off at
 * the holder instead. While it is held, the tick hook also places a particle in front of the
 * holder every fifth count on the client. The in-hand path sends a FlashbangEffectPacket to nearby
 * players, spawns a nearly still entity, takes one item and adds a push to the holder's motion.
 */
package net.dalravan.bluearchivescraft.item;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalravan.bluearchivescraft.entity.projectile.FlashBangEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.network.sendClient.FlashbangEffectPacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;

import org.jetbrains.annotations.NotNull;

public class FlashBangItem extends Item {
    /**
     * This long maximum keeps the use from ending by itself, and subtracting the remaining count
     * from it gives how long the item has been held.
     */
    private static final int MAX_USE_DURATION = 72000;
    /**
     * A held use at or past this count triggers the in-hand explosion.
     */
    private static final int TIMEOUT_TICKS = 100;
    /**
     * This scales the look vector given to the in-hand entity, so the entity barely moves.
     */
    private static final float HAND_EXPLODE_POWER = 0.1F;

    public FlashBangItem() {
        super(new Item.Properties().m_41487_(64).m_41486_().m_41497_(Rarity.COMMON));
    }

    @Override
    public @NotNull UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return MAX_USE_DURATION;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5929_(Level level, LivingEntity player, ItemStack stack, int remainingTicks) {
        // For example, with remainingTicks at 71900, 72000 - 71900 = 100, which reaches
        // TIMEOUT_TICKS.
        int totalUseTime = m_8105_(stack) - remainingTicks;
        if (totalUseTime >= TIMEOUT_TICKS) {
            player.m_5810_();
            forceExplodeInHand(level, player, stack);
        }
        // This runs only when f_46443_ is true and the count is a multiple of 5 (0, 5, 10, and so
        // on), placing one particle with a vertical speed of 0.1.
        if (level.f_46443_ && totalUseTime % 5 == 0) {
            Vec3 lookPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.5D));
            level.m_7106_(ParticleTypes.f_123762_,
                    lookPos.f_82479_,
                    lookPos.f_82480_,
                    lookPos.f_82481_,
                    0.0D, 0.1D, 0.0D
            );
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity player, int timeLeft) {
        // Only the server spawns the entity. The entity receives one item taken from the stack,
        // and the real stack loses one unless f_35937_ is set.
        if (!level.f_46443_ && player instanceof Player) {
            Player thrower = (Player) player;
            thrower.m_6674_(InteractionHand.MAIN_HAND);
            level.m_6263_(
                    null,
                    thrower.m_20185_(),
                    thrower.m_20186_(),
                    thrower.m_20189_(),
                    SoundEvents.f_12473_,
                    SoundSource.PLAYERS,
                    0.5F,
                    0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F)
            );
            Vec3 spawnPos = thrower.m_146892_().m_82549_(thrower.m_20154_().m_82490_(0.5D));
            FlashBangEntity flashBang = new FlashBangEntity(ModEntities.flash_bang.get(), level);
            flashBang.m_146884_(spawnPos);
            flashBang.m_20256_(thrower.m_20154_().m_82490_(1.5D));
            flashBang.m_5602_(thrower);
            flashBang.setItem(stack.m_41777_().m_41620_(1));
            level.m_7967_(flashBang);
            if (!thrower.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
        }
    }

    /**
     * Only the server acts. The packet is sent only when the holder is a ServerPlayer, but the
     * entity spawn and the one-item removal happen for any LivingEntity, and no f_35937_ check
     * guards this removal, unlike the throw path.
     */
    private void forceExplodeInHand(Level level, LivingEntity player, ItemStack stack) {
        if (!level.f_46443_) {
            if (player instanceof ServerPlayer) {
                NetworkHandler.sendToNearbyPlayers(new FlashbangEffectPacket(player.m_20182_(), 1), level, player.m_20182_(), 16);

            }
            FlashBangEntity flashBang = new FlashBangEntity(ModEntities.flash_bang.get(), level);
            flashBang.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
            flashBang.m_20334_(
                    player.m_20154_().f_82479_ * HAND_EXPLODE_POWER,
                    player.m_20154_().f_82480_ * HAND_EXPLODE_POWER,
                    player.m_20154_().f_82481_ * HAND_EXPLODE_POWER
            );
            flashBang.m_5602_(player);
            level.m_7967_(flashBang);
            stack.m_41774_(1);
            if (player instanceof Player) {
                // Only players get the push. The vector is combined with the current motion rather
                // than replacing it, and f_19864_ is set afterwards.
                Vec3 knockback = player.m_20154_().m_82548_().m_82490_(0.5D);
                player.m_20256_(player.m_20184_().m_82549_(knockback));
                player.f_19864_ = true;
            }
        }
    }
}
