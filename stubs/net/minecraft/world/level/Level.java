package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Plain stand-in for the Minecraft host: the overworld's blocks and block entities by position, and
 * its loaded chunks. Placing or reading a block loads its chunk, as the real server does.
 */
public class Level {
    public final boolean f_46443_;
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("overworld");
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> entities = new HashMap<>();
    private final Set<List<Integer>> chunks = new HashSet<>();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /** Places a block; a block with slots gets an empty container block entity. */
    public void setBlock(BlockPos pos, Block block) {
        chunks.add(chunk(pos));
        states.put(pos, new BlockState(block));
        entities.remove(pos);
        if (block.slots > 0) {
            entities.put(pos, new BaseContainerBlockEntity(pos, block.slots));
        }
    }

    public BlockState m_8055_(BlockPos pos) {
        chunks.add(chunk(pos));
        return states.getOrDefault(pos, new BlockState(BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation("air"))));
    }

    public boolean m_46749_(BlockPos pos) {
        return chunks.contains(chunk(pos));
    }

    private static List<Integer> chunk(BlockPos pos) {
        return List.of(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return entities.get(pos);
    }

    public RegistryAccess m_9598_() {
        return new RegistryAccess();
    }

    public ResourceKey<Level> m_46472_() {
        return OVERWORLD;
    }
}
