// Stand-in for Minecraft's server Main: loads the mods once per JVM (as Forge does), then starts worlds.
package net.minecraft.server;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import static net.minecraft.core.registries.BuiltInRegistries.*;
public class Main {
  public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
  public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
  private static boolean loaded; private static RuntimeException loadError;
  public static synchronized MinecraftServer start(Path world) {
    if (loadError != null) throw loadError;
    if (!loaded) try { load(); loaded = true; } catch (RuntimeException e) { throw loadError = e; }
    for (ModConfig c : ModConfig.ALL) if (c.type() == ModConfig.Type.SERVER) c.spec().load(world.resolve("serverconfig").resolve(c.fileName()));
    return new MinecraftServer(world);
  }
  private static void load() {
    try { for (String c : List.of("level.block.Blocks", "item.Items", "item.CreativeModeTabs")) Class.forName("net.minecraft.world." + c); }
    catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
    Map<String, Class<?>> mods = ModList.get().mods();
    mods.forEach((id, type) -> {
      EventBus bus = new EventBus(true); MOD_BUSES.put(id, bus);
      try {
        try { type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(id, bus)); }
        catch (NoSuchMethodException e) { type.getConstructor().newInstance(); }
      } catch (ReflectiveOperationException e) { throw new RuntimeException("Failed to construct mod " + id, e instanceof InvocationTargetException t ? t.getCause() : e); }
    });
    for (Class<?> c : ModList.get().subscribers()) { // both dists apply: the host is an integrated client and server
      Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
      String id = s.modid().isEmpty() ? mods.entrySet().stream().filter(e -> c.getName().startsWith(e.getValue().getPackageName() + ".")).map(Map.Entry::getKey).findFirst().orElse("") : s.modid();
      IEventBus bus = s.bus() == Mod.EventBusSubscriber.Bus.FORGE ? net.minecraftforge.common.MinecraftForge.EVENT_BUS : MOD_BUSES.get(id);
      if (bus != null) bus.register(c);
    }
    for (Registry<?> r : List.<Registry<?>>of(BLOCK, f_257033_, BLOCK_ENTITY_TYPE, MENU, RECIPE_SERIALIZER, CREATIVE_MODE_TAB)) MOD_BUSES.values().forEach(b -> b.post(new RegisterEvent(r.key(), r)));
    for (boolean client : new boolean[]{false, true}) {
      List<ParallelDispatchEvent> events = new ArrayList<>();
      for (IEventBus bus : MOD_BUSES.values()) { ParallelDispatchEvent e = client ? new FMLClientSetupEvent() : new FMLCommonSetupEvent(); events.add(e); bus.post(e); }
      events.forEach(ParallelDispatchEvent::runWork);
    }
    for (CreativeModeTab tab : CREATIVE_MODE_TAB) {
      ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_279569_, CREATIVE_MODE_TAB.m_7981_(tab));
      tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
      List<ItemStack> items = new ArrayList<>(tab.getDisplayItems());
      for (IEventBus bus : MOD_BUSES.values()) { BuildCreativeModeTabContentsEvent e = new BuildCreativeModeTabContentsEvent(tab, key); bus.post(e); items.addAll(e.getEntries()); }
      TAB_CONTENTS.put(key, items);
    }
  }
  private static List<ResourceLocation> ids(Registry<?> r) { return r.keySet().stream().filter(id -> id.m_135827_().equals("briletro")).toList(); }
  public static void main(String[] args) throws Exception {
    Path world = Files.createTempDirectory("world");
    MinecraftServer server = start(world);
    System.out.println("Blocks: " + ids(BLOCK) + "\nItems: " + ids(f_257033_) + "\nMenus: " + ids(MENU) + "\nRecipe serializers: " + ids(RECIPE_SERIALIZER));
    for (ResourceLocation id : ids(BLOCK_ENTITY_TYPE)) {
      List<ResourceLocation> valid = new ArrayList<>();
      for (Block b : BLOCK) if (BLOCK_ENTITY_TYPE.m_7745_(id).isValid(b.m_49966_())) valid.add(BLOCK.m_7981_(b));
      System.out.println("Block entity type: " + id + " for " + valid);
    }
    TAB_CONTENTS.forEach((key, items) -> System.out.println("Tab " + key.m_135782_() + ": " + items.stream().map(s -> f_257033_.m_7981_(s.m_41720_())).toList()));
    Path config = world.resolve("serverconfig/briletro-server.toml");
    System.out.println("Server config " + config + ":\n" + Files.readString(config));
    // Example session: (to come)
  }
}
