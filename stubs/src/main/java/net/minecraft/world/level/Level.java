// Stand-in for Minecraft's Level: blocks and block entities in chunks, entities by UUID and id.
package net.minecraft.world.level;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.*;
import net.minecraftforge.event.level.ChunkEvent;
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld")); // OVERWORLD
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether")); // NETHER
    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    protected long gameTime;
    protected final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    protected final Map<Integer, Entity> entitiesById = new HashMap<>();
    protected final Map<BlockEntity, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    protected final Map<List<Object>, Long> scheduledTicks = new LinkedHashMap<>();
    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; f_46443_ = clientSide; }
    public long m_46467_() { return gameTime; } // getGameTime
    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    @Override public boolean m_5776_() { return f_46443_; }
    @Override public MinecraftServer m_7654_() { return null; }
    public Entity m_6815_(int id) { return entitiesById.get(id); } // getEntity
    public LevelChunk getChunk(int x, int z) {
        LevelChunk chunk = chunks.get(ChunkPos.asLong(x, z));
        if (chunk == null) {
            chunks.put(ChunkPos.asLong(x, z), chunk = new LevelChunk(this, new ChunkPos(x, z)));
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
        }
        return chunk;
    }
    private LevelChunk loadedChunk(BlockPos pos) { return chunks.get(ChunkPos.asLong(pos.m_123341_() >> 4, pos.m_123343_() >> 4)); }
    @Override public boolean m_46805_(BlockPos pos) { return loadedChunk(pos) != null; }
    /**
     * An untouched chunk reads as air without being created, and there is no build height check;
     * Minecraft loads or generates the chunk.
     */
    @Override public BlockState m_8055_(BlockPos pos) { LevelChunk c = loadedChunk(pos); return c == null ? Blocks.AIR.m_49966_() : c.m_8055_(pos); }
    @Override public BlockEntity m_7702_(BlockPos pos) { LevelChunk c = loadedChunk(pos); return c == null ? null : c.m_7702_(pos); }
    /**
     * Of the flags only 64 is read: there are no neighbour updates, lighting or client sync as in
     * Minecraft.
     */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = getChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        BlockState old = chunk.m_8055_(pos);
        if (old == state) return false;
        if (state.m_60734_() == Blocks.AIR) chunk.states.remove(pos); else chunk.states.put(pos, state);
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, moving);
        if (!f_46443_) state.m_60734_().m_6807_(state, this, pos, old, moving);
        BlockEntity be = chunk.m_7702_(pos);
        if (state.m_60734_() instanceof EntityBlock block && chunk.m_8055_(pos) == state) {
            if (be != null && old.m_60713_(state.m_60734_())) { be.setBlockState(state); updateTicker(be); }
            else {
                if (be != null) removeBlockEntity(pos);
                be = block.m_142194_(pos, state);
                if (be != null) addBlockEntity(be);
            }
        } else if (be != null && !chunk.m_8055_(pos).hasBlockEntity()) removeBlockEntity(pos);
        return true;
    }
    /**
     * Always leaves air; Minecraft leaves the block's fluid, such as water for a waterlogged
     * block.
     */
    @Override public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Blocks.AIR.m_49966_(), 3 | (isMoving ? 64 : 0)); } // removeBlock
    /**
     * Nothing is dropped, whatever the flag, and no break effect plays, unlike Minecraft.
     */
    @Override public boolean m_46961_(BlockPos pos, boolean drop) { return m_8055_(pos).m_60734_() != Blocks.AIR && m_7731_(pos, Blocks.AIR.m_49966_(), 3); } // destroyBlock
    public void addBlockEntity(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        BlockEntity old = getChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4).blockEntities.put(pos, be);
        if (old != null && old != be) { old.setRemoved(); tickers.remove(old); }
        be.setLevel(this);
        updateTicker(be);
        be.onLoad();
    }
    public void removeBlockEntity(BlockPos pos) {
        LevelChunk c = loadedChunk(pos);
        BlockEntity be = c == null ? null : c.blockEntities.remove(pos);
        if (be != null) { be.setRemoved(); tickers.remove(be); }
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void updateTicker(BlockEntity be) {
        BlockEntityTicker<?> t = be.m_58900_().m_60734_() instanceof EntityBlock block ? block.m_142354_(this, be.m_58900_(), be.getType()) : null;
        if (t == null) tickers.remove(be); else tickers.put(be, (BlockEntityTicker) t);
    }
    @Override public void m_186460_(BlockPos pos, Block block, int delay) { scheduledTicks.putIfAbsent(List.of(pos, block), gameTime + delay); } // scheduleTick
    public SoundEvent lastSound;
    /**
     * Only records the sound; nothing is played.
     */
    @Override public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { lastSound = sound; } // playSound
    /**
     * An entity whose UUID is already present replaces the old one in the UUID map, where
     * Minecraft's server level refuses it.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_20148_(), entity);
        entitiesById.put(entity.m_19879_(), entity);
        return true;
    }
    public void onEntityRemoved(Entity entity) {
        if (!entities.remove(entity.m_20148_(), entity)) return;
        entitiesById.remove(entity.m_19879_());
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }
    public Collection<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }
}
