// Stand-in for Minecraft's Brain (memory map + active activities).
package net.minecraft.world.entity.ai;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.schedule.Activity;
public class Brain<E extends LivingEntity> {
    /**
     * Values never expire here, unlike Minecraft's timed memories.
     */
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Set<Activity> active = new LinkedHashSet<>();
    public <U> void m_21879_(MemoryModuleType<U> type, U value) { if (value == null) memories.remove(type); else memories.put(type, value); } // setMemory
    @SuppressWarnings("unchecked") public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); } // getMemory
    public void m_21936_(MemoryModuleType<?> type) { memories.remove(type); } // eraseMemory
    public boolean m_21954_(Activity a) { return active.contains(a); } // isActive
    /**
     * Replaces every activity with no requirement check, unlike Minecraft, which keeps core
     * activities and checks memories first.
     */
    public void setActiveActivity(Activity a) { active.clear(); active.add(a); }
    public CompoundTag save() {
        CompoundTag t = new CompoundTag(), m = new CompoundTag(), a = new CompoundTag();
        memories.forEach((k, v) -> { CompoundTag s = k.save(v); if (s != null) m.m_128365_(k.toString(), s); });
        for (Activity x : active) a.m_128379_(x.getName(), true);
        t.m_128365_("memories", m); t.m_128365_("activities", a);
        return t;
    }
    public void load(CompoundTag t) {
        CompoundTag m = t.m_128469_("memories");
        for (String k : m.getAllKeys()) { MemoryModuleType<?> type = MemoryModuleType.byName(k); if (type != null) memories.put(type, type.load(m.m_128469_(k))); }
        for (String k : t.m_128469_("activities").getAllKeys()) active.add(Activity.byName(k));
    }
}
