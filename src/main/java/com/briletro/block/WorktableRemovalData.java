/*
 * Keeps a per-level queue of block positions waiting for deferred removal, each entry holding the
 * position, the block state expected there and a drop flag. Entries are added by enqueue and
 * consumed by apply or discardReplacement. They are saved to and rebuilt from a "Pending" list.
 */
package com.briletro.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

public final class WorktableRemovalData extends SavedData {
    /**
     * Keyed by position; each value is the same tag that gets saved, holding "Pos", "State" and
     * "Drops".
     */
    private final Map<BlockPos, CompoundTag> pending = new HashMap<>();

    public static WorktableRemovalData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                WorktableRemovalData::load,
                WorktableRemovalData::new,
                "briletro_table_removals");
    }

    public static WorktableRemovalData load(CompoundTag root) {
        WorktableRemovalData data = new WorktableRemovalData();
        for (var value : root.m_128437_("Pending", 10)) {
            CompoundTag entry = (CompoundTag) value;
            // The map key is rebuilt from the stored "Pos" value, so each entry returns to the
            // position it was queued for.
            data.pending.put(BlockPos.m_122022_(entry.m_128454_("Pos")), entry);
        }
        return data;
    }

    /**
     * Only the first request for a position is kept; a later call for the same position leaves the
     * stored state and drop flag unchanged.
     */
    public void enqueue(BlockPos pos, BlockState expected, boolean drops) {
        CompoundTag entry = new CompoundTag();
        entry.m_128356_("Pos", pos.m_121878_());
        entry.m_128365_("State", NbtUtils.m_129202_(expected));
        entry.m_128379_("Drops", drops);
        pending.putIfAbsent(pos.m_7949_(), entry);
        m_77762_();
    }

    public boolean apply(ServerLevel level, BlockPos pos, BlockState state) {
        // The entry is removed before the state check, so a mismatch still consumes it and returns
        // false without acting on the level.
        CompoundTag entry = pending.remove(pos);
        if (entry == null) {
            return false;
        }
        m_77762_();
        CompoundTag expected = entry.m_128469_("State").m_6426_();
        CompoundTag properties = expected.m_128469_("Properties");
        // A stored state without a "deep" property is compared as "deep" = false.
        if (!properties.m_128441_("deep")) {
            properties.m_128359_("deep", "false");
        }
        expected.m_128365_("Properties", properties);
        if (!expected.equals(NbtUtils.m_129202_(state))) {
            return false;
        }
        // The stored drop flag is passed to the level together with the position.
        level.m_46961_(pos, entry.m_128471_("Drops"));
        return true;
    }

    public void discardReplacement(BlockPos pos) {
        if (pending.remove(pos) != null) {
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag root) {
        var list = new ListTag();
        for (CompoundTag entry : pending.values()) {
            list.add(entry.m_6426_());
        }
        // Uses the same "Pending" key that load reads back.
        root.m_128365_("Pending", list);
        return root;
    }
}
