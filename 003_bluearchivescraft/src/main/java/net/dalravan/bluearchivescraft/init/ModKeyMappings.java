/*
 * Declares the mod's client-side key bindings and reacts to them. The four skill mappings override
 * the state callback m_7249_ to detect when a key goes down or comes up. On such a change they
 * send a message to the server through PACKET_HANDLER and also run that message's pressAction on
 * the local f_91074_, so the action runs on both sides. DFB_LASTPRESS is shared by AS, gb and
 * COLOR, and it lets AS report how long it was held. registerKeyMappings adds all five mappings on
 * the mod bus, while KeyEventListener, on the default Forge bus, polls the skill mappings each
 * client tick and opens the config screen.
 */
package net.dalravan.bluearchivescraft.init;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalravan.bluearchivescraft.BlueArchivescraftMod;
import net.dalravan.bluearchivescraft.gui.ConfigMainScreen;
import net.dalravan.bluearchivescraft.network.students.ASMessage;
import net.dalravan.bluearchivescraft.network.students.COLORMessage;
import net.dalravan.bluearchivescraft.network.students.GBMessage;
import net.dalravan.bluearchivescraft.network.students.StudentsSkillsMessage;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeyMappings {
    /**
     * Millisecond timestamp of the latest press of AS, gb or COLOR. AS reads it on release, so a
     * gb or COLOR press between an AS press and its release shortens the time AS reports.
     */
    private static long DFB_LASTPRESS;

    static {
        DFB_LASTPRESS = 0;
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // A mapping not passed to register here is never added to the game's key options. The
        // static KeyMapping fields below already exist at this point, because class initialization
        // runs them in textual order and finishes before this handler can be invoked.
        event.register(KEY);
        event.register(AS);
        event.register(gb);
        event.register(COLOR);

        event.register(OPEN_HUD_CONFIG);
    }

    public static final KeyMapping OPEN_HUD_CONFIG = new KeyMapping("key.cost_config", 345, "key.categories.gameplay");
    public static final KeyMapping KEY = new KeyMapping("key.blue_archivescraft.ma", 90, "key.categories.blue") {
        // Holds the last state this mapping saw. Comparing it with the new value turns repeated
        // calls with the same state into a single change.
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            // Fires once per press, on the change from up to down; a further call with true while
            // the key is already down does nothing.
            if (this.isDownOld != isDown && isDown) {
                // When f_91074_ is null, neither the packet nor the local pressAction goes out.
                // AS, gb and COLOR differ here: they send the packet first and guard only the
                // local call.
                if (Minecraft.m_91087_().f_91074_ != null) {
                    BlueArchivescraftMod.PACKET_HANDLER.sendToServer(new StudentsSkillsMessage(0, 0));
                    StudentsSkillsMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
                }
            }
            this.isDownOld = isDown;
        }
    };
    public static final KeyMapping AS = new KeyMapping("key.blue_archivescraft.as", 90, "key.categories.blue") {
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            if (isDownOld != isDown && isDown) {
                BlueArchivescraftMod.PACKET_HANDLER.sendToServer(new ASMessage(0, 0));
                if (Minecraft.m_91087_().f_91074_ != null)
                    ASMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
                // Stamps the press so that the release branch can work out how long the key was
                // held.
                DFB_LASTPRESS = System.currentTimeMillis();
            } else if (isDownOld != isDown) {
                // The difference is cast to int, which can hold about 24 days of milliseconds
                // before it wraps.
                int dt = (int) (System.currentTimeMillis() - DFB_LASTPRESS);
                BlueArchivescraftMod.PACKET_HANDLER.sendToServer(new ASMessage(1, dt));
                if (Minecraft.m_91087_().f_91074_ != null)
                    ASMessage.pressAction(Minecraft.m_91087_().f_91074_, 1, dt);
            }
            isDownOld = isDown;
        }
    };
    public static final KeyMapping gb = new KeyMapping("key.blue_archivescraft.gb", 70, "key.categories.blue") {
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);

            if (isDownOld != isDown && isDown) {
                BlueArchivescraftMod.PACKET_HANDLER.sendToServer(new GBMessage(0, 0));
                if (Minecraft.m_91087_().f_91074_ != null)
                    GBMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
                // gb has no release branch and only records its press time, which matters only to
                // a later AS release.
                DFB_LASTPRESS = System.currentTimeMillis();
            }
            isDownOld = isDown;
        }
    };
    public static final KeyMapping COLOR = new KeyMapping("key.blue_archivescraft.shiroko_terror", 82, "key.categories.blue") {
        private boolean isDownOld = false;

        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);

            if (isDownOld != isDown && isDown) {
                BlueArchivescraftMod.PACKET_HANDLER.sendToServer(new COLORMessage(0, 0));
                if (Minecraft.m_91087_().f_91074_ != null)
                    COLORMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
                DFB_LASTPRESS = System.currentTimeMillis();
            }
            isDownOld = isDown;
        }
    };

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class KeyEventListener {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // While f_91080_ is null, m_90859_ is called on the four skill mappings every tick.
            // OPEN_HUD_CONFIG is left out because onKeyInput handles it.
            if (Minecraft.m_91087_().f_91080_ == null) {
                AS.m_90859_();
                KEY.m_90859_();
                gb.m_90859_();
                COLOR.m_90859_();
            }
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // Opens the config screen when the key is released
            if (event.getAction() == 0) {
                // Compares the event's raw key with the value m_84873_ returns for
                // OPEN_HUD_CONFIG's current key, so a rebinding of that mapping is followed.
                if (event.getKey() == OPEN_HUD_CONFIG.getKey().m_84873_()) {
                    // The screen opens only when both f_91074_ and m_91403_ are non-null;
                    // otherwise the release is ignored.
                    if (Minecraft.m_91087_().f_91074_ != null)
                        if (Minecraft.m_91087_().m_91403_() != null)
                            Minecraft.m_91087_().m_91152_(new ConfigMainScreen());
                }
            }
        }
    }
}
