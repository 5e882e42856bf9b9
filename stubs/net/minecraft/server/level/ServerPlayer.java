package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Plain stand-in for the Minecraft host: the server's player, keeping its messages and open menu. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final List<Component> messages = new ArrayList<>();
    public MenuProvider openMenu;

    public ServerPlayer(MinecraftServer server, Level level, BlockPos pos) {
        super(level, pos);
        this.server = server;
    }

    public void m_213846_(Component message) {
        messages.add(message);
    }

    /**
     * Only stores the provider; Minecraft's openMenu builds the menu and sends it to the client.
     */
    public void m_5893_(MenuProvider menu) {
        openMenu = menu;
    }
}
