package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** Plain stand-in for the Minecraft host: the state of a placed block. */
public record BlockState(Block m_60734_) {
}
