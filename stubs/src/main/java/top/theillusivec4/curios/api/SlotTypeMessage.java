// Stand-in for top.theillusivec4.curios.api.SlotTypeMessage, which can't be had here.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fml.InterModComms;

public class SlotTypeMessage {
    public static final String REGISTER_TYPE = "register_type";

    private final String identifier;
    private final int size;

    private SlotTypeMessage(String identifier, int size) {
        this.identifier = identifier;
        this.size = size;
    }

    /** The slot types mods have sent to curios so far (identifier to size), as curios reads them. */
    static Map<String, Integer> registered() {
        Map<String, Integer> types = new LinkedHashMap<>();
        InterModComms.getMessages("curios")
                .filter(message -> REGISTER_TYPE.equals(message.method()))
                .map(message -> message.messageSupplier().get())
                .filter(SlotTypeMessage.class::isInstance)
                .map(SlotTypeMessage.class::cast)
                .forEach(message -> types.merge(message.identifier, message.size, Math::max));
        return types;
    }

    public static class Builder {
        private final String identifier;
        private int size = 1;

        public Builder(String identifier) {
            this.identifier = identifier;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public SlotTypeMessage build() {
            return new SlotTypeMessage(identifier, size);
        }
    }
}
