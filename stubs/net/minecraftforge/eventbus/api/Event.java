package net.minecraftforge.eventbus.api;

/** Plain stand-in for the Forge host: an event, which a listener may cancel. */
public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
