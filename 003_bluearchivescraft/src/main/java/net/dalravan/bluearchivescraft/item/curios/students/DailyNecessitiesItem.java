/*
 * Defines a Curios item whose class supplies only a tooltip. The tooltip adds a blank line after
 * the parent's lines, then either a gray Shift hint or, while Shift is held, green effect lines
 * and an aqua line on how the item is obtained. No tick hook is overridden, so any per-tick
 * behaviour comes from CuriosStudentItem.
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

public class DailyNecessitiesItem extends CuriosStudentItem {
    public DailyNecessitiesItem() {
        super(new Properties()
                .m_41497_(Rarity.EPIC)
                .m_41486_()
                .m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.m_7373_(itemStack, level, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.m_237113_(""));
        // The check runs on every call, so the same stack shows the short or the detailed block
        // depending only on Shift at that moment.
        if(!BlueArchivesUtil.isShiftPressed()) {
            tooltipComponents.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltipComponents.add(Component.m_237113_("§a佩戴上爱用品之后，玩家的护盾量将变成自身生命值上限的80%"));
            tooltipComponents.add(Component.m_237113_("§a玩家的护盾每次受到伤害，只会扣除1点护盾值"));
            tooltipComponents.add(Component.m_237113_("§a护盾的加速效果仍然具备，并且别人攻击玩家的护盾，非玩家单位会反弹等同于玩家生命值上限的物理伤害"));
            tooltipComponents.add(Component.m_237113_("§a玩家护盾状态下免疫负面buff"));
            tooltipComponents.add(Component.m_237113_("§a护盾持续20s结束后根据结算剩余护盾回复生命值"));
            tooltipComponents.add(Component.m_237113_("§a玩家的护盾持续时间内无法回复饱食度"));
            tooltipComponents.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

}
