package net.dalravan.bluearchivescraft.command;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.network.sync.SyncNagusaShowTimerStatePacket;
import net.dalravan.bluearchivescraft.network.util.NetworkHandler;
import net.dalravan.bluearchivescraft.util.AttributeUtil;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.world.data.EffectFileManager;

@Mod.EventBusSubscriber
public class BlueArchiveCommand {
    static ArgumentBuilder<CommandSourceStack, ?> registerTools3() {
        return Commands.m_82127_("刷新护甲伤害抗性类型")
                .requires(cs -> cs.m_6761_(1)).executes(ctx -> {
                    Entity entity = ctx.getSource().m_81373_();
                    // A source without an entity, or a non-player entity, does nothing and gets no
                    // message.
                    if (entity instanceof Player player) {
                        // All modifiers are cleared first, so a refresh replaces the old type
                        // rather than adding another.
                        AttributeUtil.removeAll(player);
                        BlueArchivesUtil.applyRandomAttribute(player);
                        ctx.getSource().m_288197_(() -> Component.m_237113_("刷新成功！"), false);
                    }
                    // Returns 0 whether or not the refresh ran.
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register47() {
        return Commands.m_82127_("kisaki龙华妃咲")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    // Info only: sends fixed text to the caller with false as the broadcast flag,
                    // and changes no state.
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
        return Commands.m_82127_("清除学生Buff")
                .requires(cs -> cs.m_6761_(1)).executes(ctx -> {
                    Entity entity = ctx.getSource().m_81373_();
                    if (entity instanceof Player player) {
                        MobEffect mobEffect = BlueArchivesUtil.getBlueEffect(player);
                        // With no buff found, the command fails here, before the flag or any
                        // effect is touched.
                        if (mobEffect == null) {
                            ctx.getSource().m_81352_(Component.m_237113_("清除失败！当前未拥有Buff"));
                            return 0;
                        }
                        // The flag is raised before any effect is removed and lowered only after
                        // the item grant, so every removal and the inventory change below run with
                        // it set to true.
                        player.getPersistentData().m_128379_("canRemoveBlue", true);
                        // Compared against the effect found before removal, so the broadcast to
                        // all players goes out only when the buff being cleared is the nagusa one.
                        if (mobEffect == ModMobEffects.nagusa.get()) {
                            NetworkHandler.sendToAllPlayers(new SyncNagusaShowTimerStatePacket(false));
                        }
                        // The keepEffect entry is dropped by player UUID before the effects are
                        // taken off.
                        BlueArchivesUtil.keepEffect.remove(player.m_20148_());
                        // Each listed effect gets both calls. The effect found above is handled
                        // again afterwards, whether or not the list already held it.
                        for (MobEffect effect : BlueArchivesUtil.getBlueEffectsList(player)) {
                            player.m_21195_(effect);
                            player.m_6234_(effect);
                        }
                        player.m_21195_(mobEffect);
                        player.m_6234_(mobEffect);
                        EffectFileManager.removePlayerEffect(player);
                        // A RECRUIT is given only when the player holds none, so repeated clears
                        // never stack more than one.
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
        return Commands.m_82127_("hanako浦和花子")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("获得生命提升3，生命回复1，造成的伤害提高10%，受到的伤害减少15%，按z消耗3格Cost，为6x6范围内的玩家每秒恢复该buff玩家自身生命值上限8%的生命值，受到的伤害减少20%，持续8秒，恢复生命时玩家身上出现少量绿色特效。当小春玩家在该玩家10格以内时小春玩家会播放特殊语音一次。"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register51() {
        return Commands.m_82127_("rio调月莉音")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("造成的伤害提高45%，消耗6格Cost，复制3x3范围内一个玩家的学生buff10秒，若身上有其他学生buff，则优先使用其他学生buff得技能，并且提高被复制学生buff得玩家70%伤害，持续10s。如果周围没有玩家，并且当前玩家数量大于等于2就随机获取一个学生buff\n\n由buff该玩家制造出的生物攻击对该玩家无效（列如雪傀儡，铁傀儡和凋零），且周围16x16范围内有该玩家造物时，对该玩家造成除kill以外的伤害会以虚空伤害的形式转移到该玩家的造物身上。\n\n该玩家在面对爱丽丝buff玩家时造成的伤害减少40%，在面对凯伊buff得玩家时，无视他的格挡，并且造成的伤害提高70%"), false);
                    return 0;
                });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register52() {
        return Commands.m_82127_("aris天童爱丽丝-凯伊")
                .requires(cs -> cs.m_6761_(0)).executes(ctx -> {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("在玩家持有爱丽丝buff时单次收到巨额伤害（爱丽丝新增锁血效果）或者血量低于20%时出现。拥有此buff时，爱丽丝的技能不再生效，光之剑技能不再蓄力，按z瞬发一阶段，shift加z瞬发二阶段，并且获得一秒减速的buff，玩家有70%的概率格挡伤害，获得速度3，造成的伤害提高200%，受到的伤害减少50%，且会高亮标记周围所有生物。当玩家血条在10%以下后解除该buff。\n\n玩家持有该buff后，若5分钟内血条在10%以下，则将只剩下该buff，爱丽丝buff将会消失，buff名称变成王女。玩家攻击目标不受控制，且每4秒随机使用一二阶段光之剑。"), false);
                    return 0;
                });
    }
}
