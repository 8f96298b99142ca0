// Stand-in for Minecraft's Container: a fixed-size list of item stacks.
package net.minecraft.world;
import net.minecraft.world.item.ItemStack;
public interface Container {
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    default void m_6596_() {} // setChanged
    default ItemStack removeItem(int slot, int count) { ItemStack s = getItem(slot); if (s.m_41619_() || count <= 0) return ItemStack.f_41583_; ItemStack r = s.m_255036_(Math.min(count, s.m_41613_())); s.m_41774_(r.m_41613_()); if (s.m_41619_()) setItem(slot, ItemStack.f_41583_); m_6596_(); return r; }
}
