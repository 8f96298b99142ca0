/*
 * An item whose tooltip shows the stack's value from MixedPayments, formatted in the current
 * MixedPayments unit, followed by a fixed help line.
 */
package com.briletro.item;

import com.briletro.compat.currency.MixedPayments;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class WorkCreditItem extends Item {
    public WorkCreditItem() { super(new Properties().m_41487_(1)); }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag advanced) {
        // The unit is read fresh on every tooltip build, so a change to the payment unit shows up
        // without touching the stack.
        long unit = MixedPayments.unit();
        lines.add(Component.m_237110_("gui.briletro.credit_value",
                MixedPayments.format(MixedPayments.value(stack), unit)));
        lines.add(Component.m_237115_("gui.briletro.receipt_help"));
    }
}
