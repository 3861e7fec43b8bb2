/*
 * Builds a single-stack curio student item whose tooltip adds a blank line, then either a Shift
 * hint or, while Shift is held, colour-coded effect lines and how to obtain the item.
 */
package net.dalravan.bluearchivescraft.item.curios.students;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosStudentItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

public class DilapidatedBrandNameItem extends CuriosStudentItem {

    public DilapidatedBrandNameItem() {
        // Properties are fixed here, so callers pass no settings.
        super(new Item.Properties()
                .m_41497_(Rarity.EPIC)
                .m_41486_() // 防火
                .m_41487_(1)     // 只能有一个
        );
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // Parent lines come first, so these lines follow whatever the base curio class adds.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237113_(""));
        // Shift is checked each time the tooltip is built, so the text follows the current key
        // state.
        if (!BlueArchivesUtil.isShiftPressed()) {
            pTooltipComponents.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            // The § codes set the colour: green for effects, aqua for the final line.
            pTooltipComponents.add(Component.m_237113_("§a闪避+15%，受到的伤害-30%，造成的伤害+30%"));
            pTooltipComponents.add(Component.m_237113_("§a该玩家被动3中回复1点cost改成回复满cost"));
            pTooltipComponents.add(Component.m_237113_("§a技能从对一个单位改成最多对三个单位生效"));
            pTooltipComponents.add(Component.m_237113_("§a被技能标记的生物无法对该玩家造成任何伤害"));
            pTooltipComponents.add(Component.m_237113_("§a该玩家被标记的生物造成伤害时，额外附带自身生命值上限10%的虚空伤害"));
            pTooltipComponents.add(Component.m_237113_("§b获取方法：在桃信中与宫子对话好感度达到15级"));
        }
    }
}
