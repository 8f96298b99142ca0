// Stand-in for Minecraft's player Inventory (0..8 hotbar, 9..35 main, 36..39 armor, 40 offhand).
package net.minecraft.world.entity.player;
import java.util.Arrays;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.item.ItemStack;
public class Inventory implements Container, Nameable {
    private final ItemStack[] items = new ItemStack[41];
    public int selected;
    public Inventory(Player player) { Arrays.fill(items, ItemStack.f_41583_); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int i) { return items[i]; }
    public void setItem(int i, ItemStack s) { items[i] = s; }
    public Component m_5446_() { return Component.m_237115_("container.inventory"); } // getDisplayName
    public boolean m_36054_(ItemStack stack) { // add
        if (stack.m_41619_()) return false;
        if (stack.m_41763_() && stack.m_41773_() > 0) {
            int free = freeSlot();
            if (free < 0) return false;
            // Minecraft also sets a pop time on the stack placed here, and lets a creative
            // player's add succeed with no free slot; this stub does neither.
            items[free] = stack.m_41777_(); stack.setCount(0);
            return true;
        }
        int before;
        do { before = stack.m_41613_(); addResource(stack); } while (!stack.m_41619_() && stack.m_41613_() < before);
        return stack.m_41619_();
    }
    private boolean room(int i, ItemStack s) { ItemStack h = items[i]; return !h.m_41619_() && ItemStack.m_150942_(h, s) && h.m_41741_() > 1 && h.m_41613_() < Math.min(h.m_41741_(), 64); }
    private int freeSlot() { for (int i = 0; i < 36; i++) if (items[i].m_41619_()) return i; return -1; }
    private void addResource(ItemStack s) {
        int slot = room(selected, s) ? selected : room(40, s) ? 40 : -1;
        for (int i = 0; slot < 0 && i < 36; i++) if (room(i, s)) slot = i;
        if (slot < 0) slot = freeSlot();
        if (slot < 0) return;
        if (items[slot].m_41619_()) items[slot] = s.m_255036_(0);
        int n = Math.min(s.m_41613_(), Math.min(s.m_41741_(), 64) - items[slot].m_41613_());
        items[slot].grow(n); s.m_41774_(n);
    }
}
