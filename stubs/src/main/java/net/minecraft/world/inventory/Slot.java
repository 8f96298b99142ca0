// Stand-in for Minecraft's Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
public class Slot {
    public final Container container;
    public final int slot, x, y;
    public int index;
    public Slot(Container container, int slot, int x, int y) { this.container = container; this.slot = slot; this.x = x; this.y = y; }
    public ItemStack m_7993_() { return container.getItem(slot); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem
    public void m_5852_(ItemStack stack) { container.setItem(slot, stack); m_6654_(); } // set
    public void m_6654_() { container.m_6596_(); } // setChanged
    public void m_142406_(Player player, ItemStack stack) { m_6654_(); } // onTake
    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace
    public boolean m_8010_(Player player) { return true; } // mayPickup
    /**
     * Fixed at 64 here; Minecraft's slot asks its container for the limit.
     */
    public int m_6641_() { return 64; } // getMaxStackSize
    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); } // getMaxStackSize(stack)
    public ItemStack m_6201_(int count) { return container.removeItem(slot, count); } // remove
    public ItemStack safeInsert(ItemStack stack, int count) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack cur = m_7993_(); int n = Math.min(Math.min(count, stack.m_41613_()), m_5866_(stack) - cur.m_41613_());
        if (n <= 0) return stack;
        if (cur.m_41619_()) m_5852_(stack.m_255036_(n)); else if (ItemStack.m_150942_(cur, stack)) { cur.grow(n); m_5852_(cur); } else return stack;
        stack.m_41774_(n); return stack;
    }
    /**
     * Gives an empty stack where Minecraft gives an empty Optional, and skips its
     * allowModification check on partial takes.
     */
    public ItemStack tryRemove(int count, int limit, Player player) {
        if (!m_8010_(player)) return ItemStack.f_41583_;
        ItemStack r = m_6201_(Math.min(count, limit));
        if (r.m_41619_()) return ItemStack.f_41583_;
        if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
        return r;
    }
}
