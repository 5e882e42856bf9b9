package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Plain stand-in for the Forge host: posted on the mod bus after the mod is built. */
public class FMLCommonSetupEvent extends Event {
}
