// Stand-in for Minecraft's ServerLevel: ticks, saved data, and the level's save folder.
package net.minecraft.server.level;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
/**
 * Runs scheduled ticks, block entities and entities only, unlike Minecraft, which also runs random
 * block ticks, weather and chunk ticking.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<BlockEntity> pendingLoad = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        dataStorage = new DimensionDataStorage(server.getWorldPath().resolve(dimension.m_135782_().m_135815_()).resolve("data"));
    }
    @Override public MinecraftServer m_7654_() { return server; } // getServer
    public Entity m_8791_(UUID id) { Entity e = entities.get(id); return e == null || e.m_213877_() ? null : e; } // getEntity
    public DimensionDataStorage m_8895_() { return dataStorage; } // getDataStorage
    public void setGameTime(long time) { for (ServerLevel l : server.getAllLevels()) l.gameTime = time; } // one game time for every dimension
    public void tick() {
        List<List<Object>> due = new ArrayList<>();
        scheduledTicks.forEach((k, time) -> { if (time <= gameTime) due.add(k); });
        for (List<Object> k : due) {
            scheduledTicks.remove(k);
            BlockPos pos = (BlockPos) k.get(0);
            Block block = (Block) k.get(1);
            BlockState state = m_8055_(pos);
            if (state.m_60713_(block)) block.m_213897_(state, this, pos, random);
        }
        List<BlockEntity> fresh = new ArrayList<>(pendingLoad);
        pendingLoad.clear();
        for (BlockEntity be : fresh) if (!be.m_58901_()) be.onLoad();
        for (Map.Entry<BlockEntity, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = e.getKey();
            if (!be.m_58901_() && be.getType().isValid(be.m_58900_())) e.getValue().tick(this, be.m_58899_(), be.m_58900_(), be);
        }
        for (Entity e : getAllEntities()) if (!e.m_213877_()) e.tick();
    }
    /**
     * Writes every chunk, block entity and non-player entity into one level.dat in the dimension's
     * folder, unlike Minecraft, which keeps chunks and entities in region files.
     */
    public void save(Path dir) {
        CompoundTag root = new CompoundTag();
        root.m_128356_("GameTime", gameTime);
        ListTag chunkList = new ListTag(), entityList = new ListTag();
        for (LevelChunk c : chunks.values()) {
            CompoundTag ct = new CompoundTag();
            ListTag blocks = new ListTag(), blockEntities = new ListTag();
            ct.m_128405_("X", c.m_7697_().x);
            ct.m_128405_("Z", c.m_7697_().z);
            c.states.forEach((pos, state) -> { CompoundTag b = NbtUtils.m_129202_(state); b.m_128356_("Pos", pos.m_121878_()); blocks.add(b); });
            for (BlockEntity be : c.blockEntities.values()) if (!be.m_58901_()) blockEntities.add(be.saveWithFullMetadata());
            ct.m_128365_("Blocks", blocks);
            ct.m_128365_("BlockEntities", blockEntities);
            chunkList.add(ct);
        }
        for (Entity e : entities.values()) if (!(e instanceof Player) && !e.m_213877_()) entityList.add(e.saveWithId());
        root.m_128365_("Chunks", chunkList);
        root.m_128365_("Entities", entityList);
        NbtUtils.writeFile(root, dir.resolve("level.dat"));
        dataStorage.save();
    }
    /**
     * Reads the whole dimension at once, where Minecraft loads chunks as they are needed.
     */
    public void load(Path dir) {
        CompoundTag root = NbtUtils.readFile(dir.resolve("level.dat"));
        if (root == null) return;
        gameTime = root.m_128454_("GameTime");
        List<LevelChunk> loaded = new ArrayList<>();
        for (Tag t : root.m_128437_("Chunks", 10)) {
            CompoundTag ct = (CompoundTag) t;
            LevelChunk c = new LevelChunk(this, new ChunkPos(ct.m_128451_("X"), ct.m_128451_("Z")));
            chunks.put(ChunkPos.asLong(c.m_7697_().x, c.m_7697_().z), c);
            for (Tag b : ct.m_128437_("Blocks", 10)) c.states.put(BlockPos.m_122022_(((CompoundTag) b).m_128454_("Pos")), NbtUtils.readBlockState((CompoundTag) b));
            for (Tag b : ct.m_128437_("BlockEntities", 10)) {
                CompoundTag bt = (CompoundTag) b;
                BlockPos pos = new BlockPos(bt.m_128451_("x"), bt.m_128451_("y"), bt.m_128451_("z"));
                BlockEntity be = BlockEntity.loadStatic(pos, c.m_8055_(pos), bt);
                if (be == null) continue;
                be.setLevel(this);
                c.blockEntities.put(pos, be);
                updateTicker(be);
                pendingLoad.add(be);
            }
            loaded.add(c);
        }
        for (LevelChunk c : loaded) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(c, false));
        for (Tag t : root.m_128437_("Entities", 10)) {
            Entity e = Entity.loadEntity((CompoundTag) t, this);
            if (e != null) addFreshEntity(e);
        }
    }
}
