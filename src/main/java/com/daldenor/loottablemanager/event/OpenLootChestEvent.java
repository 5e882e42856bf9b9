/*
 * A Forge event holding the block id string and position of a loot chest; both fields are final,
 * and the getters return exactly what the constructor received.
 */
package com.daldenor.loottablemanager.event;

import net.minecraft.core.BlockPos;
import net.minecraftforge.eventbus.api.Event;

public class OpenLootChestEvent extends Event {
    private final String blockName;
    private final BlockPos blockPos;

    public OpenLootChestEvent(String blockName, BlockPos blockPos) {
        this.blockName = blockName;
        this.blockPos = blockPos;
    }

    public String getBlockName() { return blockName; }
    public BlockPos getBlockPos() { return blockPos; }
}
