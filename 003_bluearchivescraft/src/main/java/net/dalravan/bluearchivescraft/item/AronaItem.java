/*
 * Declares a single-stack EPIC item with a fixed literal name and three extra tooltip lines that
 * tell the player to use it on student NPCs to open an AI chat and to wait for replies.
 */
package net.dalravan.bluearchivescraft.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class AronaItem extends Item {
    public AronaItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.EPIC)
        );
    }

    @Override
    public Component m_7626_(ItemStack stack){
        return Component.m_237113_("神奇小物品");
    }
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // The lines are added after the base tooltip in this order. The § codes colour each line.
        tooltip.add(Component.m_237113_("§a右键学生NPC打开AI对话界面可以跟学生对话"));
        tooltip.add(Component.m_237113_("§b注意：请耐心等待，她回复的时间可能有点长"));
        tooltip.add(Component.m_237113_("§b注意：输入完毕按Enter即可发送"));
    }
}
