/*
 * A container menu for a mining-site workstation, built in one of two ways. On the server it wraps
 * the site block entity, the site's WorkplaceInventory, and a ServerData snapshot, which refresh()
 * re-reads before the superclass runs in m_38946_ and m_182423_. On the client it is rebuilt from
 * a buffer, with a local inventory and plain data slots. The slots are four work slots, then nine
 * output slots, then 36 player slots. Numbers wider than 16 bits are split across several data
 * slots and joined again by xp() and money(). Any button id other than RECOVER and DEPOSIT chooses
 * the target job.
 */
package com.briletro.menu;

import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.compat.currency.CashPayments;
import com.briletro.compat.currency.LightmanCurrency;
import com.briletro.compat.currency.MixedPayments;
import com.briletro.compat.currency.WageCurrency;
import com.briletro.inventory.WorkplaceInventory;
import com.briletro.job.WorkJob;
import com.briletro.job.WorkJobs;
import com.briletro.job.WorkstationKind;
import com.briletro.registry.ModRegistries;
import com.briletro.worker.WorkerNutrition;
import com.briletro.worker.WorkerSkills;
import com.briletro.worker.WorkerStatus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

public final class WorkstationMenu extends AbstractContainerMenu {
    /**
     * The data layout is: indexes 0-13 for status fields, 14 for payment mode, 15-18 for daily,
     * 19-22 for cycle, 23-26 for balance, 27 for speed times 10,000, 28-31 for unit and 32-35 for
     * available.
     */
    public static final int DATA_SIZE = 36;
    /**
     * These two button ids are handled in m_6366_; every other id goes to site.chooseTarget.
     */
    public static final int RECOVER = 100; public static final int DEPOSIT = 101;
    private final MetalMiningSiteBlockEntity site;
    private final WorkplaceInventory inventory;
    private final ContainerData data;
    public final WorkstationKind kind;
    public final BlockPos pos;
    public final String initialWorkerName;

