package net.dalravan.bluearchivescraft.event.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 客户端事件处理器：用于实时反转玩家的移动输入指令。
 * 通过修改玩家的输入量来实现反转。
 */
public class ReversedControlsHandler {
    /**
     * This is a global switch read every client tick. The handler is an instance method in a class
     * without a subscriber annotation, so it runs only if an instance is registered on the bus.
     */
    public static boolean isReversed=false;
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // 仅在结束阶段处理
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();

        // 确保玩家存在且已开启反转
        if (mc.f_91074_ == null || !isReversed) return;

        Input input = mc.f_91074_.f_108618_;

        // 交换前进和后退的输入 (Forward/Backward)
        // 交换左右平移的输入 (Strafe)

        float forwardImpulse = input.f_108567_;
        float leftImpulse = input.f_108566_;

        // 根据逻辑进行反转：前变后，左变右
        input.f_108567_ = -forwardImpulse;
        // Negation keeps analogue magnitudes, so 0.3 becomes -0.3.
        input.f_108566_ = -leftImpulse;

        // 同步更新布尔标志位
        input.f_108568_ = input.f_108567_ > 0.0f;
        input.f_108569_ = input.f_108567_ < 0.0f;
        input.f_108570_ = input.f_108566_ > 0.0f;
        input.f_108571_ = input.f_108566_ < 0.0f;
    }
}
