// Stand-in for Forge's FMLJavaModLoadingContext (per mod: its bus and configs).
package net.minecraftforge.fml.javafmlmod;
import java.util.Locale;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.*;
public record FMLJavaModLoadingContext(String modId, IEventBus getModEventBus) {
  public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) { ModConfig.ALL.add(new ModConfig(type, spec, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml")); }
}
