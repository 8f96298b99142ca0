// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, players, ticks and world saves.
package net.minecraft.server;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
/**
 * Holds only an overworld and a nether, unlike Minecraft, which also has the End. Player files
 * keep only each player's persistent data, where Minecraft saves the whole player. tick also ticks
 * the client, which a Minecraft server never does.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_)) levels.put(key, new ServerLevel(this, key));
        for (ServerLevel level : levels.values()) level.load(levelDir(level));
    }
    private Path levelDir(ServerLevel level) { return worldDir.resolve(level.m_46472_().m_135782_().m_135815_()); }
    private Path playerFile(String name) { return worldDir.resolve("playerdata").resolve(name + ".dat"); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); } // getLevel
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public Path getWorldPath() { return worldDir; }
    public List<ServerPlayer> getPlayers() { return new ArrayList<>(players.values()); }
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        m_129783_().setGameTime(m_129783_().m_46467_() + 1);
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer p : getPlayers()) {
            if (p.containerMenu == null) continue;
            if (p.containerMenu.m_6875_(p)) p.containerMenu.m_38946_(); else p.closeContainer();
        }
        Minecraft.getInstance().tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
    }
    public ServerPlayer addPlayer(String name, ServerLevel level, BlockPos pos) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        CompoundTag saved = NbtUtils.readFile(playerFile(name));
        if (saved != null) for (String key : saved.getAllKeys()) player.getPersistentData().m_128365_(key, saved.get(key));
        level.addFreshEntity(player);
        players.put(name, player);
        return player;
    }
    public void saveAll() {
        for (ServerLevel level : levels.values()) level.save(levelDir(level));
        players.forEach((name, p) -> NbtUtils.writeFile(p.getPersistentData(), playerFile(name)));
    }
}
