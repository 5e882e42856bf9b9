package net.minecraft.world.level.block;

/** Plain stand-in for the Minecraft host: a block type; one with slots holds a container. */
public class Block {
    public final int slots;

    public Block(int slots) {
        this.slots = slots;
    }
}
