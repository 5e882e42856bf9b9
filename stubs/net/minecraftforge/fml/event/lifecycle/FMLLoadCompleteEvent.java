package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Plain stand-in for the Forge host: the last mod lifecycle event, posted on the mod bus. */
public class FMLLoadCompleteEvent extends Event {
}
