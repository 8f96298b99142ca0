// Stand-in for Minecraft's Items (the vanilla items the mod and its tests use).
package net.minecraft.world.item;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
/**
 * Registers only the items named here and a plain block item for each minecraft block already in
 * the block registry; Minecraft registers every item with its own class and properties.
 */
public final class Items {
  public static final Item f_41852_ = reg("air", new Item(new Item.Properties())); // AIR
  public static final Item f_42616_ = b("emerald"), f_42107_ = b("emerald_ore"), f_150969_ = b("deepslate_emerald_ore"), f_42110_ = b("emerald_block"),
    f_42415_ = b("diamond"), f_42010_ = b("diamond_ore"), f_150994_ = b("deepslate_diamond_ore"), f_41959_ = b("diamond_block"),
    f_42417_ = b("gold_ingot"), f_151053_ = b("raw_gold"), f_41833_ = b("gold_ore"), f_150967_ = b("deepslate_gold_ore"),
    f_41836_ = b("nether_gold_ore"), f_42587_ = b("gold_nugget"), f_41912_ = b("gold_block"), f_150997_ = b("raw_gold_block"),
    f_42416_ = b("iron_ingot"), f_151050_ = b("raw_iron"), f_41834_ = b("iron_ore"), f_150964_ = b("deepslate_iron_ore"), f_42749_ = b("iron_nugget"),
    f_41913_ = b("iron_block"), f_150995_ = b("raw_iron_block"), f_151052_ = b("copper_ingot"), f_151051_ = b("raw_copper"),
    f_150965_ = b("copper_ore"), f_150966_ = b("deepslate_copper_ore"), f_151000_ = b("copper_block"), f_150996_ = b("raw_copper_block"),
    f_42413_ = b("coal"), f_41835_ = b("coal_ore"), f_150963_ = b("deepslate_coal_ore"), f_42200_ = b("coal_block"), f_42451_ = b("redstone"),
    f_41977_ = b("redstone_ore"), f_150968_ = b("deepslate_redstone_ore"), f_42153_ = b("redstone_block"), f_42534_ = b("lapis_lazuli"),
    f_41853_ = b("lapis_ore"), f_150993_ = b("deepslate_lapis_ore"), f_41854_ = b("lapis_block"), f_42692_ = b("quartz"),
    f_42154_ = b("nether_quartz_ore"), f_42157_ = b("quartz_block"), f_151049_ = b("amethyst_shard"), f_150998_ = b("amethyst_block"),
    f_42419_ = b("netherite_scrap"), f_42792_ = b("ancient_debris"), f_42418_ = b("netherite_ingot"), f_42791_ = b("netherite_block"),
    f_42399_ = b("bowl"), f_42590_ = b("glass_bottle");
  public static final Item DIRT = b("dirt"), BREAD = reg("bread", new Item(food(5, 0.6F)));
  public static final Item MUSHROOM_STEW = reg("mushroom_stew", new BowlFoodItem(food(6, 0.6F).m_41487_(1)));
  public static final Item HONEY_BOTTLE = reg("honey_bottle", new HoneyBottleItem(food(6, 0.1F).craftRemainder(f_42590_).m_41487_(16)));
  /**
   * Tools get no attack damage or speed, which Minecraft gives each pickaxe and axe.
   */
  public static final Item WOODEN_PICKAXE = tool("wooden", Tiers.WOOD, false), STONE_PICKAXE = tool("stone", Tiers.STONE, false), IRON_PICKAXE = tool("iron", Tiers.IRON, false),
    IRON_AXE = tool("iron", Tiers.IRON, true);
  static {
    for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet())
      if (id.m_135827_().equals("minecraft") && !BuiltInRegistries.f_257033_.containsKey(id)) reg(id.m_135815_(), new BlockItem(BuiltInRegistries.BLOCK.m_7745_(id), new Item.Properties()));
  }
  private static Item reg(String id, Item item) { return BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item); }
  private static Item b(String id) {
    Block air = Blocks.AIR, block = BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation(id));
    return reg(id, block != null && block != air ? new BlockItem(block, new Item.Properties()) : new Item(new Item.Properties()));
  }
  private static Item.Properties food(int n, float s) { return new Item.Properties().food(new FoodProperties.Builder().nutrition(n).saturationMod(s).build()); }
  private static Item tool(String mat, Tiers t, boolean axe) { Item.Properties p = new Item.Properties(); return reg(mat + (axe ? "_axe" : "_pickaxe"), axe ? new AxeItem(t, p) : new PickaxeItem(t, p)); }
  private Items() {}
}
