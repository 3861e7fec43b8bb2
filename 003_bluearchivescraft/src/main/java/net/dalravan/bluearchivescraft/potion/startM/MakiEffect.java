/*
 * Defines an effect that plays the "j" sound when added. On ticks where the holder is a player and
 * the level's f_46443_ flag is true, it counts ticks in updateDropTime. Every 600 counts it rolls
 * a random number, and on a hit uses java.awt.Robot to press and release the Q key on the machine
 * running the code.
 */
package net.dalravan.bluearchivescraft.potion.startM;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.Random;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.dalravan.bluearchivescraft.potion.base.BaseEffect;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

import org.jetbrains.annotations.NotNull;

public class MakiEffect extends BaseEffect {

    /**
     * This is an instance field, so one count is shared by every entity ticking through this
     * effect object, not kept per player.
     */
    private int updateDropTime;

    @Override
    public @NotNull String m_19481_() {
        return "effect.blue_archivescraft.maki";
    }

    @Override
    public void m_6385_(LivingEntity livingEntity, AttributeMap p_268476_, int p_268079_) {
        //添加效果时播放音频
        BlueArchivesUtil.playBASound(livingEntity.f_19853_,"j",livingEntity);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
        if (livingEntity.f_19853_.f_46443_ && livingEntity instanceof Player){
            updateDropTime ++;
            //每600次tick有小概率模拟按下Q键丢出物品
            if(updateDropTime >= 20 * 30 ){
                // The count resets before the roll, so a miss waits another full 600 ticks (30 s)
                // for the next chance.
                updateDropTime = 0;
                Random random = new Random();
                int roll = random.nextInt(101);
                // nextInt(101) gives 0..100, so roll <= 1 passes for 2 of 101 values (about 2%).
                if(roll <= 1){
                    Robot robot = null;
                    try {
                        robot = new Robot();
                    } catch (AWTException e) {
                        // If a Robot cannot be created, the AWTException is rethrown unchecked and
                        // escapes the tick method.
                        throw new RuntimeException(e);
                    }
                    //模拟按下"Q"键
                    robot.keyPress(KeyEvent.VK_Q);

                    //模拟抬起"Q"键
                    robot.keyRelease(KeyEvent.VK_Q);
                }
            }
        }
    }
}
