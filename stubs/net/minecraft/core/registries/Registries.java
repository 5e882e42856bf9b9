package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Plain stand-in for the Minecraft host: the keys of the registries. */
public class Registries {
    public static final ResourceKey<Registry<Block>> f_256747_ = new ResourceKey<>("block");
    public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>("item");
}
