package net.dalravan.bluearchivescraft.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.common.Mod;

// Each registerNN builder creates a literal command that sends its description to the source.
@Mod.EventBusSubscriber
public class BlueArchiveCommand {

    static ArgumentBuilder<CommandSourceStack, ?> register20() {
        // The literal must match exactly as typed, CJK characters included; a space inside it
        // would split it into two tokens and make it impossible to type.
        return ((LiteralArgumentBuilder) Commands.m_82127_("aru陆八魔阿露").requires((cs) -> {
            // This requirement is checked before executes runs. Sources that fail it cannot run
            // this literal or the others built the same way.
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                // The text is built inside a supplier, so the component is only created when the
                // source asks for it. The false flag is passed unchanged by every builder.
                return Component.m_237113_("该玩家造成的所有伤害提高35%，按z键消耗4格Cost，下一次攻击命中敌人后会造成50点伤害并在2秒后产生6级爆炸并造成该生物生命值上限8%的魔法伤害（若该生物没抗住50点伤害则不触发后续爆炸），该buff玩家与村民交易时永久提高30%的交易价格。");
            }, false);
            // The command always returns 0, whether or not the message was shown. Anything that
            // reads the command result gets 0 from every builder here.
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register21() {
        return ((LiteralArgumentBuilder) Commands.m_82127_("chinatsu火宫千夏").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("按z键消耗4格Cost，为一个玩家回复Chinatsubuff的玩家生命值上限70%的血量，并提供25秒的抗性提升2且25秒内改玩家有18%的概率闪避伤害。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register22() {
        return ((LiteralArgumentBuilder) Commands.m_82127_("momoi才羽桃井").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("自身造成的所有伤害45%，按z键消耗3格Cost，在之后4秒内，所造成的伤害额外提高35%额外附带自身生命值上限5%的虚空伤害，并且同步命中生物周围6x6格内的所有非玩家生物造成相同的伤害，如果当前纬度存在Midori的玩家时，攻击额外附带火焰附加伤害。死亡后播放特殊语音");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register23() {
        return ((LiteralArgumentBuilder) Commands.m_82127_("midori才羽绿").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("该buff玩家造成的伤害提高35%，每25秒给周围30格内除自己外的随机玩家回复该buff拥有者生命值上限70%的血量，按z键消耗3格Cost使之后造成的五次伤害增加420%额外附带自身生命值上限5%的虚空伤害，当相同纬度中存在Momoi效果的玩家时，五次攻击会额外附带一个中毒2的效果，持续30秒。手持音符盒播放特殊音乐。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register24() {
        // This is the only literal made entirely of CJK characters, so players have no ASCII
        // prefix to type or tab-complete from.
        return ((LiteralArgumentBuilder) Commands.m_82127_("荷鲁斯显现").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                // Each \n in this text starts a new line in the chat output, so it shows as
                // several separate paragraphs.
                return Component.m_237113_("当自身为中心20格内有玩家阵亡触发\n获得buff一瞬间回复所有生命值一次，并无法控制，获得80%的闪避概率，攻击力提高为每次攻击造成被攻击实体生命值上限15%的虚空伤害，移速为速度5，距离7格及以上会瞬移攻击生物。周围会有大量红色粒子环绕。\n第一个技能为原地站立两秒以自身为中心释放一次红色粒子特效的爆炸（最大范围），伤害300点，第二个为向玩家方向发射红色粒子柱飞行80格，带穿透，造成生命值上限35%的sethealth伤害。\n并且在聊天栏会不断重复三句话：都是我的错/是我害死了她....../对不起.......（格式为：玩家id：xxxxx）\n解除办法：将其血量降低到10%以下后解除该状态，并且后续10分钟内不会触发。当该buff玩家5x5格内遇到岩浆之后播放音频后，将停止除了渲染外的所有事件直到buff解除。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register25() {
        return ((LiteralArgumentBuilder) Commands.m_82127_("iori银镜伊织").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("在自身10x10范围内有队友时使队友的伤害增加10%，按z键消耗Cost强化后三次攻击伤害提高110%，每次攻击向随机方向移动三格，自带跳跃提升4和速度2，当别的玩家shift右键拥有lori的buff玩家时回复2格Cost，免疫摔落伤害");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register26() {
        // Registering two literals with the same name would merge them in the dispatcher, so each
        // name must stay unique across all registerNN builders.
        return ((LiteralArgumentBuilder) Commands.m_82127_("nagisa桐藤渚").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("按z键消耗Cost，对前方12x12范围内，随机发射火焰粒子效果，击中非玩家生物后造成自身生命值上限十分之一的伤害，落下后无论有没有击中生物都造成一级爆炸（无法伤害玩家）持续5秒，若敌方为轻甲，则轻甲生物提高受到的伤害20%。每20s为周围随机一名玩家回复该buff自身生命值上限70%的血量（若回复血量玩家有用mika效果则改为100%）。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register27() {
        return ((LiteralArgumentBuilder) Commands.m_82127_("azusa白洲梓").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("自身造成的伤害提高25%按z键消耗五格Cost后，将第一次造成的伤害再持续3秒的帧伤，攻击带有负面buff的敌人，对方每有一层负面buff，等同于白洲梓玩家自身生命值上限5%的虚空伤害。当该buff玩家处于雷雨天气时，闪电会劈向周围的所有非玩家单位");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register28() {
        return ((LiteralArgumentBuilder) Commands.m_82127_("kayoko鬼方佳代子").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("自身造成的伤害减少10%，获得速度1和力量2效果，每隔1分钟自动减少一格Cost，遇到猫或者豹猫后获得缓慢3的效果，豹猫和猫不会怕佳代子，原地不动超过7秒后，每秒获得3点经验值，手持音符盒播放音频不变。按z键消耗四格Cost和四级经验值，对非玩家单位造成5x5范围内等同于自身生命值上限30%的虚空伤害，并赋予周围5x5单位4秒反胃（包括玩家）提高周围玩家60%的伤害和40%的暴击伤害。若玩家释放技能时经验值高于68级，则降低受到伤害单位85%的输出，受到的伤害单位受到的伤害增加45%，并且使其无法回复生命值，持续10秒。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register29() {
        return ((LiteralArgumentBuilder) Commands.m_82127_("yuuka早濑优香").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("当玩家拥有此buff时，生命值+4点（两颗心），无法受到漂浮效果影响，免疫摔落伤害，无法被击退或者击飞，当站在箱子或者潜影盒上时，将无法打开，从高空坠落时若高度＞=50，则将下方的生物砸死（造成100点物理伤害）。玩家按z时消耗3格Cost获得基于自身血量3倍的伤害吸收（黄心），并且获得一个速度2（持续15s）");
            }, false);
            return 0;
        });
    }
}
