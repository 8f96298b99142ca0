/*
 * Holds one workplace's current job, fractional progress, last processed game time and the rare
 * find reserved for a finishing cycle. Every mutator calls the changed callback it was given.
 * reserve rolls the rare find once from the seed and a counter and keeps it pending until
 * completed is called, so repeated attempts at one cycle yield the same results. load clamps or
 * discards saved values that do not fit the job that was found.
 */
package com.briletro.worker;

import com.briletro.job.RareFinds;
import com.briletro.job.WorkJob;
import com.briletro.job.WorkJobs;
import com.briletro.job.WorkstationKind;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Job, progress and pending rare find of one workplace; saved values are sanitized on load. */
public final class ProductionState {
    /**
     * -1 means the clock has never been advanced.
     */
    private long lastProcessed = -1L;
    private long seed = UUID.randomUUID().getMostSignificantBits();
    private long sequence;
    private double progress;
    private WorkJob job = WorkJobs.COAL;
    private boolean pending;
    private int bonus;

    private final Runnable changed;

    public ProductionState(Runnable changed) {
        this.changed = changed;
    }

    public WorkJob job() { return job; }
    public boolean pending() { return pending; }
    public double progress() { return progress; }
    public long lastProcessed() { return lastProcessed; }

    /**
     * Returns 0 for a time before or equal to the last one, and 0 on the first call because
     * nothing has elapsed yet. Otherwise it returns the gap capped at 20: last 100 and now 105
     * give 5, now 130 gives 20.
     */
    public int advanceClock(long now) {
        if (now < 0L || now <= lastProcessed) return 0;
        int elapsed = lastProcessed < 0L ? 0 : (int) Math.min(20L, now - lastProcessed);
        lastProcessed = now;
        changed.run();
        return elapsed;
    }

    public void setProgress(double value) {
        // Non-finite values become 0, and others are clamped to between 0 and productionTicks, so
        // the callback fires only on a real change.
        double next = Double.isFinite(value) ? Math.max(0.0D, Math.min(job.productionTicks(), value)) : 0.0D;
        if (progress == next) return;

        progress = next;
        changed.run();
    }

    public void setJob(WorkJob value) {
        job = value;
        progress = 0.0D;
        pending = false;
        bonus = 0;
        changed.run();
    }

    public void reset(long now) {
        progress = 0.0D;
        lastProcessed = Math.max(-1L, now);
        pending = false;
        bonus = 0;
        changed.run();
    }

    /**
     * The first call after completed rolls once and advances the sequence, and later calls return
     * the stored bonus without rolling again. Only metal sites with rare finds enabled roll, and
     * bonus 1 or 2 records which of the two items was found.
     */
    public List<ItemStack> reserve(WorkstationKind kind, int skillLevel) {
        if (!pending) {
            Item rare = kind == WorkstationKind.METAL && job.rareFinds()
                    ? RareFinds.roll(seed, sequence, skillLevel) : null;
            ++sequence;
            bonus = rare == Items.f_151053_ ? 1 : rare == Items.f_42415_ ? 2 : 0;
            pending = true;
            changed.run();
        }
        ArrayList<ItemStack> results = new ArrayList<>();
        results.add(new ItemStack(job.outputItem(), job.outputCount()));
        if (bonus != 0) {
            results.add(new ItemStack(bonus == 1 ? Items.f_151053_ : Items.f_42415_));
        }
        return results;
    }

    public void completed() {
        pending = false;
        bonus = 0;
        changed.run();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Job", job.id().toString());
        tag.m_128356_("LastProcessedGameTime", lastProcessed);
        tag.m_128347_("Progress", progress);
        tag.m_128356_("RewardSeed", seed);
        tag.m_128356_("RewardSequence", sequence);
        tag.m_128379_("PendingReward", pending);
        tag.m_128405_("Bonus", bonus);
        return tag;
    }

    public void load(CompoundTag tag) {
        load(tag, WorkstationKind.METAL);
    }

    /**
     * An unrecognised job name still yields a job from WorkJobs.find. Since the name then differs
     * from that job's id, saved progress and the pending flag are discarded. Progress must lie
     * below productionTicks, and the bonus is clamped to 0 to 2 and kept only for metal sites. A
     * missing seed leaves the random one in place.
     */
    public void load(CompoundTag tag, WorkstationKind kind) {
        job = WorkJobs.find(kind, tag.m_128461_("Job"));
        lastProcessed = tag.m_128425_("LastProcessedGameTime", 4)
                ? Math.max(-1L, tag.m_128454_("LastProcessedGameTime")) : -1L;
        double saved = tag.m_128459_("Progress");
        boolean known = tag.m_128461_("Job").equals(job.id().toString());
        progress = known && Double.isFinite(saved) && saved >= 0.0D && saved < job.productionTicks()
                ? saved : 0.0D;
        if (tag.m_128425_("RewardSeed", 4)) seed = tag.m_128454_("RewardSeed");
        sequence = tag.m_128454_("RewardSequence");
        pending = known && tag.m_128471_("PendingReward");
        bonus = kind == WorkstationKind.METAL ? Math.max(0, Math.min(2, tag.m_128451_("Bonus"))) : 0;
    }
}
