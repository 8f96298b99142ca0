// Stand-in for Minecraft's ChunkAccess: block states and block entities of one chunk.
package net.minecraft.world.level.chunk;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
public abstract class ChunkAccess implements BlockGetter {
    public final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final ChunkPos pos;
    protected ChunkAccess(ChunkPos pos) { this.pos = pos; }
    public ChunkPos m_7697_() { return pos; } // getPos
    public void m_284478_(Predicate<BlockState> filter, BiConsumer<BlockPos, BlockState> output) { // findBlocks
        // Visits only positions stored in the map, so air that was never set is not reported,
        // unlike Minecraft, which scans every block of sections that may match.
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(states.entrySet())) if (filter.test(e.getValue())) output.accept(e.getKey(), e.getValue());
    }
    @Override public BlockState m_8055_(BlockPos p) { return states.getOrDefault(p, Blocks.AIR.m_49966_()); }
    @Override public BlockEntity m_7702_(BlockPos p) { BlockEntity be = blockEntities.get(p); return be == null || be.m_58901_() ? null : be; }
}
