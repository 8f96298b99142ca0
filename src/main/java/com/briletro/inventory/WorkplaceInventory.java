/*
 * Item handler for one workstation with 13 slots: 0 holds food, 1 and 2 hold tools, 3 holds wage
 * items and 4 to 12 hold outputs. Beside the slots it keeps a recovery list of items that could
 * not be placed, up to 32 cash change stacks, and a work credit stored with its unit. Each
 * mutation is reported through the owner's changed callback. Outputs are added by planning against
 * the current slots and then committing, so a batch either fits whole or changes nothing.
 * Leftovers go back to a player through recoverTo or are drained by takeRecovery, and NBT save and
 * load, including a legacy slot layout, carry all of this state.
 */
package com.briletro.inventory;

import com.briletro.compat.currency.MixedPayments;
import com.briletro.job.WorkJobs;
import com.briletro.job.WorkstationKind;
import com.briletro.worker.WorkerTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public final class WorkplaceInventory extends ItemStackHandler {
    public static final int FOOD_START = 0;
    /**
     * FOOD_END is an exclusive bound equal to TOOL, so the food range is only slot 0.
     */
    public static final int FOOD_END = 1;
    public static final int TOOL = 1;
    public static final int BACKUP_TOOL = 2;
    public static final int WAGE = 3;
    public static final int OUTPUT_START = 4;
    public static final int SIZE = 13;

    private final Runnable changed;
    private final Supplier<WorkstationKind> kind;
    /**
     * Holds stacks from loading that had no valid or free slot, or that exceeded a slot's limit,
     * until they are given back.
     */
    private final List<ItemStack> recovery = new ArrayList<>();
    public static final int MAX_CHANGE_STACKS = 32;
    private final List<ItemStack> cashChange = new ArrayList<>();
    /**
     * Read-only view returned by cashChange(); the list is replaced only through setCashChange.
     */
    private final List<ItemStack> cashView = Collections.unmodifiableList(cashChange);
    private long workCredit;
    private long workCreditUnit = MixedPayments.BASE;
    /**
     * The credit keeps the unit it was set in and is converted on each read, from that stored unit
     * to the requested one.
     */
    public long workCredit(long unit) {
        return MixedPayments.convert(workCredit, workCreditUnit, unit);
    }

    public void setWorkCredit(long amount, long unit) {
        // Zero credit is allowed, but the unit must be positive; the changed callback runs only
        // after validation passes.
        if (amount < 0L || amount > MixedPayments.MAX_CREDIT || unit <= 0L) throw new IllegalArgumentException("Invalid work credit");
        workCredit = amount;
        workCreditUnit = unit;
        changed.run();
    }
    public List<ItemStack> cashChange() { return cashView; }

    public void setCashChange(List<ItemStack> values) {
        // The size limit counts empty stacks too, so 33 entries fail even if some are empty;
        // empties are then left out of the stored list.
        if (values.size() > MAX_CHANGE_STACKS) throw new IllegalArgumentException("Too much cash change");
        cashChange.clear();
        for (ItemStack stack : values) if (!stack.m_41619_()) cashChange.add(stack.m_41777_());
        changed.run();
    }

    public WorkplaceInventory(Runnable changed) {
        // This form fixes the tool kind to METAL.
        this(changed, () -> WorkstationKind.METAL);
    }

    public WorkplaceInventory(Runnable changed, Supplier<WorkstationKind> kind) {
        super(SIZE);
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // The food slot takes stacks whose food properties report m_38744_() > 0. They are asked
        // for with a null entity, and a RuntimeException counts as not food.
        if (slot < 0 || slot >= SIZE || stack.m_41619_()) return false;
        if (slot == FOOD_START) {
            try {
                FoodProperties food = stack.getFoodProperties(null);
                return food != null && food.m_38744_() > 0;
            } catch (RuntimeException ignored) {
                return false;
            }
        }
        if (slot == WAGE) return WorkJobs.isWage(stack);
        // Output slots fail this check, so they are filled only through acceptOutputs or direct
        // slot setting.
        if (slot != TOOL && slot != BACKUP_TOOL) return false;
        // kind is read at each call, so a change of workstation kind applies to later insertions.
        return WorkerTools.matchesKind(stack, kind.get());
    }

    @Override
    public int getSlotLimit(int slot) {
        // Tool slots hold one item each; every other slot, outputs included, caps at 64.
        return slot == TOOL || slot == BACKUP_TOOL ? 1 : 64;
    }

    @Override
    protected void onContentsChanged(int slot) {
        changed.run();
    }

    public boolean acceptOutput(ItemStack output, boolean simulate) { return acceptOutputs(List.of(output), simulate); }

    public boolean acceptOutputs(List<ItemStack> outputs, boolean simulate) {
        // planned starts from the nine output slots and is written back only if every output fits.
        ItemStack[] planned = new ItemStack[SIZE - OUTPUT_START];
        for (int i = 0; i < planned.length; i++) planned[i] = getStackInSlot(OUTPUT_START + i).m_41777_();
        for (ItemStack output : outputs) {
            if (output.m_41619_()) continue;
            int remaining = output.m_41613_();
            // Pass 0 tops up stacks that m_150942_ matches with the output, and pass 1 fills empty
            // slots. Example: 70 items with a limit of 64 and one matching stack of 60 move 4 in
            // pass 0, then 64 and 2 into the first two empty slots.
            for (int pass = 0; pass < 2 && remaining > 0; pass++) for (int i = 0; i < planned.length && remaining > 0; i++) {
                ItemStack stored = planned[i];
                if ((pass == 0 && (stored.m_41619_() || !ItemStack.m_150942_(stored, output)))
                        || (pass == 1 && !stored.m_41619_())) continue;
                // The per-slot limit is the smaller of 64 and the output's m_41741_().
                int limit = Math.min(64, output.m_41741_());
                int move = Math.min(remaining, Math.max(0, limit - stored.m_41613_()));
                if (move <= 0) continue;
                planned[i] = stored.m_41619_() ? output.m_255036_(move) : stored.m_255036_(stored.m_41613_() + move);
                remaining -= move;
            }
            // One output that does not fit fails the whole batch with nothing written, whether or
            // not it is simulated.
            if (remaining > 0) return false;
        }
        // Only slots whose planned stack differs by m_41728_ are set, so unchanged slots fire no
        // change notification.
        if (!simulate) for (int i = 0; i < planned.length; i++) if (!ItemStack.m_41728_(planned[i], getStackInSlot(OUTPUT_START + i)))
            setStackInSlot(OUTPUT_START + i, planned[i]);
        return true;
    }

    /**
     * The work credit counts as a single entry, however large it is.
     */
    public int recoveryCount() { return recovery.size() + cashChange.size() + (workCredit > 0 ? 1 : 0); }

    public void recoverTo(Player player) {
        // Does nothing when the player's level has f_46443_ set.
        if (player.m_9236_().f_46443_) return;
        if (workCredit > 0L) {
            // The credit is cleared only when the receipt stack ends up empty after the inventory
            // insert; otherwise the whole credit is kept for a later attempt.
            ItemStack receipt = MixedPayments.receipt(workCredit, workCreditUnit);
            player.m_150109_().m_36054_(receipt);
            if (receipt.m_41619_()) {
                workCredit = 0L;
                changed.run();
            }
        }
        recoverList(player, cashChange);
        recoverList(player, recovery);
    }

    private void recoverList(Player player, List<ItemStack> items) {
        boolean mutated = false;
        for (Iterator<ItemStack> iterator = items.iterator(); iterator.hasNext();) {
            ItemStack stack = iterator.next();
            int before = stack.m_41613_();
            // Each stack's count is compared before and after the insert. Emptied stacks are
            // removed, and partly taken ones stay in the list with what remains.
            player.m_150109_().m_36054_(stack);
            if (stack.m_41613_() != before) mutated = true;
            if (stack.m_41619_()) iterator.remove();
        }
        // changed runs at most once per list, and only if some count moved.
        if (mutated) changed.run();
    }

    public List<ItemStack> takeRecovery() {
        // The result lists recovery items first, then the credit receipt, then cash change. All
        // three are cleared and changed runs even when the result is empty.
        List<ItemStack> result = new ArrayList<>(recovery);
        if (workCredit > 0L) result.add(MixedPayments.receipt(workCredit, workCreditUnit));
        workCredit = 0L;
        result.addAll(cashChange);
        cashChange.clear();
        recovery.clear();
        changed.run();
        return result;
    }

    @Override public CompoundTag serializeNBT() {
        CompoundTag tag = super.serializeNBT();
        // Layout is written but never read back; the caller picks the legacy or current load path.
        tag.m_128405_("Layout", 2);
        ListTag extra = new ListTag();
        for (ItemStack stack : recovery) extra.add(stack.m_41739_(new CompoundTag()));
        tag.m_128365_("Recovery", extra);
        ListTag cash = new ListTag();
        for (ItemStack stack : cashChange) cash.add(stack.m_41739_(new CompoundTag()));
        // Recovery is always written, while CashChange and the credit keys are written only when
        // they hold something.
        if (!cash.isEmpty()) tag.m_128365_("CashChange", cash);
        if (workCredit > 0L) {
            tag.m_128356_("WorkCredit", workCredit);
            tag.m_128356_("WorkCreditUnit", workCreditUnit);
        }
        return tag;
    }

    @Override public void deserializeNBT(CompoundTag tag) { loadInventory(tag, false); }

    public void loadLegacy(CompoundTag tag) { loadInventory(tag, true); }

    private void loadInventory(CompoundTag tag, boolean legacy) {
        // Slots, recovery and cash change are reset first, so a load replaces all earlier state.
        for (int i = 0; i < SIZE; i++) stacks.set(i, ItemStack.f_41583_);
        recovery.clear(); cashChange.clear();
        workCreditUnit = tag.m_128454_("WorkCreditUnit");
        workCredit = MixedPayments.convert(tag.m_128454_("WorkCredit"), workCreditUnit, workCreditUnit);
        // A missing WorkCredit reads as 0, and any credit of 0 or less puts the unit back to BASE.
        if (workCredit <= 0L) workCreditUnit = MixedPayments.BASE;
        ListTag items = tag.m_128437_("Items", 10);
        for (int index = 0; index < items.size(); index++) {
            CompoundTag entry = items.m_128728_(index);
            ItemStack stack = ItemStack.m_41712_(entry);
            if (stack.m_41619_()) continue;
            int old = entry.m_128425_("Slot", 3) ? entry.m_128451_("Slot") : -1;
            // Legacy mapping: 0 goes to food, 9 to wage, 10 to tool, and 11 to 19 to outputs 4 to
            // 12 (15 becomes 8); other values, or a missing Slot, give -1. The current layout uses
            // the stored slot as is.
            int slot = legacy ? old == 0 ? FOOD_START : old == 9 ? WAGE : old == 10 ? TOOL
                : old >= 11 && old <= 19 ? OUTPUT_START + old - 11 : -1 : old;
            // Out-of-range slots, and a second stack for a slot that is already filled, go to
            // recovery whole.
            if (slot < 0 || slot >= SIZE || !getStackInSlot(slot).m_41619_()) { recovery.add(stack); continue; }
            // The count is cut to the slot limit and the item's m_41741_(); for example, 5 items
            // in a tool slot keep 1 and send 4 to recovery.
            int count = Math.min(stack.m_41613_(), Math.min(getSlotLimit(slot), stack.m_41741_()));
            stacks.set(slot, stack.m_255036_(count));
            if (count < stack.m_41613_()) recovery.add(stack.m_255036_(stack.m_41613_() - count));
        }
        ListTag extra = tag.m_128437_("Recovery", 10);
        for (int i = 0; i < extra.size(); i++) { ItemStack stack = ItemStack.m_41712_(extra.m_128728_(i)); if (!stack.m_41619_()) recovery.add(stack); }
        ListTag cash = tag.m_128437_("CashChange", 10);
        for (int i = 0; i < cash.size(); i++) { ItemStack stack = ItemStack.m_41712_(cash.m_128728_(i));
            if (stack.m_41619_()) continue;
            // Cash stacks are capped at the smaller of 64 and m_41741_(), with any excess sent to
            // recovery. Once 32 stacks are held, further ones go to recovery whole.
            int count = Math.min(stack.m_41613_(), Math.min(64, stack.m_41741_()));
            if (cashChange.size() < MAX_CHANGE_STACKS) { cashChange.add(stack.m_255036_(count)); if (stack.m_41613_() > count) recovery.add(stack.m_255036_(stack.m_41613_() - count)); }
            else recovery.add(stack);
        }
        // onLoad runs only after every slot and list has been rebuilt.
        onLoad();
    }
}
