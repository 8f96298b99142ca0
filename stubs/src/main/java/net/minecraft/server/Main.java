// Stand-in for Minecraft's server Main: loads the mods once per JVM (as Forge does), then starts worlds.
package net.minecraft.server;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.block.Blocks;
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
      IEventBus bus = s.bus() == Mod.EventBusSubscriber.Bus.FORGE ? net.minecraftforge.common.MinecraftForge.EVENT_BUS : MOD_BUSES.get(s.modid());
      if (bus != null) bus.register(c);
    }
    // Posts only for these six registries, leaving out ENTITY_TYPE, where Forge posts a
    // RegisterEvent for every registry.
    for (Registry<?> r : List.<Registry<?>>of(BLOCK, f_257033_, BLOCK_ENTITY_TYPE, MENU, RECIPE_SERIALIZER, CREATIVE_MODE_TAB)) MOD_BUSES.values().forEach(b -> b.post(new RegisterEvent(r.key(), r)));
    for (boolean client : new boolean[]{false, true}) {
      List<ParallelDispatchEvent> events = new ArrayList<>();
      // Handlers run one mod after another on this thread, where Forge dispatches these events to
      // mods in parallel; enqueued work still waits until every bus has seen the event.
      for (IEventBus bus : MOD_BUSES.values()) { ParallelDispatchEvent e = client ? new FMLClientSetupEvent() : new FMLCommonSetupEvent(); events.add(e); bus.post(e); }
      events.forEach(ParallelDispatchEvent::runWork);
    }
    for (CreativeModeTab tab : CREATIVE_MODE_TAB) {
      ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_279569_, CREATIVE_MODE_TAB.m_7981_(tab));
      tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
      List<ItemStack> items = new ArrayList<>(tab.getDisplayItems());
      for (IEventBus bus : MOD_BUSES.values()) { BuildCreativeModeTabContentsEvent e = new BuildCreativeModeTabContentsEvent(key); bus.post(e); items.addAll(e.getEntries()); }
      TAB_CONTENTS.put(key, items);
    }
  }
  private static List<ResourceLocation> ids(Registry<?> r) { return r.keySet().stream().filter(id -> id.m_135827_().equals("briletro")).toList(); }
  /**
   * Unlike Minecraft's server Main, which parses its command-line options and runs a dedicated
   * server, this ignores args and plays a scripted session in a new temporary world, printing each
   * step.
   */
  public static void main(String[] args) throws Exception {
    Path world = Files.createTempDirectory("world");
    Files.createDirectories(world.resolve("serverconfig")); // the example session pays in emeralds
    Files.writeString(world.resolve("serverconfig/briletro-server.toml"), "[currency]\nmode = \"EMERALD\"\n");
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
    // Example session
    ServerLevel level = server.m_129783_();
    BlockPos pos = new BlockPos(0, 64, 0), below = pos.m_121945_(Direction.DOWN);
    level.m_7731_(below, Blocks.f_50069_.m_49966_(), 3);
    ServerPlayer steve = server.addPlayer("Steve", level, new BlockPos(0, 64, 3));
    steve.setYRot(180); // looking north, at the site
    steve.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(f_257033_.m_7745_(new ResourceLocation("briletro", "metal_mining_site"))));
    System.out.println("Example session (EMERALD mode)\n1. Steve places a metal mining site: " + steve.useItemOn(below, Direction.UP) + ", " + level.m_8055_(pos));
    Villager villager = EntityType.VILLAGER.create(level);
    villager.setPos(0.5, 64, 1.5);
    level.addFreshEntity(villager);
    steve.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(f_257033_.m_7745_(new ResourceLocation("briletro", "worker_ledger"))));
    steve.setShiftKeyDown(true);
    steve.interactOn(villager, InteractionHand.MAIN_HAND);
    steve.setShiftKeyDown(false);
    System.out.println("2. He sneak-clicks a villager with the worker ledger: " + steve.messages().get(steve.messages().size() - 1).getString());
    steve.useItemOn(pos, Direction.UP);
    System.out.println("3. He uses the ledger on the site: " + steve.messages().get(steve.messages().size() - 1).getString());
    steve.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    steve.useItemOn(pos, Direction.UP);
    List<ItemStack> supplies = List.of(new ItemStack(Items.BREAD, 16), new ItemStack(Items.IRON_PICKAXE), new ItemStack(Items.f_42616_, 5));
    for (int i = 0; i < 3; i++) {
      steve.m_150109_().setItem(i + 1, supplies.get(i));
      Minecraft.getInstance().f_91072_.m_171799_(steve.containerMenu.f_38840_, 41 + i, 0, ClickType.QUICK_MOVE, steve);
    }
    System.out.println("4. He opens the workstation screen and shift-clicks in 16 bread, an iron pickaxe and 5 emeralds: " + slots(steve));
    steve.closeContainer();
    for (int i = 0; i < 24000; i++) server.tick();
    steve.useItemOn(pos, Direction.UP);
    System.out.println("5. After one day (24000 ticks; the worker's shift runs from tick 2000 to 9000) the site holds: " + slots(steve) + "; the villager's skills: " + villager.getPersistentData().m_128469_("briletro").m_128469_("Skills"));
    Path png = Minecraft.getInstance().saveScreen(world.resolve("workstation.png"), 0, 0);
    System.out.println("6. The workstation screen, saved to " + png + ", shows: " + Minecraft.getInstance().drawnText);
  }
  private static List<String> slots(ServerPlayer p) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < 13; i++) { ItemStack s = p.containerMenu.f_38839_.get(i).m_7993_(); if (!s.m_41619_()) out.add(s + (s.m_41773_() > 0 ? " (damage " + s.m_41773_() + ")" : "")); }
    return out;
  }
}
