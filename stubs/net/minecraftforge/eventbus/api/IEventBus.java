package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Plain stand-in for the Forge host: an event bus. */
public interface IEventBus {
    /** Adds the static {@link SubscribeEvent} methods of a class. */
    void register(Class<?> subscriber);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls the listeners of the event's type in the order they were added; tells if it was cancelled. */
    boolean post(Event event);
}
