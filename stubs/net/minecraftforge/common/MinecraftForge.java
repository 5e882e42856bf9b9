package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** Plain stand-in for the Forge host: the Forge event bus, for game events. */
public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus();
}
