/*
 * Measures payments as work credit on one integer scale. BASE (9000) equals an emerald's table
 * value, and unit() is a multiple of both BASE and the configured wage unit. Vanilla minerals get
 * fixed values from MINERALS, Lightman's coins get theirs from a Snapshot, and work credit items
 * carry their own credit and unit, which are converted. pay spends stored credit first, then
 * cash-change stacks, then wage-slot items, and stores any overpayment as credit. deposit turns a
 * wage-slot stack into stored credit. All totals saturate at MAX_CREDIT.
 */
package com.briletro.compat.currency;

import com.briletro.inventory.WorkplaceInventory;
import com.briletro.job.WorkJob;
import com.briletro.registry.ModRegistries;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/** Daily work credit normalized to vanilla mineral ratios; real cash uses the same scale. */
public final class MixedPayments {
    public static final long BASE = 9000L;
    /**
     * At 10^18, two capped values still add without overflowing a long.
     */
    public static final long MAX_CREDIT = 1_000_000_000_000_000_000L;
    private static final Map<Item, Long> MINERALS = minerals();
    private MixedPayments() {}

    public static boolean enabled() { return CurrencyConfig.MODE.get() == CurrencyConfig.Mode.AUTO; }
    /** Least common multiple of BASE and the configured wage unit, so both scales divide it evenly. */
    public static long unit() {
        // The loop is Euclid's gcd. With wageUnit 1000, gcd(9000, 1000) is 1000, so the unit is 9
        // × 1000 = 9000. With wageUnit 7, the gcd is 1 and the unit is 63000.
        long configured = CurrencyConfig.WAGE_UNIT.get();
        long a = BASE, b = configured;
        while (b != 0) { long t = a % b; a = b; b = t; }
        return (BASE / a) * configured;
    }
    public static long convert(long amount, long fromUnit, long toUnit) {
        // Non-positive or oversized amounts, and source units that are not positive or exceed
        // 9×10^12, convert to 0.
        if (amount <= 0 || amount > MAX_CREDIT || fromUnit <= 0 || fromUnit > 9_000_000_000_000L) return 0;
        if (fromUnit == toUnit) return amount;
        // BigInteger prevents overflow. The result rounds down and is capped. Example: 4500 credit
        // in unit 9000 becomes 31500 in unit 63000.
        return BigInteger.valueOf(amount).multiply(BigInteger.valueOf(toUnit))
                .divide(BigInteger.valueOf(fromUnit)).min(BigInteger.valueOf(MAX_CREDIT)).longValue();
    }

    public static long value(ItemStack stack) { return value(stack, LightmanCurrency.snapshot(), unit()); }
    private static long value(ItemStack stack, LightmanCurrency.Snapshot cash, long unit) {
        if (stack.m_41619_()) return 0;
        if (stack.m_150930_(ModRegistries.WORK_CREDIT.get())) {
            CompoundTag tag = stack.m_41783_();
            // The tag stores Credit and Unit. A stack without a tag is worth 0.
            return tag == null ? 0 : convert(tag.m_128454_("Credit"), tag.m_128454_("Unit"), unit);
        }
        Long mineral = MINERALS.get(stack.m_41720_());
        // unit() is a multiple of BASE, so the factor is exact. With unit 63000, a table value of
        // 900 becomes 6300.
        if (mineral != null) return mineral * (unit / BASE);
        // Coin values are in wage units, and unit()/WAGE_UNIT rescales them. No snapshot means
        // coins are worth 0.
        return cash == null ? 0 : cash.value(stack) * (unit / CurrencyConfig.WAGE_UNIT.get());
    }

    public static long daily(WorkJob job) { return unit() * job.wageAmount(); }
    public static long cycle(WorkJob job) {
        LightmanCurrency.Snapshot cash = LightmanCurrency.snapshot();
        // With no snapshot, the cycle falls back to the job's emerald cost per output times
        // unit().
        if (cash == null) return unit() * job.emeraldCostPerOutput();
        return WageCurrency.cycle(job, cash) * (unit() / CurrencyConfig.WAGE_UNIT.get());
    }

    public static long balance(WorkplaceInventory inv) { return inv.workCredit(unit()); }
    public static long available(WorkplaceInventory inv) {
        long unit = unit();
        long total = inv.workCredit(unit);
        LightmanCurrency.Snapshot cash = LightmanCurrency.snapshot();
        // Sums with addCapped, so the total saturates rather than overflowing.
        for (ItemStack stack : inv.cashChange()) total = addCapped(total, stackValue(stack, cash, unit));
        return addCapped(total, stackValue(inv.getStackInSlot(WorkplaceInventory.WAGE), cash, unit));
    }
    private static long stackValue(ItemStack stack, LightmanCurrency.Snapshot cash, long unit) {
        long each = value(stack, cash, unit);
        // A stack counts for at most min(count, 64, max stack size) items.
        int count = Math.min(stack.m_41613_(), Math.min(64, stack.m_41741_()));
        // Saturates to MAX_CREDIT instead of overflowing each × count.
        return each > MAX_CREDIT / Math.max(1, count) ? MAX_CREDIT : each * count;
    }
    private static long addCapped(long a, long b) { return a > MAX_CREDIT - b ? MAX_CREDIT : a + b; }

