// Stand-in for FML's inter-mod messaging: messages are queued until the receiving mod takes them.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public final class InterModComms {
    public record IMCMessage(String modId, String method, Supplier<?> messageSupplier) {}

    /**
     * Plain list here, not thread-safe, unlike FML's concurrent queues.
     */
    private static final List<IMCMessage> QUEUE = new ArrayList<>();

    private InterModComms() {}

    public static void sendTo(String modId, String method, Supplier<?> thing) {
        QUEUE.add(new IMCMessage(modId, method, thing));
    }

    /** Takes the messages sent to {@code modId} off the queue. */
    public static Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> taken = QUEUE.stream().filter(m -> m.modId().equals(modId)).toList();
        QUEUE.removeAll(taken);
        return taken.stream();
    }
}
