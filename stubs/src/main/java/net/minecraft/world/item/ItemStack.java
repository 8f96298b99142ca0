// Stand-in for Minecraft's ItemStack (with Forge's stack hooks).
package net.minecraft.world.item;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
public final class ItemStack {
  public static final ItemStack f_41583_ = new ItemStack((ItemLike) null); // EMPTY
  private final Item item;
  private int count;
  private CompoundTag tag;
  public ItemStack(ItemLike item) { this(item, 1); }
  public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; if (this.item != null && this.item.isDamageable(this)) setDamageValue(getDamageValue()); }
  public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; } // isEmpty
  public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
  public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
  public void setCount(int c) { count = c; }
  public void grow(int n) { count += n; }
  public void m_41774_(int n) { grow(-n); } // shrink
  public ItemStack m_41777_() { if (m_41619_()) return f_41583_; ItemStack s = new ItemStack(item, count); s.tag = tag == null ? null : tag.m_6426_(); return s; } // copy
  public ItemStack m_255036_(int c) { if (m_41619_()) return f_41583_; ItemStack s = m_41777_(); s.setCount(c); return s; } // copyWithCount
  public int m_41741_() { return m_41720_().getMaxStackSize(this); } // getMaxStackSize
  public boolean isStackable() { return m_41741_() > 1 && (!m_41763_() || getDamageValue() == 0); }
  public boolean m_150930_(Item i) { return m_41720_() == i; } // is
  public boolean m_204117_(TagKey<Item> t) { return !m_41619_() && item.isIn(t); } // is
  public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag)); } // isSameItemSameTags
  public static boolean m_41728_(ItemStack a, ItemStack b) { return a == b || a.m_41619_() && b.m_41619_() || !a.m_41619_() && !b.m_41619_() && a.count == b.count && m_150942_(a, b); } // matches
  public CompoundTag m_41783_() { return tag; } // getTag
  public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; } // getOrCreateTag
  public void setTag(CompoundTag t) { tag = t; if (m_41720_().isDamageable(this)) setDamageValue(getDamageValue()); }
  public boolean m_41763_() { return !m_41619_() && item.isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable")); } // isDamageableItem
  public int m_41773_() { return getDamageValue(); } // getDamageValue
  public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }
  public void setDamageValue(int d) { m_41784_().m_128405_("Damage", Math.max(0, d)); }
  public int m_41776_() { return m_41720_().getMaxDamage(this); } // getMaxDamage
  /**
   * The whole amount is added with no Unbreaking roll, item hook or stat, and a null entity is let
   * through here, whereas Minecraft reads the entity's level directly.
   */
  public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
    Level l = entity == null ? null : entity.m_9236_();
    if (l != null && l.f_46443_ || entity instanceof Player p && p.isCreative() || !m_41763_()) return;
    int d = getDamageValue() + amount; setDamageValue(d);
    if (d >= m_41776_()) { onBroken.accept(entity); m_41774_(1); setDamageValue(0); }
  }
  public boolean m_41735_(BlockState state) { return m_41720_().isCorrectToolForDrops(this, state); } // isCorrectToolForDrops
  public FoodProperties getFoodProperties(LivingEntity e) { return m_41720_().getFoodProperties(this, e); }
  public ItemStack getCraftingRemainingItem() { return m_41720_().getCraftingRemainingItem(this); }
  public boolean canPerformAction(ToolAction a) { return !m_41619_() && item.canPerformAction(this, a); }
  /**
   * This is always the item's translated name; a custom name in the display tag, which Minecraft
   * shows instead, is ignored.
   */
  public Component getHoverName() { return Component.m_237115_(m_41720_().m_5524_()); }
  /**
   * Only the name and the item's own lines come before the Forge event; Minecraft also adds lines
   * such as enchantments and attribute modifiers.
   */
  public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
    List<Component> lines = new ArrayList<>(); lines.add(getHoverName());
    m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
    MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
    return lines;
  }
  /**
   * No ForgeCaps entry is written, unlike Forge.
   */
  public CompoundTag m_41739_(CompoundTag t) { // save
    t.m_128359_("id", BuiltInRegistries.f_257033_.m_7981_(m_41720_()).toString()); t.putByte("Count", (byte) count);
    if (tag != null) t.m_128365_("tag", tag.m_6426_());
    return t;
  }
  public static ItemStack m_41712_(CompoundTag t) { // of
    try {
      Objects.requireNonNull(Items.f_41852_);
      ItemStack s = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(t.m_128461_("id"))), t.getByte("Count"));
      if (t.m_128425_("tag", 10)) s.setTag(t.m_128469_("tag").m_6426_());
      return s.m_41619_() ? f_41583_ : s;
    } catch (RuntimeException e) { return f_41583_; }
  }
  @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
