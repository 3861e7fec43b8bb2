package net.dalravan.bluearchivescraft.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlueArchiveCommand {
    /**
     * Level passed to every requires() predicate of the description sub-commands; with 0 they are
     * meant to be open to the lowest level.
     */
    private static final int permission = 0;

    private static final int ainPermission = 1;

    // Third-stage radius, changed through the "Range" argument of the first sub-command
    public static int ranges = 32;

    /**
     * The dispatcher in RegisterCommandsEvent is filled anew for each event, so all registration
     * has to happen inside this handler.
     */
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event){
        // Each sub-command literal needs a distinct name, because Brigadier merges child nodes
        // that share a name.
        event.getDispatcher().register(LiteralArgumentBuilder.<CommandSourceStack>literal("blue_archivescraft")
        .then(BlueArchiveCommand.register1().then(Commands.m_82129_("Range", IntegerArgumentType.integer()).executes(commandContext -> {
            // IntegerArgumentType.integer() has no bounds, so zero and negative radii are accepted
            // and stored unchanged.
            int range = IntegerArgumentType.getInteger(commandContext, "Range");
            commandContext.getSource().m_288197_(() -> Component.m_237113_("第三阶段设置半径为："+range), false);
            BlueArchiveCommand.ranges = range;
            // Brigadier treats the returned int as the command's result; this path returns 1 while
            // the text-only paths return 0.
            return 1;
        })))
        .then(register2())
        .then(register3())
        .then(register4())
        .then(register5())
        .then(register6())
        .then(register7())
        .then(register8())
        .then(register9())
        .then(register10())
        .then(register11())
        .then(register12())
        .then(register13())
        .then(register14())
        .then(register15())
        .then(register16())
        .then(register17())
        .then(register18())
        .then(register19())
        .then(register20())
        .then(register21())
        .then(register22())
        .then(register23())
        .then(register24())
        .then(register25())
        .then(register26())
        .then(register27())
        .then(register28())
        .then(register29())
        .then(register30())
        .then(register31())
        .then(register32())
        .then(register33())
        .then(register34())
        .then(register36())
        .then(register37())
        .then(register38())
        .then(register39())
        .then(register40())
        .then(register41())
        .then(register42())
        .then(register43())
        .then(register44())
        .then(register45())
        .then(register46())
        .then(register47())
        .then(register48())
        .then(register49())
        .then(register50())
        .then(register51())
        .then(register52())
        .then(register53())
        .then(register54())
        .then(register55())
        .then(register56())
        .then(register57())
        .then(register58())
        .then(register59())
        .then(register60())
        .then(register61())
        .then(register62())
        .then(register63())
        .then(register64())
        .then(register65())
        .then(register66())
        .then(register67())
        .then(register68())
        .then(register69())
        .then(register70())
        .then(register71())
        .then(register72())
        .then(register73())
        .then(register74())
        );

        // This is a second, separate root command; its sub-commands come from baseCommand and do
        // not overlap with the tree above.
        event.getDispatcher().register(baseCommand("blue_archivescraft_tools"));
        // These commands register into the same dispatcher, so their root names must not clash
        // with the two roots above.
        TeleportToEntityCommand.register(event.getDispatcher());
        TeleportToPlayerCommand.register(event.getDispatcher());
    }

    /**
     * Builds a root literal with the given name and attaches every tools sub-command to it.
     */
    static LiteralArgumentBuilder<CommandSourceStack> baseCommand(String base) {
        return LiteralArgumentBuilder.<CommandSourceStack>literal(base)
                .then(BlueArchiveCommand.registerTools1())
                .then(BlueArchiveCommand.registerTools2())
                .then(BlueArchiveCommand.registerTools3())
                .then(BlueArchiveCommand.registerTools4())
                .then(BlueArchiveCommand.registerTools46())
                .then(BlueArchiveCommand.registerTools41())
                .then(BlueArchiveCommand.registerTools42())
                .then(BlueArchiveCommand.registerTools43())
                .then(BlueArchiveCommand.registerTools17())
                .then(BlueArchiveCommand.registerTools20())
                .then(BlueArchiveCommand.registerTools45())
                .then(BlueArchiveCommand.registerTools18())
                .then(BlueArchiveCommand.registerTools28())
                .then(BlueArchiveCommand.registerTools32())
                .then(BlueArchiveCommand.registerTools33())
                .then(BlueArchiveCommand.registerTools34())
                .then(BlueArchiveCommand.registerTools19())
                .then(BlueArchiveCommand.registerTools36())
                .then(BlueArchiveCommand.registerTools37())
                .then(BlueArchiveCommand.registerTools39())
                .then(BlueArchiveCommand.registerTools40())
                .then(BlueArchiveCommand.registerTools47())
                ;

    }

    /**
     * Each registerN returns one literal node whose only action is to send a fixed text to the
     * command source. It changes no game state.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register1() {
        // The literal has to be typed exactly as written, including the Chinese characters after
        // the ASCII prefix.
        return Commands.m_82127_("aris天童爱丽丝")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            // The text is built inside a supplier, so the string is only made when the message is
            // actually sent.
            commandContext.getSource().m_288197_(() -> Component.m_237113_("每20秒给一个充能buff（最高两层），按z键消耗一层充能回复2格Cost和15%得生命值。\n" +
                    "按shift+z进行蓄力，蓄力3秒消耗8格Cost造成一条直线（26格）的穿透36点魔法伤害，蓝色粒子特效\n" +
                    "蓄力6秒消耗12点Cost造成一条直线（32格），造成72点魔法伤害/+12%的对方生命值上限魔法伤害，并且破坏面前5x5的方块\n" +
                    "蓄力20秒，其间不能受伤，消耗所有Cost以及90%的血量，造成范围为长度256，半径为64的方块销毁（无掉落物），并且秒杀这个范围内的所有生物实体。释放后获得缓慢100和虚弱100。"), false);
            return 0;
        });
    }
    static ArgumentBuilder<CommandSourceStack, ?> register2() {
        return Commands.m_82127_("koharu下江小春")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("z键消耗三点Cost，16格内对范围内玩家回复14点生命值，对范围内的非玩家单位根据自身生命值上限30%对敌方造成伤害，若按住shift+z则是单体（只消耗1格Cost）"), false);
            return 0;
        });
    }
    static ArgumentBuilder<CommandSourceStack, ?> register3() {
        return Commands.m_82127_("mika圣园未花")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("造成的所有伤害提高3/1，自身获得抗性提升2 生命提升3，并且空手的采掘等级为5，按z键消耗6格Cost，4秒内提高1200%的伤害，对方每20点血量上限就额外造成一点虚空伤害。空手攻击生物时附带爆炸和168点物理伤害。"), false);
            return 0;
        });
    }
    static ArgumentBuilder<CommandSourceStack, ?> register4() {
        return Commands.m_82127_("hoshino小鸟游星野")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("拥有抗性提升1，血量低于30%时获得生命回复2，按z键，消耗4格Cost，获得缓慢2，抗性提升3，伤害回复7，并且玩家造成的伤害+3，持续10秒，不可叠加，并且拥有buff的玩家每次点击床都可以瞬间回复生命值。"), false);
            return 0;
        });
    }
    static ArgumentBuilder<CommandSourceStack, ?> register5() {
        return Commands.m_82127_("hina空崎日奈")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("拥有该buff的玩家每次造成的伤害基于原本提高55%，z键消耗7格Cost，给予周围5x5范围内生物3秒缓慢效果，并获得一个抗性提升3，6秒内造成的伤害提高95%。每打40点伤害回复1点cost。技能持续时间内对方每有20点护甲值则额外造成1点虚空伤害，且对方每有一个负面buff则该玩家对他造成的伤害提高20%。受到的任何伤害减2，受到的爆炸伤害-60%，每损失10%的血量提高6%的伤害。无法被一击必杀，受到致命伤害会强行留下一点生命值并在后5秒内免疫所有伤害（满血触发）。在玩家的生命值上限高于100点后，生命值低于该玩家生物则会主动远离。"), false);
            return 0;
        });
    }
    static ArgumentBuilder<CommandSourceStack, ?> register6() {
        return Commands.m_82127_("yuzu花冈柚子")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高130%，无法与村民进行交易，拥有15%的闪避概率，自身每有一级正面buff就获得3%的伤害减免。按z键消耗5格Cost发射火焰粒子团，命中生物后造成100点爆炸伤害和7级爆炸（不破坏方块）以及其生命值上限6%的虚空伤害，并移除对方随机一个正面buff。"), false);
            return 0;
        });
    }
    static ArgumentBuilder<CommandSourceStack, ?> register7() {
        return Commands.m_82127_("wakamo狐坂若藻")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提升65%，速度2和跳跃提升4，免疫摔落伤害。冲刺能够直接破坏面前的铁栅栏，根据自身生命值上限12%额外附带虚空伤害。按z键消耗五格Cost使后面五次伤害提高，前四段伤害提升260%，第五段伤害提高635%，对izuna效果的玩家造成的伤害提升10%"), false);
            return 0;
        });
    }
    static ArgumentBuilder<CommandSourceStack, ?> register8() {
        return Commands.m_82127_("serina鹫见芹娜")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("按z键消耗2格Cost为玩家回复基于buff拥有者生命值上限80%的血量。检测到游戏内有玩家血量低于20%则会被传送至残血玩家所在的地方，并且4秒内免疫伤害。"), false);
            return 0;
        });
    }
}
