/*
 * Pays an amount in Lightman's Currency coins from a workplace's cash-change stacks. When those
 * stacks fall short, it uses up items from the wage slot and then rebuilds the change stacks.
 * balance sums the coin values. pay checks the range, works out how many wage-slot items it must
 * consume, and checks that the resulting change fits in the stacks that non-coin items leave free.
 * Only then does it write anything. With simulate true, every check runs but nothing changes.
 */
package com.briletro.compat.currency;

import com.briletro.inventory.WorkplaceInventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CashPayments {
    private CashPayments() {}
    public static long balance(WorkplaceInventory inventory, LightmanCurrency.Snapshot currency) {
        if (currency == null) return 0L;
        long total = 0L;
        // Each stack counts as its per-item coin value times its count, so non-coin stacks add
        // nothing.
        for (ItemStack stack : inventory.cashChange()) total += currency.value(stack) * stack.m_41613_();
        return total;
    }

    public static boolean pay(WorkplaceInventory inventory, LightmanCurrency.Snapshot currency, long amount, boolean simulate) {
        if (currency == null || amount < 0 || amount > LightmanCurrency.MAX_VALUE) return false;
        if (amount == 0) return true;
        long existing = balance(inventory, currency);
        ItemStack wallet = inventory.getStackInSlot(WorkplaceInventory.WAGE);
        long unit = currency.value(wallet);
        long needed = Math.max(0, amount - existing);
        // Ceiling division: needed 2500 with unit 1000 gives 1 + 2499/1000 = 3 purchases. A wage
        // item worth 0 turns any shortfall into Long.MAX_VALUE, which the next check rejects.
        long purchases = needed == 0 ? 0 : (unit == 0 ? Long.MAX_VALUE : 1 + (needed - 1) / unit);
        // Purchases are limited to 64 and to the number of items in the slot.
        if (purchases > Math.min(64, wallet.m_41613_())) return false;

        int nonCoinStacks = 0;
        // Non-coin stacks keep their slots, so they reduce how many stacks are left for change.
        for (ItemStack stack : inventory.cashChange()) if (currency.value(stack) == 0L) nonCoinStacks++;
        // Example: existing 500, 3 purchases of 1000 and amount 3000 give owned 3500 and change
        // 500.
        long owned = existing + purchases * unit;
        long change = owned - amount;
        if (!currency.canMakeChange(change, WorkplaceInventory.MAX_CHANGE_STACKS - nonCoinStacks)) return false;
        if (simulate) return true;

        List<ItemStack> retained = new ArrayList<>();
        // Copies are stored, so the new list holds its own stacks rather than the inventory's.
        for (ItemStack stack : inventory.cashChange()) if (currency.value(stack) == 0L) retained.add(stack.m_41777_());
        List<ItemStack> newChange = currency.change(change, WorkplaceInventory.MAX_CHANGE_STACKS - retained.size());
        if (newChange == null) return false;
        retained.addAll(newChange);
        // Change is written before wage items are extracted. canMakeChange already passed with the
        // same stack limit, so change() above has produced a list.
        inventory.setCashChange(retained);
        if (purchases > 0) inventory.extractItem(WorkplaceInventory.WAGE, (int) purchases, false);
        return true;
    }
}
