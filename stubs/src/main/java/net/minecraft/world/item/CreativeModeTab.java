// Stand-in for Minecraft's CreativeModeTab (with Forge's builder()).
package net.minecraft.world.item;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
public class CreativeModeTab {
  private final DisplayItemsGenerator generator;
  private final List<ItemStack> displayItems = new ArrayList<>();
  CreativeModeTab(Builder b) { generator = b.generator; }
  public static Builder builder() { return new Builder(); }
  /**
   * Visibility is ignored and all stacks share one list.
   */
  public void buildContents(ItemDisplayParameters params) { displayItems.clear(); generator.accept(params, (s, v) -> displayItems.add(s)); }
  public Collection<ItemStack> getDisplayItems() { return displayItems; }
  public static class Builder {
    private DisplayItemsGenerator generator = (p, o) -> {};
    /**
     * Title and icon are ignored here, unlike Minecraft, which keeps them for display.
     */
    public Builder m_257941_(Component t) { return this; } // title
    public Builder m_257737_(Supplier<ItemStack> i) { return this; } // icon
    public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; } // displayItems
    public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
  }
  @FunctionalInterface public interface DisplayItemsGenerator { void accept(ItemDisplayParameters params, Output output); }
  public static final class ItemDisplayParameters { public ItemDisplayParameters(Object... ignored) {} }
  public enum TabVisibility { PARENT_AND_SEARCH_TABS }
  public interface Output {
    void accept(ItemStack stack, TabVisibility visibility);
    default void m_246326_(ItemLike item) { accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS); } // accept
  }
}
