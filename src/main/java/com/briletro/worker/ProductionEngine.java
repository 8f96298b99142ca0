/*
 * Advances one worker's production at a site for the ticks since the last run and returns a status
 * that explains any stop. Checks that change nothing run first: workplace, schedule, dimension,
 * depth, tool, output space and wages, with inventory and wage calls made in simulate mode. Food
 * is then processed and progress computed. Outputs, tool wear, skill gain and stored progress are
 * written only once every check for a finished cycle has passed.
 */
package com.briletro.worker;

import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.compat.currency.MixedPayments;
import com.briletro.inventory.WorkplaceInventory;
import com.briletro.job.WorkJob;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;

/** Runs a worker's production at a mining site on the server. */
public final class ProductionEngine {
    public static WorkerStatus process(MetalMiningSiteBlockEntity site, Villager worker,
                                       WorkerNutrition nutrition, int elapsedTicks, long gameTime) {
        if (!(site.m_58904_() instanceof ServerLevel level) || worker.m_9236_() != level || !worker.m_6084_()
                || !worker.m_20148_().equals(site.worker())) return WorkerStatus.INVALID_WORKPLACE;
        if (!WorkSchedule.isWorkingTime(gameTime)) return WorkerStatus.OFF_DUTY;
        if (!level.m_46472_().equals(site.kind().dimension)) return WorkerStatus.WRONG_DIMENSION;

        WorkJob job = site.production().job();
        if (site.m_58899_().m_123342_() < job.minimumY() || site.m_58899_().m_123342_() > job.maximumY()) {
            return WorkerStatus.INVALID_MINING_DEPTH;
        }

        WorkplaceInventory inventory = site.inventory();
        // The tool slot is preferred; the backup slot is used only when the tool slot holds no valid
        // tool for the job.
        int toolSlot = WorkerTools.valid(inventory.getStackInSlot(WorkplaceInventory.TOOL), job)
                ? WorkplaceInventory.TOOL : WorkplaceInventory.BACKUP_TOOL;
        ItemStack tool = inventory.getStackInSlot(toolSlot);
        if (!WorkerTools.valid(tool, job)) return WorkerStatus.NO_TOOL;

        ItemStack output = new ItemStack(job.outputItem(), job.outputCount());
        if (!inventory.acceptOutput(output, true)) return WorkerStatus.OUTPUT_FULL;
        if (!site.wages().canPay(inventory, job, gameTime, true)) return WorkerStatus.UNPAID;

        // Counts how many of the last min(20, elapsedTicks) ticks fell in working time. For
        // example, elapsedTicks 5 in the middle of a shift gives 5, while elapsedTicks 0 gives 0
        // and returns WORKING with no progress or food use.
        int eligibleTicks = 0;
        for (int index = 1; index <= Math.min(20, Math.max(0, elapsedTicks)); ++index) {
            if (WorkSchedule.isWorkingTime(gameTime - index)) ++eligibleTicks;
        }
        if (eligibleTicks == 0) return WorkerStatus.WORKING;
        WorkerStatus eating = WorkerRations.process(nutrition, inventory, worker, eligibleTicks);
        if (eating != WorkerStatus.WORKING) return eating;

        int skillLevel = WorkerSkills.level(worker, site.kind().skill);
        double wageSpeed = site.wages().speed(inventory, job, gameTime);
        // Progress grows by eligible ticks times food, skill and wage speed. With progress 90,
        // productionTicks 100, 20 ticks and every factor 1.0, next is 110 and the cycle completes.
        double next = site.production().progress() + eligibleTicks * nutrition.speedMultiplier()
                * WorkerSkills.speed(skillLevel) * wageSpeed;
        boolean complete = next >= job.productionTicks();
        // When a cycle would complete under mixed payments, wage speed is recomputed with the
        // extra flag, and the lower or zero result may undo the completion.
        boolean reserveCycle = complete && MixedPayments.enabled();
        if (reserveCycle) {
            wageSpeed = site.wages().speed(inventory, job, gameTime, true);
            if (wageSpeed <= 0.0D) return WorkerStatus.UNPAID;
            next = site.production().progress() + eligibleTicks * nutrition.speedMultiplier()
                    * WorkerSkills.speed(skillLevel) * wageSpeed;
            complete = next >= job.productionTicks();
        }
        // A finished cycle reserves its results, which may include a rare find; otherwise only the
        // base output is checked for space.
        List<ItemStack> results = complete ? site.production().reserve(site.kind(), skillLevel) : List.of(output);
        if (!inventory.acceptOutputs(results, true)) return WorkerStatus.OUTPUT_FULL;

        // A null copy means the tool cannot take another use, so the cycle stops before any change
        // is made.
        ItemStack worn = complete ? WorkerTools.damagedCopy(tool, job, worker) : null;
        if (complete && worn == null) return WorkerStatus.NO_TOOL;
        if (!site.wages().ensureProductionPaid(
                inventory, job, gameTime, complete, reserveCycle)) return WorkerStatus.UNPAID;

        if (complete) {
            inventory.acceptOutputs(results, false);
            inventory.setStackInSlot(toolSlot, worn);
            site.production().completed();
            WorkerSkills.grant(worker, site.kind().skill);
            // Leftover progress carries over: 110 minus 100 leaves 10 toward the next cycle.
            next -= job.productionTicks();
        }
        site.production().setProgress(next);
        nutrition.drainProductiveTime(
                eligibleTicks, job.foodDrainMultiplier() * WorkerSkills.food(skillLevel) * wageSpeed);
        // Reports NO_TOOL when the last wear left neither slot usable, even though this cycle's
        // output was delivered.
        if (complete && !WorkerTools.valid(inventory.getStackInSlot(WorkplaceInventory.TOOL), job)
                && !WorkerTools.valid(inventory.getStackInSlot(WorkplaceInventory.BACKUP_TOOL), job))
            return WorkerStatus.NO_TOOL;
        // The final check looks ahead, so the status reflects whether the next cycle's base output
        // still fits.
        return inventory.acceptOutput(output, true) ? WorkerStatus.WORKING : WorkerStatus.OUTPUT_FULL;
    }

    private ProductionEngine() {}
}
