package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Plain stand-in for the Minecraft host: a player standing at a position in a level. */
public class Player {
    private final Level level;
    private final BlockPos pos;

    public Player(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return pos;
    }
}
