/*
 * Loads the mod, places each block named in the arguments (a barrel when none) at y 64 in a server
 * and a client level, then right-clicks each twice and prints the outcome.
 */
package example;

import com.daldenor.loottablemanager.LootTableMod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;

/**
 * Plain stand-in for the host's part: loads the mod, builds the named blocks in a row at y 64,
 * connects a player beside them and right-clicks each block twice, printing what came of it.
 */
public class PlayExample {
    public static void main(String[] args) throws Exception {
        String[] blocks = args.length > 0 ? args : new String[] {"minecraft:barrel"};
        FMLJavaModLoadingContext.load(LootTableMod.class);

        MinecraftServer server = new MinecraftServer();
        Level serverLevel = new Level(false);
        Level clientLevel = new Level(true);
        for (int x = 0; x < blocks.length; x++) {
            Block block = BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(blocks[x]));
            serverLevel.setBlock(new BlockPos(x, 64, 0), block);
            clientLevel.setBlock(new BlockPos(x, 64, 0), block);
        }
        ServerPlayer serverPlayer = new ServerPlayer(server, serverLevel, new BlockPos(blocks.length / 2, 64, 1));
        NetworkRegistry.connect(serverPlayer);
        Player player = new Player(clientLevel, serverPlayer.m_20183_());

        for (int x = 0; x < blocks.length; x++) {
            BlockPos pos = new BlockPos(x, 64, 0);
            for (int click = 1; click <= 2; click++) {
                boolean cancelled = MinecraftForge.EVENT_BUS.post(
                        new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
                // Queued whether or not the client post was cancelled, and run at once, so both
                // clicks reach the server.
                server.execute(() -> ServerPlayerGameMode.useItemOn(serverPlayer, InteractionHand.MAIN_HAND, pos));
                server.runQueuedWork();
                System.out.println(blocks[x] + " at " + x + " 64 0, click " + click + ": cancelled=" + cancelled);
                for (Component message : serverPlayer.messages) {
                    System.out.println("  message: " + message.text());
                }
                serverPlayer.messages.clear();
                if (serverPlayer.openMenu != null) {
                    System.out.println("  menu opened");
                    serverPlayer.openMenu = null;
                }
                if (serverLevel.m_7702_(pos) instanceof Container container) {
                    for (int slot = 0; slot < container.m_6643_(); slot++) {
                        ItemStack stack = container.m_8020_(slot);
                        if (!stack.m_41619_()) {
                            System.out.println("  slot " + slot + ": "
                                    + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + " x" + stack.m_41613_()
                                    + (stack.m_41783_() != null ? " " + stack.m_41783_() : ""));
                        }
                    }
                }
            }
        }
    }
}
