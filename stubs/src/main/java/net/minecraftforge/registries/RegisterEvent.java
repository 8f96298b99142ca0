// Stand-in for Forge's RegisterEvent (one per registry, on each mod bus).
package net.minecraftforge.registries;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;
/**
 * Lacks Forge's helper-based register overload and registry getters.
 */
public class RegisterEvent extends Event implements IModBusEvent {
  private final ResourceKey<? extends Registry<?>> key; private final Registry<?> registry;
  public RegisterEvent(ResourceKey<? extends Registry<?>> key, Registry<?> registry) { this.key = key; this.registry = registry; }
  public ResourceKey<? extends Registry<?>> getRegistryKey() { return key; }
  @SuppressWarnings("unchecked")
  public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> value) { if (this.key.equals(key)) ((Registry<T>) registry).register(id, value.get()); }
}
