/*
 * Checks whether a stack can serve as a worker tool and produces a damaged copy for one use; each
 * check turns a runtime error from an item hook into a rejection.
 */
package com.briletro.worker;

import com.briletro.job.WorkJob;
import com.briletro.job.WorkJobs;
import com.briletro.job.WorkstationKind;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ToolActions;

public final class WorkerTools {
    public static boolean isPickaxe(ItemStack stack) {
        // A stack counts as a pickaxe if it is in the item tag or Forge reports it can do
        // PICKAXE_DIG.
        try { return !stack.m_41619_() && (stack.m_204117_(ItemTags.f_271360_) || stack.canPerformAction(ToolActions.PICKAXE_DIG)); }
        catch (RuntimeException invalidToolHook) { return false; }
    }
    public static boolean matchesKind(ItemStack stack, WorkstationKind kind) {
        // Every kind except WOOD needs a pickaxe; WOOD needs an axe, by tag or by AXE_DIG.
        if (kind != WorkstationKind.WOOD) return isPickaxe(stack);
        try { return !stack.m_41619_() && (stack.m_204117_(ItemTags.f_271207_) || stack.canPerformAction(ToolActions.AXE_DIG)); }
        catch (RuntimeException invalidToolHook) { return false; }
    }
    public static boolean valid(ItemStack stack, WorkJob job) {
        try {
            // Requires exactly one item and the job's tool type. A pickaxe must also pass the
            // check against job.toolRequirement(). A damageable stack must have damage still below
            // its maximum.
            return stack.m_41613_() == 1
                && (WorkJobs.usesAxe(job) ? matchesKind(stack, WorkstationKind.WOOD)
                    : isPickaxe(stack) && stack.m_41735_(job.toolRequirement()))
                && (!stack.m_41763_() || stack.m_41773_() < stack.m_41776_());
        } catch (RuntimeException invalidToolHook) { return false; }
    }
    public static ItemStack damagedCopy(ItemStack stack, WorkJob job, Villager villager) {
        if (!valid(stack, job)) return null;
        try {
            ItemStack copy = stack.m_41777_();
            // Damage goes to the copy with an empty break callback, so the stack passed in stays
            // as it is.
            copy.m_41622_(job.toolDamage(), villager, ignored -> {});
            return copy;
        } catch (RuntimeException invalidToolHook) { return null; }
    }
    private WorkerTools() {}
}
