/*
 * Base NPC mob that returns one shared SoundEvent, NONE, from each of its sound overrides. It adds
 * three wandering goals, and on each m_8119_ call it pulls itself back inside maxDistance of the
 * block where it was first seen. Player use through m_6071_ drives two features. Holding
 * ModItems.Arona opens dialogue and records the player in HaveMessage and playerName, which onChat
 * later reads to grant a card. Holding an edible item takes one of it, gives CreditPoint, and
 * shows a reply from JavaUtil.getResponseFromOpenAI as dialogue. onChat can only fire while the
 * instance is registered on the Forge bus, between onAddedToWorld and onRemovedFromWorld.
 */
package net.dalravan.bluearchivescraft.entity.npc.base;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.dalravan.bluearchivescraft.entity.npc.abydos.IzayoiNonomiEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.XingYeEntity;
import net.dalravan.bluearchivescraft.entity.npc.abydos.YumeEntity;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.JavaUtil;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BasePathMobEntity extends PathfinderMob {
    public final static SoundEvent NONE = new SoundEvent(new ResourceLocation(""), 1, false);
    /**
     * Set to true by m_6071_ when a player uses ModItems.Arona on this entity; until then onChat
     * ignores every chat event.
     */
    private boolean HaveMessage;
    /**
     * Holds the string of the interacting player's m_5446_ component, which onChat compares for
     * exact equality with the chat event's username.
     */
    private String playerName = "";
    public BasePathMobEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.m_21557_(false);
        this.m_21530_();
        this.f_21342_ = new MoveControl(this);
    }

    // 添加AI任务
    @Override
    protected void m_8099_() {

        // The parent's goals are set up first, then three more are added under indices 0, 1 and 2,
        // with the stroll goal given speed 0.5.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 0.5f,0.3f));

        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));

    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // A new GroundPathNavigation is built on each addition to a world, so the navigation
        // object from before a removal is not reused.
        this.f_21344_ = new GroundPathNavigation(this, this.f_19853_);
        // Each instance in a world registers itself so that onChat receives every server chat
        // message. It is unregistered when removed from the world and registered again when added
        // back.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        MinecraftForge.EVENT_BUS.unregister(this);
    }

    @SubscribeEvent
    public void onChat(ServerChatEvent event) {
        if (HaveMessage) {
            String username = event.getUsername();
            // This fires only if a player has first used the Arona item on this entity, which sets
            // HaveMessage and playerName. The chat sender must be that same player, and the entity must
            // be an IzayoiNonomiEntity. The sender must also not already hold the card and must
            // have isRightNonoMi set, and the check must pass the f_46443_ test. Every registered
            // instance sees the same event. Once one instance grants the card and clears the flag,
            // the rest fail the check, so one chat yields at most one card.
            if (this.playerName.equals(username) && this instanceof IzayoiNonomiEntity && !event.getPlayer().m_150109_().m_36063_(new ItemStack(ModItems.IzayoiNonomiGoldCard.get())) && event.getPlayer().getPersistentData().m_128471_("isRightNonoMi") && !event.getPlayer().f_19853_.f_46443_) {
                event.getPlayer().m_213846_(Component.m_237113_("<十六夜野宫> 嗯？老师是想要用我的卡片吗？那就拿去吧，想买啥都可以的。"));
                event.getPlayer().m_150109_().m_36054_(new ItemStack(ModItems.IzayoiNonomiGoldCard.get()));
                event.getPlayer().getPersistentData().m_128379_("isRightNonoMi", false);
            }
        }
    }


    /**
     * Returns false for any distance passed in.
     */
    public boolean m_6785_(double distance) {
        return false;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return NONE;
    }

    public SoundEvent m_5592_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5509_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5508_() {
        return NONE;
    }

    @NotNull
    protected SoundEvent m_5501_() {
        return NONE;
    }

    @Override
    public void m_21153_(float pHealth) {
        // Values of zero or below return early, so a call with 0 or -2 leaves the previous value
        // in place and never reaches the parent setter.
        if (pHealth <= 0)
            return;
        super.m_21153_(pHealth);
    }

    public SoundEvent m_7975_(@NotNull DamageSource pDamageSource) {
        return NONE;
    }

    public SoundEvent m_7838_(ItemStack pStack) {
        return NONE;
    }

    public SoundEvent m_7866_(ItemStack pStack) {
        return NONE;
    }


    /**
     * Null until the first m_8119_ call on this instance, which records the block position then;
     * it anchors the distance limit below.
     */
    private BlockPos spawnPos = null;
    /**
     * Radius around spawnPos, checked in squared form: with the default 50 the limit is 2500.
     */
    public double maxDistance = 50;

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 如果出生点为null，则记录当前生物实体所在的方块的坐标
        if (spawnPos == null) {
            spawnPos = this.m_20183_();
        }

        // 计算当前生物实体的坐标到出生点的距离的平方
        double distanceSq = spawnPos.m_203198_(this.m_20185_(), this.m_20186_(), this.m_20189_());

        // 计算当前生物实体的坐标
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        // Motion starts as the current values so that, inside the limit, the writes at the end put
        // back the same motion unchanged.
        double dx = this.m_20184_().m_7096_();
        double dy = this.m_20184_().m_7098_();
        double dz = this.m_20184_().m_7094_();
        // 如果距离大于最大距离，则让生物实体朝出生点方向移动，并把位置限制在最大距离之内

        if (distanceSq > maxDistance * maxDistance) {
            // Example: spawn (0,64,0) and entity at (60,64,80) give an offset of length 100, past
            // 50, so motion becomes a 0.1-long step back toward spawn, (-0.06,0,-0.08), and the
            // position becomes the point 50 out along the same line, (30,64,40).
            Vec3 direction = new Vec3(x - spawnPos.m_123341_(), y - spawnPos.m_123342_(), z - spawnPos.m_123343_()).m_82541_().m_82490_(-0.1);
            // 调整速度，使生物实体朝出生点方向移动
            dx = direction.f_82479_;
            dy = direction.f_82480_;
            dz = direction.f_82481_;
            // 创建出生点的位置向量
            Vec3 pos = new Vec3(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());

            // 将位置点调整到最大距离之内
            Vec3 adjustedPos = pos.m_82549_(new Vec3(x - spawnPos.m_123341_(), y - spawnPos.m_123342_(), z - spawnPos.m_123343_()).m_82541_().m_82490_(maxDistance));

            // 将生物实体的位置设置为调整后的位置点
            x = adjustedPos.f_82479_;
            y = adjustedPos.f_82480_;
            z = adjustedPos.f_82481_;

        }


        // Position and motion are written on every call, not only past the limit; inside it they
        // receive the values just read.
        this.m_6034_(x, y, z);
        this.m_20334_(dx,dy,dz);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public InteractionResult m_6071_(Player sourceentity, InteractionHand hand) {
        // The Arona branch sets HaveMessage and playerName on both sides, but the dialogue screens
        // open only where f_46443_ is true.
        if (sourceentity.m_21205_().m_41720_() == ModItems.Arona.get()) {
            HaveMessage = true;
            playerName = sourceentity.m_5446_().getString();
            if (this.f_19853_.f_46443_) {
                // yumeMessage is static, so one XingYeEntity showing this line clears it for every
                // XingYeEntity.
                if (this instanceof XingYeEntity && XingYeEntity.yumeMessage) {
                    ModGuiHandler.openVNDialogueScreen(sourceentity, this.m_5446_().getString(), List.of("我明白了，梦前辈，我会朝着夕阳继续前进的。"), this, true, "");
                    XingYeEntity.yumeMessage = false;
                } else if (this instanceof YumeEntity) {
                    // This branch is taken whenever isHasWater reads false; it removes isHasWater
                    // and sets isHasGoodWater, which the next branch consumes only once isHasWater
                    // reads true.
                    if (!sourceentity.getPersistentData().m_128471_("isHasWater")) {
                        ModGuiHandler.openVNDialogueScreen(sourceentity, this.m_5446_().getString(), List.of("好热啊，快要融化了，明明一动不动还是好热啊。"), this, true, "");
                        sourceentity.getPersistentData().m_128473_("isHasWater");
                        sourceentity.getPersistentData().m_128379_("isHasGoodWater", true);
                    } else if (sourceentity.getPersistentData().m_128471_("isHasGoodWater")) {
                        ModGuiHandler.openVNDialogueScreen(sourceentity, this.m_5446_().getString(), List.of("得救了...谢谢你。"), this, true, "");
                        sourceentity.getPersistentData().m_128473_("isHasGoodWater");
                    } else {
                        ModGuiHandler.openVNDialogueScreen(sourceentity, this.m_5446_().getString(), List.of(""), this, true, "");
                    }
                } else {
                    ModGuiHandler.openVNDialogueScreen(sourceentity, this.m_5446_().getString(), List.of(""), this, true, "");
                }
            }
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }

        // Any item for which m_41472_ is true takes this branch; every read of the held stack
        // (food properties, name, tooltip) comes before m_41774_(1), so each sees the stack before
        // one item is taken.
        if (sourceentity.m_21205_().m_41720_().m_41472_()) {
            FoodProperties foodProperties = BlueArchivesUtil.getFoodProperties(sourceentity.m_21205_());
            String foodName = sourceentity.m_21205_().m_41611_().getString();


            List<Component> text = sourceentity.m_21205_().m_41651_(sourceentity, TooltipFlag.f_256752_);
            StringBuilder result = new StringBuilder();
            // Skips the first and last tooltip lines: with lines [name, a, b, c] the loop appends
            // a and b, giving "a b" after trim; with two lines it appends nothing.
            for (int i = 1; i < text.size() - 1; i++) {
                result.append(text.get(i).getString()).append(" ");
            }
            String Desc = "";
            if (text.size() <= 1) {
                Desc = "";
            } else {
                Desc = result.toString().trim();
            }
            sourceentity.m_21205_().m_41774_(1);
            // Only where f_46443_ is false is the request started, while the item removal above
            // and the CreditPoint grant below run on either side.
            if (!f_19853_.f_46443_) {
                String message = "评价一下并且吃掉这个食物 " + foodName + " 食物信息 " + Desc;
                // The request runs on a new thread so this call returns at once. The reply is
                // split on newlines into dialogue lines and handed back through a TickTask
                // submitted to m_7654_(). Any exception instead sends a chat line in this entity's
                // name. When m_7654_() is null the result is dropped.
                new Thread(() -> {
                    try {
                        String response = JavaUtil.getResponseFromOpenAI(message, this.m_5446_().getString(), false);
                        if (f_19853_.m_7654_() != null) {
                            f_19853_.m_7654_().m_6937_(new TickTask(1, () -> {
                                List<String> lines = Arrays.asList(response.split("\n"));
                                ModGuiHandler.openVNDialogueScreen(sourceentity, this.m_5446_().getString(), lines, this, true, "");
                            }));
                        }
                    } catch (Exception e) {
                        if (f_19853_.m_7654_() != null) {
                            f_19853_.m_7654_().m_6937_(new TickTask(1, () -> {
                                sourceentity.m_213846_(Component.m_237113_("<" + this.m_5446_().getString() + "> " + "我吃不到"));
                            }));
                        }
                    }
                }).start();
            }
            // The CreditPoint count is the food's nutrition value.
            sourceentity.m_150109_().m_36054_(new ItemStack(ModItems.CreditPoint.get(), foodProperties.m_38744_()));
            return InteractionResult.m_19078_(this.f_19853_.f_46443_);
        }

        // Items that are neither ModItems.Arona nor edible return PASS without changing any state.
        return InteractionResult.PASS;



    }

}
