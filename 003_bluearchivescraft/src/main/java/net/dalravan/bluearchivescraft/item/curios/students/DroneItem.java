/*
 * Defines a Curios item that contributes a Shift-gated tooltip and an empty per-tick hook. The
 * tooltip adds a blank line after the parent's lines, then a gray Shift hint or, with Shift held,
 * green effect lines and an aqua line on how the item is obtained.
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

import top.theillusivec4.curios.api.SlotContext;

public class DroneItem extends CuriosStudentItem {
    public DroneItem() {
        super(new Properties()
                .m_41497_(Rarity.EPIC)
                .m_41486_()
                    .m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack itemStack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // The parent's lines are kept first, so this class's lines always follow them.
        super.m_7373_(itemStack, level, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.m_237113_(""));
        if(!BlueArchivesUtil.isShiftPressed()) {
            tooltipComponents.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltipComponents.add(Component.m_237113_("§a暴击率+10%，暴击伤害+30%，造成伤害+25%，闪避+10%"));
            tooltipComponents.add(Component.m_237113_("§a玩家使用技能时解除自身负面一次"));
            tooltipComponents.add(Component.m_237113_("§a骷髅会主动远离该玩家"));
            tooltipComponents.add(Component.m_237113_("§a攻击村民时会让村民掉落一颗绿宝石"));
            tooltipComponents.add(Component.m_237113_("§a当玩家有“色彩化”时受到的伤害固定为1，且闪避概率提高10%"));
            tooltipComponents.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));
        }
    }

    /**
     * This override does no work and does not call super, so any curioTick behaviour in
     * CuriosStudentItem does not run for this item.
     */
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {

    }
}
