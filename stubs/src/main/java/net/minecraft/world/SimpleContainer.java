// Stand-in for Minecraft's SimpleContainer: an array-backed Container.
package net.minecraft.world;
import java.util.Arrays;
import net.minecraft.world.item.ItemStack;
public class SimpleContainer implements Container {
    private final ItemStack[] items;
    public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.f_41583_); }
    @Override public ItemStack getItem(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }
    /**
     * No stack-size clamp here, unlike Minecraft's setItem.
     */
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; m_6596_(); }
}
