/*
 * Defines a flying-navigation wandering mob whose interaction handler branches on the stack from
 * player.m_21205_(). Holding the Arona item opens an empty dialogue screen. Holding an item whose
 * m_41472_() is true takes one of it, grants CreditPoint, and asks JavaUtil.getResponseFromOpenAI
 * for a reply on a background thread; the reply is shown as dialogue lines. When m_6667_ runs, the
 * mob drops a CreditPointFake item and reports a player source to IchikaEntity.
 */
package net.dalravan.bluearchivescraft.entity.npc.scene;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.entity.npc.ResidentEntity;
import net.dalravan.bluearchivescraft.util.ModGuiHandler;
import net.dalravan.bluearchivescraft.init.ModEntities;
import net.dalravan.bluearchivescraft.init.ModItems;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;
import net.dalravan.bluearchivescraft.util.JavaUtil;

import org.jetbrains.annotations.NotNull;

public class SceneResidentEntity extends PathfinderMob {
   /**
    * Ignores the packet's contents and builds the entity from the scene_resident type in
    * ModEntities, so both constructors end in the same setup.
    */
   public SceneResidentEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(ModEntities.scene_resident.get(), world);
   }

   public SceneResidentEntity(EntityType<SceneResidentEntity> type, Level world) {
      super(type, world);
      this.f_21364_ = 30;
      this.m_21530_();
   }

   /**
    * Returns a FlyingPathNavigation, so the stroll and avoidance goals plan their paths with that
    * navigator instead of the inherited one.
    */
   protected PathNavigation m_6037_(Level world) {
      return new FlyingPathNavigation(this, world);
   }

   /**
    * Registers five goals at priorities 1 to 5. Panic and AvoidScaryPlayerGoal use the faster
    * speed factors, up to 1.5, and strolling uses 0.9 with a 0.2 chance.
    */
   protected void m_8099_() {
      this.f_21345_.m_25352_(1, new PanicGoal(this, 1.5D));
      this.f_21345_.m_25352_(2, new ResidentEntity.AvoidScaryPlayerGoal(this, 12.0F, 1.2, 1.5));
      this.f_21345_.m_25352_(3, new FloatGoal(this));
      this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 0.9, 0.2F));
      this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
   }

   /**
    * Checks the Arona item first, then any item whose m_41472_() is true, and otherwise returns
    * PASS. Both handled branches return m_19078_(f_46443_), so the result differs by side.
    */
   @NotNull
   public InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
      if (player.m_21205_().m_41720_() == ModItems.Arona.get()) {
         // Only the side with f_46443_ set opens the screen, with one empty line; the other side
         // just returns.
         if (this.f_19853_.f_46443_) {
            ModGuiHandler.openVNDialogueScreen(player, this.m_5446_().getString(), List.of(""), this, true, "");
         }

         return InteractionResult.m_19078_(this.f_19853_.f_46443_);
      } else if (player.m_21205_().m_41720_().m_41472_()) {
         FoodProperties foodProperties = BlueArchivesUtil.getFoodProperties(player.m_21205_());
         String foodName = player.m_21205_().m_41611_().getString();
         List<Component> text = player.m_21205_().m_41651_(player, TooltipFlag.f_256752_);
         StringBuilder result = new StringBuilder();

         for(int j = 1; j < text.size() - 1; ++j) {
            result.append(text.get(j).getString()).append(" ");
         }

         String tooltipString;
         // With zero or one line there is no middle part to join, so the tooltip text stays empty.
         if (text.size() <= 1) {
            tooltipString = "";
         } else {
            tooltipString = result.toString().trim();
         }

         // Runs on both sides, after foodName and tooltipString have been copied out, so the
         // thread reads only those strings and never the shrunk stack.
         player.m_21205_().m_41774_(1);
         // Only the side with f_46443_ false starts the request, and it starts it on a new thread,
         // so the wait for JavaUtil.getResponseFromOpenAI happens off the calling thread.
         if (!this.f_19853_.f_46443_) {
            (new Thread(() -> {
               try {
                  String response = JavaUtil.getResponseFromOpenAI("评价一下并且吃掉这个食物 " + foodName + " 食物信息 " + tooltipString, this.m_5446_().getString(), false);
                  if (this.f_19853_.m_7654_() != null) {
                     // The reply goes back as a TickTask queued through m_7654_().m_6937_, so the
                     // dialogue opens from that executor. Each newline-separated part becomes one
                     // dialogue line.
                     this.f_19853_.m_7654_().m_6937_(new TickTask(1, () -> {
                        List<String> stringList = Arrays.asList(response.split("\n"));
                        ModGuiHandler.openVNDialogueScreen(player, this.m_5446_().getString(), stringList, this, true, "");
                     }));
                  }
               } catch (Exception e) {
                  // Any exception sends a fixed chat line instead of dialogue. If m_7654_() is
                  // null, neither path reports anything.
                  if (this.f_19853_.m_7654_() != null) {
                     this.f_19853_.m_7654_().m_6937_(new TickTask(1, () -> {
                        player.m_213846_(Component.m_237113_("<" + this.m_5446_().getString() + "> 我吃不到"));
                     }));
                  }
               }

            })).start();
         }

         // Adds CreditPoint equal to the food's nutrition value, foodProperties.m_38744_(). A value
         // of 0 gives an empty stack.
         player.m_150109_().m_36054_(new ItemStack(ModItems.CreditPoint.get(), foodProperties.m_38744_()));
         return InteractionResult.m_19078_(this.f_19853_.f_46443_);
      } else {
         return InteractionResult.PASS;
      }
   }

   /**
    * Calls super first, then spawns the CreditPointFake item on either side. Only the quest
    * callback below is limited to f_46443_ being false.
    */
   public void m_6667_(DamageSource source) {
      super.m_6667_(source);
      ItemEntity itemEntity = BlueArchivesUtil.getItemEntity(ModItems.CreditPointFake.get(), this);
      this.f_19853_.m_7967_(itemEntity);
      // A player's kill counts for Ichika's "鸡窝小混混" quest.
      if (!this.f_19853_.f_46443_ && source.m_7639_() instanceof Player player) {
         IchikaEntity.onGangsterKilled(player);
      }
   }

   public MobType m_6336_() {
      return MobType.f_21640_;
   }

   public boolean m_6785_(double distanceToClosestPlayer) {
      return false;
   }

   public double m_6049_() {
      return -0.35;
   }

   public static void init() {
   }

   public static AttributeSupplier.Builder createAttributes() {
      AttributeSupplier.Builder builder = Mob.m_21552_();
      builder = builder.m_22268_(Attributes.f_22279_, 0.0D);
      builder = builder.m_22268_(Attributes.f_22276_, 100.0D);
      builder = builder.m_22268_(Attributes.f_22284_, 20.0D);
      builder = builder.m_22268_(Attributes.f_22281_, 0.0D);
      builder = builder.m_22268_(Attributes.f_22277_, 64.0D);
      builder = builder.m_22268_(Attributes.f_22280_, 0.0D);
      return builder;
   }
}
