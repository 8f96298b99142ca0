/*
 * Records how much of the current shift's wage a worker has already been paid, and in what form,
 * so that each shift's wage is paid once and later calls in the same shift only top up the
 * difference. A shift is the game time divided by WorkSchedule.DAY_TICKS, and a time that falls in
 * an earlier shift than the recorded one is refused. Each public entry point picks one of three
 * modes in order: mixed payments when enabled, then cash when WageCurrency uses cash, otherwise
 * items from the WAGE slot. The canPay paths only simulate, while ensurePaid and
 * ensureProductionPaid take payment. Every recorded payment clears the other modes' fields and
 * runs the change callback, and save and load persist the record.
 */
package com.briletro.worker;

import com.briletro.compat.currency.CashPayments;
import com.briletro.compat.currency.CurrencyConfig;
import com.briletro.compat.currency.LightmanCurrency;
import com.briletro.compat.currency.MixedPayments;
import com.briletro.compat.currency.WageCurrency;
import com.briletro.inventory.WorkplaceInventory;
import com.briletro.job.WorkJob;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Tracks which shift's wage has already been paid and in which currency. */
public final class WageAccount {
    /**
     * workCredit reads this id to count an item-wage record as mixed units, one unit per emerald
     * paid.
     */
    private static final ResourceLocation EMERALD = new ResourceLocation("minecraft", "emerald");
    /**
     * -1 means no shift has been paid yet; any non-negative time then passes the earlier-shift
     * check.
     */
    private long paidShift = -1L;
    private ResourceLocation paidItem;
    /**
     * Holds the full wage recorded for the shift, not only the part paid by the last call.
     */
    private int paidAmount;
    private String paidCurrency = "";
    private long paidCash;
    /**
     * paidWork is expressed in paidWorkUnit, so workCredit can convert it when the configured unit
     * changes.
     */
    private long paidWork;
    private long paidWorkUnit;
    /**
     * Runs after every recorded payment and on reset.
     */
    private final Runnable changed;

    public WageAccount(Runnable changed) {
        this.changed = changed;
    }

    public boolean canPay(WorkplaceInventory inventory, WorkJob job, long gameTime) {
        return canPay(inventory, job, gameTime, 0);
    }

    /**
     * cycleCost is an extra item charge that must lie in 0..64. In the cash and mixed modes only
     * its sign matters, because those modes price the cycle themselves.
     */
    public boolean canPay(WorkplaceInventory inventory, WorkJob job, long gameTime, int cycleCost) {
        if (cycleCost < 0 || cycleCost > 64) return false;
        if (MixedPayments.enabled()) return mixed(inventory, job, gameTime, cycleCost > 0, true);
        if (WageCurrency.usesCash()) return cash(inventory, job, gameTime, cycleCost > 0, true);
        if (gameTime < 0 || gameTime / WorkSchedule.DAY_TICKS < paidShift) return false;
        long shift = gameTime / WorkSchedule.DAY_TICKS;
        // The credit applies only to the same shift and the same wage item. For example, with a
        // wage of 5, a paid record of 5 this shift and cycleCost 2, the amount is max(0, 5 - 5) +
        // 2 = 2; if the wage item has changed, the amount is 5 + 2 = 7.
        int credit = shift == paidShift && BuiltInRegistries.f_257033_.m_7981_(job.wageItem()).equals(paidItem)
            ? paidAmount : 0;
        int amount = Math.max(0, job.wageAmount() - credit) + cycleCost;
        ItemStack stack = inventory.getStackInSlot(WorkplaceInventory.WAGE);
        // An amount of zero passes even when the wage slot is empty.
        return amount == 0 || stack.m_150930_(job.wageItem()) && stack.m_41613_() >= amount;
    }

    public boolean ensurePaid(WorkplaceInventory inventory, WorkJob job, long gameTime) {
        return ensurePaid(inventory, job, gameTime, 0);
    }

    public boolean ensurePaid(WorkplaceInventory inventory, WorkJob job, long gameTime, int cycleCost) {
        if (cycleCost < 0 || cycleCost > 64) return false;
        if (MixedPayments.enabled()) return mixed(inventory, job, gameTime, cycleCost > 0, false);
        if (WageCurrency.usesCash()) return cash(inventory, job, gameTime, cycleCost > 0, false);
        if (gameTime < 0) return false;
        long shift = gameTime / WorkSchedule.DAY_TICKS;
        if (shift < paidShift) return false;
        ResourceLocation item = BuiltInRegistries.f_257033_.m_7981_(job.wageItem());
        int credit = shift == paidShift && item.equals(paidItem) ? paidAmount : 0;
        int shiftAmount = Math.max(0, job.wageAmount() - credit);
        int amount = shiftAmount + cycleCost;
        if (amount == 0) return true; // nothing owed
        ItemStack wages = inventory.getStackInSlot(WorkplaceInventory.WAGE);
        if (!wages.m_150930_(job.wageItem()) || wages.m_41613_() < amount) return false;
        // The check above guarantees the slot holds the full amount being extracted.
        inventory.extractItem(WorkplaceInventory.WAGE, amount, false);
        // Only a shift payment is recorded. A call that pays just the cycle cost leaves the record
        // unchanged, and paidAmount stores the whole wage so that later calls in this shift owe
        // nothing more.
        if (shiftAmount > 0) {
            paidShift = shift; paidItem = item; paidAmount = job.wageAmount();
            paidCurrency = ""; paidCash = 0; paidWorkUnit = 0; paidWork = 0;
            changed.run();
        }
        return true;
    }

