// Stand-in for Forge's IForgeRegistry: a view of the vanilla registry store.
package net.minecraftforge.registries;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
public interface IForgeRegistry<V> {
  Registry<V> vanilla(); // host: the shared store
  default ResourceKey<? extends Registry<V>> getRegistryKey() { return vanilla().key(); }
  default ResourceLocation getKey(V value) { return vanilla().m_7981_(value); }
}
