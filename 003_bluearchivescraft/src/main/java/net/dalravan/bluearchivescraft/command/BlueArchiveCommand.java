/*
 * Registers the mod's chat commands with the Brigadier dispatcher each time Forge posts
 * RegisterCommandsEvent. The blue_archivescraft tree holds dozens of literal nodes that only send
 * a fixed ability description back to the caller. Under the first of them sits a Range argument
 * that rewrites the static ranges field. baseCommand builds a second tree of tool nodes twice,
 * under two root names, so both roots expose the same children. Those tools flip persisted or
 * in-memory switches, strip a player's effects, clear per-player local caches, reload prompt files
 * or start structure generation at the caller's position.
 */
package net.dalravan.bluearchivescraft.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.configuration.ClientConfig;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sync.SyncMikaDestroyBlockStatePacket;
import net.dalravan.bluearchivescraft.network.sync.SyncNagusaShowTimerStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.startM.MikaEffect;
import net.dalravan.bluearchivescraft.util.AttributeUtil;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.JavaUtil;
import net.dalravan.bluearchivescraft.util.StudentInfo;
import net.dalravan.bluearchivescraft.world.AbilityBooleanFile;
import net.dalravan.bluearchivescraft.world.data.EffectFileManager;
import net.dalravan.bluearchivescraft.world.manager.AbilityBooleanManager;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;
import net.dalravan.bluearchivescraft.world.structure.Structures;
import net.dalravan.bluearchivescraft.world.ysm.YsmManager;

@Mod.EventBusSubscriber
public class BlueArchiveCommand {
    /**
     * Level handed to m_6761_ only by the gates of register1 through register8. From register9 on,
     * every builder passes a literal 0 instead, so changing this field changes those eight nodes
     * and no others.
     */
    private static final int permission = 0;

    private static final int ainPermission = 1;

    // Third-stage radius, changed through the "Range" argument of the first sub-command
    public static int ranges = 32;

