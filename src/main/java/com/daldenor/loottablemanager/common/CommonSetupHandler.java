/*
 * Loads the mod's three data sets once every mod has finished loading: first the per-block
 * cooldown durations, then the loot tables from the config directory, then the saved per-position
 * loot timestamps. It prints progress to standard output around each step.
 */
package com.daldenor.loottablemanager.common;

import com.daldenor.loottablemanager.config.CooldownConfig;
import com.daldenor.loottablemanager.config.LootCooldownManager;
import com.daldenor.loottablemanager.config.LootTableManager;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

@Mod.EventBusSubscriber(modid = "loottablemanager", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CommonSetupHandler {
    
    @SubscribeEvent
    public static void onLoadComplete(FMLLoadCompleteEvent event) {
        System.out.println("[LootTableMod] Loading cooldown config...");
        // The first use of each of these classes also runs its static initializer, which creates
        // its config folder.
        CooldownConfig.loadConfig();
        
        System.out.println("[LootTableMod] Loading loot tables...");
        LootTableManager.loadLootTables();
        
        System.out.println("[LootTableMod] Loading cooldowns...");
        LootCooldownManager.loadCooldowns();
        
        System.out.println("[LootTableMod] Loot tables and cooldowns loaded!");
    }
}
