// Stand-in for Forge's BuildCreativeModeTabContentsEvent.
package net.minecraftforge.event;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;
public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
  private final ResourceKey<CreativeModeTab> key; private final List<ItemStack> entries = new ArrayList<>();
  public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> key) { this.key = key; }
  public ResourceKey<CreativeModeTab> getTabKey() { return key; }
  public List<ItemStack> getEntries() { return entries; }
  /**
   * Visibility is dropped here, while Forge's event stores it with each entry.
   */
  @Override public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
    if (stack.m_41613_() != 1) throw new IllegalArgumentException("The stack count must be 1");
    entries.add(stack);
  }
  public void accept(Supplier<? extends ItemLike> item) { accept(new ItemStack(item.get()), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS); }
}
