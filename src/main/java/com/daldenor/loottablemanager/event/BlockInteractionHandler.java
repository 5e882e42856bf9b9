package com.daldenor.loottablemanager.event;

import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed to the FORGE bus on both sides but declares no handlers.
 */
@Mod.EventBusSubscriber(modid = "loottablemanager", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BlockInteractionHandler {
    
    // Nothing to do here; container opening is handled by ClientBlockInteractionHandler
}
