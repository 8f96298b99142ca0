// Stand-in for Minecraft's MemoryModuleType (named brain memory kinds with a save form).
package net.minecraft.world.entity.ai.memory;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
public class MemoryModuleType<U> {
    private static final Map<String, MemoryModuleType<?>> BY_NAME = new HashMap<>();
    /**
     * walk_target and look_target get a save and load form here, unlike Minecraft, which registers
     * both without a codec, so neither is saved with the brain.
     */
    public static final MemoryModuleType<WalkTarget> f_26370_ = new MemoryModuleType<>("walk_target", // WALK_TARGET
        w -> { CompoundTag t = pos(w.m_26420_().m_6675_()); t.putFloat("Speed", w.getSpeedModifier()); t.m_128405_("Dist", w.getCloseEnoughDist()); return t; },
        t -> new WalkTarget(pos(t), t.getFloat("Speed"), t.m_128451_("Dist")));
    public static final MemoryModuleType<PositionTracker> f_26371_ = new MemoryModuleType<>("look_target", // LOOK_TARGET
        p -> pos(p.m_6675_()), t -> new BlockPosTracker(pos(t)));
    private final String name;
    private final Function<U, CompoundTag> saver;
    private final Function<CompoundTag, U> loader;
    public MemoryModuleType(String name, Function<U, CompoundTag> saver, Function<CompoundTag, U> loader) { this.name = name; this.saver = saver; this.loader = loader; BY_NAME.put(name, this); }
    public static MemoryModuleType<?> byName(String n) { return BY_NAME.get(n); }
    @SuppressWarnings("unchecked") public CompoundTag save(Object v) { return saver == null ? null : saver.apply((U) v); }
    public U load(CompoundTag t) { return loader.apply(t); }
    private static CompoundTag pos(BlockPos p) { CompoundTag t = new CompoundTag(); t.m_128405_("X", p.m_123341_()); t.m_128405_("Y", p.m_123342_()); t.m_128405_("Z", p.m_123343_()); return t; }
    private static BlockPos pos(CompoundTag t) { return new BlockPos(t.m_128451_("X"), t.m_128451_("Y"), t.m_128451_("Z")); }
    @Override public String toString() { return name; }
}
