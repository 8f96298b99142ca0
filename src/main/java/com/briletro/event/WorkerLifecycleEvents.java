/*
 * Keeps WorkerAssignments in step with villager lifetimes. A villager that joins a level whose
 * f_46443_ is false is queued weakly and reconciled at the end of a server tick, not during the
 * join event itself, up to 1024 per tick. Death, conversion and dimension travel call
 * WorkerAssignments.invalidate for villagers. Leaving a level also calls it, but only when the
 * removal reason passes m_146965_().
 */
package com.briletro.event;

import com.briletro.worker.WorkerAssignments;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "briletro")
public final class WorkerLifecycleEvents {
    /**
     * Weak references let a villager be collected while it waits in the queue; cleared references
     * are skipped.
     */
    private static final ConcurrentLinkedQueue<WeakReference<Villager>> JOINED = new ConcurrentLinkedQueue<>();

    @SubscribeEvent
    public static void join(EntityJoinLevelEvent event) {
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof Villager villager) {
            JOINED.add(new WeakReference<>(villager));
        }
    }

    @SubscribeEvent
    public static void endTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // When more than 1024 villagers are queued, the rest wait for later ticks in arrival
        // order.
        for (int run = 0; run < 1024; run++) {
            WeakReference<Villager> ref = JOINED.poll();
            if (ref == null) return;
            Villager villager = ref.get();
            // Villagers already collected or with m_213877_() true are skipped without
            // reconciling.
            if (villager == null || villager.m_213877_()) continue;
            WorkerAssignments.reconcileWorker(villager);
        }
    }

    /**
     * LOWEST priority runs this after the other handlers; if one of them cancels the death, this
     * handler is not called and nothing is invalidated.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof Villager) WorkerAssignments.invalidate(event.getEntity());
    }

    @SubscribeEvent
    public static void conversion(LivingConversionEvent.Post event) {
        if (event.getEntity() instanceof Villager) WorkerAssignments.invalidate(event.getEntity());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void travel(EntityTravelToDimensionEvent event) {
        if (event.getEntity() instanceof Villager) WorkerAssignments.invalidate(event.getEntity());
    }

    @SubscribeEvent
    public static void leave(EntityLeaveLevelEvent event) {
        Entity entity = event.getEntity();
        // Removals with a null reason, or with a reason for which m_146965_() is false, leave the
        // assignment alone.
        if (!event.getLevel().f_46443_ && entity instanceof Villager
                && entity.m_146911_() != null && entity.m_146911_().m_146965_()) {
            WorkerAssignments.invalidate(event.getEntity());
        }
    }

    private WorkerLifecycleEvents() {}
}