    public static boolean pay(WorkplaceInventory inv, long amount, boolean simulate) {
        if (amount < 0 || amount > MAX_CREDIT) return false;
        if (amount == 0) return true;
        // A simulated payment checks only the total that available() reports.
        if (available(inv) < amount) return false;
        if (simulate) return true;

        long unit = unit();
        long persistent = inv.workCredit(unit);
        // Stored credit alone covers the amount, so no items are touched.
        if (persistent >= amount) { inv.setWorkCredit(persistent - amount, unit); return true; }

        LightmanCurrency.Snapshot cash = LightmanCurrency.snapshot();
        // The stored credit is used up entirely. setWorkCredit below replaces it with the change.
        long remaining = amount - persistent;
        long change = 0;
        ArrayList<ItemStack> retained = new ArrayList<>();
        for (ItemStack orig : inv.cashChange()) {
            ItemStack copy = orig.m_41777_();
            long each = value(copy, cash, unit);
            if (remaining > 0 && each > 0) {
                // Ceiling of remaining/each, limited to the stack size. Example: remaining 1000
                // and each 900 give take 2, value 1800 and change 800.
                int take = (int) Math.min(copy.m_41613_(), 1 + (remaining - 1) / each);
                long value = each * take;
                copy.m_41774_(take);
                // After an overshoot, remaining is 0, so later stacks are copied unchanged.
                if (value > remaining) { change = value - remaining; remaining = 0; }
                else remaining -= value;
            }
            // Stacks emptied by the payment are dropped from the cash change.
            if (!copy.m_41619_()) retained.add(copy);
        }
        int taken = 0;
        if (remaining > 0) {
            long each = value(inv.getStackInSlot(WorkplaceInventory.WAGE), cash, unit); // may itself be a work credit item
            // The same ceiling for the wage slot. Example: remaining 500 and each 900 give 1 item
            // and 400 change.
            taken = (int) (1 + (remaining - 1) / each);
            change = each * taken - remaining;
        }
        inv.setCashChange(retained);
        inv.setWorkCredit(change, unit);
        if (taken > 0) inv.extractItem(WorkplaceInventory.WAGE, taken, false);
        return true;
    }

    public static boolean deposit(WorkplaceInventory inv) {
        long unit = unit();
        long persistent = inv.workCredit(unit);
        ItemStack input = inv.getStackInSlot(WorkplaceInventory.WAGE);
        long amount = stackValue(input, LightmanCurrency.snapshot(), unit);
        // Rejects a worthless input and any deposit that would push stored credit past MAX_CREDIT.
        if (amount <= 0 || persistent > MAX_CREDIT - amount) return false;
        inv.setWorkCredit(persistent + amount, unit);
        inv.extractItem(WorkplaceInventory.WAGE, input.m_41613_(), false);
        return true;
    }

    /** Packs the credit into a single work credit item. */
    public static ItemStack receipt(long credit, long unit) {
        // Credit of 0 or less gives an empty stack.
        if (credit <= 0) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(ModRegistries.WORK_CREDIT.get());
        stack.m_41784_().m_128356_("Credit", credit);
        stack.m_41784_().m_128356_("Unit", unit);
        return stack;
    }
    public static String format(long credit, long unit) {
        // Shows credit in multiples of unit, truncated to six decimals: credit 4500 with unit 9000
        // shows "0.5". A unit below 1 is treated as 1.
        return BigDecimal.valueOf(credit).divide(BigDecimal.valueOf(Math.max(1, unit)), 6, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * Each value is a multiple of the scale on which BASE is one emerald. If a later put repeats
     * an item, it overwrites the earlier value.
     */
    private static Map<Item, Long> minerals() {
        IdentityHashMap<Item, Long> map = new IdentityHashMap<>();
        put(map, 900, Items.f_42416_, Items.f_151050_, Items.f_41834_, Items.f_150964_);
        put(map, 1800, Items.f_42417_, Items.f_151053_, Items.f_41833_, Items.f_150967_);
        put(map, 4500, Items.f_42415_, Items.f_42010_, Items.f_150994_);
        put(map, BASE, Items.f_42616_, Items.f_42107_, Items.f_150969_);
        put(map, 225, Items.f_151052_, Items.f_151051_, Items.f_150965_, Items.f_150966_);
        put(map, 90, Items.f_42413_, Items.f_41835_, Items.f_150963_);
        put(map, 45, Items.f_42451_, Items.f_41977_, Items.f_150968_);
        put(map, 180, Items.f_42534_, Items.f_41853_, Items.f_150993_);
        put(map, 450, Items.f_42692_, Items.f_42154_);
        put(map, 675, Items.f_151049_);
        put(map, 100, Items.f_42749_);
        put(map, 200, Items.f_42587_, Items.f_41836_);
        put(map, 8100, Items.f_41913_, Items.f_150995_);
        put(map, 16200, Items.f_41912_, Items.f_150997_);
        put(map, 40500, Items.f_41959_);
        put(map, 81000, Items.f_42110_);
        put(map, 2025, Items.f_151000_, Items.f_150996_);
        put(map, 810, Items.f_42200_);
        put(map, 405, Items.f_42153_);
        put(map, 1620, Items.f_41854_);
        put(map, 1800, Items.f_42157_);
        put(map, 2700, Items.f_150998_);
        put(map, 18000, Items.f_42419_, Items.f_42792_);
        put(map, 79200, Items.f_42418_);
        put(map, 712800, Items.f_42791_);
        return Collections.unmodifiableMap(map);
    }
    private static void put(Map<Item, Long> map, long value, Item... items) { for (Item item : items) map.put(item, value); }
}