    /**
     * In mixed mode this accepts any partial payment (speed above zero) instead of requiring the
     * full wage. Item mode charges emeraldCostPerOutput per cycle, and values outside 0..64 make
     * it refuse.
     */
    public boolean canPay(WorkplaceInventory inventory, WorkJob job, long gameTime, boolean cycle) {
        if (MixedPayments.enabled()) return speed(inventory, job, gameTime) > 0.0D;
        return WageCurrency.usesCash() ? cash(inventory, job, gameTime, cycle, true)
            : canPay(inventory, job, gameTime, cycle ? job.emeraldCostPerOutput() : 0);
    }

    public boolean ensurePaid(WorkplaceInventory inventory, WorkJob job, long gameTime, boolean cycle) {
        if (MixedPayments.enabled()) return mixed(inventory, job, gameTime, cycle, false);
        return WageCurrency.usesCash() ? cash(inventory, job, gameTime, cycle, false)
            : ensurePaid(inventory, job, gameTime, cycle ? job.emeraldCostPerOutput() : 0);
    }

    private boolean cash(WorkplaceInventory inventory, WorkJob job, long time, boolean cycle, boolean simulate) {
        if (time < 0 || time / WorkSchedule.DAY_TICKS < paidShift) return false;
        LightmanCurrency.Snapshot currency = LightmanCurrency.snapshot();
        if (currency == null) return false;
        long shift = time / WorkSchedule.DAY_TICKS;
        long daily = WageCurrency.daily(job);
        // The credit counts only when the recorded currency chain matches the current one. For
        // example, with daily 100 already paid 100 in this chain, difference is 0 and only the
        // cycle price is charged.
        long credit = shift == paidShift && paidCurrency.equals(currency.chain()) ? paidCash : 0L;
        long difference = Math.max(0L, daily - credit);
        long amount = difference + (cycle ? WageCurrency.cycle(job, currency) : 0L);
        if (!CashPayments.pay(inventory, currency, amount, simulate)) return false;
        if (!simulate && difference > 0) {
            paidShift = shift; paidCurrency = currency.chain();
            // paidCash stores the full daily amount, mirroring paidAmount in item mode.
            paidCash = daily; paidItem = null;
            paidAmount = 0; paidWorkUnit = 0; paidWork = 0; changed.run();
        }
        return true;
    }

    /**
     * Converts whatever this shift recorded into the current mixed unit. It checks a mixed record
     * first, then an emerald item wage, then cash in the configured chain. For example, with unit
     * 100, WAGE_UNIT 10 and paidCash 50, the credit is 50 * 10 = 500.
     */
    private long workCredit(long time) {
        if (time / WorkSchedule.DAY_TICKS != paidShift) return 0L;
        long unit = MixedPayments.unit();
        if (paidWork > 0) return MixedPayments.convert(paidWork, paidWorkUnit, unit);
        if (EMERALD.equals(paidItem)) return unit * paidAmount;
        if (paidCurrency.equals(CurrencyConfig.CHAIN.get()))
            return paidCash * (unit / CurrencyConfig.WAGE_UNIT.get());
        return 0L;
    }

    public double speed(WorkplaceInventory inventory, WorkJob job, long time) {
        return speed(inventory, job, time, false);
    }
    /**
     * Returns the fraction of the daily wage that is covered or coverable, and 1.0 when mixed
     * payments are off. For example, with daily 100, paid 30 and available 40, extra is 40 and the
     * result is 0.7. With reserveCycle, the cycle price is held back from what is available, and
     * the early full-pay return is skipped so that check still runs.
     */
    public double speed(WorkplaceInventory inventory, WorkJob job, long time, boolean reserveCycle) {
        if (!MixedPayments.enabled()) return 1.0D;
        if (time < 0 || time / WorkSchedule.DAY_TICKS < paidShift) return 0.0D;
        long daily = MixedPayments.daily(job);
        long paid = workCredit(time);
        if (!reserveCycle && paid >= daily) return 1.0D;
        long available = MixedPayments.available(inventory)
            - (reserveCycle ? MixedPayments.cycle(job) : 0L);
        if (available < 0) return 0.0D;
        long extra = Math.min(Math.max(0L, daily - paid), available);
        return Math.min(1.0D, (double) (paid + extra) / daily);
    }

