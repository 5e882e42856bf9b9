package net.minecraft.world;

/** Plain stand-in for the Minecraft host: what a player opens a container menu from. */
public interface MenuProvider {
}
