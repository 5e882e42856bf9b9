package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/** Plain stand-in for the Minecraft host: the server's side of a right-click on a block. */
public class ServerPlayerGameMode {
    /**
     * The client sends every right-click to the server, cancelled on its side or not. The server posts
     * it again; unless a listener cancels it there, the block's default use opens its container to a
     * player within reach.
     */
    public static void useItemOn(ServerPlayer player, InteractionHand hand, BlockPos pos) {
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos))
                && player.m_9236_().m_7702_(pos) instanceof BaseContainerBlockEntity container && container.m_6542_(player)) {
            player.m_5893_(container);
        }
    }
}
