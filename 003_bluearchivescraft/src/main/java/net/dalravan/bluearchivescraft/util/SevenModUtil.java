/*
 * Helpers for a cursed ring from the imported library. isSeven reports whether a living entity has
 * EnigmaticItems.CURSED_RING through CuriosUtil.hasCurios and returns false for null.
 * setCurrentWorldCursed passes its flag to SuperpositionHandler. The public static fields are
 * plain holders with no logic here.
 */
package net.dalravan.bluearchivescraft.util;

import com.aizistral.enigmaticlegacy.handlers.SuperpositionHandler;
import com.aizistral.enigmaticlegacy.objects.Perhaps;
import com.aizistral.enigmaticlegacy.registries.EnigmaticItems;

import net.minecraft.world.entity.LivingEntity;

public class SevenModUtil {
    public static Perhaps armorDeBuff;
    public static Perhaps painMultiplier;
    public static Perhaps knockBackDeBuff;
    public static Perhaps monsterDamageDeBuff;
    public static double neutralAngerRange;
    public static double neutralXRayRange;
    public static double enderMenRandomPortRange;
    public static boolean isSeven(LivingEntity living){
        if(living==null)return false;
        return CuriosUtil.hasCurios(living, EnigmaticItems.CURSED_RING);
    }
    public static void setCurrentWorldCursed(boolean cursed){
        SuperpositionHandler.setCurrentWorldCursed(cursed);
    }
}
