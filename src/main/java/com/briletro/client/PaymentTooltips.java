package com.briletro.client;

import com.briletro.compat.currency.MixedPayments;
import com.briletro.menu.WorkstationMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Shows the credit value of payment items while a workstation screen in mixed payment mode is open. */
@Mod.EventBusSubscriber(modid = "briletro", value = Dist.CLIENT)
public final class PaymentTooltips {
    private PaymentTooltips() {
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        // Only acts while a WorkstationScreen is the open screen. Tooltips shown anywhere else are
        // left untouched.
        if (!(Minecraft.m_91087_().f_91080_ instanceof WorkstationScreen screen)) return;
        WorkstationMenu menu = screen.m_6262_();
        // Slot 14 equal to 3 is mixed payment mode, the same value that shows the deposit button
        // on the screen.
        if (menu.value(14) != 3) return;
        long credit=MixedPayments.value(event.getItemStack());
        // Items with no positive credit value get no extra line.
        if (credit<=0) return;
        long unit=menu.money(28);
        // The second figure values the stack at a count capped by m_41741_(). For example,
        // credit 5 with 64 items and a cap of 16 gives 80.
        event.getToolTip().add(Component.m_237110_("gui.briletro.item_credit",
            MixedPayments.format(credit,unit),
            MixedPayments.format(credit*Math.min(event.getItemStack().m_41613_(),event.getItemStack().m_41741_()),unit)));
    }
}
