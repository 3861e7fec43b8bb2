// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings, which can't be had here.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

/** How a template is put down: mirror, then rotation about a pivot, and whether its entities come too. */
public class StructurePlaceSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    private BlockPos rotationPivot = BlockPos.f_121853_;
    private boolean ignoreEntities;
    /**
     * Stored and copied only: this stub gives no way to read it back, unlike the game's settings.
     */
    private boolean knownShape;

    /** copy */
    public StructurePlaceSettings m_74374_() {
        StructurePlaceSettings copy = new StructurePlaceSettings();
        copy.mirror = this.mirror;
        copy.rotation = this.rotation;
        copy.rotationPivot = this.rotationPivot;
        copy.ignoreEntities = this.ignoreEntities;
        copy.knownShape = this.knownShape;
        return copy;
    }

    /** setMirror */
    public StructurePlaceSettings m_74377_(Mirror pMirror) {
        this.mirror = pMirror;
        return this;
    }

    /** setRotation */
    public StructurePlaceSettings m_74379_(Rotation pRotation) {
        this.rotation = pRotation;
        return this;
    }

    /** setRotationPivot */
    public StructurePlaceSettings m_74385_(BlockPos pRotationPivot) {
        this.rotationPivot = pRotationPivot;
        return this;
    }

    /** setIgnoreEntities */
    public StructurePlaceSettings m_74392_(boolean pIgnoreEntities) {
        this.ignoreEntities = pIgnoreEntities;
        return this;
    }

    /** setKnownShape */
    public StructurePlaceSettings m_163782_(boolean pKnownShape) {
        this.knownShape = pKnownShape;
        return this;
    }

    /** getMirror */
    public Mirror m_74401_() {
        return this.mirror;
    }

    /** getRotation */
    public Rotation m_74404_() {
        return this.rotation;
    }

    /** getRotationPivot */
    public BlockPos m_74407_() {
        return this.rotationPivot;
    }

    /** isIgnoreEntities */
    public boolean m_74408_() {
        return this.ignoreEntities;
    }
}
