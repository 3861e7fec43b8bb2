/*
 * Defines a Curios student item that adds to the tooltip and overrides the per-curio tick hook.
 * The tooltip first takes the lines from CuriosStudentItem, then adds a blank spacer line. If
 * BlueArchivesUtil.isShiftPressed() reports Shift is not held, it adds a gray prompt. Otherwise it
 * adds green effect lines and an aqua line on how the item is obtained.
 */
package net.dalravan.bluearchivescraft.item.curios.students;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.dalravan.bluearchivescraft.item.curios.base.CuriosStudentItem;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public class PatrolHeadphonesItem extends CuriosStudentItem {

    public PatrolHeadphonesItem() {
        // The chained builder calls set Rarity.EPIC and pass 1 to the last call, all on one
        // Item.Properties handed to CuriosStudentItem.
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The parent's lines are added first, so this item's section always follows them.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_(""));
        // Shift is checked again each time this method builds the tooltip.
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            // §a colors these effect lines green and §b colors the final source line aqua. This
            // method only adds the text and does not apply these effects.
            tooltip.add(Component.m_237113_("§a造成伤害提高20%，受到的伤害-30%，免爆率+30%"));
            tooltip.add(Component.m_237113_("§a闪光弹的伤害对玩家单位造成的伤害为1，对非玩家单位造成的伤害提高100%"));
            tooltip.add(Component.m_237113_("§a被闪光弹命中的生物（不包括玩家）身上的负面效果持续时间和等级+1"));
            tooltip.add(Component.m_237113_("§a使用技能时，清除自身所有负面效果一次"));
            tooltip.add(Component.m_237113_("§a自身每有一个正面buff，受到的伤害-5%（至多50%）"));
            tooltip.add(Component.m_237113_("§b获取方法：在桃信中与守月铃美对话好感度达到15级"));
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // The wearer is taken from the slot context that Curios passes to the tick hook.
        LivingEntity livingEntity = slotContext.entity();

        if (livingEntity.f_19853_.f_46443_) {
            return;
        }
    }

}
