/*
 * A wearable curio item with a tooltip and a tick hook that keeps a 500-tick counter on the stack.
 * Each rollover builds a one-off TimerEntry. Its start and end callbacks set and clear the
 * entity's persistent "isMaxFace" flag. The entry is handed to addSkillTimer with the arguments 0,
 * 16000 and 1.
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
import net.dalravan.bluearchivescraft.timer.TimerEntry;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public class FacemaskItem extends CuriosStudentItem {
    public FacemaskItem() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // Parent lines come first, so the blank separator and this item's own lines always follow
        // them.
        super.m_7373_(stack, level, tooltip, isAdvanced);
        tooltip.add(Component.m_237113_(""));
        // Without Shift, only the grey (§7) hint line is added; with Shift, the green effect lines
        // and the aqua acquisition line are added instead.
        if (!BlueArchivesUtil.isShiftPressed()) {
            tooltip.add(Component.m_237113_("§7<按Shift查看详细信息>"));
        } else {
            tooltip.add(Component.m_237113_("§a暴击率+5%，暴击伤害+75%，造成伤害+30%"));
            tooltip.add(Component.m_237113_("§a每25秒增加35%暴击伤害（持续16秒）"));
            tooltip.add(Component.m_237113_("§a使用技能时，消耗的饱食度-2"));
            tooltip.add(Component.m_237113_("§a开启技能后，玩家命中的第一个目标被玩家攻击时受到的暴击伤害提高100%"));
            tooltip.add(Component.m_237113_("§b获取方法：获得对应学生buff后2小时内未失去该buff则给予玩家"));

        }
    }
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity livingEntity = slotContext.entity();
        if(livingEntity.f_19853_.f_46443_)return;
        // Counts curioTick calls in the worn stack's "timer" tag. It resets to 0 on reaching 500, so
        // at 20 ticks per second a new window starts every 25 seconds, as the tooltip says.
        int timer = stack.m_41784_().m_128451_("timer") + 1;
        stack.m_41784_().m_128405_("timer", timer);
        // Using >= rather than == also rolls over a stored count that is already past 500, instead
        // of letting it climb forever.
        if(timer >= 500){
            // The count is reset before the timer is scheduled, so the next 500-tick window is
            // counted from this tick.
            stack.m_41784_().m_128405_("timer", 0);
            // A new anonymous entry is made for each rollover, and onTaskRunning does nothing. The
            // only effect is the flag flipping at start and end.
            TimerEntry timerEntry = new TimerEntry() {
                @Override
                public void onSkillStart(LivingEntity livingEntity) {
                    livingEntity.getPersistentData().m_128379_("isMaxFace",true);
                }

                @Override
                public void onTaskRunning(LivingEntity livingEntity) {

                }

                @Override
                public void onSkillEnd(LivingEntity livingEntity) {
                    livingEntity.getPersistentData().m_128379_("isMaxFace",false);
                }
            };
            timerEntry.addSkillTimer(livingEntity,0,16000,1);
        }

    }
}
