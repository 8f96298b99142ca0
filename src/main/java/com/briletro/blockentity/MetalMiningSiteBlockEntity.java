/*
 * Holds all per-site data for the workstation: owner, assigned worker, worker status, inventory,
 * wages and the production job, plus a random identity that is replaced on each placement. The
 * block creates this entity only for data-owning states, passes it the placer through
 * initializePlacement and calls serverTick, which hands control to the WorkplaceController every
 * 20 ticks. Inventory, wages and production receive the setChanged callback, so their own edits
 * mark the entity for saving. All data is stored under one nested tag with a data version, and
 * older versions load the inventory through its legacy reader.
 */
package com.briletro.blockentity;

import com.briletro.block.MetalMiningSiteBlock;
import com.briletro.inventory.WorkplaceInventory;
import com.briletro.job.WorkJob;
import com.briletro.job.WorkJobs;
import com.briletro.job.WorkstationKind;
import com.briletro.menu.WorkstationMenu;
import com.briletro.registry.ModRegistries;
import com.briletro.worker.ProductionState;
import com.briletro.worker.WageAccount;
import com.briletro.worker.WorkerAssignments;
import com.briletro.worker.WorkerStatus;
import com.briletro.worker.WorkplaceController;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class MetalMiningSiteBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * The kind supplier lets the inventory follow the block's current kind instead of a fixed
     * value.
     */
    private final WorkplaceInventory inventory = new WorkplaceInventory(this::m_6596_, this::kind);
    /**
     * Replaced on placement and reloaded from saved data; if none was saved, a fresh value is
     * drawn.
     */
    private UUID identity = UUID.randomUUID();
    private UUID owner;
    private UUID worker;
    private String cachedWorkerName = "";
    private WorkerStatus status = WorkerStatus.UNASSIGNED;
    private final WorkplaceController controller = new WorkplaceController();
    private final WageAccount wages = new WageAccount(this::m_6596_);
    private final ProductionState production = new ProductionState(this::m_6596_);

    public MetalMiningSiteBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistries.METAL_MINING_SITE_ENTITY.get(), pos, state);
        // Starts on the first job listed for this kind, so every kind needs at least one job.
        production.setJob(WorkJobs.forKind(kind()).get(0));
    }

    /** Kind derives from the block, falling back to METAL for any other block. */
    public WorkstationKind kind() {
        return m_58900_().m_60734_() instanceof MetalMiningSiteBlock block
                ? block.kind() : WorkstationKind.METAL;
    }

    public boolean canAccess(Player player) {
        // Rejects a missing level, another dimension, a dead player, a removed or replaced entity,
        // an unloaded chunk and anyone but the owner. With no owner set, nobody passes. The last
        // check compares squared distance to the block centre, so the player must be within 8
        // blocks.
        return f_58857_ != null && player.m_9236_() == f_58857_ && player.m_6084_() && !m_58901_()
                && player.m_20148_().equals(owner)
                && f_58857_.m_46805_(f_58858_)
                && f_58857_.m_7702_(f_58858_) == this
                && player.m_20238_(f_58858_.m_252807_()) <= 64D;
    }

    /** Game time of the last job switch; switches are limited to one per 5 ticks. */
    private long lastTargetChange = Long.MIN_VALUE;
    /**
     * Fails on the client, for an out-of-range option or while production is pending. Reselecting
     * the current job succeeds without using the cooldown. The MIN_VALUE sentinel is checked first
     * because now minus MIN_VALUE would overflow. Example: a switch at tick 100 blocks requests at
     * ticks 101 to 104 and allows one at 105.
     */
    public boolean chooseTarget(Player player, int option) {
        List<WorkJob> jobs = WorkJobs.forKind(kind());
        if (!canAccess(player) || f_58857_.f_46443_
                || option < 0 || option >= jobs.size() || production.pending()) return false;
        if (jobs.get(option) == production.job()) return true;
        long now = f_58857_.m_46467_();
        if (lastTargetChange != Long.MIN_VALUE && now - lastTargetChange < 5L) return false;
        lastTargetChange = now;
        production.setJob(jobs.get(option));
        return true;
    }

    @Override public Component m_5446_() { return Component.m_237115_(kind().translationKey()); }

    public String workerName() {
        // On the server, a loaded villager with the worker UUID supplies the live name; a changed
        // name refreshes the cache and marks the entity dirty. In every other case, including on
        // clients or when the villager is unloaded, the cached name is returned.
        if (f_58857_ instanceof ServerLevel serverLevel && worker != null
                && serverLevel.m_8791_(worker) instanceof Villager villager) {
            String name = villager.m_5446_().getString();
            if (!name.equals(cachedWorkerName)) { cachedWorkerName = name; m_6596_(); }
            return name;
        }
        return cachedWorkerName;
    }

    @Override @Nullable public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return canAccess(player) ? new WorkstationMenu(id, inventory, this) : null;
    }

    public WorkplaceInventory inventory() { return inventory; }
    public WageAccount wages() { return wages; }
    public ProductionState production() { return production; }
    public UUID identity() { return identity; }
    public UUID owner() { return owner; }
    public UUID worker() { return worker; }

    public void setOwner(UUID owner) {
        // The owner can be set only once; later calls are ignored.
        if (this.owner == null) {
            this.owner = owner;
            m_6596_();
        }
    }

    public void initializePlacement(UUID placer) {
        // Gives the placed entity a new identity and resets worker, status, wages and production,
        // so an item carrying old data starts fresh. If no level is attached, -1 is passed as the
        // time.
        identity = UUID.randomUUID();
        owner = placer;
        worker = null;
        status = WorkerStatus.UNASSIGNED;
        wages.reset();
        production.reset(f_58857_ == null ? -1L : f_58857_.m_46467_());
        m_6596_();
    }

    public void setWorker(UUID worker) {
        // Reassigning the same worker keeps wages and progress; any change resets both and clears
        // the cached name. A non-null worker keeps the previous status until setStatus is called.
        if (Objects.equals(this.worker, worker)) return;
        wages.reset();
        production.reset(f_58857_ == null ? -1L : f_58857_.m_46467_());
        cachedWorkerName = "";
        this.worker = worker;
        if (worker == null) status = WorkerStatus.UNASSIGNED;
        m_6596_();
    }

    public WorkerStatus status() { return status; }
    public void setStatus(WorkerStatus status) {
        if (this.status != status) {
            this.status = status;
            m_6596_();
        }
    }

    @Override public void onLoad() {
        super.onLoad();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Schedules the block's tick one tick ahead, so legacy states stored in older chunks
            // are collapsed after loading.
            f_58857_.m_186460_(f_58858_, m_58900_().m_60734_(), 1);
        }
    }

    public void serverTick() {
        // Runs the controller once every 20 ticks, staggered by the packed position so sites do
        // not all update on the same tick. floorMod keeps the result non-negative when the sum is
        // negative. Example: a packed position of 7 runs at game times 13, 33 and 53.
        if (worker != null && f_58857_ != null && !f_58857_.f_46443_
                && Math.floorMod(f_58857_.m_46467_() + f_58858_.m_121878_(), 20) == 0) {
            controller.update(this, f_58857_.m_46467_());
        }
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        CompoundTag data = new CompoundTag();
        // Version 3 marks the current inventory layout; load sends anything lower to the legacy
        // reader.
        data.m_128405_("DataVersion", 3);
        data.m_128362_("Identity", identity);
        data.m_128359_("Status", status.name());
        if (owner != null) data.m_128362_("Owner", owner);
        if (worker != null) data.m_128362_("Worker", worker);
        // Calling workerName refreshes the cached name from a loaded villager before it is
        // written.
        data.m_128359_("WorkerName", workerName());
        data.m_128365_("Inventory", inventory.serializeNBT());
        data.m_128365_("Wages", wages.save());
        data.m_128365_("Production", production.save());
        tag.m_128365_("briletro", data);
    }

    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        CompoundTag data = tag.m_128469_("briletro");
        // A missing identity produces a new random one rather than null.
        identity = data.m_128403_("Identity") ? data.m_128342_("Identity") : UUID.randomUUID();
        owner = data.m_128403_("Owner") ? data.m_128342_("Owner") : null;
        worker = data.m_128403_("Worker") ? data.m_128342_("Worker") : null;
        cachedWorkerName = data.m_128461_("WorkerName");
        // The saved status counts only when a worker exists; without one, status is forced to
        // UNASSIGNED.
        status = worker == null ? WorkerStatus.UNASSIGNED
                : WorkerStatus.parse(data.m_128461_("Status"));
        // An absent DataVersion reads as 0, so untagged data also goes through the legacy
        // inventory reader.
        if (data.m_128451_("DataVersion") < 3) inventory.loadLegacy(data.m_128469_("Inventory"));
        else inventory.deserializeNBT(data.m_128469_("Inventory"));
        wages.load(data.m_128469_("Wages"));
        production.load(data.m_128469_("Production"), kind());
    }

    public void dropContents() {
        // Dropping happens on the server only; on clients the method returns without touching the
        // inventory.
        if (f_58857_ == null || f_58857_.f_46443_) return;
        // Releases this site's worker assignment before any items are spilled.
        WorkerAssignments.releaseSite(this);
        // Recovery stacks drop before the regular slots, all at the block centre.
        for (ItemStack stack : inventory.takeRecovery()) {
            Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5,
                    f_58858_.m_123343_() + 0.5, stack);
        }
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            // Each slot is emptied before its stack drops, so the inventory holds nothing once the
            // loop ends.
            inventory.setStackInSlot(i, ItemStack.f_41583_);
            if (!stack.m_41619_()) {
                Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, stack);
            }
        }
    }
}
