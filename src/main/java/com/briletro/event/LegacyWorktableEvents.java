/*
 * Finds positions that MetalMiningSiteBlock.isLegacy matches in loaded chunks and schedules a tick
 * for the block at each one. Chunks are queued at load, but only when the level's m_5776_() is
 * false. The queue is drained at the end of each server tick, at most 64 chunks per tick, so a
 * burst of loads is spread over several ticks.
 */
package com.briletro.event;

import com.briletro.block.MetalMiningSiteBlock;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "briletro")
public final class LegacyWorktableEvents {
    /**
     * Weak references keep queued chunks collectable; a cleared reference is skipped when polled.
     */
    private static final ConcurrentLinkedQueue<WeakReference<LevelChunk>> LOADED = new ConcurrentLinkedQueue<>();

    @SubscribeEvent
    public static void loaded(ChunkEvent.Load event) {
        if (!event.getLevel().m_5776_() && event.getChunk() instanceof LevelChunk chunk) {
            LOADED.add(new WeakReference<>(chunk));
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (int run = 0; run < 64; run++) {
            WeakReference<LevelChunk> ref = LOADED.poll();
            if (ref == null) return;
            LevelChunk chunk = ref.get();
            // Collected chunks, and chunks whose position fails the level's m_46805_ check, are
            // dropped rather than re-queued, so they are not scanned later.
            if (chunk == null || !chunk.m_62953_().m_46805_(chunk.m_7697_().m_45615_())) continue;
            // Each matching position gets a tick for its state's block scheduled with a delay of
            // 1.
            chunk.m_284478_(MetalMiningSiteBlock::isLegacy, (pos, state) -> chunk.m_62953_().m_186460_(pos, state.m_60734_(), 1));
        }
    }

    private LegacyWorktableEvents() {}
}
