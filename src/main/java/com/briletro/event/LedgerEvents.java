/*
 * Takes over entity interactions made with the worker ledger in hand while player.m_6144_() is
 * true, for both the plain and the specific interact event. The event is canceled on every side,
 * with a cancellation result built from the level's f_46443_ flag, and only the side where that
 * flag is false goes on. There the target must pass liveness, same-level, distance, m_142582_ and
 * UUID-lookup checks, and then WorkerCandidates.rejection. A rejection key is shown to the player
 * as a message; otherwise a LedgerSelection holding the villager's UUID and dimension id is stored
 * on the player and a confirmation is shown.
 */
package com.briletro.event;

import com.briletro.registry.ModRegistries;
import com.briletro.worker.LedgerSelection;
import com.briletro.worker.WorkerCandidates;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "briletro")
public final class LedgerEvents {
    /**
     * HIGH priority puts this ahead of normal-priority handlers, so cancellation happens before
     * they see the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void select(PlayerInteractEvent.EntityInteract event) {
        select(event, event.getTarget());
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void selectSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        select(event, event.getTarget());
    }

    private static void select(PlayerInteractEvent event, Entity target) {
        Player player = event.getEntity();
        if (!player.m_6144_()
                || !player.m_21120_(event.getHand()).m_150930_(ModRegistries.WORKER_LEDGER.get())) return;
        // Canceling before the later checks means the ledger never falls through to other
        // interaction, even when the target is then refused.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
        if (event.getLevel().f_46443_) return;
        // Each failing check returns silently with the event already canceled. Targets whose
        // m_20280_ result exceeds 36.0 are refused. The last check requires the ServerLevel's
        // lookup by the target's UUID to return this same instance.
        if (!player.m_6084_() || player.m_5833_() || !target.m_6084_() || target.m_213877_()
                || target.m_9236_() != player.m_9236_()
                || player.m_20280_(target) > 36.0D
                || !player.m_142582_(target)
                || !(player.m_9236_() instanceof ServerLevel level)
                || level.m_8791_(target.m_20148_()) != target) return;
        String failure = WorkerCandidates.rejection(target);
        if (failure != null) {
            player.m_5661_(Component.m_237115_("message.briletro." + failure), true);
            return;
        }
        // A null rejection is taken to mean the target is a Villager.
        Villager villager = (Villager) target;
        new LedgerSelection(villager.m_20148_(), villager.m_9236_().m_46472_().m_135782_()).store(player);
        // The profession key is built from an id string with ':' replaced by '.', so an id "a:b"
        // becomes "entity.minecraft.villager.a.b".
        player.m_5661_(Component.m_237110_("message.briletro.selected",
                villager.m_5446_(),
                Component.m_237115_("entity.minecraft.villager."
                        + villager.m_7141_().m_35571_().f_35600_()
                        .replace(':', '.'))), true);
    }

    private LedgerEvents() {}
}
