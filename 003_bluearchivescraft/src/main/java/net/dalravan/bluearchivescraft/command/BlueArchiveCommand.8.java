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
import net.dalravan.bluearchivescraft.configuration.ClientConfig;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;
import net.dalravan.bluearchivescraft.world.structure.Structures;

@Mod.EventBusSubscriber
public class BlueArchiveCommand {

    /**
     * Help entry: replies with a fixed description, changes no state and returns 0 on every call.
     * The other character entries follow the same pattern.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register59() {
        return Commands.m_82127_("chihiro各务千寻")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高30%，每20秒使自身7x7范围内生命值最高的生物造成伤害减少30%，持续15秒。当该玩家在场时，同一维度内所有玩家暴击伤害提高25%。按z后，对下次攻击命中的生物造成自身生命值上限300%的虚空伤害，并伴随较多爆炸粒子效果，以及使生物5秒内无法移动，也无法攻击。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register60() {
        return Commands.m_82127_("asuna一之濑明日奈")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高35% ，移动速度提高15%，速度1，抗性提升1，跳跃提升2。玩家永远拥有幸运100的效果，击杀凋零骷髅必定掉落凋零骷髅头。按z消耗3格Cost，往正在移动的方向快速移动6格（如果玩家没有按方向键，默认向前），使用时获得1.5秒无敌效果，并且提高下一次攻击400%的伤害并附带自身生命值上限5%的虚空伤害（不可叠加），位移时，若玩家处于空中，则滞空1.5秒，期间方向键无法生效，但可以再次使用位移+方向键往指定方向位移。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register61() {
        return Commands.m_82127_("karin角楯花凛")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高35%，免疫摔落，抗性提升1。每40秒使自己下一次攻击造成的伤害额外提高45%（最多存一次）命中敌人后有50%概率使敌人获得虚弱，挖掘疲劳，缓慢100，持续3秒。技能消耗7格Cost，使下一次造成的伤害提高600%，对于血量高于500的生物额外造成等同于第一段伤害一半的虚空伤害。"), false);
                    return 0;
                });
    }

    /**
     * Flips a shared static flag on every run, so two runs restore the earlier value. Nothing is
     * written to a config here, so the setting lasts only as long as the field. This toggle is
     * gated at 4, stricter than the other tools.
     */
    static ArgumentBuilder<CommandSourceStack, ?> registerTools34() {
        return Commands.m_82127_("[开启/关闭]学生buff共存")
                .requires((cs) -> cs.m_6761_(4))
                .executes((ctx) -> {
                    BlueArchivesUtil.isBuffSome = !BlueArchivesUtil.isBuffSome;
                    // The reply reads the field after the flip, so it reports the new value.
                    ctx.getSource().m_288197_(() -> Component.m_237113_("学生Buff共存调整为：" + BlueArchivesUtil.isBuffSome), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register62() {
        return Commands.m_82127_("suzumi守月铃美")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高25%，每20秒使自己下一次伤害提高50%（最多一层），按z消耗4格Cost获得闪光弹，扔出后在闪光弹5x5范围内的敌人受到闪光效果，如果对面是非玩家单位则给予缓慢，虚弱，失明100级，持续4秒"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools20() {
        return Commands.m_82127_("[开启/关闭]Cost值渲染")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    // The flag is flipped before the config write so the stored value matches the
                    // field; swapping the two lines would persist the old value.
                    BlueArchivesUtil.isCost = !BlueArchivesUtil.isCost;
                    ClientConfig.cost_render.set(BlueArchivesUtil.isCost);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Cost值渲染调整为：" + BlueArchivesUtil.isCost), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools18() {
        return Commands.m_82127_("结构生成-旧版什亭之匣")
                .requires((cs) -> cs.m_6761_(1))
                .executes((ctx) -> {
                    // A null entity or a non-player source fails the instanceof test and skips
                    // everything below, getting no reply and only the 0 result.
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // Passes the same level object already matched as a ServerLevel above.
                            if (BlueArchivesUtil.addStructure(player.f_19853_, Structures.getTemplate(serverLevel, 13), false, "", ctx.getSource().m_230896_())) {
                                ctx.getSource().m_288197_(() -> Component.m_237113_("结构生成成功！"), true);
                            } else {
                                ctx.getSource().m_81352_(Component.m_237113_("结构生成失败！"));
                            }

                        }
                    }
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register63() {
        return Commands.m_82127_("chise和乐千世")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害+120%，自带抗性提升2，攻击时有10%概率附带持续伤害（持续伤害数值等同于自身生命值上限20%的虚空伤害）持续20s。\n攻击第一个目标后，自身每隔20秒获得一次攻击强化被动（自身有水粒子特效圆形环绕），强化攻击后造成伤害提高50%，且命中后为生物施加眩晕效果持续5秒（无法行动，无法攻击）并且有水粒子特效炸开一次，该被动在玩家16格范围内没有敌对生物时不会生效。\n（对玩家无效）技能消耗5点cost，使下一次攻击命中后会在该生物脚下形成一个7x7的水粒子特效圆圈（不会随着被攻击生物移动，并且被攻击生物死亡后仍然存在）持续15s，在这个圆圈内的生物会持续受到等同于玩家生命值上限180%的魔法伤害，且每个受到伤害的敌对生物会随机受到一种效果：\n1.减少25%生命值上限\n2.移动速度减少99%，造成伤害减少50%\n3.受到的伤害必定暴击，并且自身无法造成暴击伤害，且无法回复生命值\n4.被施加5个原版除了漂浮外的不同的负面buff2级\n5.会攻击其他非玩家单位（只有一个怪物时不生效）\n6.身上的正面buff和护甲值失效\n7.造成的伤害固定为1点"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register64() {
        return Commands.m_82127_("nozomi橘望")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高25%，暴击伤害提高50%，每攻击12次获得55%增伤（持续20s）且该玩家造成的所有攻击必定暴击。shift+z技能消耗4点cost并播放语音，对直线范围内的敌人持续造成自身生命值上限1050%的自定义伤害（可以暴击并且无视抗性提升和护甲）。累计使用技能5次获得一个可以乘坐的火车"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register65() {
        return Commands.m_82127_("hikari橘光")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高35%，受到的伤害减少20%，生命值上限提高25%。每20秒使身边9x9范围内随机一个玩家造成伤害提高35%。技能消耗2点cost，获得一张车票，右键使用后，为5x5范围内离自己最近的玩家和自己提高85%的伤害（并为自己和那名玩家播放一次车票替换贴图的不死图腾特效和音效），持续30秒，并且使那名玩家下次使用技能减少2点cost消耗。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools19() {
        return Commands.m_82127_("结构生成-山海经")
                .requires((cs) -> cs.m_6761_(1))
                .executes((ctx) -> {
                    // As in the older structure command, non-player or non-server-level sources
                    // end silently with 0.
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // Sent before loading begins, so it appears even when the load then
                            // fails.
                            ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 山海经"), false);
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(), "shan_hai_jin/custom_069dce04", player.m_20097_(), false)) {
                                // Only this path returns 1; a failed start or a skipped source
                                // returns 0, so the result tells whether loading began.
                                return 1;
                            } else {
                                // The leading section-sign code colours this error red in chat.
                                ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                            }

                        }
                    }
                    return 0;
                });
    }

}
