// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;
import net.minecraft.core.BlockPos;
public class ChunkPos {
    public final int x, z;
    public ChunkPos(int x, int z) { this.x = x; this.z = z; }
    public BlockPos m_45615_() { return new BlockPos(x << 4, 0, z << 4); } // getWorldPosition
    /**
     * Packs x high and z low, the reverse of Minecraft's order.
     */
    public static long asLong(int x, int z) { return (long) x << 32 | z & 0xFFFFFFFFL; }
}
