/*
 * Encodes a message, decodes the same bytes at once and runs its handler on the calling thread,
 * whereas Forge sends the bytes to the server; connect tests this side's own version with both
 * predicates, whereas Forge tests the version each side receives from the other.
 */
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Plain stand-in for the Forge host: a channel whose messages go from client to server as bytes. */
public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Integer, Message<?>> messages = new HashMap<>();
    private final Map<Class<?>, Integer> ids = new HashMap<>();
    private ServerPlayer player;

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts,
            Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(id, new Message<>(encoder, decoder, handler));
        ids.put(type, id);
    }

    /** The handshake: each side checks the other's version. */
    public void connect(ServerPlayer player) {
        if (!serverAccepts.test(version.get()) || !clientAccepts.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " refused version " + version.get());
        }
        this.player = player;
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        if (player == null) {
            throw new IllegalStateException("Not connected");
        }
        ByteBuf bytes = Unpooled.buffer();
        int id = ids.get(message.getClass());
        bytes.writeByte(id);
        ((Message<M>) messages.get(id)).encoder.accept(message, new FriendlyByteBuf(bytes));
        Message<M> received = (Message<M>) messages.get((int) bytes.readUnsignedByte());
        M decoded = received.decoder.apply(new FriendlyByteBuf(bytes));
        NetworkEvent.Context context = new NetworkEvent.Context(player);
        received.handler.accept(decoded, () -> context);
    }
}
