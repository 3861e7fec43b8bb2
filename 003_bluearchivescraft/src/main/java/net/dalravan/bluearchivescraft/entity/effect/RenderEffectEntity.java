/*
 * An effect entity that counts renderTime up once per call of m_6075_, after the inherited
 * m_6075_. It calls m_146870_ once renderTime reaches 25, which is on the 25th call; m_6469_
 * returns false for every source.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;

public class RenderEffectEntity extends Entity {
	public int renderTime;


	public RenderEffectEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(ModEntities.RENDER_EFFECT.get(), world);
	}

	public RenderEffectEntity(EntityType<RenderEffectEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();

		this.renderTime++;
		if(this.renderTime >= 25){
			this.m_146870_();
		}
	}

	/**
	 * The empty tag methods keep renderTime out of saved data, so every new instance starts it at
	 * 0.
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
