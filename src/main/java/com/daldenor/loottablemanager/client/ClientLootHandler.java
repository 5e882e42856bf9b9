/*
 * A client-only Forge-bus listener for OpenLootChestEvent; its handler body is empty, so receiving
 * the event does nothing here.
 */
package com.daldenor.loottablemanager.client;

import com.daldenor.loottablemanager.LootTableMod;
import com.daldenor.loottablemanager.event.OpenLootChestEvent;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LootTableMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientLootHandler {
    
    @SubscribeEvent
    public static void onOpenLootChest(OpenLootChestEvent event) {
    }
}
