// Stand-in for Minecraft's Item (with Forge's item hooks).
package net.minecraft.world.item;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
public class Item implements ItemLike {
  static final Map<Block, Item> BY_BLOCK = new HashMap<>();
  private final int maxStackSize, maxDamage;
  private final FoodProperties food;
  private final Item remainder;
  public Item(Properties p) { maxStackSize = p.maxStackSize; maxDamage = p.maxDamage; food = p.food; remainder = p.remainder; }
  public static Item byBlock(Block b) { Item air = Items.f_41852_; return BY_BLOCK.getOrDefault(b, air); }
  @Override public Item m_5456_() { return this; }
  public int m_41459_() { return maxStackSize; } // getMaxStackSize
  public String m_5524_() { ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this); return "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.'); } // getDescriptionId
  public ItemStack m_7968_() { return new ItemStack(this); } // getDefaultInstance
  public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn
  public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {} // appendHoverText
  public int getMaxStackSize(ItemStack s) { return m_41459_(); }
  public boolean isDamageable(ItemStack s) { return getMaxDamage(s) > 0; }
  public int getMaxDamage(ItemStack s) { return maxDamage; }
  public boolean isCorrectToolForDrops(ItemStack s, BlockState state) { return false; }
  public boolean canPerformAction(ItemStack s, ToolAction a) { return false; }
  public FoodProperties getFoodProperties(ItemStack s, LivingEntity e) { return food; }
  public ItemStack getCraftingRemainingItem(ItemStack s) { return remainder == null ? ItemStack.f_41583_ : new ItemStack(remainder); }
  public boolean isIn(TagKey<Item> tag) { return false; }
  @Override public String toString() { return BuiltInRegistries.f_257033_.m_7981_(this).m_135815_(); }
  /**
   * Only stack size, durability, food and crafting remainder are kept; Minecraft's rarity, fire
   * resistance and no-repair settings have no counterpart here.
   */
  public static class Properties {
    int maxStackSize = 64, maxDamage; FoodProperties food; Item remainder;
    public Properties m_41487_(int max) { if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack."); maxStackSize = max; return this; } // stacksTo
    public Properties durability(int d) { maxDamage = d; maxStackSize = 1; return this; }
    public Properties food(FoodProperties f) { food = f; return this; }
    public Properties craftRemainder(Item i) { remainder = i; return this; }
  }
}
