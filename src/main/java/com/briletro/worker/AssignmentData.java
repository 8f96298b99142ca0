/*
 * Keeps every assignment on the server in one saved data object with three indexes. workers maps a
 * worker to its assignment, workplaces holds the claimed workplace ids, and locations maps a
 * dimension and position to a worker. claim and release update all three together, so a worker, a
 * workplace and a position each take part in at most one assignment. Saving writes only the
 * assignments, and loading rebuilds the indexes by claiming each one again.
 */
package com.briletro.worker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-wide record of worker assignments, stored with the overworld. */
public final class AssignmentData extends SavedData {
    private final Map<UUID, Assignment> workers = new HashMap<>();
    private record Location(ResourceLocation dimension, BlockPos pos) {}
    private final Set<UUID> workplaces = new HashSet<>();
    private final Map<Location, UUID> locations = new HashMap<>();

    public static AssignmentData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                AssignmentData::load, AssignmentData::new, "briletro_assignments");
    }

    public Assignment find(UUID worker) { return workers.get(worker); }

    /**
     * If nothing sits at the position, locations yields null and the HashMap lookup with a null
     * key also returns null.
     */
    public Assignment at(ResourceLocation dimension, BlockPos pos) {
        return workers.get(locations.get(new Location(dimension, pos)));
    }

    /**
     * Returns false and changes nothing if the worker, the workplace id or the position is already
     * taken. The dirty call comes only after all three indexes are updated.
     */
    public boolean claim(Assignment assignment) {
        if (workers.containsKey(assignment.worker())) return false;
        Location location = new Location(assignment.dimension(), assignment.pos());
        if (workplaces.contains(assignment.workplace()) || locations.containsKey(location)) return false;

        workplaces.add(assignment.workplace());
        locations.put(location, assignment.worker());
        workers.put(assignment.worker(), assignment);
        m_77762_();
        return true;
    }

    /**
     * Releasing an unknown worker does nothing and leaves the data unchanged.
     */
    public void release(UUID worker) {
        Assignment old = workers.remove(worker);
        if (old != null) {
            workplaces.remove(old.workplace());
            locations.remove(new Location(old.dimension(), old.pos()));
            m_77762_();
        }
    }

    @Override public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("DataVersion", 1);
        ListTag list = new ListTag();
        workers.values().forEach(assignment -> list.add(assignment.save()));
        tag.m_128365_("Assignments", list);
        return tag;
    }

    /**
     * Type 10 selects compound entries. Entries are replayed through claim, so unreadable entries
     * are skipped, and among duplicates only the first one listed survives.
     */
    public static AssignmentData load(CompoundTag tag) {
        AssignmentData data = new AssignmentData();
        ListTag list = tag.m_128437_("Assignments", 10);
        for (int index = 0; index < list.size(); ++index) {
            Assignment.load(list.m_128728_(index)).ifPresent(data::claim);
        }
        return data;
    }
}
