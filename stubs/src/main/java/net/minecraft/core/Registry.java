// Stand-in for Minecraft's Registry.
package net.minecraft.core;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
public interface Registry<T> extends Iterable<T> {
    ResourceLocation m_7981_(T value); // getKey
    T m_7745_(ResourceLocation id); // get
    T register(ResourceLocation id, T value);
    boolean containsKey(ResourceLocation id);
    Set<ResourceLocation> keySet();
    ResourceKey<? extends Registry<T>> key();
}
