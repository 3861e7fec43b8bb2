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
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.JavaUtil;
import net.dalravan.bluearchivescraft.util.StudentInfo;
import net.dalravan.bluearchivescraft.world.AbilityBooleanFile;
import net.dalravan.bluearchivescraft.world.manager.AbilityBooleanManager;
import net.dalravan.bluearchivescraft.world.structure.StructureLoader;
import net.dalravan.bluearchivescraft.world.structure.Structures;
import net.dalravan.bluearchivescraft.world.ysm.YsmManager;

/**
 * Chat commands for this mod. Each builder returns a literal node that is registered elsewhere.
 * Every command returns 0 except a successful casket load.
 */
@Mod.EventBusSubscriber
public class BlueArchiveCommand {

    static ArgumentBuilder<CommandSourceStack, ?> register73() {
        // Information-only command: it prints a fixed character description and changes no state.
        return Commands.m_82127_("tsurugi剑先鹤成").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("自带生命回复1，速度2，急迫2，抗性提升1，免疫摔落伤害，造成伤害提高25%，自身受到的单次伤害不会超过自身生命值上限10%，自身穿戴护甲后会将护甲值（+盔甲韧性）1:1转化成生命值。\n每次攻击有5%的概率为命中单位（不包括玩家）施加一层裂伤的负面效果，持续5秒，每攻击20次必定施加一层裂伤，每次施加裂伤都会重置裂伤持续时间，最多20层后会持续8秒，并在15秒之后移除裂伤效果，期间时间不会重置。（裂伤：拥有该buff生物身上会有类似流血的红色粒子特效，每级裂伤会让生物每秒受到5点虚空伤害并为鹤城回复1%的生命值，若两级则每秒掉10点虚空伤害但仍然只回复1%的生命值，以此类推最高20层，此伤害不会暴击）\n技能消耗3点cost，并进入技能状态，身上散发小型红色粒子特效，该状态下移动速度提升100%，并且冲刺会破坏方块，并且若撞到生物则会击退和击飞目标8格，并造成50点物理伤害，持续15秒。若玩家在技能持续时间内左键攻击目标，则会造成等同于自身生命值上限的物理伤害，提前解除技能状态，且会直接为目标以及目标8x8范围内的敌对生物直接施加两层裂伤。\n若对方身上携带20层裂伤之后玩家用技能的强化普攻攻击生物，则会让20层裂伤在剩余持续时间内每tick都对生物造成伤害。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools40() {
        return Commands.m_82127_("结构生成-陆八魔阿露").requires((cs) ->{
            return cs.m_6761_(1);
        }).executes((ctx) -> {
            // Works only when the source entity is a Player in a ServerLevel. Console or
            // client-side sources fall through and return 0 with no message.
            Entity entity = ctx.getSource().m_81373_();
            if (entity instanceof Player) {
                Player player = (Player) entity;
                Level world = player.f_19853_;
                if (world instanceof ServerLevel) {
                    ServerLevel level = (ServerLevel)world;
                    // Template index 17 is passed as it stands. Failure is reported to the sender
                    // only, while success is sent with the true flag.
                    if (BlueArchivesUtil.addStructure(player.f_19853_, Structures.getTemplate(level, 17), ctx.getSource().m_230896_())) {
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
        return Commands.m_82127_("重新加载AI提示词").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            // Extraction must run before loading, since loadStudentInfo reads the folder this call
            // writes to.
            JavaUtil.extractFolderFromJar("/ai","blue_archive_craft/ai",false);
            StudentInfo.loadStudentInfo("blue_archive_craft/ai/");
            ctx.getSource().m_288197_(() -> Component.m_237113_("§a重新加载成功！"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools42() {
        return Commands.m_82127_("桃信-清除聊天记录").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            // Sources without a player (for example the console) exit here silently, because the
            // cache paths below are keyed on the player.
            if (ctx.getSource().m_230896_() == null) {
                return 0;
            }
            if (JavaUtil.clearMomoTalkLocalCache(ctx.getSource().m_230896_().f_19821_)) {
                ctx.getSource().m_288197_(() -> Component.m_237113_("§a清除成功！"), false);
            } else {
                ctx.getSource().m_288197_(() -> Component.m_237113_("§c清除失败！"), false);
            }
            // These two files are cleared whatever the result above was. Their results are
            // ignored, so the message reflects only the chat-history clear.
            JavaUtil.clearFileLocalCache(ctx.getSource().m_230896_().f_19821_,"/random_messages.json");
            JavaUtil.clearFileLocalCache(ctx.getSource().m_230896_().f_19821_,"/unread_counts.json");
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools43() {
        return Commands.m_82127_("桃信-重置好感度").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            if (ctx.getSource().m_230896_() == null) {
                return 0;
            }
            // Unlike the chat clear, only the favorability file is touched here, and the message
            // follows its result.
            if (JavaUtil.clearFileLocalCache(ctx.getSource().m_230896_().f_19821_,"/favorability.json")) {
                ctx.getSource().m_288197_(() -> Component.m_237113_("§a重置好感度成功！"), false);
            } else {
                ctx.getSource().m_288197_(() -> Component.m_237113_("§c重置好感度失败！"), false);
            }
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> register74() {
        return Commands.m_82127_("junko赤司纯子").requires((cs) ->{
            return cs.m_6761_(0);
        }).executes((ctx) -> {
            ctx.getSource().m_288197_(() -> Component.m_237113_("生命值上限+40，造成伤害+20%，自带生命回复1，抗性提升1，攻击时，自身每损失1%生命值造成伤害额外增加5%（最高300%）当生命值低于20%时，赋予自身30秒无敌（冷却5分钟）。自身在右键食物后会在触发进食事件的一瞬间直接丢弃掉手中的食物。技能消耗5点cost，使五秒内攻击伤害提高10%。击杀一个生物回复3点饱食度。"), false);
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools45() {
        return Commands.m_82127_("结构生成-什亭之匣").requires((cs) ->{
            return cs.m_6761_(1);
        }).executes((ctx) -> {
            Entity entity = ctx.getSource().m_81373_();
            if (entity instanceof Player) {
                Player player = (Player) entity;
                Level world = player.f_19853_;
                if (world instanceof ServerLevel) {
                    ServerLevel level = (ServerLevel)world;
                    // This message is sent before loading starts. On success, 1 is returned and no
                    // completion message is sent from here.
                    ctx.getSource().m_288197_(() -> Component.m_237113_("开始加载结构 什亭之匣"), false);
                    if (StructureLoader.beginLoading(level,ctx.getSource().m_230896_(),"casket/custom_be54e7a0",player.m_20097_(),false))
                        return 1;
                    else ctx.getSource().m_81352_(Component.m_237113_("§c加载失败"));
                }
            }
            return 0;
        });
    }

    static ArgumentBuilder<CommandSourceStack, ?> registerTools46() {
        return Commands.m_82127_("[关闭/开启]自动替换YSM模型").requires((cs) ->{
            return cs.m_6761_(1);
        }).executes((ctx) -> {
            // Acts as a toggle. The stored flag is read, then the opposite value is written to
            // both the static field and the file, so the runtime setting and the saved setting
            // stay equal.
            AbilityBooleanFile abilityBooleanFile = AbilityBooleanManager.getOrCreate("change_ysm.dat", ctx.getSource().m_81377_());
            // A false or newly created flag switches the feature on; a true flag switches it off.
            if (!abilityBooleanFile.checkOrCreate()) {
                YsmManager.changeYSM = true;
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
        return Commands.m_82127_("[关闭/开启]旧版结构生成系统").requires((cs) ->{
            return cs.m_6761_(1);
        }).executes((ctx) -> {
            // Same toggle as the YSM command, backed by its own file and the old_structure field.
            AbilityBooleanFile abilityBooleanFile = AbilityBooleanManager.getOrCreate("old_structure.dat", ctx.getSource().m_81377_());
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
