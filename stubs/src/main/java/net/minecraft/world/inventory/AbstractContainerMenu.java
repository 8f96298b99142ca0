// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, click handling and sync into the client copy.
package net.minecraft.world.inventory;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create(); // slots
    public final int f_38840_; // containerId
    private final MenuType<?> type;
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final List<Integer> dataIndex = new ArrayList<>(), lastData = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    private AbstractContainerMenu remote;
    protected AbstractContainerMenu(MenuType<?> type, int containerId) { this.type = type; f_38840_ = containerId; }
    public MenuType<?> getType() { return type; }
    public ItemStack getCarried() { return carried; }
    public void setRemote(AbstractContainerMenu clientCopy) { remote = clientCopy; }
    protected Slot m_38897_(Slot slot) { slot.index = f_38839_.size(); f_38839_.add(slot); lastSlots.add(ItemStack.f_41583_); return slot; } // addSlot
    protected void m_38884_(ContainerData d) { for (int i = 0; i < d.m_6499_(); i++) { data.add(d); dataIndex.add(i); lastData.add(0); } } // addDataSlots
    public void setData(int slot, int value) { data.get(slot).m_8050_(dataIndex.get(slot), value); }
    public void m_38946_() { sync(false); } // broadcastChanges
    public void m_182423_() { sync(true); } // broadcastFullState
    /**
     * Changes are copied straight into the client copy here, instead of being sent as packets
     * through a synchronizer as in Minecraft.
     */
    private void sync(boolean all) {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack s = f_38839_.get(i).m_7993_();
            if (all || !ItemStack.m_41728_(lastSlots.get(i), s)) { lastSlots.set(i, s.m_41777_()); if (remote != null) remote.f_38839_.get(i).m_5852_(s.m_41777_()); }
        }
        for (int i = 0; i < data.size(); i++) {
            int v = data.get(i).m_6413_(dataIndex.get(i));
            if (all || v != lastData.get(i)) { lastData.set(i, v); if (remote != null) remote.setData(i, (short) v); }
        }
        if (remote != null) remote.carried = carried.m_41777_();
    }
    public boolean m_6366_(Player player, int id) { return false; } // clickMenuButton
    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack
    public abstract boolean m_6875_(Player player); // stillValid
    /**
     * Whatever the inventory cannot take is discarded here; Minecraft drops it, or the whole stack
     * when the player is dead or has left.
     */
    public void removed(Player player) { if (!carried.m_41619_()) player.m_150109_().m_36054_(carried); carried = ItemStack.f_41583_; }
    public void m_150399_(int id, int button, ClickType type, Player player) { // clicked: PICKUP and QUICK_MOVE
        // A click outside the slots does nothing here, where Minecraft throws the carried stack.
        if (id < 0 || id >= f_38839_.size()) return;
        Slot s = f_38839_.get(id);
        if (type == ClickType.QUICK_MOVE) {
            if (!s.m_8010_(player)) return;
            for (ItemStack m = m_7648_(player, id); !m.m_41619_() && s.m_7993_().m_41720_() == m.m_41720_(); m = m_7648_(player, id)) { }
            return;
        }
        if (type != ClickType.PICKUP) return;
        ItemStack in = s.m_7993_(), c = carried;
        if (in.m_41619_()) { if (!c.m_41619_()) carried = s.safeInsert(c, button == 0 ? c.m_41613_() : 1); }
        else if (s.m_8010_(player)) {
            if (c.m_41619_()) { ItemStack t = s.tryRemove(button == 0 ? in.m_41613_() : (in.m_41613_() + 1) / 2, Integer.MAX_VALUE, player); carried = t; if (!t.m_41619_()) s.m_142406_(player, t); }
            else if (s.m_5857_(c)) { if (ItemStack.m_150942_(in, c)) carried = s.safeInsert(c, button == 0 ? c.m_41613_() : 1); else if (c.m_41613_() <= s.m_5866_(c)) { s.m_5852_(c); carried = in; } }
            else if (ItemStack.m_150942_(in, c)) { ItemStack t = s.tryRemove(in.m_41613_(), c.m_41741_() - c.m_41613_(), player); c.grow(t.m_41613_()); if (!t.m_41619_()) s.m_142406_(player, t); }
        }
        s.m_6654_();
    }
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { // moveItemStackTo
        boolean moved = false; int step = reverse ? -1 : 1;
        if (stack.isStackable()) for (int i = reverse ? end - 1 : start; !stack.m_41619_() && i >= start && i < end; i += step) {
            Slot s = f_38839_.get(i); ItemStack t = s.m_7993_();
            if (t.m_41619_() || !ItemStack.m_150942_(stack, t)) continue;
            int n = Math.min(Math.min(s.m_6641_(), stack.m_41741_()) - t.m_41613_(), stack.m_41613_());
            if (n > 0) { t.grow(n); stack.m_41774_(n); s.m_6654_(); moved = true; }
        }
        if (!stack.m_41619_()) for (int i = reverse ? end - 1 : start; i >= start && i < end; i += step) {
            Slot s = f_38839_.get(i);
            if (!s.m_7993_().m_41619_() || !s.m_5857_(stack)) continue;
            int n = Math.min(stack.m_41613_(), s.m_6641_()); s.m_5852_(stack.m_255036_(n)); stack.m_41774_(n); s.m_6654_(); moved = true; break;
        }
        return moved;
    }
}
