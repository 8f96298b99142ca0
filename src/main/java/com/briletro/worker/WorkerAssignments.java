/*
 * Server-side rules for binding one villager to one metal mining site and undoing that binding.
 * The shared AssignmentData ledger is the authority. The site's worker field and a copy under the
 * entity's "briletro" persistent data are brought into line with it by reconcileSite,
 * reconcileWorker and mirror. assign checks access, reconciles both sides, validates the player's
 * ledger selection, then claims the ledger entry before writing the site and the mirror. Results
 * are message keys that feedback shows to the player.
 */
package com.briletro.worker;

import com.briletro.blockentity.MetalMiningSiteBlockEntity;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

/** Authoritative assignment transitions. */
public final class WorkerAssignments {
    public static final double MAX_ASSIGNMENT_DISTANCE = 32.0D;

    /**
     * Returns a message key for every outcome, and only "assigned" means state changed.
     */
    public static String assign(Player player, MetalMiningSiteBlockEntity site) {
        String accessFailure = validateAccess(player, site);
        if (accessFailure != null) return accessFailure;
        ServerLevel level = (ServerLevel) site.m_58904_();
        // Reconciling first keeps a stale ledger entry or worker field from making the site look
        // occupied or free wrongly.
        reconcileSite(site);
        if (site.worker() != null) return "occupied";
        Optional<LedgerSelection> selection = LedgerSelection.read(player);
        if (selection.isEmpty()) return "select_first";
        if (!selection.get().dimension().equals(level.m_46472_().m_135782_()))
            return "wrong_dimension";
        Entity entity = level.m_8791_(selection.get().villager());
        if (!(entity instanceof Villager villager) || !villager.m_6084_())
            return "worker_unavailable";
        String eligibility = WorkerCandidates.rejection(villager);
        if (eligibility != null) return eligibility;
        // 1024 is a squared distance, that is 32 blocks from the site's centre.
        if (villager.m_20238_(site.m_58899_().m_252807_()) > 1024.0D)
            return "too_far";

        AssignmentData data = AssignmentData.get(level.m_7654_());
        // Clears a stale ledger entry for this villager before the already_assigned check.
        reconcileWorker(villager);
        if (data.find(villager.m_20148_()) != null) return "already_assigned";
        Assignment assignment = new Assignment(villager.m_20148_(), site.identity(),
            player.m_20148_(), level.m_46472_().m_135782_(), site.m_58899_());
        // The ledger claim happens before the site and mirror are written, so a refused claim
        // leaves nothing half-changed.
        if (!data.claim(assignment)) return "occupied";
        site.setWorker(villager.m_20148_());
        mirror(villager, assignment);
        // The selection is consumed only when the assignment succeeds.
        LedgerSelection.clear(player);
        return "assigned";
    }

    public static String remove(Player player, MetalMiningSiteBlockEntity site) {
        String accessFailure = validateAccess(player, site);
        if (accessFailure != null) return accessFailure;
        // Runs even when the site has no worker, in which case nothing changes.
        releaseSite(site);
        return "unassigned";
    }

    private static String validateAccess(Player player, MetalMiningSiteBlockEntity site) {
        // The player must be alive and in the site's server level. The site must not be removed,
        // its chunk must be loaded and its position must still hold this exact block entity. The
        // player must be within squared distance 64 (8 blocks), and ownership is checked only
        // after all of this.
        if (!(site.m_58904_() instanceof ServerLevel level) || player.m_9236_() != level
                || !player.m_6084_() || site.m_58901_()
                || !level.m_46805_(site.m_58899_())
                || level.m_7702_(site.m_58899_()) != site
                || player.m_20238_(site.m_58899_().m_252807_()) > 64.0D)
            return "out_of_reach";
        return player.m_20148_().equals(site.owner()) ? null : "owner_only";
    }

    public static void releaseSite(MetalMiningSiteBlockEntity site) {
        if (!(site.m_58904_() instanceof ServerLevel level) || site.worker() == null) return;
        AssignmentData data = AssignmentData.get(level.m_7654_());
        Assignment assignment = data.find(site.worker());
        // The ledger entry is released only if it points at this site, but the site's worker field
        // is cleared in every case.
        if (assignment != null && assignment.matches(site)) {
            data.release(site.worker());
            if (level.m_8791_(site.worker()) instanceof Villager villager) {
                WorkerPresentation.releaseNavigation(villager, site.m_58899_());
                mirror(villager, null);
            }
        }
        site.setWorker(null);
    }

