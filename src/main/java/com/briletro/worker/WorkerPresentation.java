/*
 * Drives a villager assigned to a mining site each server tick. evaluate reconciles the assignment
 * and picks a WorkerStatus from schedule, dimension and distance, and it steers the villager's
 * walk and look memories. animate plays a swing and a sound at a fixed interval while the status
 * is WORKING or EATING. The three timer fields belong to the instance, so one instance serves one
 * site. Status changes go through setStatus, which mirrors them into the villager's persistent
 * data. releaseNavigation erases only brain memories aimed at this station.
 */
package com.briletro.worker;

import com.briletro.block.MetalMiningSiteBlock;
import com.briletro.blockentity.MetalMiningSiteBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;

public final class WorkerPresentation {
    /**
     * Tick when the villager was first found out of range; -1 means no trip is being timed.
     */
    private long travelStarted = -1;
    /**
     * Earliest tick for the next walk-target refresh; it starts at 0, so the first trip sets a
     * target at once.
     */
    private long nextNavigation;
    /**
     * Earliest tick for the next swing and sound.
     */
    private long nextSwing;

    /**
     * evaluate runs before animate so the swing sees the status just set.
     */
    public void update(MetalMiningSiteBlockEntity site, long gameTime) { evaluate(site, gameTime); animate(site, gameTime); }

    public void evaluate(MetalMiningSiteBlockEntity site, long gameTime) {
        if (!(site.m_58904_() instanceof ServerLevel level)) return;
        WorkerAssignments.reconcileSite(site);
        // Resetting the trip timer here gives a later assignment a fresh 600-tick allowance.
        if (site.worker() == null) { site.setStatus(WorkerStatus.UNASSIGNED); travelStarted = -1; return; }
        Entity entity = level.m_8791_(site.worker());
        if (!(entity instanceof Villager villager)) { site.setStatus(WorkerStatus.WORKER_UNAVAILABLE); return; }
        WorkerAssignments.reconcileWorker(villager);
        // reconcileWorker can unassign this site, so the worker is checked again before going on.
        if (site.worker() == null) return;
        if (villager.m_5803_() && WorkSchedule.isWorkingTime(gameTime)) villager.m_5796_();
        // The approach tile is the block beside the site on the side its FACING property names.
        BlockPos approach = site.m_58899_().m_121945_(site.m_58900_().m_61143_(MetalMiningSiteBlock.FACING));
        if (!level.m_46472_().equals(site.kind().dimension)) {
            releaseNavigation(villager, site.m_58899_()); setStatus(site, villager, WorkerStatus.WRONG_DIMENSION); return;
        }
        if (!WorkSchedule.isWorkingTime(gameTime) || villager.m_6274_().m_21954_(Activity.f_37984_) || villager.m_6274_().m_21954_(Activity.f_37985_)) {
            releaseNavigation(villager, site.m_58899_()); travelStarted = -1; setStatus(site, villager, WorkerStatus.OFF_DUTY); return;
        }
        // A squared distance above 9 (more than 3 blocks) counts as not yet arrived.
        if (villager.m_20238_(approach.m_252807_()) > 9) {
            // The timer also restarts when gameTime is below the start. Example: the villager is
            // first found far away at tick 1000; the status is TRAVELING_TO_WORK until tick 1600,
            // then CANNOT_REACH_WORKPLACE.
            if (travelStarted < 0 || gameTime < travelStarted) travelStarted = gameTime;
            setStatus(site, villager, gameTime - travelStarted >= 600 ? WorkerStatus.CANNOT_REACH_WORKPLACE : WorkerStatus.TRAVELING_TO_WORK);
            // The walk target is refreshed at most every 100 ticks, with speed 0.5 and
            // close-enough distance 1.
            if (gameTime >= nextNavigation) { villager.m_6274_().m_21879_(MemoryModuleType.f_26370_, new WalkTarget(approach, 0.5F, 1)); nextNavigation = gameTime + 100; }
            return;
        }
        // On arrival the walk target is dropped and the villager is set to look at the station.
        travelStarted = -1; releaseNavigation(villager, site.m_58899_()); setStatus(site, villager, WorkerStatus.WORKING);
        villager.m_6274_().m_21879_(MemoryModuleType.f_26371_, new BlockPosTracker(site.m_58899_()));
    }

    public void animate(MetalMiningSiteBlockEntity site, long gameTime) {
        if (!(site.m_58904_() instanceof ServerLevel level) || site.worker() == null) return;
        if (!(level.m_8791_(site.worker()) instanceof Villager villager)) return;
        if (site.status() != WorkerStatus.WORKING && site.status() != WorkerStatus.EATING) return;
        if (gameTime >= nextSwing) {
            villager.m_6674_(InteractionHand.MAIN_HAND);
            // Plays a quiet sound (volume 0.15, pitch 0.8) at the site, one event while eating and
            // another while working; the next swing comes 80 ticks later.
            level.m_5594_(null, site.m_58899_(), site.status() == WorkerStatus.EATING ? SoundEvents.f_11912_ : SoundEvents.f_12446_, SoundSource.BLOCKS, 0.15F, 0.8F);
            nextSwing = gameTime + 80;
        }
    }

    public static void releaseNavigation(Villager villager, BlockPos station) {
        var brain = villager.m_6274_();
        // Only clear a walk target that points at a tile directly beside this station.
        brain.m_21952_(MemoryModuleType.f_26370_).filter(w -> {
            BlockPos approach = w.m_26420_().m_6675_();
            return approach.m_123342_() == station.m_123342_() && approach.m_123333_(station) == 1;
        }).ifPresent(w -> { brain.m_21936_(MemoryModuleType.f_26370_); villager.m_21573_().m_26573_(); });
        // The look memory is cleared only if it tracks exactly this station.
        brain.m_21952_(MemoryModuleType.f_26371_).filter(t -> t.m_6675_().equals(station))
            .ifPresent(t -> brain.m_21936_(MemoryModuleType.f_26371_));
    }

    public static void setStatus(MetalMiningSiteBlockEntity site, Villager villager, WorkerStatus status) {
        site.setStatus(status);
        // The subtag is put back after a change because the read may return a new compound that is
        // not yet attached; nothing is written when the stored name already matches.
        var data = villager.getPersistentData().m_128469_("briletro");
        if (!data.m_128461_("Status").equals(status.name())) {
            data.m_128359_("Status", status.name());
            villager.getPersistentData().m_128365_("briletro", data);
        }
    }
}
