/*
 * Runs one site's tick: it advances the production clock, lets WorkerPresentation set the status,
 * runs production only when the status is WORKING, then animates.
 */
package com.briletro.worker;

import com.briletro.blockentity.MetalMiningSiteBlockEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;

public final class WorkplaceController {
    private final WorkerPresentation presentation = new WorkerPresentation();

    public void update(MetalMiningSiteBlockEntity site, long gameTime) {
        // Elapsed ticks are taken on every update, before the status check.
        int elapsed = site.production().advanceClock(gameTime);
        presentation.evaluate(site, gameTime);
        // Production, including eating, runs only while the worker is at the site.
        if (site.status() == WorkerStatus.WORKING
            && site.m_58904_() instanceof ServerLevel level && site.worker() != null
            && level.m_8791_(site.worker()) instanceof Villager villager) {
            // Nutrition is read from the villager, changed by production and written back, so
            // eating progress carries over between ticks.
            WorkerNutrition nutrition = WorkerNutrition.read(villager);
            WorkerStatus status = ProductionEngine.process(site, villager, nutrition, elapsed, gameTime);
            nutrition.write(villager);
            // The status from production, such as EATING, replaces WORKING before animate runs, so
            // animate picks the eating sound.
            WorkerPresentation.setStatus(site, villager, status);
        }
        presentation.animate(site, gameTime);
    }
}
