/*
 * Binds the workstation menu type to its screen on the client, inside enqueueWork so the binding
 * runs on the main thread after client setup.
 */
package com.briletro.client;

import com.briletro.registry.ModRegistries;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Gives the workstation menu its screen on the client. */
@Mod.EventBusSubscriber(modid = "briletro", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    /**
     * Never instantiated; only the static event handler is used.
     */
    private ClientSetup() {
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> MenuScreens.m_96206_(ModRegistries.WORKSTATION_MENU.get(), WorkstationScreen::new));
    }
}
