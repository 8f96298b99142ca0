// Stand-in for Forge's ItemStackHandler.
package net.minecraftforge.items;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;
/**
 * Has no insertItem, unlike Forge's handler.
 */
public class ItemStackHandler implements IItemHandlerModifiable, net.minecraftforge.common.util.INBTSerializable<CompoundTag> {
  private static final ItemStack EMPTY = ItemStack.f_41583_;
  protected NonNullList<ItemStack> stacks;
  public ItemStackHandler(int size) { setSize(size); }
  public void setSize(int size) { stacks = NonNullList.m_122780_(size, EMPTY); }
  @Override public int getSlots() { return stacks.size(); }
  @Override public ItemStack getStackInSlot(int slot) { validateSlotIndex(slot); return stacks.get(slot); }
  @Override public void setStackInSlot(int slot, ItemStack stack) { validateSlotIndex(slot); stacks.set(slot, stack); onContentsChanged(slot); }
  @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
    if (amount == 0) return EMPTY;
    ItemStack old = getStackInSlot(slot);
    if (old.m_41619_()) return EMPTY;
    int take = Math.min(amount, old.m_41741_());
    if (old.m_41613_() <= take) { if (simulate) return old.m_41777_(); stacks.set(slot, EMPTY); onContentsChanged(slot); return old; }
    if (!simulate) { stacks.set(slot, old.m_255036_(old.m_41613_() - take)); onContentsChanged(slot); }
    return old.m_255036_(take);
  }
  @Override public int getSlotLimit(int slot) { return 64; }
  @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
  @Override public CompoundTag serializeNBT() {
    ListTag items = new ListTag(); CompoundTag nbt = new CompoundTag();
    for (int i = 0; i < stacks.size(); i++) if (!stacks.get(i).m_41619_()) { CompoundTag t = new CompoundTag(); t.m_128405_("Slot", i); items.add(stacks.get(i).m_41739_(t)); }
    nbt.m_128365_("Items", items); nbt.m_128405_("Size", stacks.size());
    return nbt;
  }
  @Override public void deserializeNBT(CompoundTag nbt) {
    setSize(nbt.m_128425_("Size", 3) ? nbt.m_128451_("Size") : stacks.size());
    ListTag items = nbt.m_128437_("Items", 10);
    for (int i = 0; i < items.size(); i++) { CompoundTag t = items.m_128728_(i); int slot = t.m_128451_("Slot"); if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(t)); }
    onLoad();
  }
  protected void validateSlotIndex(int slot) { if (slot < 0 || slot >= stacks.size()) throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.size() + ")"); }
  protected void onLoad() {}
  protected void onContentsChanged(int slot) {}
}
