package net.minecraft.core;

/** Plain stand-in for the Minecraft host: a block position, x, y and z. */
public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
}