    /**
     * Releases the entity's ledger entry and mirror, and stops navigation only for villagers.
     */
    public static void invalidate(Entity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        AssignmentData data = AssignmentData.get(level.m_7654_());
        Assignment assignment = data.find(entity.m_20148_());
        if (assignment == null) return;
        data.release(entity.m_20148_());
        if (entity instanceof Villager villager)
            WorkerPresentation.releaseNavigation(villager, assignment.pos());
        mirror(entity, null);
        // Free the site only if it is loaded and still names this entity as its worker.
        ServerLevel target = level.m_7654_().m_129880_(ResourceKey.m_135785_(
            Registries.f_256858_, assignment.dimension()));
        if (target != null && target.m_46805_(assignment.pos())
                && target.m_7702_(assignment.pos()) instanceof MetalMiningSiteBlockEntity site
                && assignment.matches(site) && entity.m_20148_().equals(site.worker()))
            site.setWorker(null);
    }

    /** Brings an entity's mirrored assignment in line with the ledger. */
    public static void reconcileWorker(Entity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        AssignmentData data = AssignmentData.get(level.m_7654_());
        Assignment assignment = data.find(entity.m_20148_());
        if (assignment == null) {
            if (entity instanceof Villager) mirror(entity, null);
            return;
        }
        // An ineligible entity or a wrong dimension invalidates the assignment. A loaded site
        // position that lacks a matching site naming this entity also invalidates it. An unloaded
        // site keeps the assignment and only refreshes the mirror.
        if (WorkerCandidates.rejection(entity) != null
                || !assignment.dimension().equals(level.m_46472_().m_135782_()))
            invalidate(entity);
        else if (level.m_46805_(assignment.pos()) && (!(level.m_7702_(assignment.pos())
                instanceof MetalMiningSiteBlockEntity site) || !assignment.matches(site)
                || !entity.m_20148_().equals(site.worker())))
            invalidate(entity);
        else
            mirror(entity, assignment);
    }

    public static void reconcileSite(MetalMiningSiteBlockEntity site) {
        if (!(site.m_58904_() instanceof ServerLevel level)) return;
        AssignmentData data = AssignmentData.get(level.m_7654_());
        // Works in both directions. A ledger entry at this position that does not match the site,
        // or that names another worker, is released. Then the site's worker is cleared if the
        // ledger has no entry for it pointing here.
        Assignment at = data.at(level.m_46472_().m_135782_(), site.m_58899_());
        if (at != null && (!at.matches(site) || !at.worker().equals(site.worker()))) {
            data.release(at.worker());
            if (level.m_8791_(at.worker()) instanceof Villager villager)
                mirror(villager, null);
        }
        if (site.worker() == null) return;
        Assignment assignment = data.find(site.worker());
        if (assignment == null || !assignment.matches(site)) site.setWorker(null);
    }

    /**
     * A null assignment removes the copy and marks the status UNASSIGNED. Otherwise the copy is
     * replaced with the ledger's saved assignment.
     */
    private static void mirror(Entity entity, Assignment assignment) {
        CompoundTag data = entity.getPersistentData().m_128469_("briletro");
        // Nothing to clear on entities that never had an assignment.
        if (assignment == null && !data.m_128441_("Assignment")) return;
        data.m_128405_("DataVersion", 1);
        if (assignment == null) {
            data.m_128473_("Assignment");
            data.m_128359_("Status", WorkerStatus.UNASSIGNED.name());
        } else {
            data.m_128365_("Assignment", assignment.save());
        }
        // The fetched compound can be a new, detached tag when none existed, so it is stored back.
        entity.getPersistentData().m_128365_("briletro", data);
    }

    public static void feedback(Player player,
                                String key) {
        // Keys are prefixed with message.briletro.
        player.m_5661_(
            Component.m_237115_(
                "message.briletro." + key), true);
    }

    private WorkerAssignments() {}
}
