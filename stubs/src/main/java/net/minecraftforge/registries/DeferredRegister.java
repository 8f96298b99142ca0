// Stand-in for Forge's DeferredRegister.
package net.minecraftforge.registries;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraftforge.eventbus.api.*;
public class DeferredRegister<T> {
  private final ResourceKey<? extends Registry<T>> key; private final String modid;
  private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
  private boolean seen, registered;
  private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) { this.key = key; this.modid = modid; }
  public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry.getRegistryKey(), modid); }
  public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key, modid); }
  @SuppressWarnings("unchecked")
  public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
    if (seen) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
    RegistryObject<I> ro = new RegistryObject<>(new ResourceLocation(modid, name));
    if (entries.putIfAbsent((RegistryObject<T>) ro, sup) != null) throw new IllegalArgumentException("Duplicate registration " + name);
    return ro;
  }
  public void register(IEventBus bus) {
    if (registered) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
    registered = true;
    bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, e -> {
      if (!e.getRegistryKey().equals(key)) return;
      seen = true;
      // Forge fills each RegistryObject by looking it up in the registry afterwards; here it takes
      // the supplied value straight away.
      entries.forEach((ro, sup) -> { T value = sup.get(); e.register(key, ro.getId(), () -> value); ro.value = value; });
    });
  }
  public Collection<RegistryObject<T>> getEntries() { return Collections.unmodifiableSet(entries.keySet()); }
}
