/*
 * Checks what mod loading sets up: the four mining-site blocks with their items and block-entity
 * support, the workstation menu, the full_grid_shaped recipe serializer, creative tab contents and
 * the default server config file. It also checks that a blank currency chain in an existing config
 * is read back as main and written back to the file.
 */
package com.briletro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.briletro.compat.currency.CurrencyConfig;
import com.briletro.registry.ModRegistries;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * Finds the tab whose key is the very same object as key, compared with == and not equals, and
     * lists its item types; throws if no tab matches.
     */
    private static List<Item> tab(Object key) {
        return Main.TAB_CONTENTS.entrySet().stream().filter(e -> e.getKey() == key).findFirst().orElseThrow()
                .getValue().stream().map(ItemStack::m_41720_).toList();
    }

    /**
     * Each site block must be accepted by the single METAL_MINING_SITE_ENTITY type and have a
     * block item under the same id. The workforce tab holds exactly five items, the ledger among
     * them but not the work credit.
     */
    @Test
    void loadingFillsRegistriesTabsAndDefaultConfig() throws Exception {
        MinecraftServer server = TestWorlds.start(null);
        for (String site : List.of("metal", "wood", "stone", "quartz")) {
            ResourceLocation id = new ResourceLocation("briletro", site + "_mining_site");
            assertTrue(BuiltInRegistries.BLOCK.containsKey(id), id.toString());
            assertTrue(ModRegistries.METAL_MINING_SITE_ENTITY.get().isValid(BuiltInRegistries.BLOCK.m_7745_(id).m_49966_()));
            assertEquals(id, BuiltInRegistries.f_257033_.m_7981_(BuiltInRegistries.BLOCK.m_7745_(id).m_5456_()));
        }
        assertTrue(BuiltInRegistries.MENU.containsKey(new ResourceLocation("briletro", "workstation")));
        assertTrue(BuiltInRegistries.RECIPE_SERIALIZER.containsKey(new ResourceLocation("briletro", "full_grid_shaped")));
        List<Item> workforce = tab(ResourceKey.m_135785_(Registries.f_279569_, ModRegistries.WORKFORCE_TAB.getId()));
        assertEquals(5, workforce.size());
        assertTrue(workforce.contains(ModRegistries.WORKER_LEDGER.get()) && !workforce.contains(ModRegistries.WORK_CREDIT.get()));
        assertTrue(tab(CreativeModeTabs.f_256791_).contains(ModRegistries.METAL_MINING_SITE_ITEM.get()));
        assertTrue(tab(CreativeModeTabs.f_256869_).contains(ModRegistries.WORKER_LEDGER.get()));
        // The first start writes the config with its defaults; each expected line is matched as
        // text.
        String config = Files.readString(server.getWorldPath().resolve("serverconfig/briletro-server.toml"));
        for (String line : List.of("mode = \"AUTO\"", "chain = \"main\"", "wageUnit = 1000", "mintPremiumPercent = 10"))
            assertTrue(config.contains(line), line);
    }

    /**
     * A chain of only spaces in an existing file is read as main, and main is written back to the
     * file.
     */
    @Test
    void blankChainIsReadBackAsMain() throws Exception {
        Path world = Files.createTempDirectory("briletro-config");
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/briletro-server.toml"), "[currency]\nchain = \"  \"\n");
        Main.start(world);
        assertEquals("main", CurrencyConfig.CHAIN.get());
        assertTrue(Files.readString(world.resolve("serverconfig/briletro-server.toml")).contains("chain = \"main\""));
    }
}
