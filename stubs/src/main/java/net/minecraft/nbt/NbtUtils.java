// Stand-in for Minecraft's NbtUtils (block states to and from NBT), plus file helpers for the host.
package net.minecraft.nbt;
import java.nio.file.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
public final class NbtUtils {
    private NbtUtils() {}
    public static CompoundTag m_129202_(BlockState state) { // writeBlockState
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", BuiltInRegistries.BLOCK.m_7981_(state.m_60734_()).toString());
        if (!state.getValues().isEmpty()) {
            CompoundTag props = new CompoundTag();
            state.getValues().forEach((p, v) -> props.m_128359_(p.getName(), name(p, v)));
            tag.m_128365_("Properties", props);
        }
        return tag;
    }
    /**
     * Uses the global BLOCK registry, where Minecraft's readBlockState takes a block lookup
     * argument.
     */
    public static BlockState readBlockState(CompoundTag tag) {
        Block block = BuiltInRegistries.BLOCK.m_7745_(ResourceLocation.m_135820_(tag.m_128461_("Name")));
        BlockState state = block.m_49966_();
        CompoundTag props = tag.m_128469_("Properties");
        for (Property<?> p : state.getValues().keySet()) if (props.m_128425_(p.getName(), 8)) state = set(state, p, props.m_128461_(p.getName()));
        return state;
    }
    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.getName((T) v); }
    private static <T extends Comparable<T>> BlockState set(BlockState s, Property<T> p, String v) { return p.getValue(v).map(x -> s.m_61124_(p, x)).orElse(s); }
    /**
     * A host helper absent from Minecraft's NbtUtils: a missing file gives null, and other
     * failures become RuntimeException.
     */
    public static CompoundTag readFile(Path file) {
        if (!Files.exists(file)) return null;
        try { return NbtIo.read(file); } catch (Exception e) { throw new RuntimeException("Cannot read " + file, e); }
    }
    public static void writeFile(CompoundTag tag, Path file) {
        try { Files.createDirectories(file.getParent()); NbtIo.write(tag, file); } catch (Exception e) { throw new RuntimeException("Cannot write " + file, e); }
    }
}
