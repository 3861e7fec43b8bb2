/*
 * Fires the list of student skill actions for the player who sent a skill key press, on the main
 * thread. buffer and the FriendlyByteBuf constructor encode and decode type, then pressedms.
 * handler queues pressAction, and registerMessage passes the three to
 * BlueArchivescraftMod.addNetworkMessage during common setup. For type 0, pressAction calls the
 * action classes one after another in a fixed order, passing the player and, for some, the level
 * and position. A few calls are gated on the player's effects or on m_6144_, and the MINE step can
 * switch to a path that clears the player's cost.
 */
package net.dalravan.bluearchivescraft.network.students;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.action.AKO;
import net.dalravan.bluearchivescraft.action.ATSUKO;
import net.dalravan.bluearchivescraft.action.Aoba;
import net.dalravan.bluearchivescraft.action.Aris2;
import net.dalravan.bluearchivescraft.action.Arona;
import net.dalravan.bluearchivescraft.action.Aru;
import net.dalravan.bluearchivescraft.action.Asuna;
import net.dalravan.bluearchivescraft.action.Ayane;
import net.dalravan.bluearchivescraft.action.Azusa;
import net.dalravan.bluearchivescraft.action.Chihiro;
import net.dalravan.bluearchivescraft.action.Chinatsu;
import net.dalravan.bluearchivescraft.action.Chise;
import net.dalravan.bluearchivescraft.action.FUU;
import net.dalravan.bluearchivescraft.action.HAR;
import net.dalravan.bluearchivescraft.action.HARE;
import net.dalravan.bluearchivescraft.action.HIMM;
import net.dalravan.bluearchivescraft.action.HIYORI;
import net.dalravan.bluearchivescraft.action.Hanae;
import net.dalravan.bluearchivescraft.action.Hanako;
import net.dalravan.bluearchivescraft.action.Hasumi;
import net.dalravan.bluearchivescraft.action.Hifumi;
import net.dalravan.bluearchivescraft.action.Hikari;
import net.dalravan.bluearchivescraft.action.Hina;
import net.dalravan.bluearchivescraft.action.Hinata;
import net.dalravan.bluearchivescraft.action.Ibuki;
import net.dalravan.bluearchivescraft.action.Izuna;
import net.dalravan.bluearchivescraft.action.Junko;
import net.dalravan.bluearchivescraft.action.KAS;
import net.dalravan.bluearchivescraft.action.KI;
import net.dalravan.bluearchivescraft.action.KISAKI;
import net.dalravan.bluearchivescraft.action.KO;
import net.dalravan.bluearchivescraft.action.KOKONA;
import net.dalravan.bluearchivescraft.action.KOTAMA;
import net.dalravan.bluearchivescraft.action.Karin;
import net.dalravan.bluearchivescraft.action.Kazusa;
import net.dalravan.bluearchivescraft.action.Kirino;
import net.dalravan.bluearchivescraft.action.Lori;
import net.dalravan.bluearchivescraft.action.MAKI;
import net.dalravan.bluearchivescraft.action.MEI_YOU;
import net.dalravan.bluearchivescraft.action.MIKA;
import net.dalravan.bluearchivescraft.action.MINE;
import net.dalravan.bluearchivescraft.action.MISAKI;
import net.dalravan.bluearchivescraft.action.MKI;
import net.dalravan.bluearchivescraft.action.Mari;
import net.dalravan.bluearchivescraft.action.Midori;
import net.dalravan.bluearchivescraft.action.Miyako;
import net.dalravan.bluearchivescraft.action.Momoi;
import net.dalravan.bluearchivescraft.action.NA;
import net.dalravan.bluearchivescraft.action.NOA;
import net.dalravan.bluearchivescraft.action.Nagusa;
import net.dalravan.bluearchivescraft.action.Natsu;
import net.dalravan.bluearchivescraft.action.Neru;
import net.dalravan.bluearchivescraft.action.Nonomi;
import net.dalravan.bluearchivescraft.action.Nozomi;
import net.dalravan.bluearchivescraft.action.Plana;
import net.dalravan.bluearchivescraft.action.REISA;
import net.dalravan.bluearchivescraft.action.RIO;
import net.dalravan.bluearchivescraft.action.SAORI;
import net.dalravan.bluearchivescraft.action.SEI;
import net.dalravan.bluearchivescraft.action.SENA;
import net.dalravan.bluearchivescraft.action.SEPRO;
import net.dalravan.bluearchivescraft.action.SER;
import net.dalravan.bluearchivescraft.action.SHUN;
import net.dalravan.bluearchivescraft.action.SZ;
import net.dalravan.bluearchivescraft.action.Sakurako;
import net.dalravan.bluearchivescraft.action.Shiroko;
import net.dalravan.bluearchivescraft.action.Smug;
import net.dalravan.bluearchivescraft.action.Suzumi;
import net.dalravan.bluearchivescraft.action.Tsurugi;
import net.dalravan.bluearchivescraft.action.UI;
import net.dalravan.bluearchivescraft.action.WA;
import net.dalravan.bluearchivescraft.action.WAKAMO;
import net.dalravan.bluearchivescraft.action.Wisadel;
import net.dalravan.bluearchivescraft.action.XIAO_CHUN;
import net.dalravan.bluearchivescraft.action.XING_YE;
import net.dalravan.bluearchivescraft.action.YU;
import net.dalravan.bluearchivescraft.action.YUZU;
import net.dalravan.bluearchivescraft.action.Yume;
import net.dalravan.bluearchivescraft.init.ModMobEffects;
import net.dalravan.bluearchivescraft.util.BlueArchivesUtil;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class StudentsSkillsMessage {
	/**
	 * Only a type of 0 triggers anything; pressedms is carried across the network with it.
	 */
	int type, pressedms;

	public StudentsSkillsMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	/**
	 * Reads in the same order buffer writes: type, then pressedms; changing one side without the
	 * other breaks decoding.
	 */
	public StudentsSkillsMessage(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(StudentsSkillsMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(StudentsSkillsMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The work runs later on the main thread, where pressAction may touch the world; the
		// packet is flagged handled at once, before that work runs.
		context.enqueueWork(() -> {
			pressAction(context.getSender(), message.type, message.pressedms);
		});
		context.setPacketHandled(true);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		// x, y and z are read once up front and shared by ATSUKO, KOTAMA and XIAO_CHUN.
		Level world = entity.f_19853_;
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		// If the m_46805_ check on the player's block position fails, no action runs at all.
		if (!world.m_46805_(entity.m_20183_()))
			return;
		// Apart from Nagusa, Nozomi and the MINE step, every call below is made unconditionally
		// from here, in the order listed, whatever the earlier ones did.
		if (type == 0) {
			Azusa.execute(entity);
			AKO.execute(entity);
			Aoba.execute(entity);
			Aru.execute(entity);
			Arona.execute(entity);
			Aris2.execute(world, entity);
			Asuna.execute(entity);
			Ayane.execute(entity);
			ATSUKO.execute(world, x, y, z, entity);
			Chinatsu.execute(entity);
			Chihiro.execute(entity);
			Chise.execute(entity);
			FUU.execute(entity);
			Hina.execute(entity);
			Hanako.execute(entity);
			Hanae.execute(entity);
			Hasumi.execute(entity);
			Hinata.execute(entity);
			HARE.execute(entity);
			HAR.execute(entity);
			Hifumi.execute(entity);
			Hikari.execute(entity);
			HIYORI.execute(entity);
			HIMM.execute(entity);
			Lori.execute(entity);
			Ibuki.execute(entity);
			Izuna.execute(entity);
			KOTAMA.execute(world, x, y, z, entity);
			Karin.execute(entity);
			KAS.execute(entity);
			KI.execute(entity);
			KISAKI.execute(entity);
			KOKONA.execute(entity);
			KO.execute(entity);
			Kazusa.execute(entity);
			Kirino.execute(entity);
			MIKA.execute(entity);
			Midori.execute(entity);
			MAKI.execute(entity);
			MKI.execute(entity);
			MISAKI.execute(entity);
			Mari.execute(entity);
			Momoi.execute(entity);
			MEI_YOU.execute(entity);
			Miyako.execute(entity);
			// Nagusa runs only with the nagusa effect. With m_6144_ true, the nagusa_shift sound
			// plays first and Nagusa gets true; otherwise it gets false.
			if (entity.m_21023_(ModMobEffects.nagusa.get())) {
				if (entity.m_6144_()) {
					BlueArchivesUtil.playBASound("nagusa_shift", entity);
					Nagusa.execute(entity, true);
				} else {
					Nagusa.execute(entity, false);
				}
			}
			NA.execute(entity);
			Natsu.execute(entity);
			Neru.execute(entity);
			NOA.execute(entity);
			Nonomi.execute(entity);
			if (entity.m_6144_()) {
				Nozomi.execute(entity);
			}
			Plana.execute(entity);
			REISA.execute(entity);
			Sakurako.execute(entity);
			RIO.execute(entity);
			SEI.execute(entity);
			SEPRO.execute(entity);
			SENA.execute(entity);
			SER.execute(entity);
			Shiroko.execute(entity);
			SHUN.execute(entity);
			SAORI.execute(entity);
			Smug.execute(entity);
			Suzumi.execute(entity);
			SZ.execute(entity);
			Tsurugi.execute(entity);
			UI.execute(entity);
			WA.execute(entity);
			WAKAMO.execute(entity);
			Wisadel.execute(entity);
			XIAO_CHUN.execute(world, x, y, z, entity);
			XING_YE.execute(entity);
			Yume.execute(entity);
			YU.execute(entity);
			YUZU.execute(world, entity);
			Junko.execute(entity);
			// MINE.execute is the default, and the alternate branch runs only when all four tests
			// fail: m_36324_().m_38721_() is false, m_6144_ is true, the mine effect is present
			// and cost is above 8. Example: with the effect, m_6144_ true and cost 9, the
			// alternate branch runs; at cost 8, MINE.execute runs instead.
			if (entity.m_36324_().m_38721_() || !entity.m_6144_()
					|| !entity.m_21023_(ModMobEffects.mine.get())
					|| BlueArchivesUtil.getCost(entity).getCost() <= 8) {
				MINE.execute(entity);
			} else {
				// Sneaking variant: spends all cost, draws nearby monsters onto the player and launches them
				if (!entity.m_7500_()) {
					BlueArchivesUtil.getCost(entity).setCost(0);
				}
				// Each Monster returned by findAllEntities with radius 6 gets m_6710_ called with
				// the player; other entity types are skipped.
				for (Entity entityiterator : BlueArchivesUtil.findAllEntities(entity, 6)) {
					if (entityiterator instanceof Monster monster) {
						monster.m_6710_(entity);
					}
				}
				BlueArchivesUtil.showingOffMakesYouFly(entity, 5, 2, 5);
				// The same pass runs again after showingOffMakesYouFly, fetching the entity list
				// afresh rather than reusing the first one.
				for (Entity entityiterator : BlueArchivesUtil.findAllEntities(entity, 6)) {
					if (entityiterator instanceof Monster monster) {
						monster.m_6710_(entity);
					}
				}
				BlueArchivesUtil.sendMessage(entity, "灭绝协议已激活");
				entity.getPersistentData().m_128405_("isMAKESTATE", 100);
				entity.getPersistentData().m_128379_("isMAKESTATEBlock", true);
				// MobEffectInstance takes its duration in ticks and a zero-based amplifier, so
				// this is 80 ticks (4 seconds at 20 ticks per second) at level 5.
				entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80, 4));

			}
		}
	}

	/**
	 * Runs on the mod event bus at common setup; the decoder is the FriendlyByteBuf constructor,
	 * so its read order must match buffer.
	 */
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		BlueArchivescraftMod.addNetworkMessage(StudentsSkillsMessage.class, StudentsSkillsMessage::buffer,
				StudentsSkillsMessage::new, StudentsSkillsMessage::handler);
	}
}
