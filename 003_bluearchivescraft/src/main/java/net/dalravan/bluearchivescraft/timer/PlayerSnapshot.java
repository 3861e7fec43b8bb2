/*
 * Records a server player's position, health, food, saturation, experience and active effects, and
 * restore pushes them back onto a player. Effects go into one tag keyed by each effect's registry
 * name, and restore walks those keys to rebuild each effect from its saved sub-tag.
 */
package net.dalravan.bluearchivescraft.timer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class PlayerSnapshot {
    private Vec3 position;
    private float health;
    private int foodLevel;
    private float saturation;
    private int experience;
    private CompoundTag effectTag;

    public static PlayerSnapshot fromPlayer(ServerPlayer player) {
        PlayerSnapshot snapshot = new PlayerSnapshot();
        snapshot.position = player.m_20182_();
        snapshot.health = player.m_21223_();
        snapshot.foodLevel = player.m_36324_().m_38702_();
        snapshot.saturation = player.m_36324_().m_38722_();
        snapshot.experience = player.f_36079_;

        // Save potion effects
        snapshot.effectTag = new CompoundTag();
        player.m_21220_().forEach(effect -> {
            CompoundTag tag = new CompoundTag();
            effect.m_19555_(tag);
            // Effects without a registry key are skipped and do not return on restore. Two effects
            // sharing a key would leave only the later one.
            ResourceLocation rl = ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_());
            if (rl != null) {
                String registryName = rl.toString();
                snapshot.effectTag.m_128365_(registryName, tag);
            }
        });

        return snapshot;
    }

    // 获取玩家位置
    public Vec3 getPosition() {
        return position;
    }

    public void restore(ServerPlayer player) {
        // Restore position
        player.m_6021_(position.f_82479_, position.f_82480_, position.f_82481_);

        // Restore health
        player.m_21153_(health);

        // Restore food level
        player.m_36324_().m_38705_(foodLevel);
        player.m_36324_().m_38717_(saturation);

        // Restore experience
        player.m_6756_(-player.f_36079_); // Reset experience
        // The first call adds the negation of the current value to reach zero, then the saved
        // amount is added. For example, with current 30 and saved 12: 30 - 30 = 0, then 0 + 12 =
        // 12.
        player.m_6756_(experience);

        // Clear current effects
        player.m_21219_();

        // Restore potion effects
        for (String key : effectTag.m_128431_()) {
            // Each key's sub-tag is decoded on its own, and a null result is skipped instead of
            // applied.
            CompoundTag tag = effectTag.m_128469_(key);
            MobEffectInstance effect = MobEffectInstance.m_19560_(tag);
            if (effect != null) {
                player.m_7292_(effect);
            }
        }

        // Sync the inventory menu
        player.f_36095_.m_38946_();
    }
}
