// Stand-in for net.minecraft.client.Minecraft, which can't be had here.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import com.mojang.authlib.minecraft.BanDetails;
import org.joml.Matrix4f;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.realmsclient.client.RealmsClient;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.resources.PaintingTextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.Util;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// The client with no window: it holds the player, level, screen and overlay plainly, runs the
// tasks handed to it on the next tick, and draws nothing.
public class Minecraft implements Executor {
    private static Minecraft f_90981_;
    private static final CompletableFuture<Unit> f_90983_ = CompletableFuture.completedFuture(null);
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> pendingRunnables = new ConcurrentLinkedQueue<>();
    private final Window f_90990_ = new Window();
    private final Timer f_90991_ = new Timer(20.0F, 0L);
    public final File f_91069_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final MouseHandler f_91067_ = new MouseHandler();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final LevelRenderer f_91060_ = new LevelRenderer();
    private final User f_90998_;
    private final SoundManager f_91035_ = new SoundManager();
    private final MusicManager f_91044_ = new MusicManager();
    private final ItemColors itemColors = new ItemColors();
    private final ResourceLoadStateTracker f_167847_ = new ResourceLoadStateTracker();
    private final ReloadableResourceManager f_91036_ = new ReloadableResourceManager();
    private PackRepository f_91038_;
    private final TextureManager f_90987_ = new TextureManager();
    private final ModelManager f_91031_ = new ModelManager();
    private final EntityModelSet f_167844_ = new EntityModelSet();
    private final EntityRenderDispatcher f_90993_ = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher f_167845_ = new BlockEntityRenderDispatcher();
    private final ItemRenderer f_91047_ = new ItemRenderer();
    private final BlockRenderDispatcher f_91032_ = new BlockRenderDispatcher(this.f_91031_);
    private final RenderBuffers f_90995_ = new RenderBuffers();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final Gui f_91065_ = new Gui(this);
    private final MobEffectTextureManager f_91051_ = new MobEffectTextureManager();
    private final PaintingTextureManager f_91052_ = new PaintingTextureManager();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    private Overlay f_91081_;
    private IntegratedServer f_90999_;
    private ClientPacketListener connection;
    private int renderTick;

    public Minecraft(File gameDirectory, String userName) {
        f_90981_ = this;
        this.f_91069_ = gameDirectory;
        this.f_90998_ = new User(userName);
    }

    public static Minecraft m_91087_() {
        // The game returns null here until the client is built; this stub builds a default one on
        // the first call.
        if (f_90981_ == null) {
            new Minecraft(new File("."), "Dev");
        }
        return f_90981_;
    }

    public static Minecraft getInstance() {
        return m_91087_();
    }

