/*
 * An effect entity that on each call of m_8119_ runs the inherited logic, sets m_20334_ to (0,
 * -0.5, 0) and counts renderTime up. It calls m_146870_ once renderTime reaches 80, which is on
 * the 80th call.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;

public class RainbowCardEntity  extends Entity {
	public int renderTime;


	public RainbowCardEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ModEntities.RAINBOW_CARD.get(), world);
	}

	public RainbowCardEntity(EntityType<RainbowCardEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		this.m_20334_(0, -0.5, 0);
		this.renderTime++;
		if(this.renderTime >= 80){
			this.m_146870_();
		}
	}

	/**
	 * Nothing is written or read here, so renderTime starts at 0 on every newly built instance.
	 */
	@Override
	protected void m_7380_(CompoundTag compoundTag) {

	}

	@Override
	protected void m_7378_(CompoundTag compoundTag) {

	}

	@Override
	protected void m_8097_() {

	}

	@Override
	public boolean m_6469_(DamageSource p_19946_, float p_19947_) {
		return false;
	}


}
