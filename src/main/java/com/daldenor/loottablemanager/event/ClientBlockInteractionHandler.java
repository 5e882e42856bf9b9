/*
 * Intercepts right-clicks on the client. When the clicked block's registry id has a loot table in
 * LootTableManager, it sends an OpenLootChestPacket with the position and id to the server and
 * cancels the click's default handling. The id string is the one key used for both the table
 * lookup and the packet.
 */
package com.daldenor.loottablemanager.event;

import com.daldenor.loottablemanager.config.LootTableManager;
import com.daldenor.loottablemanager.network.NetworkHandler;
import com.daldenor.loottablemanager.network.OpenLootChestPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered only for the client distribution, so this class is never loaded on a dedicated
 * server; the f_46443_ check below also skips the server-side level that an integrated server
 * hands to the same event.
 */
@Mod.EventBusSubscriber(modid = "loottablemanager", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientBlockInteractionHandler {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Only handle this on the client side
        Level level = event.getLevel();
        if (!level.f_46443_) return;
        
        Player player = event.getEntity();
        // Each of these guards returns before setCanceled, so a missing player, position, block or
        // id leaves the normal click untouched.
        if (player == null) return;
        
        BlockPos pos = event.getPos();
        if (pos == null) return;
        
        Block block = level.m_8055_(pos).m_60734_();
        if (block == null) return;
        
        ResourceLocation blockId = level.m_9598_()
                .m_175515_(Registries.f_256747_)
                .m_7981_(block);
        if (blockId == null) return;
        
        // The namespace:path form of the id is both the LootTableManager key and the string the
        // server later compares against the block it finds at pos.
        String blockName = blockId.toString();
        System.out.println("[LootTableMod] Clicked block: " + blockName);
        
        // A block without a loot table falls through here and keeps its ordinary interaction.
        if (LootTableManager.hasLootTable(blockName)) {
            System.out.println("[LootTableMod] Found loot table, sending packet to server");
            
            // Send packet to server (it will handle everything else), once per click: the event
            // fires again for the off hand
            if (event.getHand() == InteractionHand.MAIN_HAND) {
                NetworkHandler.INSTANCE.sendToServer(new OpenLootChestPacket(pos, blockName));
            }
            
            // Only prevent default action - don't open GUI from client
            event.setCanceled(true);
        }
    }
}