    // As Forge does: Opening may cancel or replace the new screen, then the old one gets Closing.
    public void m_91152_(Screen screen) {
        Screen old = this.f_91080_;
        // A null screen is kept as it is; the game instead opens the title screen when there is no
        // level, or the death screen for a dying player.
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(old, screen);
            if (MinecraftForge.EVENT_BUS.post(event)) {
                return;
            }
            screen = event.getNewScreen();
        }
        if (old != null && screen != old) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.m_7861_();
        }
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, this.f_90990_.m_85445_(), this.f_90990_.m_85446_());
        }
    }

    public void setScreen(Screen screen) {
        this.m_91152_(screen);
    }

    public void m_91346_(Screen screen) {
        this.m_91152_(screen);
    }

    public void m_91150_(Overlay overlay) {
        this.f_91081_ = overlay;
    }

    // The client's own work, its tick and its frame, marked on the thread doing it. The stand-in's
    // client level shows the server's own entities where the game has the client's copies of them,
    // so a hurt this work makes must change nothing, as a hurt on a client does (LivingEntity.m_6469_).
    private static final ThreadLocal<Boolean> clientWork = ThreadLocal.withInitial(() -> false);

    /** Whether this thread is running the client's tick or frame. */
    public static boolean isClientWork() {
        return clientWork.get();
    }

    private static void asClient(Runnable work) {
        clientWork.set(true);
        try {
            work.run();
        } finally {
            clientWork.set(false);
        }
    }

    // One frame, drawn (nothing shows): the level's render stages, the HUD and the screen, each with
    // its Forge events. The host runs the ticks (m_91398_) itself, at its own pace.
    public void runTick(boolean renderLevel) {
        asClient(() -> frame(renderLevel));
    }

    private void frame(boolean renderLevel) {
        // the timer moves with the clock: the partial tick is the part of a tick since the last whole one
        this.f_90991_.advanceTime(Util.m_137550_());
        float partialTick = this.f_90991_.f_92518_;
        GuiGraphics guiGraphics = new GuiGraphics(this);
        if (renderLevel && this.f_91073_ != null) {
            PoseStack poseStack = new PoseStack();
            Matrix4f projection = new Matrix4f();
            Camera camera = this.f_91063_.m_109153_();
            Frustum frustum = new Frustum();
            // the camera at the camera entity's eyes (the player: nothing here sets another), and the
            // entity renderers facing it
            if (this.f_91074_ != null) {
                camera.setup(this.f_91074_, partialTick);
            }
            this.f_90993_.prepare(camera);
            MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeFogColor(camera, partialTick, 0.7F, 0.8F, 1.0F));
            MinecraftForge.EVENT_BUS.post(new ViewportEvent.RenderFog(camera, partialTick, 0.0F, 192.0F));
            // the level's entities, but the camera's own, each by its type's renderer (a type no
            // registry holds, which only a test makes, has nothing to draw)
            Vec3 at = camera.m_90583_();
            for (Entity entity : this.f_91073_.m_142646_().m_142273_()) {
                if (entity != camera.m_90592_() && EntityType.m_20613_(entity.m_6095_()) != null && this.f_90993_.shouldRender(entity, frustum, at.f_82479_, at.f_82480_, at.f_82481_)) {
                    Vec3 pos = entity.m_20318_(partialTick);
                    this.f_90993_.render(entity, pos.f_82479_ - at.f_82479_, pos.f_82480_ - at.f_82480_, pos.f_82481_ - at.f_82481_, entity.m_146908_(), partialTick, poseStack, this.f_90995_.m_110104_(), LevelRenderer.m_109541_(this.f_91073_, entity.m_20183_()));
                }
            }
            for (RenderLevelStageEvent.Stage stage : new RenderLevelStageEvent.Stage[]{RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, RenderLevelStageEvent.Stage.AFTER_PARTICLES}) {
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, this.f_91060_, poseStack, projection, this.renderTick, partialTick, camera, frustum));
            }
        }
        if (this.f_91074_ != null) {
            // each HUD overlay between its Pre and Post events
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(this.f_90990_, guiGraphics, partialTick, overlay.type()));
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(this.f_90990_, guiGraphics, partialTick, overlay.type()));
            }
        }
        if (this.f_91080_ != null) {
            int mouseX = (int) this.f_91067_.m_91589_();
            int mouseY = (int) this.f_91067_.m_91594_();
            this.f_91080_.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(this.f_91080_, guiGraphics, mouseX, mouseY, partialTick));
        }
    }

    public void m_91398_() {
        asClient(this::tick);
    }

    private void tick() {
        ++this.renderTick;
        this.m_18699_();
        if (this.f_91080_ != null) {
            this.f_91080_.m_86600_();
        }
        if (this.f_91073_ != null) {
            // the level's entity tick, here for the client's own entity: the player, its tick between
            // PlayerTickEvent START and END
            if (this.f_91074_ != null) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this.f_91074_));
                this.f_91074_.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this.f_91074_));
            }
            this.f_91061_.m_107388_();
        }
    }

    public void m_91156_(ClientLevel level) {
        this.f_91073_ = level;
        // Only the particle engine gets the new level; the game also hands it to the level
        // renderer and block entity render dispatcher.
        this.f_91061_.m_107342_(level);
    }

    public void m_18699_() {
        Runnable task;
        while ((task = this.pendingRunnables.poll()) != null) {
            task.run();
        }
    }

    public boolean m_18695_() {
        return Thread.currentThread() == this.thread;
    }

    @Override
    public void execute(Runnable task) {
        // Every task waits in the queue for the next m_18699_ drain; the game runs one at once
        // when called on its own thread outside another task.
        this.pendingRunnables.add(task);
    }

    public void m_6937_(Runnable task) {
        this.execute(task);
    }

    public CompletableFuture<Void> m_18707_(Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        this.execute(() -> {
            task.run();
            future.complete(null);
        });
        return future;
    }

    public Window m_91268_() {
        return this.f_90990_;
    }

    public User m_91094_() {
        return this.f_90998_;
    }

    public SoundManager m_91106_() {
        return this.f_91035_;
    }

    public MusicManager m_91397_() {
        return this.f_91044_;
    }

    public ItemColors getItemColors() {
        return this.itemColors;
    }

    public ReloadableResourceManager m_91098_() {
        return this.f_91036_;
    }

    public TextureManager m_91097_() {
        return this.f_90987_;
    }

    public EntityModelSet m_167973_() {
        return this.f_167844_;
    }

    public EntityRenderDispatcher m_91290_() {
        return this.f_90993_;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return this.f_167845_;
    }

    public RenderBuffers m_91269_() {
        return this.f_90995_;
    }

    public MobEffectTextureManager m_91306_() {
        return this.f_91051_;
    }

    // Leaves the level: the player and level go, and the particles with them.
    public void m_91399_() {
        this.f_91074_ = null;
        this.f_91073_ = null;
        this.f_91061_.m_107342_(null);
    }

    public ItemRenderer m_91291_() {
        return this.f_91047_;
    }

    public BlockRenderDispatcher m_91289_() {
        return this.f_91032_;
    }

    public PaintingTextureManager m_91305_() {
        return this.f_91052_;
    }

    public float m_91296_() {
        return this.f_90991_.f_92518_;
    }

    /** getDeltaFrameTime: the ticks the last frame took */
    public float m_91297_() {
        return this.f_90991_.f_92519_;
    }

    public IntegratedServer m_91092_() {
        return this.f_90999_;
    }

    public void setSingleplayerServer(IntegratedServer server) {
        this.f_90999_ = server;
    }

    /** getConnection: the player's, while there is one */
    public ClientPacketListener m_91403_() {
        return this.f_91074_ == null ? null : this.connection;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    protected void m_286052_() {
    }

    protected void m_91273_() {
    }

    protected void m_91239_(Throwable throwable) {
    }

    public boolean m_239929_() {
        return false;
    }

    protected void m_278684_(RealmsClient realmsClient, ReloadInstance reloadInstance, GameConfig.QuickPlayData quickPlayData) {
    }

    public BanDetails m_239210_() {
        return null;
    }
}
