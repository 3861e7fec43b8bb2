/*
 * Keeps a client-side list of laser beam effects and draws each one on every handled level render
 * pass. Each beam has a charge-up orb with rings, then a beam that extends, holds and retracts,
 * with wobbling layered quads, flickering arcs and drifting sparks. Beams are added through
 * createLaser or createLaserFromPlayer and kept in the shared static list laserBeams. Each
 * render-level event at the AFTER_PARTICLES stage first draws every stored beam from its current
 * fields through the private render helpers. It then advances every beam by the frame time and
 * removes those that reached FINISHED. LaserBeam holds the timeline and derived sizes, while
 * EnergyRing, ElectricArc and EnergyParticle hold per-effect state that LaserBeam.update drives
 * and the render helpers read.
 */
package net.dalravan.bluearchivescraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.OptionalDouble;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * 激光束渲染器 - 绚丽高级版本
 * 特点：蓄力扩张效果、能量核心、电弧特效、脉动光晕、绚丽色彩渐变
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class LaserBeamRenderer {
    /**
     * Shared by every beam, ring, arc and particle for wave phases, arc jitter, lifetimes, speeds
     * and sizes; it is created without a seed, so effects differ between runs.
     */
    private static final Random RANDOM = new Random();
    
    /**
     * 激光束数据类 - 绚丽版
     */
    public static class LaserBeam {
        /**
         * Beam origin in world coordinates; every beam-level render helper translates the pose to
         * this point minus the camera position, so beam geometry is built relative to it.
         */
        public Vec3 startPos;     // 起始位置
        public Vec3 direction;    // 方向向量
        /**
         * maxLength and maxWidth are the targets held during SUSTAINING; currentLength and
         * currentWidth are rewritten by update on every call and ramp between 0 and these.
         */
        public float maxLength;   // 最大长度
        public float currentLength; // 当前长度
        public float maxWidth;    // 最大宽度
        public float currentWidth; // 当前宽度
        /**
         * Seconds since creation, summed from the deltaTime passed to update; the phase is chosen
         * by comparing it against the cumulative phase boundaries.
         */
        public float time;        // 持续时间计数器
        public float maxTime;     // 最大持续时间
        
        // 蓄力阶段
        public float chargeTime;    // 蓄力时间
        /**
         * chargeTime only grows while time is inside the charge window, so it equals time during
         * CHARGING and keeps its last value afterwards; getAlpha divides it by maxChargeTime.
         */
        public float maxChargeTime; // 最大蓄力时间
        /**
         * Four rings, advanced by update only during CHARGING and drawn only in that phase.
         */
        public List<EnergyRing> chargeRings; // 蓄力能量环
        
        // 渲染阶段
        public LaserPhase phase;  // 当前激光阶段
        /**
         * orbSize is the half-width of the billboard drawn at startPos; orbPulse is only written
         * in the charging branch, so EXPANDING reuses the value left by the last charging update.
         */
        public float orbSize;        // 光球大小
        public float maxOrbSize;     // 最大光球大小
        public float orbPulse;       // 光球脉动
        
        // 特效数据
        public List<ElectricArc> electricArcs; // 电弧特效
        /**
         * Arcs and particles are advanced only from EXPANDING through SHRINKING, via
         * updateEffects.
         */
        public List<EnergyParticle> particles; // 能量粒子
        /**
         * Ten phase angles in degrees, all advanced on every update; getWaveOffset reads entries 0
         * to 5.
         */
        public float[] waveOffsets;   // 波动偏移
        /**
         * Amplitude scale read by getWaveOffset; zero makes it return at once and the beam stays
         * straight.
         */
        public float waveIntensity;   // 波动强度
        
        // 阶段时间配置
        private static final float CHARGE_TIME = 1.2f;   // 蓄力时间
        /**
         * The boundaries are cumulative: charging until 1.2, expanding until 1.8, sustaining until
         * 4.3 and shrinking until 5.1 seconds, then FINISHED.
         */
        private static final float EXPAND_TIME = 0.6f;   // 扩张时间  
        private static final float SUSTAIN_TIME = 2.5f;  // 持续时间
        private static final float SHRINK_TIME = 0.8f;   // 收缩时间
        
        /**
         * Set by update from time alone; the render helpers use it to choose which layers to draw.
         */
        public enum LaserPhase {
            CHARGING,  // 蓄力阶段
            EXPANDING, // 扩张阶段
            SUSTAINING,// 持续阶段
            SHRINKING, // 收缩阶段
            FINISHED   // 结束
        }
        
        /**
         * Builds the beam in CHARGING with zero length, width and orb size, so a beam drawn before
         * its first update shows nothing. For width 1, maxOrbSize is 0.6; maxTime is 5.1 whatever
         * the arguments.
         */
        public LaserBeam(Vec3 startPos, Vec3 direction, float length, float width) {
            this.startPos = startPos;
            this.direction = direction.m_82541_();
            this.maxLength = length;
            this.maxWidth = width;
            this.maxOrbSize = width * 0.6f;
            this.maxChargeTime = CHARGE_TIME;
            this.time = 0.0f;
            this.chargeTime = 0.0f;
            this.maxTime = CHARGE_TIME + EXPAND_TIME + SUSTAIN_TIME + SHRINK_TIME;
            this.phase = LaserPhase.CHARGING;
            this.currentLength = 0.0f;
            this.currentWidth = 0.0f;
            this.orbSize = 0f;
            this.orbPulse = 0f;
            
            // 初始化蓄力能量环
            this.chargeRings = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                // Delays of 0, 0.3, 0.6 and 0.9 seconds stagger the rings so they expand one after
                // another within the 1.2 second charge.
                chargeRings.add(new EnergyRing(startPos, i * 0.3f));
            }
            
            // 初始化电弧特效
            this.electricArcs = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                // Each arc is built from the direction argument and the full length passed in, not
                // from currentLength.
                electricArcs.add(new ElectricArc(startPos, direction, length));
            }
            
            // 初始化能量粒子
            this.particles = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                particles.add(new EnergyParticle(startPos, direction));
            }
            
            // 初始化波动
            this.waveOffsets = new float[10];
            for (int i = 0; i < waveOffsets.length; i++) {
                // Random starting phases between 0 and 360 degrees keep separate beams from
                // wobbling in step.
                waveOffsets[i] = RANDOM.nextFloat() * 360f;
            }
            this.waveIntensity = 0f;
        }
        
        /**
         * Advances the timeline by deltaTime seconds and recomputes the derived sizes for
         * whichever phase time now falls in. onRenderWorldLast calls it once per pass, after
         * drawing. Sizes are set from time rather than accumulated, so a large deltaTime simply
         * jumps ahead and can skip a phase entirely.
         */
        public void update(float deltaTime) {
            time += deltaTime;
            
            if (time <= CHARGE_TIME) {
                // 蓄力阶段 - 能量聚集
                phase = LaserPhase.CHARGING;
                chargeTime += deltaTime;
                
                // Example: at chargeTime 0.6 progress is 0.5 and easeOutQuart gives 1 − 0.5⁴ =
                // 0.9375. With maxOrbSize 0.6, orbSize is 0.18 + 0.42 × 0.9375 ≈ 0.574, so the orb
                // grows from 30% to full size over the charge.
                float chargeProgress = chargeTime / maxChargeTime;
                float easedProgress = easeOutQuart(chargeProgress);
                
                orbSize = maxOrbSize * 0.3f + (maxOrbSize * 0.7f * easedProgress);
                // Pulse amplitude grows with charge up to ±0.3 and oscillates at 8 radians per
                // second of time.
                orbPulse = (float) Math.sin(time * 8f) * 0.3f * easedProgress;
                
                // 更新能量环
                for (EnergyRing ring : chargeRings) {
                    ring.update(deltaTime, easedProgress);
                }
                
            } else if (time <= CHARGE_TIME + EXPAND_TIME) {
                // 扩张阶段 - 激光展开
                phase = LaserPhase.EXPANDING;
                // Example: at time 1.5 progress is 0.3 / 0.6 = 0.5 and easeOutCubic gives 0.875,
                // so the beam already has 87.5% of its length and width halfway through expanding.
                float expandProgress = (time - CHARGE_TIME) / EXPAND_TIME;
                float easedProgress = easeOutCubic(expandProgress);
                
                currentLength = maxLength * easedProgress;
                currentWidth = maxWidth * easedProgress;
                orbSize = maxOrbSize * (1f + orbPulse);
                // Wobble amplitude ramps up to 0.2 × maxWidth while expanding, then drops to 0.15
                // × maxWidth once sustaining begins.
                waveIntensity = maxWidth * 0.2f * easedProgress;
                
                // 更新电弧和粒子
                updateEffects(deltaTime);
                
            } else if (time <= CHARGE_TIME + EXPAND_TIME + SUSTAIN_TIME) {
                // 持续阶段 - 稳定输出
                phase = LaserPhase.SUSTAINING;
                currentLength = maxLength;
                currentWidth = maxWidth;
                // The orb breathes by ±10% at 6 radians per second while the beam holds.
                orbSize = maxOrbSize * (1f + (float) Math.sin(time * 6f) * 0.1f);
                waveIntensity = maxWidth * 0.15f;
                
                // 更新特效
                updateEffects(deltaTime);
                
            } else if (time <= maxTime) {
                // 收缩阶段 - 能量回收
                phase = LaserPhase.SHRINKING;
                // Example: at time 4.7 progress is 0.4 / 0.8 = 0.5 and easeInCubic gives 0.125, so
                // length, width and orb are still at 87.5%; most of the retraction happens near
                // the end.
                float shrinkProgress = (time - CHARGE_TIME - EXPAND_TIME - SUSTAIN_TIME) / SHRINK_TIME;
                float easedProgress = easeInCubic(shrinkProgress);
                
                currentLength = maxLength * (1f - easedProgress);
                currentWidth = maxWidth * (1f - easedProgress);
                orbSize = maxOrbSize * (1f - easedProgress);
                waveIntensity = maxWidth * 0.15f * (1f - easedProgress);
                
                // 更新特效
                updateEffects(deltaTime);
                
            } else {
                // 激光结束
                phase = LaserPhase.FINISHED;
                // With these zeroed, every render helper's size check skips this beam.
                currentLength = 0f;
                currentWidth = 0f;
                orbSize = 0f;
                waveIntensity = 0f;
            }
            
            // 更新波动偏移
            for (int i = 0; i < waveOffsets.length; i++) {
                // Entry i turns at 200 × (i + 1) degrees per second, so entry 0 moves at 200 and
                // entry 5 at 1200. The values are never wrapped; only sin and cos read them.
                waveOffsets[i] += deltaTime * 200f * (i + 1);
            }
        }
        
        /**
         * Called only from the expanding, sustaining and shrinking branches, so arcs keep their
         * shape and particles stay where they are during the charge.
         */
        private void updateEffects(float deltaTime) {
            // 更新电弧
            for (ElectricArc arc : electricArcs) {
                arc.update(deltaTime);
            }
            
            // 更新粒子
            for (EnergyParticle particle : particles) {
                // Particles are pushed along the beam's stored direction.
                particle.update(deltaTime, direction, currentLength);
            }
        }
        
        // 缓动函数
        private float easeOutCubic(float t) {
            // Fast start, slow finish: 0 maps to 0, 1 maps to 1 and 0.5 maps to 0.875.
            return 1f - (float) Math.pow(1f - t, 3);
        }
        
        private float easeInCubic(float t) {
            // Slow start, fast finish: 0.5 maps to 0.125.
            return t * t * t;
        }
        
        // 更平滑的缓动函数 - 适用于蓄力阶段
        private float easeOutQuart(float t) {
            // Steeper than the cubic form: 0.5 maps to 0.9375.
            return 1f - (float) Math.pow(1f - t, 4);
        }
        
        public boolean isActive() {
            // Becomes false only once update has moved time past maxTime.
            return phase != LaserPhase.FINISHED;
        }
        
        public float getProgress() {
            // time divided by maxTime, passed to Mth.m_14036_ with bounds 0 and 1; at 2.55 seconds
            // this is 0.5.
            return Mth.m_14036_(time / maxTime, 0f, 1f);
        }
        
        /**
         * Opacity shared by all layers. It rises over the first 0.6 seconds of charge (chargeTime
         * 0.3 gives 0.5) and holds at 1 while expanding and sustaining. It then falls linearly
         * while shrinking, unlike the cubic size curve: at shrink progress 0.5 alpha is 0.5 while
         * sizes are still 0.875. FINISHED gives 0.
         */
        public float getAlpha() {
            return switch (phase) {
                case CHARGING -> Math.min(1f, chargeTime / (maxChargeTime * 0.5f));
                case EXPANDING -> 1f;
                case SUSTAINING -> 1f;
                case SHRINKING -> {
                    float shrinkProgress = (time - CHARGE_TIME - EXPAND_TIME - SUSTAIN_TIME) / SHRINK_TIME;
                    yield 1f - shrinkProgress;
                }
                default -> 0f;
            };
        }
        
        /**
         * Sideways shift of the beam centerline at a given distance from startPos, built from the
         * right and up vectors. The right part sums three sine terms using phases 0 to 2, and the
         * up part sums three cosine terms using phases 3 to 5. Term i repeats i + 1 times over
         * maxLength, and its amplitude is divided by i + 1.
         */
        public Vec3 getWaveOffset(float distance, Vec3 right, Vec3 up) {
            if (waveIntensity <= 0f) return Vec3.f_82478_;
            
            float normalizedDistance = distance / maxLength;
            float offsetX = 0f;
            float offsetY = 0f;
            
            for (int i = 0; i < 3; i++) {
                float wave = (float) Math.sin((waveOffsets[i] + normalizedDistance * 360f * (i + 1)) * Math.PI / 180f);
                // Amplitude falls linearly toward the far end. With maxWidth 1 while sustaining,
                // waveIntensity is 0.15, so the first term peaks at 0.015 at the origin and
                // reaches 0 at distance maxLength.
                float intensity = waveIntensity * (1f - normalizedDistance) * 0.1f / (i + 1);
                offsetX += wave * intensity;
                offsetY += (float) Math.cos((waveOffsets[i + 3] + normalizedDistance * 360f * (i + 1)) * Math.PI / 180f) * intensity;
            }
            
            return right.m_82490_(offsetX).m_82549_(up.m_82490_(offsetY));
        }
        
        public Vec3 getPointOnBeam(float distance) {
            // World position that lies distance along direction from startPos.
            return startPos.m_82549_(direction.m_82490_(distance));
        }
        
        public Vec3 getEndPos() {
            // Tip of the currently extended beam; it moves as currentLength grows and shrinks.
            return getPointOnBeam(currentLength);
        }
    }
    
    /**
     * 能量环类 - 用于蓄力阶段的特效
     */
    public static class EnergyRing {
        /**
         * Rings sit at the beam origin and only grow, fade and spin. Their size and alpha depend
         * on both their own age and the beam's charge progress.
         */
        public Vec3 center;
        public float radius;
        public float maxRadius;
        public float rotation;
        public float alpha;
        public float delay;
        public float life;
        
        public EnergyRing(Vec3 center, float delay) {
            this.center = center;
            this.delay = delay;
            this.radius = 0f;
            // Every ring expands to at most 3 units, scaled down by the charge progress passed to
            // update.
            this.maxRadius = 3f;
            this.rotation = 0f;
            this.alpha = 0f;
            this.life = 0f;
        }
        
        /**
         * Each ring waits until its life passes its delay, then expands over 0.5 seconds while
         * fading out. Example: delay 0.3 and life 0.55 give progress 0.5, so radius is 1.5 ×
         * chargeProgress and alpha 0.5 × chargeProgress. Once progress reaches 1, alpha stays 0,
         * so each ring plays only once.
         */
        public void update(float deltaTime, float chargeProgress) {
            life += deltaTime;
            if (life > delay) {
                float progress = Math.min(1f, (life - delay) * 2f);
                radius = maxRadius * progress * chargeProgress;
                alpha = (1f - progress) * chargeProgress;
                // Advances 180 per second; renderEnergyRing passes it as the angle of the ring's
                // spin.
                rotation += deltaTime * 180f;
            }
        }
    }
    
    /**
     * 电弧特效类
     */
    public static class ElectricArc {
        /**
         * start and end are fixed at creation; only the jittered points between them change.
         */
        public Vec3 start;
        public Vec3 end;
        /**
         * Nine world-space points forming eight segments, replaced as a whole by generatePoints.
         */
        public List<Vec3> points;
        public float life;
        public float maxLife;
        public float intensity;
        
        public ElectricArc(Vec3 start, Vec3 direction, float length) {
            this.start = start;
            this.end = start.m_82549_(direction.m_82490_(length));
            // Each shape lasts between 0.1 and 0.2 seconds, and the brightness factor is a random
            // value from 0 up to 1.
            this.maxLife = 0.1f + RANDOM.nextFloat() * 0.1f;
            this.life = 0f;
            this.intensity = RANDOM.nextFloat();
            generatePoints();
        }
        
        /**
         * Places nine points at fractions t = i / 8 between start and end via m_165921_. It
         * jitters the seven interior points by up to ±0.5 on each axis, so both ends stay fixed.
         */
        private void generatePoints() {
            points = new ArrayList<>();
            int segments = 8;
            for (int i = 0; i <= segments; i++) {
                float t = (float) i / segments;
                Vec3 point = start.m_165921_(end, t);
                if (i > 0 && i < segments) {
                    Vec3 offset = new Vec3(
                        (RANDOM.nextFloat() - 0.5f) * 2f,
                        (RANDOM.nextFloat() - 0.5f) * 2f,
                        (RANDOM.nextFloat() - 0.5f) * 2f
                    ).m_82490_(0.5);
                    point = point.m_82549_(offset);
                }
                points.add(point);
            }
        }
        
        public void update(float deltaTime) {
            life += deltaTime;
            // On expiry the arc restarts with a new random shape, which produces the flicker.
            if (life >= maxLife) {
                life = 0f;
                generatePoints();
            }
        }
        
        public float getAlpha() {
            // Fades linearly over each shape's life: with maxLife 0.15 and life 0.05, alpha is two
            // thirds of intensity.
            return (1f - life / maxLife) * intensity;
        }
    }
    
    /**
     * 能量粒子类
     */
    public static class EnergyParticle {
        /**
         * World-space position, moved by velocity on each update.
         */
        public Vec3 position;
        public Vec3 velocity;
        public float life;
        public float maxLife;
        public float size;
        /**
         * Respawn anchor; position returns near here whenever life runs out.
         */
        public Vec3 startPos;
        
        public EnergyParticle(Vec3 startPos, Vec3 direction) {
            this.startPos = startPos;
            this.position = startPos;
            // The first flight moves at 10 to 30 units per second along the direction.
            this.velocity = direction.m_82490_(RANDOM.nextFloat() * 20f + 10f);
            this.maxLife = RANDOM.nextFloat() * 2f + 1f;
            // Starting at a random point in its life staggers the particles so they do not all
            // respawn together; the first flight starts exactly at startPos.
            this.life = RANDOM.nextFloat() * maxLife;
            this.size = RANDOM.nextFloat() * 0.3f + 0.1f;
        }
        
        /**
         * Advances life. On expiry the particle jumps to a random point within ±1 of startPos on
         * each axis and takes a new speed of 15 to 45 along the given direction; otherwise it
         * moves by velocity × deltaTime.
         */
        public void update(float deltaTime, Vec3 direction, float beamLength) {
            life += deltaTime;
            if (life >= maxLife) {
                life = 0f;
                position = startPos.m_82549_(new Vec3(
                    (RANDOM.nextFloat() - 0.5f) * 2f,
                    (RANDOM.nextFloat() - 0.5f) * 2f,
                    (RANDOM.nextFloat() - 0.5f) * 2f
                ));
                velocity = direction.m_82490_(RANDOM.nextFloat() * 30f + 15f);
            } else {
                position = position.m_82549_(velocity.m_82490_(deltaTime));
            }
        }
        
        public float getAlpha() {
            // Fades in over the first 20% of life and out over the other 80%: progress 0.1 and
            // progress 0.6 both give 0.5.
            float progress = life / maxLife;
            if (progress < 0.2f) {
                return progress / 0.2f;
            } else {
                return 1f - (progress - 0.2f) / 0.8f;
            }
        }
    }
    
    /**
     * All stored beams, shared by the static create, render, clear and count methods. Beams are
     * appended at creation and removed in onRenderWorldLast once finished.
     */
    private static final List<LaserBeam> laserBeams = new ArrayList<>();
    
    // 激光束渲染类型
    private static final RenderType LASER_BEAM_TYPE = RenderType.m_173215_(
            "laser_beam",
            DefaultVertexFormat.f_85818_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172814_))
                    .m_173290_(new RenderStateShard.TextureStateShard(
                            new ResourceLocation("blue_archivescraft", "textures/particle/light_particle.png"), 
                            false, false))
                    .m_110685_(RenderStateShard.f_110135_)
                    .m_110663_(RenderStateShard.f_110113_)
                    .m_110661_(RenderStateShard.f_110110_)
                    .m_110687_(RenderStateShard.f_110115_)
                    .m_110691_(false)
    );
    
    // 激光球渲染类型
    private static final RenderType LASER_ORB_TYPE = RenderType.m_173215_(
            "laser_orb",
            DefaultVertexFormat.f_85818_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172814_))
                    .m_173290_(new RenderStateShard.TextureStateShard(
                            new ResourceLocation("blue_archivescraft", "textures/particle/star.png"), 
                            false, false))
                    .m_110685_(RenderStateShard.f_110135_)
                    .m_110663_(RenderStateShard.f_110113_)
                    .m_110661_(RenderStateShard.f_110110_)
                    .m_110687_(RenderStateShard.f_110115_)
                    .m_110691_(false)
    );
    
    // 激光核心渲染类型
    private static final RenderType LASER_CORE_TYPE = RenderType.m_173215_(
            "laser_core",
            DefaultVertexFormat.f_85818_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172814_))
                    .m_173290_(new RenderStateShard.TextureStateShard(
                            new ResourceLocation("blue_archivescraft", "textures/laser_core.png"), 
                            false, false))
                    .m_110685_(RenderStateShard.f_110135_)
                    .m_110663_(RenderStateShard.f_110113_)
                    .m_110661_(RenderStateShard.f_110110_)
                    .m_110687_(RenderStateShard.f_110115_)
                    .m_110691_(false)
    );
    
    // 能量环渲染类型
    private static final RenderType ENERGY_RING_TYPE = RenderType.m_173215_(
            "energy_ring",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.TRIANGLE_STRIP,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_))
                    .m_110685_(RenderStateShard.f_110135_)
                    .m_110663_(RenderStateShard.f_110113_)
                    .m_110661_(RenderStateShard.f_110110_)
                    .m_110687_(RenderStateShard.f_110115_)
                    .m_110691_(false)
    );
    
    // 电弧渲染类型
    private static final RenderType ELECTRIC_ARC_TYPE = RenderType.m_173215_(
            "electric_arc",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.DEBUG_LINES,
            256,
            false,
            false,
            RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard(GameRenderer::m_172811_))
                    .m_110685_(RenderStateShard.f_110135_)
                    .m_110663_(RenderStateShard.f_110113_)
                    .m_110661_(RenderStateShard.f_110110_)
                    .m_110687_(RenderStateShard.f_110115_)
                    .m_110673_(new RenderStateShard.LineStateShard(OptionalDouble.of(3.0)))
                    .m_110691_(false)
    );
    
    /**
     * 从玩家位置创建激光束
     */
    public static void createLaserFromPlayer(Player player, float length, float width) {
        // The beam starts 2 units from playerPos along lookDir, pointing the same way.
        Vec3 playerPos = player.m_146892_();
        Vec3 lookDir = player.m_20154_();
        
        Vec3 startPos = playerPos.m_82549_(lookDir.m_82490_(2.0));
        createLaser(startPos, lookDir, length, width);
    }
    
    /**
     * 创建激光束
     */
    public static void createLaser(Vec3 startPos, Vec3 direction, float length, float width) {
        // The new beam starts in CHARGING with zero length and is first advanced at the end of the
        // next handled render pass.
        LaserBeam laser = new LaserBeam(startPos, direction, length, width);
        laserBeams.add(laser);
    }
    
    /**
     * 渲染绚丽激光束
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onRenderWorldLast(RenderLevelStageEvent event) {
        // Only this stage draws and advances lasers; every other stage of the event returns here.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        
        if (laserBeams.isEmpty()) {
            return;
        }
        
        Minecraft mc = Minecraft.m_91087_();
        // Returning here also skips the update loop, so stored beams stop aging until both are
        // present again.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        
        PoseStack poseStack = event.getPoseStack();
        Camera camera = event.getCamera();
        // This position is subtracted from every world position, so vertices are built relative to
        // the camera.
        Vec3 cameraPos = camera.m_90583_();
        
        // The frame delta is measured in ticks, and a tick lasts a twentieth of a second.
        float deltaTime = mc.m_91297_() / 20f;
        
        // 设置渲染状态
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        
        // Blending is switched on and depth writes are switched off for the translucent layers;
        // both are restored after the buffers are submitted below.
        RenderSystem.enableBlend();
        RenderSystem.depthMask(false);
        
        // Each beam is drawn from the state computed by the previous pass's update.
        for (LaserBeam laser : laserBeams) {
            if (!laser.isActive()) continue;
            
            // 渲染蓄力阶段的能量环
            if (laser.phase == LaserBeam.LaserPhase.CHARGING) {
                renderChargeRings(poseStack, bufferSource, laser, cameraPos);
            }
            
            // 渲染激光球（所有阶段都有）
            renderLaserOrb(poseStack, bufferSource, laser, cameraPos);
            
            // 渲染激光光晕
            renderLaserGlow(poseStack, bufferSource, laser, cameraPos);
            
            // 渲染主激光束
            renderLaserBeam(poseStack, bufferSource, laser, cameraPos);
            
            // 渲染激光核心
            renderLaserCore(poseStack, bufferSource, laser, cameraPos);
            
            // 渲染电弧特效
            renderElectricArcs(poseStack, bufferSource, laser, cameraPos);
            
            // 渲染能量粒子
            renderEnergyParticles(poseStack, bufferSource, laser, cameraPos);
        }
        
        // m_109911_ submits everything gathered in bufferSource before the depth mask and blend
        // state are restored.
        bufferSource.m_109911_();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        
        // 更新激光束
        Iterator<LaserBeam> iterator = laserBeams.iterator();
        while (iterator.hasNext()) {
            LaserBeam laser = iterator.next();
            laser.update(deltaTime);
            if (!laser.isActive()) {
                iterator.remove();
            }
        }
    }
    
    /**
     * 渲染蓄力能量环
     */
    private static void renderChargeRings(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LaserBeam laser, Vec3 cameraPos) {
        // Each visible ring requests the buffer and is passed to m_109912_ right after, so the
        // strip vertices of separate rings are submitted separately.
        for (EnergyRing ring : laser.chargeRings) {
            if (ring.alpha <= 0.01f) continue;
            VertexConsumer buffer = bufferSource.m_6299_(ENERGY_RING_TYPE);
            renderEnergyRing(poseStack, buffer, ring, cameraPos);
            bufferSource.m_109912_(ENERGY_RING_TYPE);
        }
    }
    
    /**
     * 渲染单个能量环
     */
    private static void renderEnergyRing(PoseStack poseStack, VertexConsumer buffer, EnergyRing ring, Vec3 cameraPos) {
        // Pushed here and popped at the end, so the ring's translation and spin do not affect
        // later draws.
        poseStack.m_85836_();
        
        Vec3 relativePos = ring.center.m_82546_(cameraPos);
        poseStack.m_85837_(relativePos.f_82479_, relativePos.f_82480_, relativePos.f_82481_);
        // Spins the ring by its rotation angle about Axis.f_252436_.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ring.rotation));
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        int segments = 24;
        // Alpha goes in the top byte, followed by 0, 150 and 255; ring alpha 0.5 packs to 127.
        int color = ((int)(ring.alpha * 255) << 24) | (0 << 16) | (150 << 8) | 255;
        
        // The loop runs 25 times for 24 segments, and the last pair repeats the angle 2π so the
        // strip closes. Each step emits an inner vertex at 80% radius and an outer one at full
        // radius, making a band 20% of the radius wide.
        for (int i = 0; i <= segments; i++) {
            float angle = (float)(i * 2 * Math.PI / segments);
            float x = Mth.m_14089_(angle) * ring.radius;
            float z = Mth.m_14031_(angle) * ring.radius;
            
            buffer.m_252986_(matrix, x * 0.8f, 0f, z * 0.8f).m_193479_(color).m_5752_();
            buffer.m_252986_(matrix, x, 0f, z).m_193479_(color).m_5752_();
        }
        
        poseStack.m_85849_();
    }
    
    /**
     * 渲染激光光晕
     */
    private static void renderLaserGlow(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LaserBeam laser, Vec3 cameraPos) {
        // Skips beams whose length or width is still near zero, as during charging.
        if (laser.currentLength <= 0.01f || laser.currentWidth <= 0.01f) return;
        
        VertexConsumer buffer = bufferSource.m_6299_(LASER_BEAM_TYPE);
        
        poseStack.m_85836_();
        Vec3 relativeStart = laser.startPos.m_82546_(cameraPos);
        poseStack.m_85837_(relativeStart.f_82479_, relativeStart.f_82480_, relativeStart.f_82481_);
        
        Vec3 forward = laser.direction;
        // Builds a frame around the beam: right across it, then up recomputed from right and
        // forward so it is square to both.
        Vec3 up = new Vec3(0, 1, 0);
        // If the beam points straight up or down, it is parallel to world up and the cross product
        // is zero, so world X is crossed instead.
        Vec3 right = forward.m_82537_(up).m_82541_();
        if (right.equals(Vec3.f_82478_)) right = forward.m_82537_(new Vec3(1, 0, 0)).m_82541_();
        up = right.m_82537_(forward).m_82541_();
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        // 更淡的光晕
        float alpha = laser.getAlpha() * 0.3f;
        int color = ((int)(alpha * 255) << 24) | (100 << 16) | (200 << 8) | 255;
        float glowWidth = laser.currentWidth * 2.5f;
        
        renderBeamGeometry(matrix, buffer, forward, right, up, laser, glowWidth, color);
        poseStack.m_85849_();
    }
    
    /**
     * 渲染主激光束
     */
    private static void renderLaserBeam(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LaserBeam laser, Vec3 cameraPos) {
        // Same size gate, translation and frame as renderLaserGlow, drawn with the same render
        // type at the plain width.
        if (laser.currentLength <= 0.01f || laser.currentWidth <= 0.01f) return;
        
        VertexConsumer buffer = bufferSource.m_6299_(LASER_BEAM_TYPE);
        
        poseStack.m_85836_();
        Vec3 relativeStart = laser.startPos.m_82546_(cameraPos);
        poseStack.m_85837_(relativeStart.f_82479_, relativeStart.f_82480_, relativeStart.f_82481_);
        
        Vec3 forward = laser.direction;
        Vec3 up = new Vec3(0, 1, 0);
        // Falls back to crossing with world X for vertical beams, as in renderLaserGlow.
        Vec3 right = forward.m_82537_(up).m_82541_();
        if (right.equals(Vec3.f_82478_)) right = forward.m_82537_(new Vec3(1, 0, 0)).m_82541_();
        up = right.m_82537_(forward).m_82541_();
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        // At full alpha this packs to 204, with channel bytes 50, 150 and 255.
        float alpha = laser.getAlpha() * 0.8f;
        int color = ((int)(alpha * 255) << 24) | (50 << 16) | (150 << 8) | 255;
        renderBeamGeometry(matrix, buffer, forward, right, up, laser, laser.currentWidth, color);
        poseStack.m_85849_();
    }
    
    /**
     * 渲染激光核心
     */
    private static void renderLaserCore(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LaserBeam laser, Vec3 cameraPos) {
        // Same gate and frame again, drawn with the core texture.
        if (laser.currentLength <= 0.01f || laser.currentWidth <= 0.01f) return;
        
        VertexConsumer buffer = bufferSource.m_6299_(LASER_CORE_TYPE);
        
        poseStack.m_85836_();
        Vec3 relativeStart = laser.startPos.m_82546_(cameraPos);
        poseStack.m_85837_(relativeStart.f_82479_, relativeStart.f_82480_, relativeStart.f_82481_);
        
        Vec3 forward = laser.direction;
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 right = forward.m_82537_(up).m_82541_();
        if (right.equals(Vec3.f_82478_)) right = forward.m_82537_(new Vec3(1, 0, 0)).m_82541_();
        up = right.m_82537_(forward).m_82541_();
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        // Full beam alpha with white channels at 40% of the beam width gives the bright centre
        // line.
        float alpha = laser.getAlpha();
        int color = ((int)(alpha * 255) << 24) | (255 << 16) | (255 << 8) | 255;
        float coreWidth = laser.currentWidth * 0.4f;
        renderBeamGeometry(matrix, buffer, forward, right, up, laser, coreWidth, color);
        poseStack.m_85849_();
    }
    
    /**
     * 渲染激光束几何体
     */
    private static void renderBeamGeometry(Matrix4f matrix, VertexConsumer buffer, Vec3 forward, Vec3 right, Vec3 up, LaserBeam laser, float width, int color) {
        // Draws the beam as 20 segments. Each segment is two quads crossing at right angles, one
        // spread along right and one along up. Positions are relative to startPos because the
        // caller has already translated the pose. width is a half-width, so each quad spans 2 ×
        // width.
        int segments = 20;
        float length = laser.currentLength;
        
        for (int i = 0; i < segments; i++) {
            float t1 = (float) i / segments;
            float t2 = (float) (i + 1) / segments;
            float dist1 = t1 * length;
            float dist2 = t2 * length;
            
            Vec3 pos1 = forward.m_82490_(dist1);
            Vec3 pos2 = forward.m_82490_(dist2);
            
            // Offsets shift the centerline at both ends of the segment before widening, so both
            // quads bend together. A segment's far end uses the same distance as the next
            // segment's near end, so they join without gaps.
            Vec3 wave1 = laser.getWaveOffset(dist1, right, up);
            Vec3 wave2 = laser.getWaveOffset(dist2, right, up);
            
            pos1 = pos1.m_82549_(wave1);
            pos2 = pos2.m_82549_(wave2);
            
            Vec3 p1 = pos1.m_82549_(right.m_82490_(-width));
            Vec3 p2 = pos1.m_82549_(right.m_82490_(width));
            Vec3 p3 = pos2.m_82549_(right.m_82490_(width));
            Vec3 p4 = pos2.m_82549_(right.m_82490_(-width));
            
            // u runs 0 to 1 across the width and v runs 0 to 1 along the length. With
            // currentLength 10 each segment is 0.5 long, and one call emits 20 × 2 × 4 = 160
            // vertices.
            buffer.m_252986_(matrix, (float)p1.f_82479_, (float)p1.f_82480_, (float)p1.f_82481_).m_193479_(color).m_7421_(0f, t1).m_5752_();
            buffer.m_252986_(matrix, (float)p2.f_82479_, (float)p2.f_82480_, (float)p2.f_82481_).m_193479_(color).m_7421_(1f, t1).m_5752_();
            buffer.m_252986_(matrix, (float)p3.f_82479_, (float)p3.f_82480_, (float)p3.f_82481_).m_193479_(color).m_7421_(1f, t2).m_5752_();
            buffer.m_252986_(matrix, (float)p4.f_82479_, (float)p4.f_82480_, (float)p4.f_82481_).m_193479_(color).m_7421_(0f, t2).m_5752_();
            
            Vec3 vp1 = pos1.m_82549_(up.m_82490_(-width));
            Vec3 vp2 = pos1.m_82549_(up.m_82490_(width));
            Vec3 vp3 = pos2.m_82549_(up.m_82490_(width));
            Vec3 vp4 = pos2.m_82549_(up.m_82490_(-width));
            
            buffer.m_252986_(matrix, (float)vp1.f_82479_, (float)vp1.f_82480_, (float)vp1.f_82481_).m_193479_(color).m_7421_(0f, t1).m_5752_();
            buffer.m_252986_(matrix, (float)vp2.f_82479_, (float)vp2.f_82480_, (float)vp2.f_82481_).m_193479_(color).m_7421_(1f, t1).m_5752_();
            buffer.m_252986_(matrix, (float)vp3.f_82479_, (float)vp3.f_82480_, (float)vp3.f_82481_).m_193479_(color).m_7421_(1f, t2).m_5752_();
            buffer.m_252986_(matrix, (float)vp4.f_82479_, (float)vp4.f_82480_, (float)vp4.f_82481_).m_193479_(color).m_7421_(0f, t2).m_5752_();
        }
    }
    
    /**
     * 渲染激光球
     */
    private static void renderLaserOrb(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LaserBeam laser, Vec3 cameraPos) {
        // orbSize is zero before the first update and after FINISHED, so nothing is drawn then.
        if (laser.orbSize <= 0.01f) return;
        
        VertexConsumer buffer = bufferSource.m_6299_(LASER_ORB_TYPE);
        
        poseStack.m_85836_();
        Vec3 relativePos = laser.startPos.m_82546_(cameraPos);
        poseStack.m_85837_(relativePos.f_82479_, relativePos.f_82480_, relativePos.f_82481_);
        
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        // Rotating by the camera's m_253121_ before scaling keeps the quad facing the viewer.
        poseStack.m_252781_(camera.m_253121_());
        
        float scale = laser.orbSize;
        // Scaling the −1 to 1 quad makes the orb 2 × orbSize across; orbSize 0.6 gives 1.2 units.
        poseStack.m_85841_(scale, scale, scale);
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        float alpha = laser.getAlpha();
        // Charging uses channel bytes 0, 200 and 255; the later phases use 200, 230 and 255.
        int color;
        
        // 根据不同阶段使用不同的颜色
        if (laser.phase == LaserBeam.LaserPhase.CHARGING) {
            // 蓄力阶段 - 青蓝色调
            color = ((int)(alpha * 255) << 24) | (0 << 16) | (200 << 8) | 255;
        } else {
            // 其他阶段 - 淡蓝白色调
            color = ((int)(alpha * 255) << 24) | (200 << 16) | (230 << 8) | 255;
        }
        
        buffer.m_252986_(matrix, -1f, -1f, 0f).m_193479_(color).m_7421_(0f, 0f).m_5752_();
        buffer.m_252986_(matrix, 1f, -1f, 0f).m_193479_(color).m_7421_(1f, 0f).m_5752_();
        buffer.m_252986_(matrix, 1f, 1f, 0f).m_193479_(color).m_7421_(1f, 1f).m_5752_();
        buffer.m_252986_(matrix, -1f, 1f, 0f).m_193479_(color).m_7421_(0f, 1f).m_5752_();
        
        poseStack.m_85849_();
    }
    
    /**
     * 渲染电弧特效
     */
    private static void renderElectricArcs(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LaserBeam laser, Vec3 cameraPos) {
        // Arcs appear only once the beam has started to extend.
        if (laser.phase == LaserBeam.LaserPhase.CHARGING || laser.phase == LaserBeam.LaserPhase.FINISHED) return;
        
        VertexConsumer buffer = bufferSource.m_6299_(ELECTRIC_ARC_TYPE);
        
        poseStack.m_85836_();
        Vec3 relativeStart = laser.startPos.m_82546_(cameraPos);
        poseStack.m_85837_(relativeStart.f_82479_, relativeStart.f_82480_, relativeStart.f_82481_);
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        for (ElectricArc arc : laser.electricArcs) {
            // Arc fade, beam fade and a 0.7 cap multiply: an arc at half life with intensity 0.8
            // during sustain gives 0.4 × 1 × 0.7 = 0.28.
            float alpha = arc.getAlpha() * laser.getAlpha() * 0.7f;
            if (alpha <= 0.01f) continue;
            
            int color = ((int)(alpha * 255) << 24) | (255 << 16) | (255 << 8) | 200;
            
            // DEBUG_LINES takes vertices in pairs, so each of the eight segments emits both of its
            // end points, 16 vertices per arc.
            for (int i = 0; i < arc.points.size() - 1; i++) {
                // 电弧点为世界坐标，需转换为相对起点的坐标
                Vec3 p1 = arc.points.get(i).m_82546_(laser.startPos);
                // Points are world-space while the pose is at startPos minus camera, so
                // subtracting startPos places them correctly.
                Vec3 p2 = arc.points.get(i + 1).m_82546_(laser.startPos);
                
                buffer.m_252986_(matrix, (float)p1.f_82479_, (float)p1.f_82480_, (float)p1.f_82481_).m_193479_(color).m_5601_(0, 1, 0).m_5752_();
                buffer.m_252986_(matrix, (float)p2.f_82479_, (float)p2.f_82480_, (float)p2.f_82481_).m_193479_(color).m_5601_(0, 1, 0).m_5752_();
            }
        }
        
        poseStack.m_85849_();
    }
    
    /**
     * 渲染能量粒子
     */
    private static void renderEnergyParticles(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LaserBeam laser, Vec3 cameraPos) {
        if (laser.phase == LaserBeam.LaserPhase.CHARGING || laser.phase == LaserBeam.LaserPhase.FINISHED) return;
        
        // Particles reuse the orb's render type, including its texture.
        VertexConsumer buffer = bufferSource.m_6299_(LASER_ORB_TYPE);
        
        for (EnergyParticle particle : laser.particles) {
            // A particle at alpha 0.5 during sustain gives 0.3, which packs to 76.
            float alpha = particle.getAlpha() * laser.getAlpha() * 0.6f;
            if (alpha <= 0.01f) continue;
            
            renderEnergyParticle(poseStack, buffer, particle, cameraPos, alpha);
        }
    }
    
    /**
     * 渲染单个能量粒子
     */
    private static void renderEnergyParticle(PoseStack poseStack, VertexConsumer buffer, EnergyParticle particle, Vec3 cameraPos, float alpha) {
        // Same camera-facing quad as the orb, placed at the particle position and scaled by its
        // size of 0.1 to 0.4.
        poseStack.m_85836_();
        
        Vec3 relativePos = particle.position.m_82546_(cameraPos);
        poseStack.m_85837_(relativePos.f_82479_, relativePos.f_82480_, relativePos.f_82481_);
        
        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        poseStack.m_252781_(camera.m_253121_());
        
        float scale = particle.size;
        poseStack.m_85841_(scale, scale, scale);
        
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        
        // Channel bytes 255, 219 and 191 give the sparks a warm tint against the blue beam.
        int color = ((int)(alpha * 255) << 24) | (255 << 16) | (219 << 8) | 191;
        
        buffer.m_252986_(matrix, -1f, -1f, 0f).m_193479_(color).m_7421_(0f, 0f).m_5752_();
        buffer.m_252986_(matrix, 1f, -1f, 0f).m_193479_(color).m_7421_(1f, 0f).m_5752_();
        buffer.m_252986_(matrix, 1f, 1f, 0f).m_193479_(color).m_7421_(1f, 1f).m_5752_();
        buffer.m_252986_(matrix, -1f, 1f, 0f).m_193479_(color).m_7421_(0f, 1f).m_5752_();
        
        poseStack.m_85849_();
    }
    
    /**
     * 清除所有激光束
     */
    public static void clearAllLasers() {
        // Drops every beam at once, including ones still charging; all effect state lives inside
        // the beams, so nothing else needs resetting.
        laserBeams.clear();
    }
    
    /**
     * 获取活跃激光束数量
     */
    public static int getActiveLaserCount() {
        // Counts every stored beam. Finished beams are removed in the same pass that finishes
        // them, so right after a pass every stored beam is still active.
        return laserBeams.size();
    }
}
