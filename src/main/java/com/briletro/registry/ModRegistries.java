/*
 * Declares every block, item, block entity type, menu, creative tab and recipe serializer of the
 * mod through deferred registers under one mod id. The suppliers only run once the registers are
 * attached to the mod event bus in register. Several entries depend on others through get(): the
 * block items and the block entity type read the blocks, and the tab reads the item list. Besides
 * filling the mod's own tab, register also adds a listener that puts two items into vanilla tabs.
 */
package com.briletro.registry;

import com.briletro.block.MetalMiningSiteBlock;
import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.item.WorkCreditItem;
import com.briletro.item.WorkerLedgerItem;
import com.briletro.job.WorkstationKind;
import com.briletro.menu.WorkstationMenu;
import com.briletro.recipe.FullGridShapedSerializer;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRegistries {
    private static final String MOD_ID = "briletro";

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, MOD_ID);
    /**
     * Recipe JSON selects this serializer by the id briletro:full_grid_shaped.
     */
    public static final RegistryObject<RecipeSerializer<ShapedRecipe>> FULL_GRID_SHAPED =
            RECIPE_SERIALIZERS.register("full_grid_shaped", FullGridShapedSerializer::new);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MOD_ID);
    /**
     * The metal site uses the block's no-argument constructor, while the other three sites below
     * pass a WorkstationKind to the same block class.
     */
    public static final RegistryObject<Block> METAL_MINING_SITE =
            BLOCKS.register("metal_mining_site", MetalMiningSiteBlock::new);
    /**
     * Each BlockItem supplier calls get() on its block, so it can only run after the block
     * register has resolved.
     */
    public static final RegistryObject<Item> METAL_MINING_SITE_ITEM =
            ITEMS.register("metal_mining_site", () -> new BlockItem(METAL_MINING_SITE.get(), new Item.Properties()));
    public static final RegistryObject<Item> WORKER_LEDGER =
            ITEMS.register("worker_ledger", WorkerLedgerItem::new);
    /** Wage item, kept out of the mod's creative tab. */
    public static final RegistryObject<Item> WORK_CREDIT = ITEMS.register("work_credit", WorkCreditItem::new);
    public static final RegistryObject<Block> WOOD_MINING_SITE =
            BLOCKS.register("wood_mining_site", () -> new MetalMiningSiteBlock(WorkstationKind.WOOD));
    public static final RegistryObject<Block> STONE_MINING_SITE =
            BLOCKS.register("stone_mining_site", () -> new MetalMiningSiteBlock(WorkstationKind.STONE));
    public static final RegistryObject<Block> QUARTZ_MINING_SITE =
            BLOCKS.register("quartz_mining_site", () -> new MetalMiningSiteBlock(WorkstationKind.QUARTZ));
    public static final RegistryObject<Item> WOOD_MINING_SITE_ITEM =
            ITEMS.register("wood_mining_site", () -> new BlockItem(WOOD_MINING_SITE.get(), new Item.Properties()));
    public static final RegistryObject<Item> STONE_MINING_SITE_ITEM =
            ITEMS.register("stone_mining_site", () -> new BlockItem(STONE_MINING_SITE.get(), new Item.Properties()));
    public static final RegistryObject<Item> QUARTZ_MINING_SITE_ITEM =
            ITEMS.register("quartz_mining_site", () -> new BlockItem(QUARTZ_MINING_SITE.get(), new Item.Properties()));
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MOD_ID);
    /**
     * IForgeMenuType.create lets the client build the menu from extra data sent by the server when
     * it opens.
     */
    public static final RegistryObject<MenuType<WorkstationMenu>> WORKSTATION_MENU =
            MENUS.register("workstation", () -> IForgeMenuType.create(WorkstationMenu::new));
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, MOD_ID);
    /**
     * The icon is the ledger's default stack. The contents are every entry of ITEMS except
     * WORK_CREDIT, compared by RegistryObject identity, so any new item registered in ITEMS shows
     * up here without further changes.
     */
    public static final RegistryObject<CreativeModeTab> WORKFORCE_TAB = TABS.register("workforce",
            () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.briletro"))
                    .m_257737_(() -> WORKER_LEDGER.get().m_7968_())
                    .m_257501_((parameters, output) -> ITEMS.getEntries().stream()
                            .filter(item -> item != WORK_CREDIT)
                            .forEach(item -> output.m_246326_(item.get()))).m_257652_());

    /**
     * One block entity type serves all four site blocks. The block entity therefore tells the
     * kinds apart from its block rather than from its type.
     */
    public static final RegistryObject<BlockEntityType<MetalMiningSiteBlockEntity>> METAL_MINING_SITE_ENTITY = BLOCK_ENTITIES.register(
            "metal_mining_site",
            () -> BlockEntityType.Builder.m_155273_(
                            MetalMiningSiteBlockEntity::new,
                            METAL_MINING_SITE.get(), WOOD_MINING_SITE.get(), STONE_MINING_SITE.get(), QUARTZ_MINING_SITE.get())
                    .m_58966_(null));

    /**
     * Attaches every deferred register and the tab listener to the given bus. Nothing in this
     * class is registered unless this method runs.
     */
    public static void register(IEventBus bus) {
        RECIPE_SERIALIZERS.register(bus);
        MENUS.register(bus);
        TABS.register(bus);
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        bus.addListener(ModRegistries::creativeTab);
    }

    /**
     * Called for each vanilla tab being built. Only the metal site item and the ledger are added,
     * each to one tab, and the wood, stone and quartz site items appear only in the mod's own tab.
     */
    private static void creativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256791_) event.accept(METAL_MINING_SITE_ITEM);
        if (event.getTabKey() == CreativeModeTabs.f_256869_) event.accept(WORKER_LEDGER);
    }

    /**
     * Holds only static registrations and is never instantiated.
     */
    private ModRegistries() {}
}