    /**
     * Runs on every RegisterCommandsEvent and builds all trees from scratch by calling the builder
     * methods again. No node object is kept between events.
     */
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event){
        // Each child of the main root comes from one registerNN method. register1 alone gets a
        // further Range argument below its literal, so setting the radius takes the root, the
        // register1 literal and then an integer.
        event.getDispatcher().register(LiteralArgumentBuilder.<CommandSourceStack>literal("blue_archivescraft")
        .then(BlueArchiveCommand.register1().then(Commands.m_82129_("Range", IntegerArgumentType.integer()).requires(cs -> cs.m_6761_(2)).executes(commandContext -> {
            // Looked up by the same name the argument node was created with; Brigadier throws at
            // run time if the two names differ.
            int range = IntegerArgumentType.getInteger(commandContext, "Range");
            // The local range is effectively final, which lets the feedback lambda capture it. For
            // example, an input of 48 is echoed as 48 after the fixed prefix text.
            commandContext.getSource().m_288197_(() -> Component.m_237113_("第三阶段设置半径为："+range), false);
            // The static write is the only lasting effect, and nothing in this class saves it
            // anywhere. The value holds until the next Range call, or resets to 32 when the class
            // is loaded again.
            BlueArchiveCommand.ranges = range;
            // Returns 1 here, while every description node returns 0.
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

        // The tool tree is registered under two root literals. baseCommand creates fresh children
        // on each call, so the roots share no node objects yet offer identical sub-commands, and a
        // tool added in baseCommand appears under both.
        event.getDispatcher().register(baseCommand("blue_archivescraft_tools"));
        event.getDispatcher().register(baseCommand("蔚蓝档案工具"));
        // Both teleport classes add their own roots to the same dispatcher, after the three roots
        // built in this class.
        TeleportToEntityCommand.register(event.getDispatcher());
        TeleportToPlayerCommand.register(event.getDispatcher());
    }

    /**
     * Builds one tool root named by base. Children are added in the written order, which does not
     * follow the numbers in the method names. Each child is matched by its literal text, not by
     * its position.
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
     * Sends one fixed description and changes no state. The embedded \n breaks make the text
     * arrive as four separate lines in chat. The same literal is also the parent of the Range node
     * attached in registerCommand.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register1() {
        return Commands.m_82127_("aris天童爱丽丝")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("每20秒给一个充能buff（最高两层），按z键消耗一层充能回复2格Cost和15%得生命值。\n" +
                    "按shift+z进行蓄力，蓄力3秒消耗8格Cost造成一条直线（26格）的穿透36点魔法伤害，蓝色粒子特效\n" +
                    "蓄力6秒消耗12点Cost造成一条直线（32格），造成72点魔法伤害/+12%的对方生命值上限魔法伤害，并且破坏面前5x5的方块\n" +
                    "蓄力20秒，其间不能受伤，消耗所有Cost以及90%的血量，造成范围为长度256，半径为64的方块销毁（无掉落物），并且秒杀这个范围内的所有生物实体。释放后获得缓慢100和虚弱100。"), false);
            // The dispatcher gets 0 as the result even though feedback was sent; every description
            // builder in this class returns 0.
            return 0;
        });
    }
    /**
     * Same shape as register1, with single-line text and no child nodes. Its gate reads the shared
     * permission field.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register2() {
        return Commands.m_82127_("koharu下江小春")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("z键消耗三点Cost，16格内对范围内玩家回复14点生命值，对范围内的非玩家单位根据自身生命值上限30%对敌方造成伤害，若按住shift+z则是单体（只消耗1格Cost）"), false);
            return 0;
        });
    }
    /**
     * Description only. Unlike registerTools1, which flips the block-breaking switch held in
     * MikaEffect.destroyBlock, this node reads and writes no state.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register3() {
        return Commands.m_82127_("mika圣园未花")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("造成的所有伤害提高3/1，自身获得抗性提升2 生命提升3，并且空手的采掘等级为5，按z键消耗6格Cost，4秒内提高1200%的伤害，对方每20点血量上限就额外造成一点虚空伤害。空手攻击生物时附带爆炸和168点物理伤害。"), false);
            return 0;
        });
    }
    /**
     * Text-only node; the supplier passed to m_288197_ builds the Component inside its own body,
     * not before the call.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register4() {
        return Commands.m_82127_("hoshino小鸟游星野")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("拥有抗性提升1，血量低于30%时获得生命回复2，按z键，消耗4格Cost，获得缓慢2，抗性提升3，伤害回复7，并且玩家造成的伤害+3，持续10秒，不可叠加，并且拥有buff的玩家每次点击床都可以瞬间回复生命值。"), false);
            return 0;
        });
    }
    /**
     * One long single-line paragraph. Chat shows it as one message, wrapped only by the client's
     * display.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register5() {
        return Commands.m_82127_("hina空崎日奈")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("拥有该buff的玩家每次造成的伤害基于原本提高55%，z键消耗7格Cost，给予周围5x5范围内生物3秒缓慢效果，并获得一个抗性提升3，6秒内造成的伤害提高95%。每打40点伤害回复1点cost。技能持续时间内对方每有20点护甲值则额外造成1点虚空伤害，且对方每有一个负面buff则该玩家对他造成的伤害提高20%。受到的任何伤害减2，受到的爆炸伤害-60%，每损失10%的血量提高6%的伤害。无法被一击必杀，受到致命伤害会强行留下一点生命值并在后5秒内免疫所有伤害（满血触发）。在玩家的生命值上限高于100点后，生命值低于该玩家生物则会主动远离。"), false);
            return 0;
        });
    }
    /**
     * Text-only node; it is still gated through the permission field, like the seven builders
     * around it.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register6() {
        return Commands.m_82127_("yuzu花冈柚子")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高130%，无法与村民进行交易，拥有15%的闪避概率，自身每有一级正面buff就获得3%的伤害减免。按z键消耗5格Cost发射火焰粒子团，命中生物后造成100点爆炸伤害和7级爆炸（不破坏方块）以及其生命值上限6%的虚空伤害，并移除对方随机一个正面buff。"), false);
            return 0;
        });
    }
    /**
     * Text-only node. Nothing ties it to register38 even though both texts mention each other's
     * effect; each builder stands alone.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register7() {
        return Commands.m_82127_("wakamo狐坂若藻")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提升65%，速度2和跳跃提升4，免疫摔落伤害。冲刺能够直接破坏面前的铁栅栏，根据自身生命值上限12%额外附带虚空伤害。按z键消耗五格Cost使后面五次伤害提高，前四段伤害提升260%，第五段伤害提高635%，对izuna效果的玩家造成的伤害提升10%"), false);
            return 0;
        });
    }
    /**
     * Last builder that reads the permission field in its gate.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register8() {
        return Commands.m_82127_("serina鹫见芹娜")
        .requires(commandSource -> commandSource.m_6761_(permission))
        .executes(commandContext -> {
            commandContext.getSource().m_288197_(() -> Component.m_237113_("按z键消耗2格Cost为玩家回复基于buff拥有者生命值上限80%的血量。检测到游戏内有玩家血量低于20%则会被传送至残血玩家所在的地方，并且4秒内免疫伤害。"), false);
            return 0;
        });
    }

    // Builders for several chat commands, each sending a fixed description message to the command source.
    static ArgumentBuilder<CommandSourceStack, ?> register9() {
        // Unlike the other description nodes, this literal names no single character. Its text
        // covers group bonuses tied to combinations of effects and to game difficulty, and like
        // the rest it only reports text.
        return Commands.m_82127_("特殊效果")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("当一个纬度同时有玩家存在Hiyori，Saori，Atsuko，Misaki四个buff时，这四个玩家将获得永久的饱和效果，并且免疫饥饿buff。当前纬度同时存在hina，ako，lori，Chinatsu四个buff时，这四名玩家获得抗性提升1和力量1，同时四名玩家造成的所有伤害提高60%。当前纬度同时存在aru，Mutsuki，kayoko，haruka四格buff玩家时，这四个玩家伤害提高15%每分钟获得一个5秒的饱和。当游戏内同时存在爱丽丝，柚子，桃井，绿四人的时候，若游戏模式是和平，则没有加成，当游戏模式为简单时，四个玩家增伤15%，并获得抗性提升1。当游戏难度为普通时，增伤25%，抗性提升1，速度1。当游戏难度为困难时，四个玩家增伤40%，速度2，抗性提升2，生命回复1。且困难难度下四个玩家同时存在时，每个玩家均有一次复活图腾（不可叠加），触发后冷却10分钟。研讨会特殊效果：当调月莉音，早濑优香，生盐诺亚，黑崎小雪四个效果玩家在同一纬度时，生命值提高40%，闪避提高20%，造成伤害提高25%，暴击率提高15%，且早濑优香与npc交易时降价50%。真理部特殊效果：当维度内同时存在小钩晴，小涂真纪，各务千寻，音濑小玉四个buff时，这四个玩家在同一纬度时，造成伤害提高30%，受到的伤害减少50%且千寻玩家造成的眩晕效果时间翻倍。"), false);
                    return 0;
                });
    }

    /**
     * The gate now passes 0 directly rather than reading the permission field, so editing that
     * field leaves this node and every later one unchanged.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register10() {
        return Commands.m_82127_("miyu霞泽美游")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("按z键消耗Cost使下次造成的伤害提高30%，并且自身不会主动受到附近的生物攻击（包括敌对生物），无法无媒介触发红石物品。"), false);
                    return 0;
                });
    }

    /**
     * Text-only. The message mentions chat rewriting, but this node only prints the description
     * and alters no chat handling.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register11() {
        return Commands.m_82127_("misaki戒野美咲")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("按z键之后，消耗5格Cost（若无指定生物则不扣除），在自己20格范围内准心所指的生物施加缓慢3，并在4x4格的范围内空中落下五道火焰粒子，碰到地面或者生物后造成等级为1伤害22点的爆炸，并且拥有该buff的玩家在聊天栏打出的所有非指令信息都会变成“...”。"), false);
                    return 0;
                });
    }

    /**
     * Description node; the lambda form `cs -> cs.m_6761_(0)` gives the same check as the
     * permission-field form above, because that field also holds 0.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register12() {
        return Commands.m_82127_("maki小涂真纪")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("自身造成的伤害提高20%根据造成的伤害将其中40%转化为虚空伤害，按z消耗6格Cost在6秒内将所有造成的伤害转化成虚空伤害。手持带有关键词“染料”的物品获得速度2效果，每隔30秒有2%概率将手中的物品扔出去。"), false);
                    return 0;
                });
    }

    /**
     * Text-only node with a one-sentence description.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register13() {
        return Commands.m_82127_("kotama音濑小玉")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("玩家按z键后，消耗3格Cost，为以自己为中心8x8的玩家施加力量2，并且使他们造成的伤害提高22%，持续10秒（不包括自己）。"), false);
                    return 0;
                });
    }

    /**
     * Text-only. It is independent of register5 even though the description refers to that buff.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register14() {
        return Commands.m_82127_("ako天雨亚子")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("z键使用技能消耗3格Cost，使单个玩家30%的概率造成的伤害提高70%持续20秒。若对使用技能的玩家身上有Hina的buff则更改为100%的概率造成的伤害提高100%持续15秒。"), false);
                    return 0;
                });
    }

    /**
     * Text-only description node.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register15() {
        return Commands.m_82127_("atsuko秤亚津子")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("被动40%概率免疫伤害触发后播放获取经验的音效，当血量低于65%时额外获得37%免疫加成，每次闪避回复一格Cost。按z消耗5格Cost使自身周围15x15的玩家每秒回复5%的血量持续30秒，当周围有关键词带有花的方块时，解除所有负面效果并回复生命值。"), false);
                    return 0;
                });
    }

    /**
     * Text-only. The group bonus it describes is not computed here; the command prints fixed text.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register16() {
        return Commands.m_82127_("saori锭前纱织")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("玩家使用技能后，消耗4格Cost使之后4次攻击为原本伤害的220%。当其余玩家中有Misaki，Atsuko，Hiyori三个buff时提升造成的伤害（有任中一个提升15%，两个提升25%，三个提升50%）"), false);
                    return 0;
                });
    }

    /**
     * A second hiyori literal exists in register31 under different text. Brigadier matches each
     * literal exactly, so the two do not clash.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register17() {
        return Commands.m_82127_("hiyori槌永日和")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("按z键消耗3格Cost，发射青绿色粒子团，飞行30格，命中穿透生物，对命中的目标造成该目标生命值上限8%+31点伤害。当其余玩家中有Misaki，Atsuko，Hiyori三个buff时提高技能命中敌人的时候受到的伤害（有任中两个提高29%，三个提高57%）"), false);
                    return 0;
                });
    }

    /**
     * Describes an item rather than a student buff. The node works like the others: fixed text,
     * result 0.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register18() {
        return Commands.m_82127_("大人的卡片")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("当玩家身上没有任何学员buff时，右键消耗30级经验值，玩家会获得增益，且玩家攻击生物额外造成的伤害为实体生命值上限的5%，持续30秒，冷却2分钟，若经验等级不足30级则永久消耗一点生命值上限（死亡后重置）。shift右键则是取消以自身为中心7x7范围内所有玩家的受击事件，回复当前最大生命值，并且清除所有负面效果持续20s。"), false);
                    return 0;
                });
    }

    /**
     * Text-only description node.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register19() {
        return Commands.m_82127_("mari伊落玛丽")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("不受所有负面buff影响（可以挂上，但不会影响），自身每有一级负面状态造成的所有伤害提高15%，苦力怕看见该buff玩家会主动远离，kayoko效果的玩家靠近mari效果的玩家会获得一个缓慢4的效果，按z键消耗两格Cost，回复对方生命值上限18%的血量，并将对方的负面buff转移到自己身上"), false);
                    return 0;
                });
    }

    // Each registerNN builder creates a literal command that sends its description to the source.
    static ArgumentBuilder<CommandSourceStack, ?> register20() {
        // The raw LiteralArgumentBuilder cast makes executes take a raw Command, so ctx is an
        // untyped CommandContext and getSource() returns Object. That is why the source is cast
        // back to CommandSourceStack before m_288197_ can be called. The same pattern runs through
        // register29.
        return ((LiteralArgumentBuilder) Commands.m_82127_("aru陆八魔阿露").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                // The Component is returned from a block-bodied lambda. It behaves the same as the
                // expression lambdas used elsewhere.
                return Component.m_237113_("该玩家造成的所有伤害提高35%，按z键消耗4格Cost，下一次攻击命中敌人后会造成50点伤害并在2秒后产生6级爆炸并造成该生物生命值上限8%的魔法伤害（若该生物没抗住50点伤害则不触发后续爆炸），该buff玩家与村民交易时永久提高30%的交易价格。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register21() {
        // Same raw-cast pattern as register20; the gate still checks level 0.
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
        // Same raw-cast pattern as register20; the text is a single paragraph.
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
        // Same raw-cast form. Its description and register22's refer to each other, but the two
        // nodes share nothing.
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
        // The \n breaks split the text into five chat lines. It describes a triggered state rather
        // than a selectable buff, yet the node still only prints.
        return ((LiteralArgumentBuilder) Commands.m_82127_("荷鲁斯显现").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("当自身为中心20格内有玩家阵亡触发\n获得buff一瞬间回复所有生命值一次，并无法控制，获得80%的闪避概率，攻击力提高为每次攻击造成被攻击实体生命值上限15%的虚空伤害，移速为速度5，距离7格及以上会瞬移攻击生物。周围会有大量红色粒子环绕。\n第一个技能为原地站立两秒以自身为中心释放一次红色粒子特效的爆炸（最大范围），伤害300点，第二个为向玩家方向发射红色粒子柱飞行80格，带穿透，造成生命值上限35%的sethealth伤害。\n并且在聊天栏会不断重复三句话：都是我的错/是我害死了她....../对不起.......（格式为：玩家id：xxxxx）\n解除办法：将其血量降低到10%以下后解除该状态，并且后续10分钟内不会触发。当该buff玩家5x5格内遇到岩浆之后播放音频后，将停止除了渲染外的所有事件直到buff解除。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register25() {
        // Same raw-cast form with a single-paragraph description.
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
        // Same raw-cast form with a single-paragraph description.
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
        // Same raw-cast form with a single-paragraph description.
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
        // Same raw-cast form; one of the longest texts, sent as a single Component.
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
        // Last builder using the raw cast; the later builders keep their generic type.
        return ((LiteralArgumentBuilder) Commands.m_82127_("yuuka早濑优香").requires((cs) -> {
            return cs.m_6761_(0);
        })).executes((ctx) -> {
            ((CommandSourceStack) ctx.getSource()).m_288197_(() -> {
                return Component.m_237113_("当玩家拥有此buff时，生命值+4点（两颗心），无法受到漂浮效果影响，免疫摔落伤害，无法被击退或者击飞，当站在箱子或者潜影盒上时，将无法打开，从高空坠落时若高度＞=50，则将下方的生物砸死（造成100点物理伤害）。玩家按z时消耗3格Cost获得基于自身血量3倍的伤害吸收（黄心），并且获得一个速度2（持续15s）");
            }, false);
            return 0;
        });
    }

    // Each builder registers a literal command that replies with the fixed description of one buff.
    static ArgumentBuilder<CommandSourceStack, ?> register30() {
        // The builder stays typed here, so commandSource is a typed context and the cast on
        // getSource() changes nothing. The parameter name refers to the context, not the source.
        return Commands.m_82127_("小水滴的鬼头").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("北桥，手持末地烛右键玩家获得。拥有buff攻击伤害增加500%。攻击有音效，死亡也有音效。有特殊护盾环绕。击中生物后几秒后再次追加0~100之间随机伤害。高达90的免伤率。按z触发技能消耗6格Cost生成10个迪克自动追踪生物，造成生物生命值上限50%的虚空伤害，并回满血。此buff可以和其他学生buff共存");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register31() {
        // A different literal from register17's hiyori node, so both stay reachable.
        return Commands.m_82127_("hiyori明星日鞠").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("每15秒使自身8x8内随机一名非玩家单位减少20%的伤害，增加该生物受到的15%的伤害（冷却10秒）。当周围20x20范围内有玩家时，若该玩家佩戴了“cost饰品”，则额外为范围内所有玩家每5秒回复2格Cost（包括自己）按z键消耗3格Cost，使2x2范围内最近的玩家造成的伤害提高80%（持续20秒）。该玩家自带虚弱1，且受到的伤害+10%");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register32() {
        // Text-only node in the typed, single-expression form of register30.
        return Commands.m_82127_("mutsuki浅黄睦月").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("玩家造成的伤害提高15%，使用一次技能后消耗3格Cost，给予一个名为“炸弹包”的物品右键扔出去之后生成三个tnt成一排直线（类似多重射击得弩箭的飞行路线），命中生物或者方块后落地3秒爆炸，若未命中，则飞6秒后爆炸，每个tnt爆炸造成基于自身生命值上限100%的虚空伤害和100点爆炸伤害（tnt爆炸顺序为中间比其他两个先一秒爆炸）对自己和玩家都有效果，且不会破坏方块。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register33() {
        // Text-only node in the typed form.
        return Commands.m_82127_("haruka伊草遥香").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("自身血量增加25点，护甲值增加10点，受伤时有10%概率获得一个抗性提升3（持续5秒），按z键消耗4格Cost，使后面6次造成的伤害提高40%，当buff持有者站在草地上不动10s时会使周围杂草成长（类似于原地用了一次骨粉）");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register34() {
        // Text-only node in the typed form.
        return Commands.m_82127_("serika黑见芹香").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("该buff玩家和村民交易时永远是最低价，免疫摔落伤害，自带夜视，自身造成的伤害提高25%，自身每20秒提高下一次攻击造成的伤害35%，按z键消耗Cost，使20秒内自身速度提升20%，造成的所有伤害提高20%。当kayoko效果玩家靠近该buff玩家时，会获得一个缓慢4效果。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register36() {
        // Two shiroko literals exist, this one with an extra suffix. Brigadier matches literal
        // text exactly, so neither shadows the other.
        return Commands.m_82127_("shiroko砂狼白子-色彩化").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("效果：免疫火焰，虚空，荆棘，挤压伤害每次攻击附带1%的sethealth伤害，造成的伤害提高70%，受到的伤害减少50%，闪避概率提高40%，受到的所有sethealth伤害都被设置为20点伤害，按r键可以向前瞬移15格，生命值低于50%时获得饱和效果。\n触发条件：身边死亡玩家后自己再杀死任意一名玩家");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register37() {
        // Plain shiroko literal; its text has no line breaks.
        return Commands.m_82127_("shiroko砂狼白子").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("夜视，无摔落伤害，能垂直爬墙面，速度2，跳跃提升5，每40秒获得2秒饱和，在水里游泳时自动获得海豚的恩惠，可以飞行，自身造成的伤害提高30%，击杀任何生物掉落物翻倍，自身受到的伤害-20%，自带25%的闪避概率，按z消耗两格Cost使下面四次攻击造成基于自身血量60%的爆炸伤害+20点虚空伤害。无法被一击必杀，受到致命伤害时免疫这次伤害（没有限制）。对攻击自己的生物添加发光buff。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register38() {
        // Text-only node in the typed form.
        return Commands.m_82127_("izuna久田泉奈").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("造成的伤害提升25%，速度2，无摔落伤害，对wakamo效果的玩家造成的伤害提高10%，玩家按z消耗6格Cost并播放获取经验值音效，6秒内不会受到物理和魔法和荆棘伤害，并且获得100%的伤害增加，若在使用技能后的20tick内检测到攻击事件，则免疫当次伤害播放末影人瞬移音效，并且免疫伤害时间延长到12秒，且伤害增加到260%，且根据自身生命值上限10%额外附带虚空伤害。");
            }, false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register39() {
        // Text-only node. Its text and register40's quote the same dialogue, but no state links
        // the two commands.
        return Commands.m_82127_("kazusa杏山和纱").requires((s) -> s.m_6761_(0)).executes((commandSource) -> {
            ((CommandSourceStack)commandSource.getSource()).m_288197_(() -> {
                return Component.m_237113_("造成的伤害提升40%，自带夜视和抗性提升2速度1，无摔落伤害，苦力怕会主动避开玩家，在蛋糕方块7格范围内会获得缓慢3buff，右键食用蛋糕方块时回复所有生命值和Cost，并且清除所有负面状态。按z键消耗6格Cost，造成伤害时额外附带自身生命值上限8%的虚空伤害。根据周围20x20内玩家的数量提高造成的伤害，每个玩家提高15%，并且使第一个攻击到的单位受到的伤害提高25%，持续15秒。使用技能时若身上检测到有蛋糕，则消耗一个蛋糕延长技能10秒持续时间，在原技能基础上额外为周围20x20的玩家提高造成伤害30%，赋予生命回复2并且立刻回复他们3格Cost（包括自己），并且玩家身上会带有较多音符特效。当拥有该效果的玩家30x30格内遇到Kikyou（桐生桔梗）效果的玩家时玩家会触发特殊对话：“你这只偷腥的猫！”双方对对方造成的伤害提高50%");
            }, false);
            return 0;
        });
    }

    // Command builders that register chat commands describing character abilities,
    // plus a few utility toggles.
    static ArgumentBuilder<CommandSourceStack, ?> register40(){
        // Text-only node. From here the builders use expression lambdas with no casts.
        return Commands.m_82127_("kikyou桐生桔梗").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高25%，自带夜视，速度2，无摔落伤害，苦力怕会主动避开玩家，白天时获得抗性提升2和力量2效果并且在亮度大于12的地方获得生命回复效果，夜晚时会使周围8x8范围内非玩家单位获得发光效果，并且攻击带有发光效果的生物伤害提高15%，且额外附带自身生命值上限5%的虚空伤害，且速度效果提高至3级，使用近战武器时取消攻击间隔，并且近战伤害提高75%。按z键消耗6格Cost，使身前9x9范围内的生物受到的伤害提高30%，并且有火焰粒子特效从9x9范围内8格高空中落下四次造成基于自身生命值上限50%的魔法伤害（不爆炸，不破坏方块，对自己和玩家无伤）。当拥有该效果的玩家30x30格内遇到Kazusa（杏山和纱）效果的玩家时玩家会触发特殊对话：“你这只偷腥的猫！”双方对对方造成的伤害提高50%"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register41(){
        // Text-only node. The chat replacement it mentions is only described and is not applied by
        // this command.
        return Commands.m_82127_("seia百合园圣娅").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("受到伤害增加50%，造成伤害-50%，聊天栏打出的任何字都是“   ”，并且Cost低于10得时候获得缓慢2，且圣娅挖掘速度减少25%，奔跑时消耗Cost加快20%。从任何高度落下都会受伤，常驻生命恢复2。按z键消耗3格Cost为周围5x5范围内的玩家赋予1秒饱和，累计使用四次为周围玩家生成一个基于自身生命值上限150%的黄心护盾，持续18s。对于，未花，渚，则是生成180%护盾，持续20s，并且额外给予一个生命回复2和抗性提升2。该玩家在聊天栏打出来的所有字都会变成：孩子们，我真的实装了。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register42(){
        // Text-only description node.
        return Commands.m_82127_("shizuko河和静子").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害增加20%，自带村庄英雄3，速度2，跳跃提升2和夜视，无摔落伤害，苦力怕会主动远离玩家。拾取金锭，绿宝石和钻石的时候获得10秒生命回复2。按z键消耗6格Cost，为周围玩家和自己获得一个基于自身生命值上限270%的伤害吸收效果持续25s。若背包里同时拥有冰块和碗，则消耗一个冰块和碗额外为玩家和自己提供一个抗性提升3，并且期间不受负面效果影响。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register43(){
        // Text-only description node.
        return Commands.m_82127_("fuuka爱清枫香").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("枫香自身生命值上限提高20%，造成的伤害降低20%，如果玩家Cost为当前上限则为玩家附加生命回复3。当枫香的Cost为满时使周围15x15范围内玩家受到的伤害减少30%，若枫香的经验等级高于35级，则周围的玩家不受负面效果影响（包括自己），且受到致命伤害时会扣除所有Cost来抵消一次致命伤害。按z键消耗5格Cost，为8x8范围内玩家回复等同于自身生命值上限65%的血量，若此时玩家生命值上限大于或等于320，则会使周围8x8范围内所有非玩家身上的正面buff失效，且临时扣除最大生命值上限20%（无法叠加）持续15秒。若有其他玩家用栓绳来攻击带有该buff的玩家，则会在5秒内停止该玩家的移动事件。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register44(){
        // Text-only description node.
        return Commands.m_82127_("ui古关忧").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("被动造成的伤害提高15%，身边有书架时获得生命回复1造成的伤害提高15%，当其他玩家靠近该buff玩家时按shift获得生命回复3和抗性提升2效果。按z键消耗五格Cost使3x3范围内的玩家（不包括自己）获得两秒饱和效果，并使该玩家造成的伤害提高50%"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register45(){
        // Text-only. The literal contains full-width parentheses, which are part of the text a
        // player must type.
        return Commands.m_82127_("shun春园瞬（幼）").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高30%，自带抗性提升1，15%的概率闪避攻击，手持物品时降低15%的移动速度。按z键消耗8格Cost使下一次攻击伤害提高880%并且额外附加敌方生命值上限5%的虚空伤害。当技能攻击使用后无论有没有对生物造成伤害，都获得5秒反胃和三秒缓慢5。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools1(){
        // Gate at 4, the highest level used in this file. The toggle spans three places, so all of
        // them change together: the stored file, MikaEffect.destroyBlock and every connected
        // client.
        return Commands.m_82127_("[开启/关闭]未花破坏方块").requires((cs) -> cs.m_6761_(4)).executes((ctx) -> {
            // The switch lives in a file named mika_destroy_block.dat and is looked up through
            // AbilityBooleanManager with the value from m_81377_. The state therefore goes through
            // that file rather than only the static flag.
            AbilityBooleanFile abilityBooleanFile = AbilityBooleanManager.getOrCreate("mika_destroy_block.dat", ctx.getSource().m_81377_());
            // Every step below uses the negation of this value, so one call flips the switch and a
            // second call restores it.
            boolean currentState = abilityBooleanFile.checkOrCreate();
            abilityBooleanFile.write(!currentState);
            // The static flag gets the same new value that was just written, so in-process readers
            // agree with the file.
            MikaEffect.destroyBlock = !currentState;
            // 同步到所有客户端
            NetworkHandler.sendToAllPlayers(new SyncMikaDestroyBlockStatePacket(!currentState));
            // The wording comes from the old value. If currentState was true, the switch is now
            // off and the prefix is 关闭; otherwise the prefix is 开启.
            ctx.getSource().m_288197_(() -> Component.m_237113_((currentState ? "关闭" : "开启") + "未花破坏方块成功！"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools2(){
        // Gate at 0, so any caller can run it. System.gc() is only a request that the JVM may act
        // on partially, which the message itself warns about. The §b prefix sets the colour of the
        // chat text.
        return Commands.m_82127_("内存清理").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            System.gc();
            ctx.getSource().m_288197_(() -> Component.m_237113_("§b内存清理成功！（可能不会有太大变化）"), false);
            return 0;
        });
    }


    static ArgumentBuilder<CommandSourceStack, ?> register46(){
        // A description node placed among the tool builders but attached to the main
        // blue_archivescraft tree in registerCommand, not to baseCommand.
        return Commands.m_82127_("hare小钩晴").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("效果：造成的伤害增加25%，受到的伤害减少60%，受到的治疗效果增强50%，急迫2，速度1。使用普通水瓶喝水时获得饱和和生命回复20秒，该效果玩家喝任何药水的时常和等级翻倍。按z键不消耗Cost，聊天栏显示“技能开启”（再按一次关闭技能），此时玩家免疫负面效果，主手喝水瓶将不会起作用，副手拿水瓶，右键后消耗两格Cost，水瓶进入3秒冷却，自动获得2分钟任意正面buff五级，若6x6范围内有玩家，则将此获得的效果同步20s到其他玩家身上，此时，被同步一次buff的玩家受到的伤害全部转移到小钩晴效果玩家身上，直到技能关闭。开启技能时，小钩晴玩家有200/1的概率喝到特殊药水，4分11秒内取消受击伤害，且副手水瓶不再冷却，且获得饱和效果。也有200/1的概率喝到虚弱100喝缓慢100以及挖掘疲劳100这三个buff六十秒"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools3() {
        // Attached to the tool roots with a gate of 1.
        return Commands.m_82127_("刷新护甲伤害抗性类型")
                .requires(cs -> cs.m_6761_(1)).executes(ctx -> {
                    // instanceof is false for null, so when m_81373_ returns no entity or a
                    // non-player, nothing is sent and the result is 0.
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        // Clearing comes before applying, so the new random attributes do not pile
                        // onto the old ones.
                        AttributeUtil.removeAll(player);
                        BlueArchivesUtil.applyRandomAttribute(player);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("刷新成功！"), false);
                    }
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register47() {
        return Commands.m_82127_("kisaki龙华妃咲")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高20%，15%闪避伤害，和村民等npc交易只需要一个样品就能无限交易。按z消耗8格Cost，对周围7x7范围内的生物造成基于生命值上限25%的虚空伤害，对其他玩家则提升造成的伤害70%，且为周围玩家施加2秒饱和，且使“冠军强敌”的精英怪词条失效，以上效果持续20s"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register48() {
        return Commands.m_82127_("koyuki黑崎小雪")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高25%，自带抗性提升1，幸运5，力量2，与npc交易时涨价50%。按z消耗4格Cost，获得三颗烈焰弹（雷电，火铳，爆炎）中任意一颗，右键扔出去后雷电在碰到方块或生物后会以该方块或生物为中心7x7范围内降下雷电，并造成基于玩家自身生命值上限12%的虚空伤害和30%的物理伤害。火铳则是同样范围内快速造成3次类似桔梗技能的火焰粒子，每击中生物一次造成玩家自身生命值上限6%的虚空伤害和30%的物理伤害。爆炎则是造成单段由火焰粒子和爆炸特效混合的单次伤害，造成自身生命值上限14%的虚空伤害和30%的物理伤害，并在地上留下相同范围的火焰。玩家在抽取时有1000/1的概率抽到彩色名字的火焰弹，该火焰弹抽取到扔出后造成一次爆炸伤害对生物造成秒杀效果，对玩家无效。（当背包里有一个火焰弹时再使用技能则会替换掉当前的火焰弹。彩色火焰弹不会被替换，所有火焰弹10秒内没被使用自动爆炸）"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register49() {
        return Commands.m_82127_("reisa宇泽玲纱")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("获得生命提升5，受到的伤害减少20%，造成伤害时额外附带1点虚空伤害，每50秒获得一个30秒的生命回复5。疾跑时会随着疾跑时间每2秒提高一级速度buff，最高5级。该效果玩家会额外获得基于生命值50%的护甲值。该玩家可以在白天睡觉。该玩家对于“杏山和纱”效果的玩家造成的伤害增加20%。按z键消耗4格Cost，解除自身所有负面状态一次，吸引周围敌对生物仇恨一次，三秒内造成的伤害提高300%，并且在此期间被攻击的生物受到的伤害提高30%。每次攻击击中生物后，在生物身上产生二级爆炸的特效和少量火焰特效"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools4() {
        // Strips every student effect from the calling player and hands back a RECRUIT item if
        // they lack one. The order matters: set the flag, clear the cache entry, remove effects,
        // drop the saved record, give the item, reset the flag.
        return Commands.m_82127_("清除学生Buff")
                .requires(cs -> cs.m_6761_(1)).executes(ctx -> {
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        // A null result means no student effect is active. That case reports an
                        // error and returns before the persistent flag is touched.
                        MobEffect mobEffect = BlueArchivesUtil.getBlueEffect(player);
                        if (mobEffect == null) {
                            ctx.getSource().m_81352_(Component.m_237113_("清除失败！当前未拥有Buff"));
                            return 0;
                        }
                        // canRemoveBlue is set to true in the player's persistent data before any
                        // removal and back to false at the end. Code that reads the flag sees true
                        // only while this block runs.
                        player.getPersistentData().m_128379_("canRemoveBlue", true);
                        // Only the nagusa effect triggers the packet that switches its timer
                        // display off on all clients; other effects send nothing.
                        if (mobEffect == ModMobEffects.nagusa.get()) {
                            NetworkHandler.sendToAllPlayers(new SyncNagusaShowTimerStatePacket(false));
                        }
                        // The entry keyed by m_20148_ is dropped before the effects are removed,
                        // so keepEffect no longer lists this player during removal.
                        BlueArchivesUtil.keepEffect.remove(player.m_20148_());
                        // Each listed effect goes through both m_21195_ and m_6234_. The primary
                        // effect then gets the same pair of calls below, whether or not it was
                        // already in the list.
                        for (MobEffect effect : BlueArchivesUtil.getBlueEffectsList(player)) {
                            player.m_21195_(effect);
                            player.m_6234_(effect);
                        }
                        player.m_21195_(mobEffect);
                        player.m_6234_(mobEffect);
                        // The saved per-player record is dropped after the live effects, so the
                        // file and the player end in the same empty state.
                        EffectFileManager.removePlayerEffect(player);
                        // hasItem guards against handing out a second RECRUIT item. A player who
                        // already carries one receives nothing.
                        if (!BlueArchivesUtil.hasItem(player, ModItems.RECRUIT.get())) {
                            player.m_150109_().m_36054_(new ItemStack(ModItems.RECRUIT.get()));
                        }
                        player.getPersistentData().m_128379_("canRemoveBlue", false);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("清除成功！"), false);
                    }
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register50() {
        // Text-only description node.
        return Commands.m_82127_("hanako浦和花子")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("获得生命提升3，生命回复1，造成的伤害提高10%，受到的伤害减少15%，按z消耗3格Cost，为6x6范围内的玩家每秒恢复该buff玩家自身生命值上限8%的生命值，受到的伤害减少20%，持续8秒，恢复生命时玩家身上出现少量绿色特效。当小春玩家在该玩家10格以内时小春玩家会播放特殊语音一次。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register51() {
        // The \n\n pairs put blank lines between the three parts of the text.
        return Commands.m_82127_("rio调月莉音")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高45%，消耗6格Cost，复制3x3范围内一个玩家的学生buff10秒，若身上有其他学生buff，则优先使用其他学生buff得技能，并且提高被复制学生buff得玩家70%伤害，持续10s。如果周围没有玩家，并且当前玩家数量大于等于2就随机获取一个学生buff\n\n由buff该玩家制造出的生物攻击对该玩家无效（列如雪傀儡，铁傀儡和凋零），且周围16x16范围内有该玩家造物时，对该玩家造成除kill以外的伤害会以虚空伤害的形式转移到该玩家的造物身上。\n\n该玩家在面对爱丽丝buff玩家时造成的伤害减少40%，在面对凯伊buff得玩家时，无视他的格挡，并且造成的伤害提高70%"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register52() {
        // The \n\n pair splits the text into two paragraphs in chat.
        return Commands.m_82127_("aris天童爱丽丝-凯伊")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("在玩家持有爱丽丝buff时单次收到巨额伤害（爱丽丝新增锁血效果）或者血量低于20%时出现。拥有此buff时，爱丽丝的技能不再生效，光之剑技能不再蓄力，按z瞬发一阶段，shift加z瞬发二阶段，并且获得一秒减速的buff，玩家有70%的概率格挡伤害，获得速度3，造成的伤害提高200%，受到的伤害减少50%，且会高亮标记周围所有生物。当玩家血条在10%以下后解除该buff。\n\n玩家持有该buff后，若5分钟内血条在10%以下，则将只剩下该buff，爱丽丝buff将会消失，buff名称变成王女。玩家攻击目标不受控制，且每4秒随机使用一二阶段光之剑。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools17() {
        // Places template 12 from Structures through BlueArchivesUtil.addStructure at the caller's
        // level. It needs a Player whose level is a ServerLevel and otherwise silently returns 0.
        return Commands.m_82127_("结构生成-小空便利店")
                .requires(cs -> cs.m_6761_(1))
                .executes(ctx -> {
                    Entity source = ctx.getSource().m_81373_();
                    if (source instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // false and the empty string are passed as given to addStructure. The
                            // boolean result alone chooses between the success line and the
                            // m_81352_ error line, and the brace-less else belongs to this if.
                            if(BlueArchivesUtil.addStructure(player.f_19853_, Structures.getTemplate(serverLevel,12),false,"",  ctx.getSource().m_230896_()))
                                ctx.getSource().m_288197_(() -> Component.m_237113_("结构生成成功！"), false);
                            else
                                ctx.getSource().m_81352_(Component.m_237113_("结构生成失败！"));

                        }
                    }
                    // Returns 0 whether generation succeeded or failed; only the message tells
                    // them apart.
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools28() {
        // Requires a ServerPlayer, narrower than the Player check used by most structure tools,
        // and passes that player itself to beginLoading.
        return Commands.m_82127_("结构生成-阿拜多斯学院")
                .requires(cs -> cs.m_6761_(1))
                .executes(ctx -> {
                    Entity source = ctx.getSource().m_81373_();
                    if (source instanceof ServerPlayer sp) {
                        Level level = sp.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // The path selects the template, and m_20097_ supplies the position;
                            // false is the last argument, as in most beginLoading calls here.
                            if (StructureLoader.beginLoading(serverLevel, sp, "abydos/custom_ab902d0f", sp.m_20097_(), false)) {
                                // The success message here passes true as the second argument,
                                // while registerTools17 passes false.
                                ctx.getSource().m_288197_(() -> Component.m_237113_("结构生成成功！"), true);
                            } else ctx.getSource().m_81352_(Component.m_237113_("结构生成失败！"));
                        }
                    }
                    // Returns 0 after a successful load as well, unlike the other beginLoading
                    // tools, which return 1 on success.
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools32() {
        // Loads a structure through StructureLoader at the player's position, after first sending
        // a start message.
        return Commands.m_82127_("结构生成-百鬼夜行")
                .requires(cs -> cs.m_6761_(1))
                .executes(ctx -> {
                    Entity source = ctx.getSource().m_81373_();
                    if (source instanceof Player sp) {
                        Level level = sp.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // Sent before beginLoading runs, so a failed load shows the start line
                            // followed by the red §c error.
                            ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 百鬼夜行"),
                                    false);
                            // Unlike registerTools28, the loader is given m_230896_ from the
                            // source instead of the checked player variable.
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(),
                                    "baiguiyexing/custom_f319949d", sp.m_20097_(), false)) {
                                // Success ends with result 1 and no further message; failure falls
                                // through to the final return 0.
                                return 1;
                            } else ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                        }
                    }
                    return 0;
                });
    }


    static ArgumentBuilder<CommandSourceStack, ?> registerTools33() {
        // Same flow as registerTools32 but requires a ServerPlayer and sends no start message.
        return Commands.m_82127_("结构生成-方舟")
                .requires(cs -> cs.m_6761_(1))
                .executes(ctx -> {
                    Entity source = ctx.getSource().m_81373_();
                    if (source instanceof ServerPlayer sp) {
                        Level level = sp.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // The last argument is true here, while every other beginLoading call
                            // in this class passes false.
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(),
                                    "fangzhou/custom_153517ae", sp.m_20097_(), true)) {
                                return 1;
                            } else ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                        }
                    }
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register53() {
        // Text-only description node.
        return Commands.m_82127_("kokona春原心奈")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高15%，自带抗性提升2，速度2，生命回复2，受到的伤害减少30%，每次受到所有类型的伤害减少4点，20%概率闪避伤害，不能食用胡萝卜。按z键消耗3点Cost，身上有较多白色粒子特效环绕，在15秒内受到的伤害再被动的基础上免伤增加50%，15秒后若没有死亡，则将血量恢复到使用技能之前的状态，且粒子效果消失，并播放获得经验值的音效，若技能结束时周围5x5范围内有玩家，则为玩家也恢复等同于自身恢复的生命值。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register54() {
        // Text-only description node.
        return Commands.m_82127_("neru美甘尼禄")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高100%，自带抗性提升1，生命回复1，速度3，跳跃提升4，力量4，无摔落伤害，受到的伤害减少20%。按z扣除6点Cost进入技能状态（再按z退出），每次造成伤害将额外造成两次伤害，每损失1%的生命值就获得相1%减伤（最多50%）和3%的伤害加成（无限制）。当血量低于一半时，触发特殊语音，周围会环绕红色粒子特效，造成的伤害额外提高70%，移动速度提高40%，减伤提高10%，免疫任何负面效果，造成的伤害额外附带当前生命值上限5%的虚空伤害，闪避伤害概率提高20%，死亡或者退出技能状态后解除。当妹妹“爱丽丝”buff的玩家在该buff玩家面前反复潜行5次，则可以直接进入半血强化状态。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register55() {
        // Text-only description node.
        return Commands.m_82127_("natsu柚鸟夏")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("血量上限提高100%，造成的伤害提高25%，受到的伤害减少30%，自带抗性提升1，右键举盾时，周围5x5范围内的玩家造成的伤害提高25%，按z消耗3格Cost恢复自身生命值上限60%的血量，解除自身所有负面一次，并且20秒内不受影响，并为周围玩家（不包括自己）施加一个生命提升5的效果，持续30s。当玩家喝牛奶或者食用蛋糕时会瞬间恢复所有血量和Cost。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register56() {
        // The \n breaks split the description into four chat lines.
        return Commands.m_82127_("mine苍森美弥")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("受到的伤害降低30%，拥有护盾时获得速度二buff。\n技能：按Z消耗5点Cost，获得生命值100%的护盾。在20s内获得力量4效果，使所有近战攻击可以连锁到以受击目标为中心7*7范围内的非玩家目标上。\nshift+z：仅在Cost满的情况下可释放，释放后清空Cost与饱和度，跳起5格高度并朝准星指的方向冲刺，在碰撞箱撞击实体或方块后造成范围6x6的爆炸和100点爆炸伤害，并吸引周围6x6所有敌对生物仇恨。飞行状态结束后获得7秒抗性提升五。\n特性：释放shift+z后在文字频道发送“灭绝协议已激活”并播放音频（）"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register57() {
        // Text-only description node.
        return Commands.m_82127_("sena冰室濑名")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("受到的治疗效果提高100%，生命值上限增加30点，速度2，抗性提升1，造成伤害提高15%，按z消耗5格Cost，回复一个玩家自身生命值上限60%的血量，并使该玩家和自己不受暴击伤害影响，持续20s。当周围9x9x9范围内有玩家死亡则消耗4格Cost取消玩家死亡并回复所有生命值保留学生buff包括自己，该被动无冷却，当Cost不足4点无法触发，触发该第一次被动之后玩家5分钟内无法通过回复饱食度，若5分钟内再次触发被动则刷新无法回复饱食度的时间。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register58() {
        // Text-only description node.
        return Commands.m_82127_("noa生盐诺亚")
                .requires(cs -> cs.m_6761_(0))
                .executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高25%，受到的伤害减少30%，命中目标后额外造成一次伤害，暴击率提高20%，造成伤害时随机为命中目标施加一个五秒的五级debuff。按z消耗3点Cost，下次攻击的生物将得到60秒发光效果并有少量蓝色粒子特效环绕，且发光效果持续期间受到的伤害提高40%，对方身上每有一种debuff（不受等级影响）则受到伤害再增加15%。当玩家造成伤害时如果暴击则回复5%生命值。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register59() {
        // Text-only description node with parenthesised lambda parameters; the parentheses do not
        // change behaviour.
        return Commands.m_82127_("chihiro各务千寻")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高30%，每20秒使自身7x7范围内生命值最高的生物造成伤害减少30%，持续15秒。当该玩家在场时，同一维度内所有玩家暴击伤害提高25%。按z后，对下次攻击命中的生物造成自身生命值上限300%的虚空伤害，并伴随较多爆炸粒子效果，以及使生物5秒内无法移动，也无法攻击。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register60() {
        // Text-only description node.
        return Commands.m_82127_("asuna一之濑明日奈")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高35% ，移动速度提高15%，速度1，抗性提升1，跳跃提升2。玩家永远拥有幸运100的效果，击杀凋零骷髅必定掉落凋零骷髅头。按z消耗3格Cost，往正在移动的方向快速移动6格（如果玩家没有按方向键，默认向前），使用时获得1.5秒无敌效果，并且提高下一次攻击400%的伤害并附带自身生命值上限5%的虚空伤害（不可叠加），位移时，若玩家处于空中，则滞空1.5秒，期间方向键无法生效，但可以再次使用位移+方向键往指定方向位移。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register61() {
        // Text-only description node.
        return Commands.m_82127_("karin角楯花凛")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高35%，免疫摔落，抗性提升1。每40秒使自己下一次攻击造成的伤害额外提高45%（最多存一次）命中敌人后有50%概率使敌人获得虚弱，挖掘疲劳，缓慢100，持续3秒。技能消耗7格Cost，使下一次造成的伤害提高600%，对于血量高于500的生物额外造成等同于第一段伤害一半的虚空伤害。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools34() {
        // Gate at 4. It flips BlueArchivesUtil.isBuffSome in memory only; unlike registerTools1,
        // registerTools46 and registerTools47, it writes no file.
        return Commands.m_82127_("[开启/关闭]学生buff共存")
                .requires((cs) -> cs.m_6761_(4))
                .executes((ctx) -> {
                    BlueArchivesUtil.isBuffSome = !BlueArchivesUtil.isBuffSome;
                    // String concatenation prints the boolean as true or false after the prefix,
                    // showing the new state.
                    ctx.getSource().m_288197_(() -> Component.m_237113_("学生Buff共存调整为：" + BlueArchivesUtil.isBuffSome), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register62() {
        // Text-only description node.
        return Commands.m_82127_("suzumi守月铃美")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高25%，每20秒使自己下一次伤害提高50%（最多一层），按z消耗4格Cost获得闪光弹，扔出后在闪光弹5x5范围内的敌人受到闪光效果，如果对面是非玩家单位则给予缓慢，虚弱，失明100级，持续4秒"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools20() {
        // Gate at 0, so any caller can toggle it.
        return Commands.m_82127_("[开启/关闭]Cost值渲染")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    BlueArchivesUtil.isCost = !BlueArchivesUtil.isCost;
                    // The config entry receives the same new value as the static flag, so the two
                    // stay equal after every call.
                    ClientConfig.cost_render.set(BlueArchivesUtil.isCost);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Cost值渲染调整为：" + BlueArchivesUtil.isCost), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools18() {
        // Same flow as registerTools17 but with template 13, and the success message passes true
        // as the second argument.
        return Commands.m_82127_("结构生成-旧版什亭之匣")
                .requires((cs) -> cs.m_6761_(1))
                .executes((ctx) -> {
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            // Success and failure change only the message; the command still
                            // returns 0 below.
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
        // The \n breaks put each of the seven listed outcomes on its own chat line.
        return Commands.m_82127_("chise和乐千世")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害+120%，自带抗性提升2，攻击时有10%概率附带持续伤害（持续伤害数值等同于自身生命值上限20%的虚空伤害）持续20s。\n攻击第一个目标后，自身每隔20秒获得一次攻击强化被动（自身有水粒子特效圆形环绕），强化攻击后造成伤害提高50%，且命中后为生物施加眩晕效果持续5秒（无法行动，无法攻击）并且有水粒子特效炸开一次，该被动在玩家16格范围内没有敌对生物时不会生效。\n（对玩家无效）技能消耗5点cost，使下一次攻击命中后会在该生物脚下形成一个7x7的水粒子特效圆圈（不会随着被攻击生物移动，并且被攻击生物死亡后仍然存在）持续15s，在这个圆圈内的生物会持续受到等同于玩家生命值上限180%的魔法伤害，且每个受到伤害的敌对生物会随机受到一种效果：\n1.减少25%生命值上限\n2.移动速度减少99%，造成伤害减少50%\n3.受到的伤害必定暴击，并且自身无法造成暴击伤害，且无法回复生命值\n4.被施加5个原版除了漂浮外的不同的负面buff2级\n5.会攻击其他非玩家单位（只有一个怪物时不生效）\n6.身上的正面buff和护甲值失效\n7.造成的伤害固定为1点"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register64() {
        // Text-only description node.
        return Commands.m_82127_("nozomi橘望")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高25%，暴击伤害提高50%，每攻击12次获得55%增伤（持续20s）且该玩家造成的所有攻击必定暴击。shift+z技能消耗4点cost并播放语音，对直线范围内的敌人持续造成自身生命值上限1050%的自定义伤害（可以暴击并且无视抗性提升和护甲）。累计使用技能5次获得一个可以乘坐的火车"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register65() {
        // Text-only description node.
        return Commands.m_82127_("hikari橘光")
                .requires((cs) -> cs.m_6761_(0))
                .executes((ctx) -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成伤害提高35%，受到的伤害减少20%，生命值上限提高25%。每20秒使身边9x9范围内随机一个玩家造成伤害提高35%。技能消耗2点cost，获得一张车票，右键使用后，为5x5范围内离自己最近的玩家和自己提高85%的伤害（并为自己和那名玩家播放一次车票替换贴图的不死图腾特效和音效），持续30秒，并且使那名玩家下次使用技能减少2点cost消耗。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools19() {
        // Same flow as registerTools32 with a different template path: start message first, then 1
        // on success or a red error and 0.
        return Commands.m_82127_("结构生成-山海经")
                .requires((cs) -> cs.m_6761_(1))
                .executes((ctx) -> {
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 山海经"), false);
                            // The loader gets m_230896_ from the source and the position from
                            // player.m_20097_.
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(), "shan_hai_jin/custom_069dce04", player.m_20097_(), false)) {
                                return 1;
                            } else {
                                ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                            }

                        }
                    }
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register66() {
        // The chain is split around the dots across lines; it builds the same literal, gate and
        // executes as the one-line forms.
        return Commands.
                m_82127_("hifumi日富美").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("每20秒增加获得一个抗性提升2（持续15秒），自带生命提升5，使用ex后cost回复速度提高20%。技能消耗五点费用，获得技能物品，右键扔出后生成一个带有嘲讽的佩洛洛，所有敌对生物会优先攻击这个佩洛洛，该实体无法移动，无法攻击，拥有十万生命值，且自带抗性提升4，免疫负面状态，该实体存在15秒。该buff玩家处于银行建筑内时，无法受到伤害。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools36() {
        // Same flow as registerTools32: start line first, then result 1 on success, or the §c
        // error and 0.
        return Commands.
                m_82127_("结构生成-歌赫娜").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(1)).executes(ctx -> {
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        Level level = player.f_19853_;
                        if (level instanceof ServerLevel serverLevel) {
                            ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 歌赫娜"), false);
                            // The brace-less if/else keeps the error message tied to a false
                            // result only.
                            if (StructureLoader.beginLoading(serverLevel, ctx.getSource().m_230896_(), "ghn/custom_7d257653", player.m_20097_(), false))
                                return 1;
                            else
                                ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                        }
                    }
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools37() {
        // Same flow as registerTools36 with a different template path.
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
        // Text-only description node in the dot-split style.
        return Commands.
                m_82127_("yume栀子梦").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("免疫火焰，爆炸伤害，反转星野遇到该buff就消失，星野攻击+50%。常驻生命回复2。因为来自不同的时空，所以每20秒就会虚化一次，持续5秒。技能消耗8Cost恢复25%最大生命值，触发时间回溯，记录当前时间，10秒后恢复到此刻，期间无敌，影响方块半径:25，影响实体半径：全图"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register68() {
        // Text-only node with one of the shortest descriptions.
        return Commands.
                m_82127_("smug微笑教授").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("速度1，减伤95%，免疫负面buff，闪避率30%。技能消耗7Cost触发7秒子弹时间"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register69() {
        // Text-only description node.
        return Commands.
                m_82127_("arona阿罗娜").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("每秒回复什亭之匣10点耐久，攻击优先掉什亭之匣耐久，击杀生物必定掉落青辉石，使用青辉石shift右键消耗10个击退生物并造成自身生命值伤害，技能消耗7cost下次攻击伤害翻8倍并且掉落造成伤害数量的青辉石，上限为32。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register70() {
        // Text-only description node.
        return Commands.
                m_82127_("plana普拉娜").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("每秒回复什亭之匣20点耐久，被攻击优先掉什亭之匣耐久，击杀生物必定掉落2个青辉石，在即将死亡时候强行进入什亭之匣，冷却5分钟，技能消耗6cost下次攻击伤害翻10倍。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register71() {
        // Text-only description node.
        return Commands.
                m_82127_("aoba内海青叶").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("生命值上限+25%，护甲值+30。每隔40秒获得一个抗性提升4（持续32秒），攻击12次获得加30%伤害减免（持续20秒）。技能消耗3点cost值，召唤一个矿车20秒并播放语音，可以右键坐上去，且可以控制移动，速度等同于在动力铁轨上的矿车，驾驶期间内撞击生物（对玩家无效）造成等同于自身护甲值+生命值上限的物理伤害。并改变被撞击生物的护甲和伤害类型，且使该生物只能对克制的伤害型的生物造成伤害（比如被撞击后攻击类型变成了爆发，则只能对轻甲生物造成伤害）。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register72() {
        // Text-only description node whose text is a Java text block.
        return Commands.
                m_82127_("nagusa御稜名草").
                requires(commandSourceStack -> commandSourceStack.
                        m_6761_(0)).executes(ctx -> {
                    // The text block starts on the line after its opening quotes, so the message
                    // begins at 1. Indentation shared by the content lines is stripped, while each
                    // line break is kept and shows up in chat.
                    ctx.getSource().m_288197_(() -> Component.m_237113_("""
                            1.造成伤害提高45%，受到伤害提高10%，免疫魔法和时缓状态下的实体的伤害。并且有该玩家造成时缓状态下的生物精英怪词条，护甲，正面buff将会失效
                            2.站在原地不动15s的时候全存档都会进入时缓状态，自身不受影响，移动后将持续5s后失效。
                            3.名草的技能4Cost在开启后获得缓慢效果（最高等级），持续三秒，期间玩家无敌，时间结束后会自带释放出一个彩色的粒子束。对路径单位造成等同于自身生命值上限和敌方当前生命值3%的虚空伤害。并使命中目标进入时缓状态。
                            shift加z以名草为中心生成一个16x16的封闭式半圆领域，被关进领域内的生物除了名草自己以外，会被记录当前位置，如果有任何实体攻击名草则名草不会受到伤害，同时把所有实体拉到记录时的那个位置，领域内伴有樱花花瓣落下的特效"""), false);
                    return 0;
                });
    }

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

    static ArgumentBuilder<CommandSourceStack, ?> register73() {
        // Text-only description node with a block-bodied gate lambda.
        return Commands.m_82127_("tsurugi剑先鹤成").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            // The \n breaks split the description into four chat paragraphs.
            ctx.getSource().m_288197_(() -> Component.m_237113_("自带生命回复1，速度2，急迫2，抗性提升1，免疫摔落伤害，造成伤害提高25%，自身受到的单次伤害不会超过自身生命值上限10%，自身穿戴护甲后会将护甲值（+盔甲韧性）1:1转化成生命值。\n每次攻击有5%的概率为命中单位（不包括玩家）施加一层裂伤的负面效果，持续5秒，每攻击20次必定施加一层裂伤，每次施加裂伤都会重置裂伤持续时间，最多20层后会持续8秒，并在15秒之后移除裂伤效果，期间时间不会重置。（裂伤：拥有该buff生物身上会有类似流血的红色粒子特效，每级裂伤会让生物每秒受到5点虚空伤害并为鹤城回复1%的生命值，若两级则每秒掉10点虚空伤害但仍然只回复1%的生命值，以此类推最高20层，此伤害不会暴击）\n技能消耗3点cost，并进入技能状态，身上散发小型红色粒子特效，该状态下移动速度提升100%，并且冲刺会破坏方块，并且若撞到生物则会击退和击飞目标8格，并造成50点物理伤害，持续15秒。若玩家在技能持续时间内左键攻击目标，则会造成等同于自身生命值上限的物理伤害，提前解除技能状态，且会直接为目标以及目标8x8范围内的敌对生物直接施加两层裂伤。\n若对方身上携带20层裂伤之后玩家用技能的强化普攻攻击生物，则会让20层裂伤在剩余持续时间内每tick都对生物造成伤害。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools40() {
        // Places template 17 through the three-argument addStructure overload, without the false
        // and empty-string arguments given in registerTools17 and registerTools18.
        return Commands.m_82127_("结构生成-陆八魔阿露").requires((cs) ->{
            return cs.m_6761_(1);
        }).executes((ctx) -> {
            Entity entity = ctx.getSource().m_81373_();
            // An older instanceof-then-cast form with the same effect as the pattern matching used
            // elsewhere: a non-player or null entity skips straight to return 0.
            if (entity instanceof Player) {
                Player player = (Player) entity;
                Level world = player.f_19853_;
                if (world instanceof ServerLevel) {
                    ServerLevel level = (ServerLevel)world;
                    if (BlueArchivesUtil.addStructure(player.f_19853_, Structures.getTemplate(level, 17), ctx.getSource().m_230896_())) {
                        // Success is reported with true as the second argument, as in
                        // registerTools18.
                        ctx.getSource().m_288197_(() -> Component.m_237113_("结构生成成功！"), true);
                    } else {
                        ctx.getSource().m_81352_(Component.m_237113_("结构生成失败！"));
                    }
                }
            }

            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools41() {
        // Gate at 0. The order matters: files are first copied out of the jar's /ai folder, then
        // StudentInfo is reloaded from that folder, so the load reads what was just extracted.
        return Commands.m_82127_("重新加载AI提示词").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            // The false flag is passed as given to extractFolderFromJar.
            JavaUtil.extractFolderFromJar("/ai","blue_archive_craft/ai",false);
            // The trailing slash is part of the path handed to loadStudentInfo.
            StudentInfo.loadStudentInfo("blue_archive_craft/ai/");
            ctx.getSource().m_288197_(() -> Component.m_237113_("§a重新加载成功！"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools42() {
        // Clears one player's local chat data, identified by f_19821_ of the value m_230896_
        // returns.
        return Commands.m_82127_("桃信-清除聊天记录").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            // Without that value there is nothing to key the caches on, so the command returns 0
            // with no message.
            if (ctx.getSource().m_230896_() == null) {
                return 0;
            }
            // The reported success or failure reflects this first call only.
            if (JavaUtil.clearMomoTalkLocalCache(ctx.getSource().m_230896_().f_19821_)) {
                ctx.getSource().m_288197_(() -> Component.m_237113_("§a清除成功！"), false);
            } else {
                ctx.getSource().m_288197_(() -> Component.m_237113_("§c清除失败！"), false);
            }
            // These two files are cleared whatever the first call returned, and their results are
            // ignored, so a failure here shows no message.
            JavaUtil.clearFileLocalCache(ctx.getSource().m_230896_().f_19821_,"/random_messages.json");
            JavaUtil.clearFileLocalCache(ctx.getSource().m_230896_().f_19821_,"/unread_counts.json");
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools43() {
        // Resets only favorability.json for the caller; unlike registerTools42, the message
        // follows the only clear that runs.
        return Commands.m_82127_("桃信-重置好感度").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            // Same null guard as registerTools42: nothing to key on means a silent 0.
            if (ctx.getSource().m_230896_() == null) {
                return 0;
            }
            if (JavaUtil.clearFileLocalCache(ctx.getSource().m_230896_().f_19821_,"/favorability.json")) {
                ctx.getSource().m_288197_(() -> Component.m_237113_("§a重置好感度成功！"), false);
            } else {
                ctx.getSource().m_288197_(() -> Component.m_237113_("§c重置好感度失败！"), false);
            }
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register74() {
        // Text-only description node, attached to the main tree as its last child.
        return Commands.m_82127_("junko赤司纯子").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("生命值上限+40，造成伤害+20%，自带生命回复1，抗性提升1，攻击时，自身每损失1%生命值造成伤害额外增加5%（最高300%）当生命值低于20%时，赋予自身30秒无敌（冷却5分钟）。自身在右键食物后会在触发进食事件的一瞬间直接丢弃掉手中的食物。技能消耗5点cost，使五秒内攻击伤害提高10%。击杀一个生物回复3点饱食度。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools45() {
        // Same flow as registerTools40 for the type checks, then the beginLoading pattern of
        // registerTools32: a start line, then 1 on success or a red error and 0.
        return Commands.m_82127_("结构生成-什亭之匣").requires((cs) ->{
            return cs.m_6761_(1);
        }).executes((ctx) -> {
            Entity entity = ctx.getSource().m_81373_();
            if (entity instanceof Player) {
                Player player = (Player) entity;
                Level world = player.f_19853_;
                if (world instanceof ServerLevel) {
                    ServerLevel level = (ServerLevel)world;
                    ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 什亭之匣"), false);
                    // The loader gets m_230896_ from the source and player.m_20097_ as the
                    // position, with false as the last argument.
                    if (StructureLoader.beginLoading(level,ctx.getSource().m_230896_(),"casket/custom_be54e7a0",player.m_20097_(),false))
                        return 1;
                    else ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                }
            }
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools46() {
        // Gate at 1. Flips YsmManager.changeYSM and the change_ysm.dat file together, using the
        // stored value to decide the direction.
        return Commands.m_82127_("[关闭/开启]自动替换YSM模型").requires((cs) ->{
            return cs.m_6761_(1);
        }).executes((ctx) -> {
            AbilityBooleanFile abilityBooleanFile = AbilityBooleanManager.getOrCreate("change_ysm.dat", ctx.getSource().m_81377_());
            // A stored false, or whatever checkOrCreate returns for a new file, takes this branch
            // and turns the switch on. A stored true takes the else branch and turns it off.
            if (!abilityBooleanFile.checkOrCreate()) {
                YsmManager.changeYSM = true;
                // Flag and file are written in both branches, so they always leave this method
                // equal.
                abilityBooleanFile.write(true);
                ctx.getSource().m_288197_(() -> Component.m_237113_("开启成功！"), false);
            } else {
                YsmManager.changeYSM = false;
                abilityBooleanFile.write(false);
                ctx.getSource().m_288197_(() -> Component.m_237113_("关闭成功！"), false);
            }
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools47() {
        // Same toggle as registerTools46, applied to BlueArchivesUtil.old_structure and
        // old_structure.dat.
        return Commands.m_82127_("[关闭/开启]旧版结构生成系统").requires((cs) ->{
            return cs.m_6761_(1);
        }).executes((ctx) -> {
            AbilityBooleanFile abilityBooleanFile = AbilityBooleanManager.getOrCreate("old_structure.dat", ctx.getSource().m_81377_());
            // The stored value picks the direction: false turns the switch on and true turns it
            // off, with the static flag and the file set to the same value in each branch.
            if (!abilityBooleanFile.checkOrCreate()) {
                BlueArchivesUtil.old_structure = true;
                abilityBooleanFile.write(true);
                ctx.getSource().m_288197_(() -> Component.m_237113_("开启成功！"), false);
            } else {
                BlueArchivesUtil.old_structure = false;
                abilityBooleanFile.write(false);
                ctx.getSource().m_288197_(() -> Component.m_237113_("关闭成功！"), false);
            }
            return 0;
        });
    }
}
