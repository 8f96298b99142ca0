// Stand-in for Minecraft's LevelChunk.
package net.minecraft.world.level.chunk;
import net.minecraft.world.level.*;
public class LevelChunk extends ChunkAccess {
    private final Level level;
    public LevelChunk(Level level, ChunkPos pos) { super(pos); this.level = level; }
    public Level m_62953_() { return level; } // getLevel
}
