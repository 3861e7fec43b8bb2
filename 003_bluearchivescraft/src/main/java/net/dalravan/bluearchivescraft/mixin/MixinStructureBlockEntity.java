/*
 * Takes over reading a structure block entity's saved tag. The injected handler cancels the
 * original load and assigns every shadowed field itself. It restores Forge capabilities and
 * persistent data first, then the string fields, position, size, rotation, mirror, mode, flags,
 * integrity and seed. Position components are kept as stored, size components are floored at zero,
 * and enum names that fail to parse fall back to defaults. m_59836_ runs last, once all fields
 * hold the loaded values.
 */
package net.dalravan.bluearchivescraft.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.StructureBlockEntity;
import net.minecraft.world.level.block.state.properties.StructureMode;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StructureBlockEntity.class)
public abstract class MixinStructureBlockEntity {
    /**
     * Typed alias of this, so the StructureBlockEntity API can be called on the instance being
     * mixed into; it is the same object, not a copy.
     */
    @Unique
    private final StructureBlockEntity blue_archivescraft$structureBlockEntity = ((StructureBlockEntity) ((Object) this));

    // Replaces the vanilla load so position and size may use the full int range.
    @Inject(at = @At("HEAD"), method = "load", cancellable = true)
    private void load(CompoundTag tag, CallbackInfo ci) {
        // Cancelling at the head means the original body never runs, so every field it would have
        // read has to be assigned below.
        ci.cancel();
        // Capabilities are read only when the entity has a capability object and the tag carries a
        // ForgeCaps entry.
        if (blue_archivescraft$structureBlockEntity.getCapabilities() != null && tag.m_128441_("ForgeCaps"))
            blue_archivescraft$structureBlockEntity.deserializeCaps(tag.m_128469_("ForgeCaps"));
        if (tag.m_128441_("ForgeData"))
            blue_archivescraft$structureBlockEntity.getPersistentData().m_128391_(tag.m_128469_("ForgeData"));
        this.m_59868_(tag.m_128461_("name"));
        this.f_59813_ = tag.m_128461_("author");
        this.f_59814_ = tag.m_128461_("metadata");
        int posX = Mth.m_14045_(tag.m_128451_("posX"), Integer.MIN_VALUE, Integer.MAX_VALUE);
        int posY = Mth.m_14045_(tag.m_128451_("posY"), Integer.MIN_VALUE, Integer.MAX_VALUE);
        int posZ = Mth.m_14045_(tag.m_128451_("posZ"), Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.f_59815_ = new BlockPos(posX, posY, posZ);
        // Size is clamped to zero and up, so a stored sizeX of -5 becomes 0 while 48 stays 48.
        int sizeX = Mth.m_14045_(tag.m_128451_("sizeX"), 0, Integer.MAX_VALUE);
        int sizeY = Mth.m_14045_(tag.m_128451_("sizeY"), 0, Integer.MAX_VALUE);
        int sizeZ = Mth.m_14045_(tag.m_128451_("sizeZ"), 0, Integer.MAX_VALUE);
        this.f_59816_ = new Vec3i(sizeX, sizeY, sizeZ);
        try {
            // valueOf throws IllegalArgumentException for a name that matches no constant, such as
            // a misspelled rotation, and that case drops to Rotation.NONE.
            this.f_59818_ = Rotation.valueOf(tag.m_128461_("rotation"));
        } catch (IllegalArgumentException e) {
            this.f_59818_ = Rotation.NONE;
        }

        try {
            this.f_59817_ = Mirror.valueOf(tag.m_128461_("mirror"));
        } catch (IllegalArgumentException e) {
            this.f_59817_ = Mirror.NONE;
        }

        try {
            // An unparseable mode falls back to DATA, not to NONE as rotation and mirror do.
            this.f_59819_ = StructureMode.valueOf(tag.m_128461_("mode"));
        } catch (IllegalArgumentException e) {
            this.f_59819_ = StructureMode.DATA;
        }

        this.f_59820_ = tag.m_128471_("ignoreEntities");
        this.f_59821_ = tag.m_128471_("powered");
        this.f_59822_ = tag.m_128471_("showair");
        this.f_59823_ = tag.m_128471_("showboundingbox");
        // Integrity is read only when the key exists; otherwise it is set to 1.0F.
        if (tag.m_128441_("integrity")) {
            this.f_59824_ = tag.m_128457_("integrity");
        } else {
            this.f_59824_ = 1.0F;
        }

        this.f_59825_ = tag.m_128454_("seed");
        // Called after every field is assigned, so it works on the loaded values.
        this.m_59836_();
    }


    @Mutable
    @Shadow
    @Final
    public static final int f_155775_ = 2147483647;
    @Mutable
    @Shadow
    @Final
    public static final int f_155774_ = 2147483647;

    @Shadow
    public String f_59813_;
    @Shadow
    public String f_59814_;
    @Shadow
    public BlockPos f_59815_;
    @Shadow
    public Vec3i f_59816_;
    @Shadow
    public Rotation f_59818_;
    @Shadow
    public Mirror f_59817_;
    @Shadow
    public StructureMode f_59819_;
    @Shadow
    public boolean f_59820_;
    @Shadow
    public boolean f_59821_;
    @Shadow
    public boolean f_59822_;
    @Shadow
    public boolean f_59823_;
    @Shadow
    public float f_59824_;
    @Shadow
    public long f_59825_;

    @Shadow
    protected abstract void m_59836_();

    @Shadow
    public abstract void m_59868_(@Nullable String name);

}
