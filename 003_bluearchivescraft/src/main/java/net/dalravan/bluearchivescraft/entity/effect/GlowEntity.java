/*
 * Stationary effect entity that holds a length and a three-axis scale and removes itself after 60
 * ticks. It cannot be hurt, takes no fall damage, ignores gravity and pushing, and saves nothing.
 * A reloaded instance therefore falls back to the default length, scale and timer.
 */
package net.dalravan.bluearchivescraft.entity.effect;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PlayMessages;
import net.dalravan.bluearchivescraft.init.ModEntities;

public class GlowEntity extends Entity {
    public GlowEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ModEntities.GLOW.get(), world);
        // These persistent-data floats match the field defaults of length 20 and scale 1, 1, 1.
        // setLength and setScale change only the fields.
        this.getPersistentData().m_128350_("Length",20);
        this.getPersistentData().m_128350_("x",1);
        this.getPersistentData().m_128350_("y",1);
        this.getPersistentData().m_128350_("z",1);
    }

    public GlowEntity(EntityType<GlowEntity> type, Level world) {
        super(type, world);
    }
    @Override
    public double m_6049_() {
        return -0.35;
    }
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /**
     * The render checks return true for any distance.
     */
    @Override
    public boolean m_6000_(double distance, double damageMultiplier, double sqrtDeltaMovement) {
        return true;
    }

    @Override
    public boolean m_6783_(double distance) {
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_8097_() {
    }
    private float length = 20;
    public void setLength(float length) {
        this.length = length;
    }
    public float getLength() {
        return this.length;
    }
    private float[] scale = {1,1,1};
    public float[] getScale() {
        // Returns the live array, so writes through it change the scale; setScale instead puts a
        // new array in place.
        return scale;
    }

    public void setScale(float x,float y,float z) {
        scale = new float[]{x,y,z};
    }
    private int timer;
    @Override
    public void m_6075_() {
        super.m_6075_();
        timer += 1;
        // At 20 ticks per second this is three seconds.
        if (timer >= 60) m_146870_();
    }
    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
    }
    @Override
    public void m_20242_(boolean ignored) {
        super.m_20242_(true);
    }
    public static void init() {
    }
}
