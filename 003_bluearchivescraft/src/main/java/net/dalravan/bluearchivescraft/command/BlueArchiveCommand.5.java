package net.dalravan.bluearchivescraft.command;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.network.sync.SyncMikaDestroyBlockStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.potion.startM.MikaEffect;
import net.dalravan.bluearchivescraft.world.AbilityBooleanFile;
import net.dalravan.bluearchivescraft.world.manager.AbilityBooleanManager;

// Command builders that register chat commands describing character abilities,
// plus a few utility toggles.
@Mod.EventBusSubscriber
public class BlueArchiveCommand {


    /**
     * Each description command only sends fixed text back to the caller and changes no state. It
     * returns 0 whatever happens, and the same pattern repeats in every register4x method.
     */
    static ArgumentBuilder<CommandSourceStack, ?> register40(){
        return Commands.m_82127_("kikyou桐生桔梗").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高25%，自带夜视，速度2，无摔落伤害，苦力怕会主动避开玩家，白天时获得抗性提升2和力量2效果并且在亮度大于12的地方获得生命回复效果，夜晚时会使周围8x8范围内非玩家单位获得发光效果，并且攻击带有发光效果的生物伤害提高15%，且额外附带自身生命值上限5%的虚空伤害，且速度效果提高至3级，使用近战武器时取消攻击间隔，并且近战伤害提高75%。按z键消耗6格Cost，使身前9x9范围内的生物受到的伤害提高30%，并且有火焰粒子特效从9x9范围内8格高空中落下四次造成基于自身生命值上限50%的魔法伤害（不爆炸，不破坏方块，对自己和玩家无伤）。当拥有该效果的玩家30x30格内遇到Kazusa（杏山和纱）效果的玩家时玩家会触发特殊对话：“你这只偷腥的猫！”双方对对方造成的伤害提高50%"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register41(){
        return Commands.m_82127_("seia百合园圣娅").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("受到伤害增加50%，造成伤害-50%，聊天栏打出的任何字都是“   ”，并且Cost低于10得时候获得缓慢2，且圣娅挖掘速度减少25%，奔跑时消耗Cost加快20%。从任何高度落下都会受伤，常驻生命恢复2。按z键消耗3格Cost为周围5x5范围内的玩家赋予1秒饱和，累计使用四次为周围玩家生成一个基于自身生命值上限150%的黄心护盾，持续18s。对于，未花，渚，则是生成180%护盾，持续20s，并且额外给予一个生命回复2和抗性提升2。该玩家在聊天栏打出来的所有字都会变成：孩子们，我真的实装了。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register42(){
        return Commands.m_82127_("shizuko河和静子").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害增加20%，自带村庄英雄3，速度2，跳跃提升2和夜视，无摔落伤害，苦力怕会主动远离玩家。拾取金锭，绿宝石和钻石的时候获得10秒生命回复2。按z键消耗6格Cost，为周围玩家和自己获得一个基于自身生命值上限270%的伤害吸收效果持续25s。若背包里同时拥有冰块和碗，则消耗一个冰块和碗额外为玩家和自己提供一个抗性提升3，并且期间不受负面效果影响。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register43(){
        return Commands.m_82127_("fuuka爱清枫香").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("枫香自身生命值上限提高20%，造成的伤害降低20%，如果玩家Cost为当前上限则为玩家附加生命回复3。当枫香的Cost为满时使周围15x15范围内玩家受到的伤害减少30%，若枫香的经验等级高于35级，则周围的玩家不受负面效果影响（包括自己），且受到致命伤害时会扣除所有Cost来抵消一次致命伤害。按z键消耗5格Cost，为8x8范围内玩家回复等同于自身生命值上限65%的血量，若此时玩家生命值上限大于或等于320，则会使周围8x8范围内所有非玩家身上的正面buff失效，且临时扣除最大生命值上限20%（无法叠加）持续15秒。若有其他玩家用栓绳来攻击带有该buff的玩家，则会在5秒内停止该玩家的移动事件。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register44(){
        return Commands.m_82127_("ui古关忧").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("被动造成的伤害提高15%，身边有书架时获得生命回复1造成的伤害提高15%，当其他玩家靠近该buff玩家时按shift获得生命回复3和抗性提升2效果。按z键消耗五格Cost使3x3范围内的玩家（不包括自己）获得两秒饱和效果，并使该玩家造成的伤害提高50%"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register45(){
        return Commands.m_82127_("shun春园瞬（幼）").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高30%，自带抗性提升1，15%的概率闪避攻击，手持物品时降低15%的移动速度。按z键消耗8格Cost使下一次攻击伤害提高880%并且额外附加敌方生命值上限5%的虚空伤害。当技能攻击使用后无论有没有对生物造成伤害，都获得5秒反胃和三秒缓慢5。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools1(){
        // This toggle passes 4 to m_6761_, where every other builder here passes 0.
        return Commands.m_82127_("[开启/关闭]未花破坏方块").requires((cs) -> cs.m_6761_(4)).executes((ctx) -> {
            AbilityBooleanFile abilityBooleanFile = AbilityBooleanManager.getOrCreate("mika_destroy_block.dat", ctx.getSource().m_81377_());
            // The stored flag is read first so that each run flips it: stored true becomes false,
            // and false becomes true.
            boolean currentState = abilityBooleanFile.checkOrCreate();
            // The file, the static field and all clients receive the same negated value, so they
            // stay matched. The file is written before the broadcast.
            abilityBooleanFile.write(!currentState);
            MikaEffect.destroyBlock = !currentState;
            // 同步到所有客户端
            NetworkHandler.sendToAllPlayers(new SyncMikaDestroyBlockStatePacket(!currentState));
            // The message is picked from the old value. If currentState was true, the flag is now
            // off, so it reports 关闭.
            ctx.getSource().m_288197_(() -> Component.m_237113_((currentState ? "关闭" : "开启") + "未花破坏方块成功！"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools2(){
        return Commands.m_82127_("内存清理").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            // System.gc is only a request to the JVM, so memory use may not change; the reply text
            // says as much.
            System.gc();
            ctx.getSource().m_288197_(() -> Component.m_237113_("§b内存清理成功！（可能不会有太大变化）"), false);
            return 0;
        });
    }


    static ArgumentBuilder<CommandSourceStack, ?> register46(){
        return Commands.m_82127_("hare小钩晴").requires((cs) -> cs.m_6761_(0)).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("效果：造成的伤害增加25%，受到的伤害减少60%，受到的治疗效果增强50%，急迫2，速度1。使用普通水瓶喝水时获得饱和和生命回复20秒，该效果玩家喝任何药水的时常和等级翻倍。按z键不消耗Cost，聊天栏显示“技能开启”（再按一次关闭技能），此时玩家免疫负面效果，主手喝水瓶将不会起作用，副手拿水瓶，右键后消耗两格Cost，水瓶进入3秒冷却，自动获得2分钟任意正面buff五级，若6x6范围内有玩家，则将此获得的效果同步20s到其他玩家身上，此时，被同步一次buff的玩家受到的伤害全部转移到小钩晴效果玩家身上，直到技能关闭。开启技能时，小钩晴玩家有200/1的概率喝到特殊药水，4分11秒内取消受击伤害，且副手水瓶不再冷却，且获得饱和效果。也有200/1的概率喝到虚弱100喝缓慢100以及挖掘疲劳100这三个buff六十秒"), false);
            return 0;
        });
    }
}
