// Stand-in for Forge's ChunkEvent and ChunkEvent.Load.
package net.minecraftforge.event.level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.*;
import net.minecraftforge.eventbus.api.Event;
public class ChunkEvent extends Event {
  private final ChunkAccess chunk;
  public ChunkEvent(ChunkAccess chunk) { this.chunk = chunk; }
  public ChunkAccess getChunk() { return chunk; }
  public LevelAccessor getLevel() { return chunk instanceof LevelChunk c ? c.m_62953_() : null; }
  /**
   * Drops newChunk, which Forge exposes through isNewChunk.
   */
  public static class Load extends ChunkEvent { public Load(ChunkAccess chunk, boolean newChunk) { super(chunk); } }
}
