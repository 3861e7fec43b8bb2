package net.dalravan.bluearchivescraft.command;

import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.common.Mod;

// Each builder registers a literal command that replies with the fixed description of one buff.
@Mod.EventBusSubscriber
public class BlueArchiveCommand {

    /**
     * Each of these builders only describes a command. It has no effect until a caller attaches it
     * to a dispatcher. None of them shares state, so they can be added or removed independently.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register30() {
        // The literal is matched exactly as written, Chinese characters included, so renaming it
        // changes what players must type.
        return Commands.m_82127_("小水滴的鬼头").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                // The reply text is built inside a lambda, so the string is created only when that
                // supplier is invoked. Nothing in this class reads the text, so editing it changes
                // only what the reply shows.
                return Component.m_237113_("北桥，手持末地烛右键玩家获得。拥有buff攻击伤害增加500%。攻击有音效，死亡也有音效。有特殊护盾环绕。击中生物后几秒后再次追加0~100之间随机伤害。高达90的免伤率。按z触发技能消耗6格Cost生成10个迪克自动追踪生物，造成生物生命值上限50%的虚空伤害，并回满血。此buff可以和其他学生buff共存");
            }, false);
            // Brigadier takes the int returned from executes as the command's result. This returns
            // 0 even after the reply is sent, so anything that checks the result sees 0 rather
            // than a count.
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register31() {
        return Commands.m_82127_("hiyori明星日鞠").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("每15秒使自身8x8内随机一名非玩家单位减少20%的伤害，增加该生物受到的15%的伤害（冷却10秒）。当周围20x20范围内有玩家时，若该玩家佩戴了“cost饰品”，则额外为范围内所有玩家每5秒回复2格Cost（包括自己）按z键消耗3格Cost，使2x2范围内最近的玩家造成的伤害提高80%（持续20秒）。该玩家自带虚弱1，且受到的伤害+10%");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register32() {
        return Commands.m_82127_("mutsuki浅黄睦月").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("玩家造成的伤害提高15%，使用一次技能后消耗3格Cost，给予一个名为“炸弹包”的物品右键扔出去之后生成三个tnt成一排直线（类似多重射击得弩箭的飞行路线），命中生物或者方块后落地3秒爆炸，若未命中，则飞6秒后爆炸，每个tnt爆炸造成基于自身生命值上限100%的虚空伤害和100点爆炸伤害（tnt爆炸顺序为中间比其他两个先一秒爆炸）对自己和玩家都有效果，且不会破坏方块。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register33() {
        return Commands.m_82127_("haruka伊草遥香").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("自身血量增加25点，护甲值增加10点，受伤时有10%概率获得一个抗性提升3（持续5秒），按z键消耗4格Cost，使后面6次造成的伤害提高40%，当buff持有者站在草地上不动10s时会使周围杂草成长（类似于原地用了一次骨粉）");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register34() {
        return Commands.m_82127_("serika黑见芹香").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("该buff玩家和村民交易时永远是最低价，免疫摔落伤害，自带夜视，自身造成的伤害提高25%，自身每20秒提高下一次攻击造成的伤害35%，按z键消耗Cost，使20秒内自身速度提升20%，造成的所有伤害提高20%。当kayoko效果玩家靠近该buff玩家时，会获得一个缓慢4效果。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register36() {
        return Commands.m_82127_("shiroko砂狼白子-色彩化").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                // The \n splits the reply into an effects line and a trigger-condition line. Keep
                // it if the wording changes so the two stay visually separate.
                return Component.m_237113_("效果：免疫火焰，虚空，荆棘，挤压伤害每次攻击附带1%的sethealth伤害，造成的伤害提高70%，受到的伤害减少50%，闪避概率提高40%，受到的所有sethealth伤害都被设置为20点伤害，按r键可以向前瞬移15格，生命值低于50%时获得饱和效果。\n触发条件：身边死亡玩家后自己再杀死任意一名玩家");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register37() {
        return Commands.m_82127_("shiroko砂狼白子").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("夜视，无摔落伤害，能垂直爬墙面，速度2，跳跃提升5，每40秒获得2秒饱和，在水里游泳时自动获得海豚的恩惠，可以飞行，自身造成的伤害提高30%，击杀任何生物掉落物翻倍，自身受到的伤害-20%，自带25%的闪避概率，按z消耗两格Cost使下面四次攻击造成基于自身血量60%的爆炸伤害+20点虚空伤害。无法被一击必杀，受到致命伤害时免疫这次伤害（没有限制）。对攻击自己的生物添加发光buff。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register38() {
        return Commands.m_82127_("izuna久田泉奈").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("造成的伤害提升25%，速度2，无摔落伤害，对wakamo效果的玩家造成的伤害提高10%，玩家按z消耗6格Cost并播放获取经验值音效，6秒内不会受到物理和魔法和荆棘伤害，并且获得100%的伤害增加，若在使用技能后的20tick内检测到攻击事件，则免疫当次伤害播放末影人瞬移音效，并且免疫伤害时间延长到12秒，且伤害增加到260%，且根据自身生命值上限10%额外附带虚空伤害。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register39() {
        return Commands.m_82127_("kazusa杏山和纱").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("造成的伤害提升40%，自带夜视和抗性提升2速度1，无摔落伤害，苦力怕会主动避开玩家，在蛋糕方块7格范围内会获得缓慢3buff，右键食用蛋糕方块时回复所有生命值和Cost，并且清除所有负面状态。按z键消耗6格Cost，造成伤害时额外附带自身生命值上限8%的虚空伤害。根据周围20x20内玩家的数量提高造成的伤害，每个玩家提高15%，并且使第一个攻击到的单位受到的伤害提高25%，持续15秒。使用技能时若身上检测到有蛋糕，则消耗一个蛋糕延长技能10秒持续时间，在原技能基础上额外为周围20x20的玩家提高造成伤害30%，赋予生命回复2并且立刻回复他们3格Cost（包括自己），并且玩家身上会带有较多音符特效。当拥有该效果的玩家30x30格内遇到Kikyou（桐生桔梗）效果的玩家时玩家会触发特殊对话：“你这只偷腥的猫！”双方对对方造成的伤害提高50%");
            }, false);
            return 0;
        });
    }
}
