package net.minecraft.world.item;

/** Plain stand-in for the Minecraft host: air, the "no item" answer. */
public class Items {
    public static final Item f_41852_ = new Item();
}
