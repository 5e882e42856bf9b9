package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/** Plain stand-in for the Forge host: what a packet handler is given. */
public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** Queues the work for the server thread. */
        public void enqueueWork(Runnable work) {
            sender.server.execute(work);
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** The stand-in sends no answer back, so nothing waits on this. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
