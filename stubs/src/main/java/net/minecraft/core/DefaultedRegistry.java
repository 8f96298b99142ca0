// Stand-in for Minecraft's DefaultedRegistry (unknown ids and values fall back to the default id).
package net.minecraft.core;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
public class DefaultedRegistry<T> extends MappedRegistry<T> {
    private final ResourceLocation defaultId;
    public DefaultedRegistry(String defaultId, ResourceKey<? extends Registry<T>> key) { super(key); this.defaultId = new ResourceLocation(defaultId); }
    public ResourceLocation m_7981_(T value) { ResourceLocation id = super.m_7981_(value); return id == null ? defaultId : id; }
    public T m_7745_(ResourceLocation id) { T v = super.m_7745_(id); return v == null ? super.m_7745_(defaultId) : v; }
}
