package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

/** Plain stand-in for the Minecraft host: only the server thread's queue of work. */
public class MinecraftServer {
    private final Queue<Runnable> work = new ArrayDeque<>();

    public void execute(Runnable task) {
        work.add(task);
    }

    /** Runs the queued work, as the server thread does on its next tick; returns how much ran. */
    public int runQueuedWork() {
        int ran = 0;
        for (Runnable task; (task = work.poll()) != null; ran++) {
            task.run();
        }
        return ran;
    }
}
