// Stand-in for Minecraft's DimensionDataStorage: saved data of one level, in <dimension>/data/<name>.dat.
package net.minecraft.world.level.storage;
import java.nio.file.Path;
import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.SavedData;
public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    public DimensionDataStorage(Path dir) { this.dir = dir; }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) { // computeIfAbsent
        SavedData d = cache.get(name);
        if (d == null) {
            CompoundTag t = NbtUtils.readFile(dir.resolve(name + ".dat"));
            cache.put(name, d = t != null ? load.apply(t.m_128469_("data")) : create.get());
        }
        return (T) d;
    }
    public void save() {
        cache.forEach((name, d) -> {
            if (!d.isDirty()) return;
            CompoundTag t = new CompoundTag();
            // No DataVersion entry is written beside data here, unlike Minecraft.
            t.m_128365_("data", d.m_7176_(new CompoundTag()));
            NbtUtils.writeFile(t, dir.resolve(name + ".dat"));
            d.setDirty(false);
        });
    }
}
