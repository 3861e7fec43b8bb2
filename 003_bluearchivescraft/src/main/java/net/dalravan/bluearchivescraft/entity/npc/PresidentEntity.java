/*
 * A talking NPC that ignores damage, turns toward the closest player within range 8, and on an
 * empty-handed click plays a voice clip and opens a 13-line dialogue screen. m_8119_ does two
 * jobs. Where f_19853_.f_46443_ is false, it periodically removes other PresidentEntity instances
 * within 50 once BlueArchivesUtil.isInGameStart reports true. On both sides, it counts
 * dialogueCooldown down. m_6071_ acts only where f_19853_.f_46443_ is true, and it sets and tests
 * that same cooldown, so repeated calls within ten ticks open the screen once.
 */
package net.dalravan.bluearchivescraft.entity.npc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.base.BasePathMobEntity;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

import org.jetbrains.annotations.NotNull;

public class PresidentEntity extends BasePathMobEntity {
    public final static SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1F, false);

    public PresidentEntity(EntityType<PresidentEntity> type, Level level) {
        super(type, level);
    }

    public PresidentEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.president.get(), world);
    }

    public static AttributeSupplier.@NotNull Builder createAttributes() {
        return AronaEntity.createAttributes();
    }

    /**
     * Returns false for every source and amount without calling super.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return false;
    }

    /**
     * Counts ticks since the last duplicate sweep and is reset only when a sweep actually runs.
     */
    private int updateTick;
    private int dialogueCooldown;

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!f_19853_.f_46443_) {
            updateTick++;
            // When isInGameStart is false the counter is not reset, so past 20 the test is retried
            // on every tick. For example, if the game has not started at tick 20, ticks 21, 22 and
            // so on each check again until it passes.
            if (updateTick >= 20 && BlueArchivesUtil.isInGameStart(f_19853_)) {
                for (Entity entity : BlueArchivesUtil.findAllEntities(this, 50)) {
                    // The identity check skips the caller, so the entity doing the sweep is the
                    // one that remains among those found.
                    if (entity instanceof PresidentEntity && entity != this) {
                        entity.m_146870_();
                    }
                }
                updateTick = 0;
            }
            Player closestPlayer = f_19853_.m_45930_(this, 8);
            if (closestPlayer != null) {
                this.m_21563_().m_148051_(closestPlayer);
            }
        }
        // Runs on both sides, unlike the block above. Clamping negatives to 0 keeps the <= 0 test
        // in m_6071_ working.
        if (dialogueCooldown > 0) {
            dialogueCooldown--;
        } else if (dialogueCooldown < 0) {
            dialogueCooldown = 0;
        }
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.blue_archivescraft.president");
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (f_19853_.f_46443_) {
            if (player.m_21120_(hand).m_41619_()) {
                // The 10-tick cooldown, counted down by m_8119_, makes a burst of calls open the
                // screen only once.
                if (dialogueCooldown <= 0) {
                    dialogueCooldown = 10;
                    List<String> message = getStrings();
                    BlueArchivesUtil.playBASoundWithClient(player.f_19853_, "president_1", player);
                    ModGuiHandler.openVNDialogueScreen(player, "联邦学生会会长", message, this, false, "president_", 13, 1, "President");
                }
            }
        }

        // Always delegates to super, whether or not a dialogue opened.
        return super.m_6071_(player, hand);
    }

    /**
     * Builds a new list of 13 lines, in display order, on each call.
     */
    private static @NotNull List<String> getStrings() {
        List<String> message = new ArrayList<>();
        message.add("我们讨论过[肩负责任之人]");
        message.add("那个时候的我并不明白");
        message.add("但现在已经理解了作为[大人]的责任和义务");
        message.add("以及");
        message.add("位于其延长线上的");
        message.add("您的选择");
        message.add("那也是有意义的关切");
        message.add("所以 老师");
        message.add("如果是你这位我能够信任的大人来做");
        message.add("在这错综而扭曲前方的终点站");
        message.add("迎来别的结局");
        message.add("所以，老师");
        message.add("请您务必…");
        return message;
    }

}
