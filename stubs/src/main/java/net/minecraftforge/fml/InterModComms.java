// Stand-in for net.minecraftforge.fml.InterModComms, which can't be had here.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    private static final List<IMCMessage> MESSAGES = new ArrayList<>();

    public static boolean sendTo(String modId, String method, Supplier<?> thing) {
        if (!ModList.get().isLoaded(modId)) {
            return false;
        }
        String sender = ModLoadingContext.get().getActiveNamespace();
        MESSAGES.add(new IMCMessage(sender, modId, method, thing));
        return true;
    }

    /** The messages sent to a mod. */
    public static Stream<IMCMessage> getMessages(String modId) {
        // In Forge, reading a mod's messages takes each one off its queue; this stub leaves them
        // in the list, so a later call returns them again.
        return MESSAGES.stream().filter(m -> m.modId().equals(modId));
    }

    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {
    }
}
