/*
 * Defines a student curio that adds only a tooltip to CuriosStudentItem's slot and equip rules. It
 * overrides no tick method, so this class does not apply the bonuses it lists.
 */
package net.dalravan.bluearchivescraft.item.curios.students;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosStudentItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

public class AruPurseItem extends CuriosStudentItem {
    public AruPurseItem() {
        // Uses the same epic-rarity properties as the other student curios.
        super(new Properties()
                .m_41497_(Rarity.EPIC)
                .m_41486_()
                .m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltips, TooltipFlag flag) {
        super.m_7373_(itemStack, level, tooltips, flag);
        // A blank line sets this block apart from the base tooltip, and Shift swaps the hint for
        // the detail lines.
        tooltips.add(Component.m_237113_(""));
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltips.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltips.add(Component.m_237113_("§a暴击率+12%，暴击伤害+70%，造成的伤害+60%"));
            tooltips.add(Component.m_237113_("§a当玩家使用技能后触发的爆炸将变成两次"));
            tooltips.add(Component.m_237113_("§a造成伤害后10秒内对方受到的伤害提高30%"));
            tooltips.add(Component.m_237113_("§a饱食度满的时候为玩家提供2级生命回复效果"));
            tooltips.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }
}
