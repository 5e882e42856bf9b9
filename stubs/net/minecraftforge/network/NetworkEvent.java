package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/** Plain stand-in for the Forge host: what a packet handler is given. */
public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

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

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
