package com.daldenor.loottablemanager.event;

import com.daldenor.loottablemanager.config.LootTableManager;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed to the FORGE bus on both sides; acts on the server's copy of a right-click.
 */
@Mod.EventBusSubscriber(modid = "loottablemanager", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BlockInteractionHandler {
    
    // Container opening is handled by ClientBlockInteractionHandler and OpenLootChestPacket. The
    // client still sends the click on to the server, so its default action is cancelled here too.
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        if (level.f_46443_) return;
        ResourceLocation blockId = level.m_9598_()
                .m_175515_(Registries.f_256747_)
                .m_7981_(level.m_8055_(event.getPos()).m_60734_());
        if (blockId != null && LootTableManager.hasLootTable(blockId.toString())) event.setCanceled(true);
    }
}
