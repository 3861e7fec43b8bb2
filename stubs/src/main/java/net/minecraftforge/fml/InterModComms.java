// Stand-in for net.minecraftforge.fml.InterModComms, which can't be had here.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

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


    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {
    }

    /** The messages sent to modId, in order. */
    public static java.util.stream.Stream<IMCMessage> getMessages(String modId) {
        return MESSAGES.stream().filter(message -> message.modId().equals(modId));
    }
}
