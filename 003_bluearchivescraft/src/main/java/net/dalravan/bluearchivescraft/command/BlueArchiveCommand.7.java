package net.dalravan.bluearchivescraft.command;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;
import net.dalravan.bluearchivescraft.world.structure.Structures;

/**
 * Holds static builders for literal commands. Each only builds a node and does nothing until it is
 * attached to a dispatcher.
 */
@Mod.EventBusSubscriber
public class BlueArchiveCommand {

    /**
     * Structure commands require permission level 1. Each one acts only when an entity runs it and
     * that entity's level is server-side; any other source gets no message and a result of 0.
     */
    static ArgumentBuilder<CommandSourceStack, ?> registerTools17() {
        return Commands.m_82127_("结构生成-小空便利店")
                .requires(cs -> cs.m_6761_(1))
                .executes(ctx -> {
                    Entity source = ctx.getSource().m_81373_();
                    if (source instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // The result of addStructure alone picks the success or failure
                            // message. The template is fetched by index from the server level, but
                            // the command places it through the player's level field.
                            if(BlueArchivesUtil.addStructure(player.f_19853_, Structures.getTemplate(serverLevel,12),false,"",  ctx.getSource().m_230896_()))
                                ctx.getSource().m_288197_(() -> Component.m_237113_("结构生成成功！"), false);
                            else
                                ctx.getSource().m_81352_(Component.m_237113_("结构生成失败！"));

                        }
                    }
                    // Returns 0 whether the placement succeeded or failed, so the numeric command
                    // result does not tell the two apart.
                    return 0;
                });
    }

    /**
     * Unlike the first command, this one requires a ServerPlayer, not any Player.
     */
    static ArgumentBuilder<CommandSourceStack, ?> registerTools28() {
        return Commands.m_82127_("结构生成-阿拜多斯学院")
                .requires(cs -> cs.m_6761_(1))
                .executes(ctx -> {
                    Entity source = ctx.getSource().m_81373_();
                    if (source instanceof ServerPlayer sp) {
                        Level level = sp.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // Loading is anchored at the player's block position and receives the
                            // player directly, not the source's player lookup.
                            if (StructureLoader.beginLoading(serverLevel, sp, "abydos/custom_ab902d0f", sp.m_20097_(), false)) {
                                ctx.getSource().m_288197_(() -> Component.m_237113_("结构生成成功！"), true);
                            } else ctx.getSource().m_81352_(Component.m_237113_("结构生成失败！"));
                        }
                    }
                    return 0;
                });
    }

    /**
     * Reports a start message before loading, so the player sees it even if loading then fails.
     */
    static ArgumentBuilder<CommandSourceStack, ?> registerTools32() {
        return Commands.m_82127_("结构生成-百鬼夜行")
                .requires(cs -> cs.m_6761_(1))
                .executes(ctx -> {
                    Entity source = ctx.getSource().m_81373_();
                    if (source instanceof Player sp) {
                        Level level = sp.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 百鬼夜行"),
                                    false);
                            // The player comes from the command source here, while the position
                            // comes from the matched entity.
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(),
                                    "baiguiyexing/custom_f319949d", sp.m_20097_(), false)) {
                                // Returns 1 only when loading begins. Failure, a non-player source
                                // or a non-server level all return 0.
                                return 1;
                            } else ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                        }
                    }
                    return 0;
                });
    }


    /**
     * Same flow as the previous command, but passes true as the final loading flag, which no other
     * structure command does.
     */
    static ArgumentBuilder<CommandSourceStack, ?> registerTools33() {
        return Commands.m_82127_("结构生成-方舟")
                .requires(cs -> cs.m_6761_(1))
                .executes(ctx -> {
                    Entity source = ctx.getSource().m_81373_();
                    if (source instanceof ServerPlayer sp) {
                        Level level = sp.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(),
                                    "fangzhou/custom_153517ae", sp.m_20097_(), true)) {
                                return 1;
                            } else ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                        }
                    }
                    return 0;
                });
    }

    /**
     * Info commands use permission level 0, so any source may run them. They only print fixed text
     * and always return 0.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register53() {
        return Commands.m_82127_("kokona春原心奈")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高15%，自带抗性提升2，速度2，生命回复2，受到的伤害减少30%，每次受到所有类型的伤害减少4点，20%概率闪避伤害，不能食用胡萝卜。按z键消耗3点Cost，身上有较多白色粒子特效环绕，在15秒内受到的伤害再被动的基础上免伤增加50%，15秒后若没有死亡，则将血量恢复到使用技能之前的状态，且粒子效果消失，并播放获得经验值的音效，若技能结束时周围5x5范围内有玩家，则为玩家也恢复等同于自身恢复的生命值。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register54() {
        return Commands.m_82127_("neru美甘尼禄")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高100%，自带抗性提升1，生命回复1，速度3，跳跃提升4，力量4，无摔落伤害，受到的伤害减少20%。按z扣除6点Cost进入技能状态（再按z退出），每次造成伤害将额外造成两次伤害，每损失1%的生命值就获得相1%减伤（最多50%）和3%的伤害加成（无限制）。当血量低于一半时，触发特殊语音，周围会环绕红色粒子特效，造成的伤害额外提高70%，移动速度提高40%，减伤提高10%，免疫任何负面效果，造成的伤害额外附带当前生命值上限5%的虚空伤害，闪避伤害概率提高20%，死亡或者退出技能状态后解除。当妹妹“爱丽丝”buff的玩家在该buff玩家面前反复潜行5次，则可以直接进入半血强化状态。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register55() {
        return Commands.m_82127_("natsu柚鸟夏")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("血量上限提高100%，造成的伤害提高25%，受到的伤害减少30%，自带抗性提升1，右键举盾时，周围5x5范围内的玩家造成的伤害提高25%，按z消耗3格Cost恢复自身生命值上限60%的血量，解除自身所有负面一次，并且20秒内不受影响，并为周围玩家（不包括自己）施加一个生命提升5的效果，持续30s。当玩家喝牛奶或者食用蛋糕时会瞬间恢复所有血量和Cost。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register56() {
        return Commands.m_82127_("mine苍森美弥")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("受到的伤害降低30%，拥有护盾时获得速度二buff。\n技能：按Z消耗5点Cost，获得生命值100%的护盾。在20s内获得力量4效果，使所有近战攻击可以连锁到以受击目标为中心7*7范围内的非玩家目标上。\nshift+z：仅在Cost满的情况下可释放，释放后清空Cost与饱和度，跳起5格高度并朝准星指的方向冲刺，在碰撞箱撞击实体或方块后造成范围6x6的爆炸和100点爆炸伤害，并吸引周围6x6所有敌对生物仇恨。飞行状态结束后获得7秒抗性提升五。\n特性：释放shift+z后在文字频道发送“灭绝协议已激活”并播放音频（）"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register57() {
        return Commands.m_82127_("sena冰室濑名")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("受到的治疗效果提高100%，生命值上限增加30点，速度2，抗性提升1，造成伤害提高15%，按z消耗5格Cost，回复一个玩家自身生命值上限60%的血量，并使该玩家和自己不受暴击伤害影响，持续20s。当周围9x9x9范围内有玩家死亡则消耗4格Cost取消玩家死亡并回复所有生命值保留学生buff包括自己，该被动无冷却，当Cost不足4点无法触发，触发该第一次被动之后玩家5分钟内无法通过回复饱食度，若5分钟内再次触发被动则刷新无法回复饱食度的时间。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register58() {
        return Commands.m_82127_("noa生盐诺亚")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高25%，受到的伤害减少30%，命中目标后额外造成一次伤害，暴击率提高20%，造成伤害时随机为命中目标施加一个五秒的五级debuff。按z消耗3点Cost，下次攻击的生物将得到60秒发光效果并有少量蓝色粒子特效环绕，且发光效果持续期间受到的伤害提高40%，对方身上每有一种debuff（不受等级影响）则受到伤害再增加15%。当玩家造成伤害时如果暴击则回复5%生命值。"), false);
                    return 0;
                });
    }
}