    public WorkstationMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // The buffer is read as position, kind, then a name of at most 128 characters. Whatever
        // writes it must use the same order.
        this(id, inventory, buffer.m_130135_(), buffer.m_130066_(WorkstationKind.class), buffer.m_130136_(128));
    }

    private WorkstationMenu(int id, Inventory inventory, BlockPos pos, WorkstationKind kind, String name) {
        // With site null, m_6875_ always returns true and m_6366_ always returns false. The work
        // inventory's callback does nothing, and the data slots start at zero until values arrive.
        this(id, inventory, null, new WorkplaceInventory(() -> { }, () -> kind), new SimpleContainerData(DATA_SIZE), pos, kind, name);
    }

    public WorkstationMenu(int id, Inventory inventory, MetalMiningSiteBlockEntity site) {
        this(id, inventory, site, site.inventory(), serverData(site), site.m_58899_(), site.kind(), site.workerName());
    }

    private WorkstationMenu(int id, Inventory inventory, MetalMiningSiteBlockEntity site, WorkplaceInventory work, ContainerData data, BlockPos pos, WorkstationKind kind, String name) {
        super(ModRegistries.WORKSTATION_MENU.get(), id);
        this.site = site; this.inventory = work; this.data = data; this.pos = pos; this.kind = kind; this.initialWorkerName = name;
        // Work slots 0-3 go at these x positions, one per WorkplaceInventory index 0-3.
        int[] x = {32, 88, 140, 194};
        for (int slot = 0; slot < 4; slot++) m_38897_(new SlotItemHandler(work, slot, x[slot], 100));
        for (int slot = 0; slot < 9; slot++) {
            // Output slots are menu indexes 4-12. m_5857_ is overridden to refuse every stack.
            m_38897_(new SlotItemHandler(work, WorkplaceInventory.OUTPUT_START + slot, 43 + 18 * slot, 130) {
                @Override public boolean m_5857_(ItemStack stack) { return false; }
            });
        }
        // Player container indexes 9-35 become menu slots 13-39, and 0-8 become 40-48. For
        // example, row 1, column 2 maps to container index 20.
        for (int row = 0; row < 3; row++) for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, column + row * 9 + 9, 43 + 18 * column, 160 + 18 * row));
        for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, column, 43 + 18 * column, 216));
        m_38884_(data);
    }

    public int value(int index) { return data.m_6413_(index); }
    /**
     * An xp of 70000 arrives as 4464 in slot 6 and 1 in slot 7, and is joined as 4464 | (1 << 16).
     */
    public int xp() { return (value(6) & 0xffff) | ((value(7) & 0xffff) << 16); }
    /**
     * Each slot is masked to the 16 bits that ServerData.money wrote, then shifted back into
     * place, lowest part first.
     */
    public long money(int start) { long value = 0; for (int i = 0; i < 4; i++) value |= (long) (value(start + i) & 0xffff) << (16 * i); return value; }
    /**
     * Clamping turns the -1 that indexOf can send into index 0.
     */
    public int targetIndex() { return Math.max(0, Math.min(WorkJobs.forKind(kind).size() - 1, value(4))); }
    public WorkerStatus status() { return WorkerStatus.values()[Math.max(0, Math.min(WorkerStatus.values().length - 1, value(0)))]; }

    @Override public boolean m_6875_(Player player) {
        return site == null || site.canAccess(player);
    }

    @Override
    public void m_150399_(int slot, int button, ClickType type, Player player) {
        if (m_6875_(player)) super.m_150399_(slot, button, type, player);
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Only the server instance acts. DEPOSIT reports false unless MixedPayments is enabled,
        // while RECOVER always reports true.
        if (site == null || !m_6875_(player)) return false;
        if (id == DEPOSIT) return MixedPayments.enabled() && MixedPayments.deposit(site.inventory());
        if (id == RECOVER) { site.inventory().recoverTo(player); return true; }
        return site.chooseTarget(player, id);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Quick-moving is refused for a player without access, or for an index outside the slot
        // list.
        if (!m_6875_(player) || index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_(), original = stack.m_41777_();
        boolean moved;
        // Work and output slots (0-12) move into player slots 13-48. A player stack tries food
        // slot 0, then tool slots 1-2, then wage slot 3, in that order. Anything else moves
        // between the main inventory (13-39) and the hotbar (40-48).
        if (index < 13) moved = m_38903_(stack, 13, 49, true);
        else if (inventory.isItemValid(WorkplaceInventory.FOOD_START, stack)) moved = m_38903_(stack, 0, 1, false);
        else if (inventory.isItemValid(WorkplaceInventory.TOOL, stack)) moved = m_38903_(stack, 1, 3, false);
        else if (inventory.isItemValid(WorkplaceInventory.WAGE, stack)) moved = m_38903_(stack, 3, 4, false);
        else moved = index < 40 ? m_38903_(stack, 40, 49, false) : m_38903_(stack, 13, 40, false);
        // Returning empty when the count is unchanged reports that nothing moved.
        if (!moved || stack.m_41613_() == original.m_41613_()) return ItemStack.f_41583_;
        // An emptied slot is set to the empty stack; otherwise slot.m_6654_ runs.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(player, stack);
        return original;
    }

    @Override public void m_38946_() {
        // The snapshot is refreshed before the superclass call, so that call sees values read now.
        // Client data is not ServerData and is left alone.
        if (data instanceof ServerData snapshot) snapshot.refresh();
        super.m_38946_();
    }

    @Override public void m_182423_() {
        if (data instanceof ServerData snapshot) snapshot.refresh();
        super.m_182423_();
    }

    private static ContainerData serverData(MetalMiningSiteBlockEntity site) {
        return new ServerData(site);
    }

    /**
     * A server-side view that copies site state into fixed int slots each time refresh() runs.
     */
    private static final class ServerData implements ContainerData {
        private final MetalMiningSiteBlockEntity site;
        private final int[] values = new int[DATA_SIZE];

        ServerData(MetalMiningSiteBlockEntity site) { this.site = site; refresh(); }

        @Override public int m_6413_(int index) { return values[index]; }
        @Override public int m_6499_() { return DATA_SIZE; }
        /**
         * Writes are ignored, so the values only ever come from refresh().
         */
        @Override public void m_8050_(int index, int value) { }

        void refresh() {
            // The worker is kept only when site.worker() resolves to a Villager in a server level.
            // Otherwise every worker field reads 0.
            Villager villager = site.m_58904_() instanceof ServerLevel level && site.worker() != null
                    && level.m_8791_(site.worker()) instanceof Villager worker ? worker : null;
            WorkerNutrition food = villager == null ? null : WorkerNutrition.read(villager);
            int xp = villager == null ? 0 : WorkerSkills.xp(villager, site.kind().skill);
            for (int index = 0; index < 14; index++) values[index] = switch (index) {
                case 0 -> site.status().ordinal();
                // Values are scaled by 100 and rounded, so a food of 0.756 becomes 76.
                case 1 -> food == null ? 0 : (int) Math.round(food.food() * 100D);
                case 2 -> food == null ? 0 : (int) Math.round(food.saturation() * 100D);
                // This is progress per thousand: 600 of 1200 ticks gives 500.
                case 3 -> (int) (1000D * site.production().progress() / site.production().job().productionTicks());
                // This is -1 when the job is not in the kind's list; targetIndex() clamps it.
                case 4 -> WorkJobs.forKind(site.kind()).indexOf(site.production().job());
                case 5 -> villager == null ? 0 : WorkerSkills.level(villager, site.kind().skill);
                case 6 -> xp & 0xffff;
                case 7 -> xp >>> 16;
                case 8 -> site.worker() == null ? 0 : 1;
                // The count is capped at 32767.
                case 9 -> Math.min(Short.MAX_VALUE, site.inventory().recoveryCount());
                // Production time is sent in whole seconds, so 1200 ticks becomes 60.
                case 10 -> site.production().job().productionTicks() / 20;
                case 11 -> site.production().job().wageAmount();
                // The entity id is split into low and high 16 bits in slots 12 and 13.
                case 12 -> villager == null ? 0 : villager.m_19879_() & 0xffff;
                case 13 -> villager == null ? 0 : villager.m_19879_() >>> 16;
                default -> 0;
            };
            // Mode 3 marks mixed payments. Here the speed comes from site.wages(). If one more
            // step at that speed would reach productionTicks, the speed is taken again with the
            // extra true argument. For example, at progress 1150, a step of 20 and a speed of 3
            // gives 1210, which reaches 1200 and so triggers the second call.
            if (MixedPayments.enabled()) {
                values[14] = 3;
                money(15, MixedPayments.daily(site.production().job()));
                money(19, MixedPayments.cycle(site.production().job()));
                money(23, MixedPayments.balance(site.inventory()));
                long time = site.m_58904_() == null ? 0L : site.m_58904_().m_46467_();
                WorkJob job = site.production().job();
                double speed = site.wages().speed(site.inventory(), job, time);
                double step = 20D * (food == null ? 1D : food.speedMultiplier())
                        * (villager == null ? 1D : WorkerSkills.speed(WorkerSkills.level(villager, site.kind().skill)));
                if (site.production().progress() + step * speed >= job.productionTicks())
                    speed = site.wages().speed(site.inventory(), job, time, true);
                // Speed is sent as an integer times 10,000, so a speed of 0.75 becomes 7500.
                values[27] = (int) Math.round(10_000D * speed);
                money(28, MixedPayments.unit());
                money(32, MixedPayments.available(site.inventory()));
                return;
            }
            // Outside mixed mode, speed is fixed at 1.0 and the unit and available fields are
            // zeroed.
            values[27] = 10_000;
            money(28, 0L);
            money(32, 0L);
            boolean cash = WageCurrency.usesCash();
            LightmanCurrency.Snapshot currency = cash ? LightmanCurrency.snapshot() : null;
            // The mode is 0 without cash, 1 with cash and a snapshot, and 2 with cash but no
            // snapshot; in mode 2 the cycle amount is sent as 0.
            values[14] = !cash ? 0 : currency == null ? 2 : 1;
            money(15, cash ? WageCurrency.daily(site.production().job()) : 0L);
            money(19, currency == null ? 0L : WageCurrency.cycle(site.production().job(), currency));
            money(23, CashPayments.balance(site.inventory(), currency));
        }

        // Splits a long into four 16-bit data slots.
        private void money(int start, long amount) {
            // The unsigned shift keeps all 64 bits, so any long, even a negative one, is rebuilt
            // exactly by money(int).
            for (int i = 0; i < 4; i++) values[start + i] = (int) (amount >>> (16 * i)) & 0xffff;
        }
    }
}
