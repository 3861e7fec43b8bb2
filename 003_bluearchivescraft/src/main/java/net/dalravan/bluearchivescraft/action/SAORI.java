package net.dalravan.bluearchivescraft.action;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.CuriosUtil;

import static net.dalravan.bluearchivescraft.util.BlueArchivesUtil.*;

public class SAORI {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity instanceof LivingEntity _livEnt2 && _livEnt2.m_21023_(ModMobEffects.SAORI.get())) {
            // Wearing the facemask halves the cost (2 instead of 4) and also sets SSAIFirst.
            if (CuriosUtil.hasCurios((LivingEntity) entity, ModItems.facemask.get())) {
                if (entity instanceof Player _plr7 && consumeCost(_plr7, 2)) {
                    spawnBASkillParticle(_plr7);
                    // Both branches set SSAI to 4; only this one marks SSAIFirst.
                    _plr7.getPersistentData().m_128405_("SSAI", 4);
                    _plr7.getPersistentData().m_128379_("SSAIFirst", true);
                }
            } else if (entity instanceof Player _plr4 && consumeCost(_plr4, 4)) {
                spawnBASkillParticle(_plr4);
                _plr4.getPersistentData().m_128405_("SSAI", 4);
            }
        }
    }
}
