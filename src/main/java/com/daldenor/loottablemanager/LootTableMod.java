/*
 * Bootstraps the mod: the constructor hooks commonSetup onto the mod event bus, and when Forge
 * fires common setup, that method logs a line and registers the network messages through
 * NetworkHandler.
 */
package com.daldenor.loottablemanager;

import com.daldenor.loottablemanager.network.NetworkHandler;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(LootTableMod.MOD_ID)
public class LootTableMod {
    public static final String MOD_ID = "loottablemanager";
    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    public LootTableMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // The listener goes on the mod bus, not the Forge bus, because lifecycle events such as
        // common setup are posted there.
        modEventBus.addListener(this::commonSetup);
    }
    
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Loot Table Mod loaded!");
        NetworkHandler.registerMessages();
    }
    
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {
    }
}
