package net.minecraft.world.item;

/** Plain stand-in for the Minecraft host: an item type, named by the item registry. */
public class Item {
}
