/*
 * Declares three boolean game rules in the PLAYER category, each key built by GameRules.m_46189_
 * from a rule name and a BooleanValue made by m_46250_ with false, true or false.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModGameRules {
    /**
     * Because they are static final, each key is created once, when this class is initialized.
     */
    public static final GameRules.Key<GameRules.BooleanValue> KEEP_BA_STUDENT_EFFECT = GameRules.m_46189_("keepBaStudentEffect", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
    public static final GameRules.Key<GameRules.BooleanValue> BA_RESIST = GameRules.m_46189_("baResist", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
    public static final GameRules.Key<GameRules.BooleanValue> BA_SKILLS_EXPLOSION_PROTECTION = GameRules.m_46189_("baSkillsExplosionProtection", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));
}
