/*
 * A tool used on a block to link the player to the mining site there or unlink them from it. It
 * resolves the site's block entity first, then lets WorkerAssignments change the assignment and
 * report the result to the player.
 */
package com.briletro.item;

import com.briletro.block.MetalMiningSiteBlock;
import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.worker.WorkerAssignments;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public final class WorkerLedgerItem extends Item {
    public WorkerLedgerItem() { super(new Properties().m_41487_(1)); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        MetalMiningSiteBlockEntity site = MetalMiningSiteBlock.resolve(context.m_43725_(), context.m_8083_());
        // Returning PASS on a block that is not a site lets other use handling run.
        if (site == null) return InteractionResult.PASS;
        Player player = context.m_43723_();
        if (player == null) return InteractionResult.FAIL;
        // The assignment changes only when the level's f_46443_ is false. The returned result is
        // built from that same flag, so both branches report the same outcome.
        if (!context.m_43725_().f_46443_) {
            // When player.m_6144_() is true the link is removed, otherwise it is made. Either way,
            // the result goes straight to feedback.
            WorkerAssignments.feedback(player, player.m_6144_() ? WorkerAssignments.remove(player, site) : WorkerAssignments.assign(player, site));
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