    private boolean mixed(WorkplaceInventory inventory, WorkJob job, long time, boolean cycle, boolean simulate) {
        return mixed(inventory, job, time, cycle, simulate, cycle);
    }
    /**
     * complete decides whether the cycle price is charged, and reserveCycle whether it must stay
     * covered. Outside mixed mode, reserveCycle is ignored.
     */
    public boolean ensureProductionPaid(WorkplaceInventory inventory, WorkJob job, long time,
                                        boolean complete, boolean reserveCycle) {
        return MixedPayments.enabled()
            ? mixed(inventory, job, time, complete, false, reserveCycle)
            : ensurePaid(inventory, job, time, complete);
    }
    /**
     * Pays whatever part of the remaining daily wage the inventory covers, plus the cycle price.
     * For example, with daily 100, paid 30, raw available 45, a cycle price of 5 and both flags
     * set, available becomes 40, extra becomes 40, 45 is paid and paidWork becomes 70.
     */
    private boolean mixed(WorkplaceInventory inventory, WorkJob job, long time,
                          boolean cycle, boolean simulate, boolean reserveCycle) {
        if (time < 0 || time / WorkSchedule.DAY_TICKS < paidShift) return false;
        long daily = MixedPayments.daily(job);
        long paid = workCredit(time);
        if (!cycle && !reserveCycle && paid >= daily) return true;
        long available = MixedPayments.available(inventory)
            - (reserveCycle ? MixedPayments.cycle(job) : 0L);
        if (available < 0) return false;
        long extra = Math.min(Math.max(0L, daily - paid), available);
        // Refuses only when nothing is paid and nothing can be, so a partly paid shift still
        // proceeds.
        if (paid + extra <= 0) return false;
        if (!MixedPayments.pay(inventory, extra + (cycle ? MixedPayments.cycle(job) : 0L), simulate))
            return false;
        if (!simulate && extra > 0) {
            // paidWork accumulates the converted credit plus the new extra, stored in the current
            // unit.
            paidShift = time / WorkSchedule.DAY_TICKS; paidWork = paid + extra;
            paidWorkUnit = MixedPayments.unit(); paidItem = null; paidAmount = 0;
            paidCurrency = ""; paidCash = 0; changed.run();
        }
        return true;
    }

    /**
     * Clears every mode's record, so the next call owes a full wage.
     */
    public void reset() {
        paidShift = -1; paidItem = null; paidAmount = 0;
        paidCurrency = ""; paidCash = 0; paidWorkUnit = 0; paidWork = 0;
        changed.run();
    }

    /**
     * Optional keys are written only for the mode that holds data: work units when positive, the
     * item when set and cash when a currency is set.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("PaidShift", paidShift); tag.m_128405_("PaidAmount", paidAmount);
        if (paidWork > 0) {
            tag.m_128356_("PaidWork", paidWork);
            tag.m_128356_("PaidWorkUnit", paidWorkUnit);
        }
        if (paidItem != null) tag.m_128359_("PaidItem", paidItem.toString());
        if (!paidCurrency.isEmpty()) {
            tag.m_128359_("PaidCurrency", paidCurrency);
            tag.m_128356_("PaidCash", paidCash);
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        // Missing keys read as zero or an empty string, which leaves that mode empty.
        paidWorkUnit = tag.m_128454_("PaidWorkUnit");
        paidWork = MixedPayments.convert(tag.m_128454_("PaidWork"), paidWorkUnit, paidWorkUnit);
        // When PaidShift is absent or not stored as a long it becomes -1, and stored values below
        // -1 are raised to -1.
        paidShift = tag.m_128425_("PaidShift", 4) ? Math.max(-1, tag.m_128454_("PaidShift")) : -1;
        String item = tag.m_128461_("PaidItem");
        paidItem = item.isBlank() ? null : ResourceLocation.m_135820_(item);
        // An id with an empty path is discarded the same as a blank one.
        if (paidItem != null && paidItem.m_135815_().isEmpty()) paidItem = null;
        // The amount is limited to 0..64 and forced to 0 without an item, matching what item mode
        // can record.
        paidAmount = paidItem == null ? 0 : Math.max(0, Math.min(64, tag.m_128451_("PaidAmount")));
        paidCurrency = tag.m_128461_("PaidCurrency");
        if (paidCurrency.length() > 128) paidCurrency = ""; // reject oversized values
        // The cash amount is kept within 0..LightmanCurrency.MAX_VALUE and is zero when no
        // currency is recorded.
        paidCash = paidCurrency.isEmpty() ? 0L
            : Math.max(0L, Math.min(LightmanCurrency.MAX_VALUE, tag.m_128454_("PaidCash")));
    }
}
