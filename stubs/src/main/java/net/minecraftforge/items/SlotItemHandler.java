// Stand-in for Forge's SlotItemHandler: a menu slot backed by an IItemHandler.
package net.minecraftforge.items;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    public SlotItemHandler(IItemHandler handler, int index, int x, int y) { super(new SimpleContainer(0), index, x, y); this.handler = handler; }
    @Override public boolean m_5857_(ItemStack s) { return !s.m_41619_() && handler.isItemValid(slot, s); }
    @Override public ItemStack m_7993_() { return handler.getStackInSlot(slot); }
    @Override public void m_5852_(ItemStack s) { ((IItemHandlerModifiable) handler).setStackInSlot(slot, s); m_6654_(); }
    @Override public int m_6641_() { return handler.getSlotLimit(slot); }
    /**
     * Forge simulates an insert here; this takes the smaller of slot limit and stack maximum.
     */
    @Override public int m_5866_(ItemStack s) { return handler.isItemValid(slot, s) ? Math.min(m_6641_(), s.m_41741_()) : 0; }
    @Override public boolean m_8010_(Player p) { return !handler.extractItem(slot, 1, true).m_41619_(); }
    @Override public ItemStack m_6201_(int n) { return handler.extractItem(slot, n, false); }
}
