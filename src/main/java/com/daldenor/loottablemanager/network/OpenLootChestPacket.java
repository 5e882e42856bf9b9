/*
 * Carries a block position and registry id from the client to the server, where the handler
 * refills that block's container with fresh loot and opens it. Handling is queued onto the
 * server's main thread. There it checks, in order, that the sender exists, the chunk is loaded,
 * the block at the position still matches the id, a loot table exists and LootCooldownManager
 * allows looting. The first check that fails ends the request, and some failures send a chat
 * message.
 */
package com.daldenor.loottablemanager.network;

import com.daldenor.loottablemanager.config.LootCooldownManager;
import com.daldenor.loottablemanager.config.LootEntry;
import com.daldenor.loottablemanager.config.LootTableManager;

import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class OpenLootChestPacket {
    private final BlockPos pos;
    private final String blockName;

    public OpenLootChestPacket(BlockPos pos, String blockName) {
        this.pos = pos;
        this.blockName = blockName;
    }

    /**
     * Write order here must match the read order in decode: position first, then the id string.
     */
    public static void encode(OpenLootChestPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        buffer.m_130070_(packet.blockName);
    }

    public static OpenLootChestPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the position is read before the string,
        // mirroring encode.
        return new OpenLootChestPacket(buffer.m_130135_(), buffer.m_130277_());
    }

    public static void handle(OpenLootChestPacket packet, Supplier<NetworkEvent.Context> context) {
        // The work reads and changes the level, so it is queued to run on the main server thread
        // instead of the network thread.
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) return;
            
            // Get the world identifier
            String world = player.m_9236_().m_46472_().m_135782_().toString();
            
            // Make sure the named block is the one actually at this position
            Level level = player.m_9236_();
            // Reading a block in a chunk that is not loaded would load or generate it
            if (!level.m_46749_(packet.pos)) return;
            ResourceLocation blockId = level.m_9598_()
                    .m_175515_(Registries.f_256747_)
                    .m_7981_(level.m_8055_(packet.pos).m_60734_());
            // Drops any request whose named block differs from the one actually at pos, so one
            // block's table cannot be applied to another; an id that comes back null also ends
            // here.
            if (blockId == null || !blockId.toString().equals(packet.blockName)) return;
            
            // Look up the loot table for this block
            LootEntry lootEntry = LootTableManager.getLootTable(packet.blockName);
            
            // No loot table configured for this block
            if (lootEntry == null) {
                player.m_213846_(
                    Component.m_237113_("§cNo loot table found!")
                );
                return;
            }

            // Check cooldown
            if (!LootCooldownManager.canLoot(world, packet.pos, packet.blockName)) {
                long remainingMs = LootCooldownManager.getRemainingCooldown(world, packet.pos, packet.blockName);
                // Integer division truncates: 125999 ms becomes 125 s and is shown as 2:05, with
                // %02d padding seconds below ten.
                long remainingSeconds = remainingMs / 1000;
                long minutes = remainingSeconds / 60;
                long seconds = remainingSeconds % 60;
                
                player.m_213846_(
                    Component.m_237113_(String.format("§cCooldown: %d:%02d remaining", minutes, seconds))
                );
                return;
            }

            // Get the container
            BlockEntity blockEntity = player.m_9236_().m_7702_(packet.pos);

            // Handle containers
            if (blockEntity instanceof Container container) {
                // The player must be able to reach the container
                if (!container.m_6542_(player)) return;
                
                // Clear the container
                container.m_6211_();
                
                // Generate loot
                List<ItemStack> items = lootEntry.generateLoot(new Random());
                // Null stacks and those reporting m_41619_ are skipped without using a slot, and
                // items beyond m_6643_ are dropped; for example, 30 non-empty items in a 27-slot
                // container leave the last 3 out. The cooldown is set only after this fill, and it
                // is set even when the block entity is not a MenuProvider and no screen opens.
                int slot = 0;
                int maxSlots = container.m_6643_();
                
                for (ItemStack item : items) {
                    if (slot < maxSlots && item != null && !item.m_41619_()) {
                        container.m_6836_(slot, item);
                        slot++;
                    }
                }
                
                // Mark block as looted in the current world
                LootCooldownManager.setLooted(world, packet.pos);
                
                // Open the container interface
                if (blockEntity instanceof MenuProvider menuProvider) player.m_5893_(menuProvider);
            } else {
                // For non-container blocks, just show a message
                player.m_213846_(
                    Component.m_237113_("§cBlock has no container!")
                );
            }
        });
        // Marked handled right after queuing, before the queued work has run.
        context.get().setPacketHandled(true);
    }
}
