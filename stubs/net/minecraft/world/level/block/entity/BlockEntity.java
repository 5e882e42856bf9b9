package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

/** Plain stand-in for the Minecraft host: the data a block keeps at its position. */
public class BlockEntity {
    protected final BlockPos worldPosition;

    public BlockEntity(BlockPos pos) {
        this.worldPosition = pos;
    }
}
