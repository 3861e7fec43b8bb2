package net.dalravan.bluearchivescraft.command;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.common.Mod;

// Builders for several chat commands, each sending a fixed description message to the command source.
@Mod.EventBusSubscriber
public class BlueArchiveCommand {
    /**
     * Returns an unbuilt builder so the caller can attach it under a parent node; every method
     * below follows the same shape, differing only in the literal and the text.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register9() {
        // The literal is matched exactly as typed, including the mixed Latin and Chinese
        // characters, so renaming it changes what players must enter.
        return Commands.m_82127_("特殊效果")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    // This only sends text; none of the effects, percentages or Cost amounts it
                    // describes are applied or checked by this method.
                    ctx.getSource().m_288197_(() -> Component.m_237113_("当一个纬度同时有玩家存在Hiyori，Saori，Atsuko，Misaki四个buff时，这四个玩家将获得永久的饱和效果，并且免疫饥饿buff。当前纬度同时存在hina，ako，lori，Chinatsu四个buff时，这四名玩家获得抗性提升1和力量1，同时四名玩家造成的所有伤害提高60%。当前纬度同时存在aru，Mutsuki，kayoko，haruka四格buff玩家时，这四个玩家伤害提高15%每分钟获得一个5秒的饱和。当游戏内同时存在爱丽丝，柚子，桃井，绿四人的时候，若游戏模式是和平，则没有加成，当游戏模式为简单时，四个玩家增伤15%，并获得抗性提升1。当游戏难度为普通时，增伤25%，抗性提升1，速度1。当游戏难度为困难时，四个玩家增伤40%，速度2，抗性提升2，生命回复1。且困难难度下四个玩家同时存在时，每个玩家均有一次复活图腾（不可叠加），触发后冷却10分钟。研讨会特殊效果：当调月莉音，早濑优香，生盐诺亚，黑崎小雪四个效果玩家在同一纬度时，生命值提高40%，闪避提高20%，造成伤害提高25%，暴击率提高15%，且早濑优香与npc交易时降价50%。真理部特殊效果：当维度内同时存在小钩晴，小涂真纪，各务千寻，音濑小玉四个buff时，这四个玩家在同一纬度时，造成伤害提高30%，受到的伤害减少50%且千寻玩家造成的眩晕效果时间翻倍。"), false);
                    // Brigadier passes this value on as the command's result, so anything reading
                    // that result sees 0 even though the message was sent.
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register10() {
        // Changing this string changes the typed command name, which also appears in the hint text
        // of other entries, such as the team names listed under the special-effects command.
        return Commands.m_82127_("miyu霞泽美游")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("按z键消耗Cost使下次造成的伤害提高30%，并且自身不会主动受到附近的生物攻击（包括敌对生物），无法无媒介触发红石物品。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register11() {
        // The requires check uses level 0 for every command here, so all of these share one access
        // rule; raising one leaves the rest unchanged.
        return Commands.m_82127_("misaki戒野美咲")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("按z键之后，消耗5格Cost（若无指定生物则不扣除），在自己20格范围内准心所指的生物施加缓慢3，并在4x4格的范围内空中落下五道火焰粒子，碰到地面或者生物后造成等级为1伤害22点的爆炸，并且拥有该buff的玩家在聊天栏打出的所有非指令信息都会变成“...”。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register12() {
        return Commands.m_82127_("maki小涂真纪")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("自身造成的伤害提高20%根据造成的伤害将其中40%转化为虚空伤害，按z消耗6格Cost在6秒内将所有造成的伤害转化成虚空伤害。手持带有关键词“染料”的物品获得速度2效果，每隔30秒有2%概率将手中的物品扔出去。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register13() {
        return Commands.m_82127_("kotama音濑小玉")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("玩家按z键后，消耗3格Cost，为以自己为中心8x8的玩家施加力量2，并且使他们造成的伤害提高22%，持续10秒（不包括自己）。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register14() {
        return Commands.m_82127_("ako天雨亚子")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("z键使用技能消耗3格Cost，使单个玩家30%的概率造成的伤害提高70%持续20秒。若对使用技能的玩家身上有Hina的buff则更改为100%的概率造成的伤害提高100%持续15秒。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register15() {
        return Commands.m_82127_("atsuko秤亚津子")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("被动40%概率免疫伤害触发后播放获取经验的音效，当血量低于65%时额外获得37%免疫加成，每次闪避回复一格Cost。按z消耗5格Cost使自身周围15x15的玩家每秒回复5%的血量持续30秒，当周围有关键词带有花的方块时，解除所有负面效果并回复生命值。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register16() {
        return Commands.m_82127_("saori锭前纱织")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("玩家使用技能后，消耗4格Cost使之后4次攻击为原本伤害的220%。当其余玩家中有Misaki，Atsuko，Hiyori三个buff时提升造成的伤害（有任中一个提升15%，两个提升25%，三个提升50%）"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register17() {
        return Commands.m_82127_("hiyori槌永日和")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("按z键消耗3格Cost，发射青绿色粒子团，飞行30格，命中穿透生物，对命中的目标造成该目标生命值上限8%+31点伤害。当其余玩家中有Misaki，Atsuko，Hiyori三个buff时提高技能命中敌人的时候受到的伤害（有任中两个提高29%，三个提高57%）"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register18() {
        // Unlike the others, this literal has no Latin prefix, so it can only be typed in Chinese.
        return Commands.m_82127_("大人的卡片")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("当玩家身上没有任何学员buff时，右键消耗30级经验值，玩家会获得增益，且玩家攻击生物额外造成的伤害为实体生命值上限的5%，持续30秒，冷却2分钟，若经验等级不足30级则永久消耗一点生命值上限（死亡后重置）。shift右键则是取消以自身为中心7x7范围内所有玩家的受击事件，回复当前最大生命值，并且清除所有负面效果持续20s。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register19() {
        return Commands.m_82127_("mari伊落玛丽")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("不受所有负面buff影响（可以挂上，但不会影响），自身每有一级负面状态造成的所有伤害提高15%，苦力怕看见该buff玩家会主动远离，kayoko效果的玩家靠近mari效果的玩家会获得一个缓慢4的效果，按z键消耗两格Cost，回复对方生命值上限18%的血量，并将对方的负面buff转移到自己身上"), false);
                    return 0;
                });
    }
}
