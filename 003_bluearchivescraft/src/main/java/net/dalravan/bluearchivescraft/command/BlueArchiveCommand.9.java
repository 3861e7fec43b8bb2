package net.dalravan.bluearchivescraft.command;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;

@Mod.EventBusSubscriber
public class BlueArchiveCommand {
    /**
     * Info command open at m_6761_(0). It only sends a fixed text and returns 0 whatever happens.
     * Only the structure commands ever return 1.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register66() {
        return Commands.
                m_82127_("hifumi日富美").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("每20秒增加获得一个抗性提升2（持续15秒），自带生命提升5，使用ex后cost回复速度提高20%。技能消耗五点费用，获得技能物品，右键扔出后生成一个带有嘲讽的佩洛洛，所有敌对生物会优先攻击这个佩洛洛，该实体无法移动，无法攻击，拥有十万生命值，且自带抗性提升4，免疫负面状态，该实体存在15秒。该buff玩家处于银行建筑内时，无法受到伤害。"), false);
            return 0;
        });
    }

    /**
     * Structure command, gated by m_6761_(1) where the info commands use m_6761_(0). It only acts
     * when the source entity is a Player in a ServerLevel. Any other source falls through to 0
     * without a message.
     */
    static ArgumentBuilder<CommandSourceStack, ?> registerTools36() {
        return Commands.
                m_82127_("结构生成-歌赫娜").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(1)).executes(ctx -> {
                    // A null entity fails the instanceof test, so sources with no entity take the
                    // same silent path as non-players.
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // The start notice goes out before beginLoading runs, so a failed load
                            // shows it followed by the red failure line.
                            ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 歌赫娜"), false);
                            // The result of beginLoading alone decides the command result: 1 when
                            // it reports true. The structure is placed relative to the player's
                            // m_20097_ position.
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(), "ghn/custom_7d257653", player.m_20097_(), false))
                                return 1;
                            else
                                ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                        }
                    }
                    // Reached on a failed load, which has already sent the failure message, or on
                    // a non-player or non-server source, which sends nothing.
                    return 0;
                });
    }

    /**
     * Same flow as the command above, with a different structure path.
     */
    static ArgumentBuilder<CommandSourceStack, ?> registerTools37() {
        return Commands.
                m_82127_("结构生成-基窝托斯街道").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(1)).executes(ctx -> {
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 基窝托斯街道"), false);
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(), "city/custom_f0015c8f", player.m_20097_(), false))
                                return 1;
                            else
                                ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                        }
                    }
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register67() {
        return Commands.
                m_82127_("yume栀子梦").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("免疫火焰，爆炸伤害，反转星野遇到该buff就消失，星野攻击+50%。常驻生命回复2。因为来自不同的时空，所以每20秒就会虚化一次，持续5秒。技能消耗8Cost恢复25%最大生命值，触发时间回溯，记录当前时间，10秒后恢复到此刻，期间无敌，影响方块半径:25，影响实体半径：全图"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register68() {
        return Commands.
                m_82127_("smug微笑教授").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("速度1，减伤95%，免疫负面buff，闪避率30%。技能消耗7Cost触发7秒子弹时间"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register69() {
        return Commands.
                m_82127_("arona阿罗娜").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("每秒回复什亭之匣10点耐久，攻击优先掉什亭之匣耐久，击杀生物必定掉落青辉石，使用青辉石shift右键消耗10个击退生物并造成自身生命值伤害，技能消耗7cost下次攻击伤害翻8倍并且掉落造成伤害数量的青辉石，上限为32。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register70() {
        return Commands.
                m_82127_("plana普拉娜").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("每秒回复什亭之匣20点耐久，被攻击优先掉什亭之匣耐久，击杀生物必定掉落2个青辉石，在即将死亡时候强行进入什亭之匣，冷却5分钟，技能消耗6cost下次攻击伤害翻10倍。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register71() {
        return Commands.
                m_82127_("aoba内海青叶").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("生命值上限+25%，护甲值+30。每隔40秒获得一个抗性提升4（持续32秒），攻击12次获得加30%伤害减免（持续20秒）。技能消耗3点cost值，召唤一个矿车20秒并播放语音，可以右键坐上去，且可以控制移动，速度等同于在动力铁轨上的矿车，驾驶期间内撞击生物（对玩家无效）造成等同于自身护甲值+生命值上限的物理伤害。并改变被撞击生物的护甲和伤害类型，且使该生物只能对克制的伤害型的生物造成伤害（比如被撞击后攻击类型变成了爆发，则只能对轻甲生物造成伤害）。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register72() {
        return Commands.
                m_82127_("nagusa御稜名草").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    // Text block: its line breaks stay in the message, and the common leading
                    // indentation is stripped, so each numbered point starts at the left edge.
                    ctx.getSource().m_288197_(() -> Component.m_237113_("""
                            1.造成伤害提高45%，受到伤害提高10%，免疫魔法和时缓状态下的实体的伤害。并且有该玩家造成时缓状态下的生物精英怪词条，护甲，正面buff将会失效
                            2.站在原地不动15s的时候全存档都会进入时缓状态，自身不受影响，移动后将持续5s后失效。
                            3.名草的技能4Cost在开启后获得缓慢效果（最高等级），持续三秒，期间玩家无敌，时间结束后会自带释放出一个彩色的粒子束。对路径单位造成等同于自身生命值上限和敌方当前生命值3%的虚空伤害。并使命中目标进入时缓状态。
                            shift加z以名草为中心生成一个16x16的封闭式半圆领域，被关进领域内的生物除了名草自己以外，会被记录当前位置，如果有任何实体攻击名草则名草不会受到伤害，同时把所有实体拉到记录时的那个位置，领域内伴有樱花花瓣落下的特效"""), false);
                    return 0;
                });
    }

    /**
     * Same flow as the other structure commands, with the mini_city path.
     */
    static ArgumentBuilder<CommandSourceStack, ?> registerTools39() {
        return Commands.
                m_82127_("结构生成-迷你基窝托斯街道").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(1)).executes(ctx -> {
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 迷你基窝托斯街道"), false);
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(), "mini_city/custom_2e199948", player.m_20097_(), false))
                                return 1;
                            else
                                ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                        }
                    }
                    return 0;
                });
    }

}
