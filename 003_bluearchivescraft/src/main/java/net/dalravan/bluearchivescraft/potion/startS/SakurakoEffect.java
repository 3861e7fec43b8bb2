/*
 * Defines an effect whose m_6385_ plays the "sakurako" sound through BlueArchivesUtil and whose
 * m_6742_ acts only on players. When either of the player's hands holds Items.f_41859_, each
 * monster in a cube around the player whose m_21223_ is below 100 gets a 40-tick mob effect and a
 * move target away from the player. When enigmaticlegacy is loaded, the CursedRing values are
 * saved once into SevenModUtil's static fields and then overwritten.
 */
package net.dalravan.bluearchivescraft.potion.startS;

import com.aizistral.enigmaticlegacy.items.CursedRing;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.SevenModUtil;

import org.jetbrains.annotations.NotNull;

public class SakurakoEffect extends BaseEffect {
    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.sakurako";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap attributeMap, int amplifier) {
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"sakurako",livingEntity);
    }

    /**
     * Half the side of the search cube, and also how far along fleeDir the flee target is placed.
     */
    private static final double RANGE = 10.0;

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        if (livingEntity instanceof Player player) {
            if (isHoldingNoteBox(player)) {
                List<Monster> monsters = findNearbyMonsters(player.f_19853_, player.m_20182_(), RANGE);
                for (Monster monster : monsters) {
                    if (monster.m_21223_() < 100.0f) {
                        applySpeedAndFlee(monster, player);
                    }
                }
            }
            if (ModList.get().isLoaded("enigmaticlegacy")) {
                // Values are saved only while armorDeBuff is null, so later calls don't store the
                // overwritten values below as the saved originals.
                if(SevenModUtil.armorDeBuff == null) {
                    SevenModUtil.armorDeBuff = CursedRing.armorDebuff.getValue();
                    SevenModUtil.painMultiplier = CursedRing.painMultiplier.getValue();
                    SevenModUtil.knockBackDeBuff = CursedRing.knockbackDebuff.getValue();
                    SevenModUtil.monsterDamageDeBuff = CursedRing.monsterDamageDebuff.getValue();
                    SevenModUtil.neutralAngerRange = CursedRing.neutralAngerRange.getValue();
                    SevenModUtil.neutralXRayRange = CursedRing.neutralXRayRange.getValue();
                    SevenModUtil.enderMenRandomPortRange = CursedRing.endermenRandomportRange.getValue();
                }
                // These static CursedRing values are rewritten on every call, so the change is not
                // limited to this player.
                CursedRing.armorDebuff.setValue(0);
                CursedRing.painMultiplier.setValue(100);
                CursedRing.knockbackDebuff.setValue(0);
                CursedRing.monsterDamageDebuff.setValue(0);
                CursedRing.neutralAngerRange.setValue(0.0);
                CursedRing.neutralXRayRange.setValue(0.0);
                CursedRing.endermenRandomportRange.setValue(0.0);
                // Sets the isSevenBreaking flag in the entity's persistent data.
                livingEntity.getPersistentData().m_128379_("isSevenBreaking",true);
            }
        }
    }

    private boolean isHoldingNoteBox(Player player) {
        ItemStack mainHand =  player.m_21205_();
        ItemStack offHand = player.m_21206_();
        return mainHand.m_41720_() == Items.f_41859_ || offHand.m_41720_() == Items.f_41859_;
    }

    private List<Monster> findNearbyMonsters(Level level, Vec3 center, double range) {
        // The cube spans center plus or minus range on each axis, e.g. range 10 around x=5 covers
        // x from -5 to 15.
        AABB area = new AABB(center.f_82479_ - range, center.f_82480_ - range, center.f_82481_ - range,
                center.f_82479_ + range, center.f_82480_ + range, center.f_82481_ + range);

        return level.m_6443_(Monster.class, area, (e) -> e.m_21223_() < 100.0F);
    }

    private void applySpeedAndFlee(Monster monster, Player player) {
        // The effect lasts 40 ticks at amplifier 1, is not ambient and shows particles.
        monster.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1, false, true));

        // Clears the monster's target only when that target is this player, so other targets are
        // kept.
        if (monster.m_5448_() == player) {
            monster.m_6710_(null);
        }

        Vec3 fleeDir = monster.m_20182_().m_82546_(player.m_20182_()).m_82541_();
        // fleeDir's x and z are scaled by RANGE and added to the monster's own coordinates while
        // its y is kept, e.g. a monster at (3,64,4) with fleeDir x 0.6 and z 0.8 gets the target
        // (9,64,12), reached at speed 1.5.
        monster.m_21573_().m_26519_(
                monster.m_20185_() + fleeDir.f_82479_ * RANGE,
                monster.m_20186_(),
                monster.m_20189_() + fleeDir.f_82481_ * RANGE,
                1.5
        );
    }


}
