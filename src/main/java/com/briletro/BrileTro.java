/*
 * Mod entry point: on construction it passes the mod event bus to the registries, registers the
 * server-side currency config spec and logs that loading has started.
 */
package com.briletro;

import com.mojang.logging.LogUtils;
import com.briletro.compat.currency.CurrencyConfig;
import com.briletro.registry.ModRegistries;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(BrileTro.MOD_ID)
public final class BrileTro {
    public static final String MOD_ID = "briletro";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BrileTro(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();
        ModRegistries.register(modBus);
        // SERVER type, so these currency values are loaded per world on the server.
        context.registerConfig(ModConfig.Type.SERVER, CurrencyConfig.SPEC);
        LOGGER.info("Initializing {}.", MOD_ID);
    }
}
