package net.dalravan.bluearchivescraft.event.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 客户端事件处理器：用于实时反转玩家的移动输入指令。
 * 通过修改玩家的输入量来实现反转。
 */
public class ReversedControlsHandler {
    /**
     * This is a global switch read every time the player's movement input updates. The handlers are instance methods in a class
     * without a subscriber annotation, so they run only if an instance is registered on the bus.
     */
    public static boolean isReversed=false;
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // 输入反转在 MovementInputUpdateEvent 中处理
    }

    @SubscribeEvent
    public void onMovementInputUpdate(MovementInputUpdateEvent event) {
        // 确保已开启反转
        if (!isReversed) return;

        Input input = event.getInput();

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
