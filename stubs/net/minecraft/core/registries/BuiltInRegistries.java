package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/**
 * Plain stand-in for the Minecraft host: a few vanilla blocks (barrel and chest with 27 slots, hopper
 * with 5) and items.
 */
public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.f_256747_, new Block(0));
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.ITEM, Items.f_41852_);

    static {
        BLOCK.register("stone", new Block(0));
        BLOCK.register("barrel", new Block(27));
        BLOCK.register("chest", new Block(27));
        BLOCK.register("hopper", new Block(5));
        for (String id : new String[] {"apple", "bread", "diamond", "iron_ingot", "gold_ingot", "emerald", "arrow"}) {
            f_257033_.register(id, new Item());
        }
    }
}
