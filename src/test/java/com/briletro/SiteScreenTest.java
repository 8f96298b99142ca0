/*
 * Drives mining-site blocks through a fresh test world and the shared client singleton. Each test
 * calls start to build a world and place a site as Alex, then right-clicks, presses screen buttons
 * or clicks menu slots, and checks the block entity, the player inventory and the text the screen
 * drew. start reassigns the server and alex fields, so it must run before any helper that uses
 * alex. The screen helpers read the client's single current screen, so they only see the menu
 * opened most recently.
 */
package com.briletro;

import static org.junit.jupiter.api.Assertions.*;

import com.briletro.block.MetalMiningSiteBlock;
import com.briletro.blockentity.MetalMiningSiteBlockEntity;
import com.briletro.client.WorkstationScreen;
import com.briletro.job.WorkJobs;
import com.briletro.job.WorkstationKind;
import com.briletro.registry.ModRegistries;

import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class SiteScreenTest {
    /**
     * Static and shared across tests; TestWorlds.start sets its screen to null before each new
     * world, so a screen left open by an earlier test does not carry over.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * WOOD lies three blocks south (+z) of POS, giving the shift-click test a second site near the
     * first.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0), WOOD = new BlockPos(0, 64, 3);
    private MinecraftServer server;
    private ServerPlayer alex;

    /** A world in the given mode with Alex standing east of POS, looking west at it. */
    private MetalMiningSiteBlockEntity start(String mode) {
        server = TestWorlds.start(mode);
        alex = TestWorlds.player(server, "Alex", new BlockPos(2, 64, 0));
        // Yaw 90 turns Alex to look west, toward POS; sites end up facing opposite the placer's
        // look direction, so this site faces EAST.
        alex.setYRot(90);
        return TestWorlds.placeSite(alex, ModRegistries.METAL_MINING_SITE_ITEM.get(), POS);
    }


    /**
     * Fails the test unless the use leaves a WorkstationScreen as the client's current screen,
     * then returns that screen for menu checks.
     */
    private static WorkstationScreen open(ServerPlayer player, BlockPos pos) {
        player.useItemOn(pos, Direction.UP);
        return assertInstanceOf(WorkstationScreen.class, MC.f_91080_);
    }

    /**
     * Matches the widget's message text exactly; when nothing matches, the error message is the
     * label that was sought.
     */
    private static Button button(String label) {
        for (AbstractWidget widget : MC.f_91080_.renderables())
            if (widget.getMessage().getString().equals(label)) return (Button) widget;
        throw new AssertionError(label);
    }

    private void click(int slot, ClickType type) {
        // Always uses mouse button 0 and Alex's open menu; if Alex has no menu open, reading its
        // container throws a NullPointerException.
        MC.f_91072_.m_171799_(alex.containerMenu.f_38840_, slot, 0, type, MC.player);
    }

    /**
     * Item and count are checked separately, so a failure shows which of the two differs.
     */
    private static void assertStack(Item item, int count, ItemStack stack) {
        assertEquals(item, stack.m_41720_());
        assertEquals(count, stack.m_41613_());
    }

    @Test
    void eachSiteFacesItsPlacerAndOnlyTheOwnerGetsIn() {
        start(null);
        ServerPlayer sam = TestWorlds.player(server, "Sam", new BlockPos(0, 64, 0));
        List<Item> items = List.of(ModRegistries.METAL_MINING_SITE_ITEM.get(), ModRegistries.WOOD_MINING_SITE_ITEM.get(),
                ModRegistries.STONE_MINING_SITE_ITEM.get(), ModRegistries.QUARTZ_MINING_SITE_ITEM.get());
        // One expected facing for each site item, in the same order as the items list.
        Direction[] facing = {Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.EAST};
        for (int i = 0; i < 4; i++) {
            // Sites sit 10 blocks apart at x 10, 20, 30 and 40, so they never share a block.
            BlockPos pos = new BlockPos(10 * i + 10, 64, 0);
            // Alex stands two blocks south of each site and Sam (below) one and a half blocks
            // north.
            alex.setPos(pos.m_123341_() + 0.5, 64, 2.5);
            // Yaws run 90, 180, 270, 90, because i % 3 wraps back to zero for i = 3. Yaw 180 looks
            // north, so that site faces SOUTH.
            alex.setYRot(90F * (1 + i % 3));
            sam.setPos(pos.m_123341_() + 0.5, 64, -1.5);
            MetalMiningSiteBlockEntity site = TestWorlds.placeSite(alex, items.get(i), pos);
            BlockState state = server.m_129783_().m_8055_(pos);
            assertEquals(facing[i], state.m_61143_(MetalMiningSiteBlock.FACING));
            assertEquals(MetalMiningSiteBlock.Part.COMPACT, state.m_61143_(MetalMiningSiteBlock.PART));
            // Item i must produce the kind at index i of WorkstationKind's declaration order.
            assertEquals(WorkstationKind.values()[i], site.kind());
            assertEquals(alex.m_20148_(), site.owner());
            sam.useItemOn(pos, Direction.UP);
            // Sam's messages pile up across the loop, so the refusal for site i is message i.
            assertEquals("Only the owner of this site can do that.", sam.messages().get(i).getString());
            // A refused use opens neither a client screen nor a server-side menu.
            assertNull(MC.f_91080_);
            assertNull(sam.containerMenu);
        }
    }

    @Test
    void ownersRightClickOpensTheScreenUnlessHoldingTheLedger() throws Exception {
        start(null);
        TestWorlds.hold(alex, ModRegistries.WORKER_LEDGER.get(), 1);
        // Using the site while holding the ledger neither opens the screen nor creates a menu.
        alex.useItemOn(POS, Direction.UP);
        assertNull(MC.f_91080_);
        assertNull(alex.containerMenu);
        // Any other held item, dirt here, lets the same right-click open the screen.
        TestWorlds.hold(alex, Items.DIRT, 1);
        open(alex, POS);
        assertNotNull(alex.containerMenu);
        // (189, 85) lies over the progress bar, so the payment details are drawn too.
        Path png = MC.saveScreen(server.getWorldPath().resolve("screen.png"), 189, 85);
        assertEquals(427, ImageIO.read(png.toFile()).getWidth());
        // With no worker assigned, the screen shows zero skill and food, the default job Coal, and
        // a wage of 1 in the default currency mode.
        assertTrue(MC.drawnText.containsAll(List.of("Metal Mining Site", "Worker: Unassigned", "Status: Unassigned",
                "Mining: level 0 (0 xp)", "Food: 0  Saturation: 0", "Coal", "Daily wage: 1")), MC.drawnText.toString());
    }

    @Test
    void screenButtonsWrapThroughTheJobsOnTheServerOncePerFiveTicks() {
        MetalMiningSiteBlockEntity site = start(null);
        open(alex, POS);
        // The metal kind's job list sets the wrap-around indexes: "<" from index 0 goes to the
        // last job.
        List<?> jobs = WorkJobs.forKind(WorkstationKind.METAL);
        button("<").onPress();
        assertEquals(jobs.get(jobs.size() - 1), site.production().job());
        // Pressed right after "<", this choice falls inside the five-tick cooldown and is refused,
        // so the job stays on the last one.
        button(">").onPress();
        assertEquals(jobs.get(jobs.size() - 1), site.production().job());
        TestWorlds.tick(server, 5);
        // Rendering refreshes drawnText, so it reflects the job the server synced during the
        // ticks.
        MC.renderScreen(0, 0);
        assertTrue(MC.drawnText.contains("Diamond"), MC.drawnText.toString());
        // Once the cooldown has passed, ">" from the last index wraps to index 0.
        button(">").onPress();
        assertEquals(jobs.get(0), site.production().job());
        // A single tick is enough for the new job to reach the screen; the five-tick wait limits
        // only new choices.
        TestWorlds.tick(server, 1);
        MC.renderScreen(0, 0);
        assertTrue(MC.drawnText.contains("Coal"), MC.drawnText.toString());
    }

    @Test
    void shiftClicksStockTheSiteAndOutputSlotsRefuseItems() {
        // EMERALD mode makes only the configured currency count as wage, which decides where the
        // shift-clicked items go.
        MetalMiningSiteBlockEntity metal = start("EMERALD");
        alex.setPos(0.5, 64, 1.5);
        MetalMiningSiteBlockEntity wood = TestWorlds.placeSite(alex, ModRegistries.WOOD_MINING_SITE_ITEM.get(), WOOD);
        Inventory inventory = alex.m_150109_();
        // Inventory 9-13 map to menu slots 13-17, which the loop below shift-clicks in order.
        inventory.setItem(9, new ItemStack(Items.BREAD, 5));
        inventory.setItem(10, new ItemStack(Items.IRON_PICKAXE));
        inventory.setItem(11, new ItemStack(Items.f_42616_, 3));
        inventory.setItem(12, new ItemStack(Items.DIRT, 4));
        inventory.setItem(13, new ItemStack(Items.IRON_AXE));
        WorkstationScreen screen = open(alex, POS);
        // Menu slots 13-39 show inventory 9-35, slots 40-48 the hotbar.
        for (int slot = 13; slot <= 17; slot++) click(slot, ClickType.QUICK_MOVE);
        assertStack(Items.BREAD, 5, metal.inventory().getStackInSlot(0));
        assertStack(Items.IRON_PICKAXE, 1, metal.inventory().getStackInSlot(1));
        assertStack(Items.f_42616_, 3, metal.inventory().getStackInSlot(3));
        // Slot 2 stays empty because the only pickaxe went to slot 1.
        assertTrue(metal.inventory().getStackInSlot(2).m_41619_());
        // Items the metal site refuses (dirt, axe) move from the main inventory into the first
        // free hotbar slots 0 and 1.
        assertStack(Items.DIRT, 4, inventory.getItem(0));
        assertStack(Items.IRON_AXE, 1, inventory.getItem(1));
        // Menu slot 0 mirrors site slot 0.
        assertStack(Items.BREAD, 5, screen.m_6262_().f_38839_.get(0).m_7993_());
        click(40, ClickType.QUICK_MOVE);
        // Hotbar slot 0 (menu 40) shift-clicks back into main inventory slot 9, emptied earlier by
        // the bread.
        assertStack(Items.DIRT, 4, inventory.getItem(9));
        click(13, ClickType.PICKUP);
        // Menu slot 4 is a site output slot, so placing the carried dirt there is refused and the
        // dirt stays on the cursor.
        click(4, ClickType.PICKUP);
        assertTrue(metal.inventory().getStackInSlot(4).m_41619_());
        assertStack(Items.DIRT, 4, alex.containerMenu.getCarried());
        // Drops the dirt back into inventory slot 9 before the next screen opens.
        click(13, ClickType.PICKUP);
        open(alex, WOOD);
        // Menu 41 is hotbar slot 1, the axe, which the wood site accepts as its tool.
        click(41, ClickType.QUICK_MOVE);
        assertStack(Items.IRON_AXE, 1, wood.inventory().getStackInSlot(1));
        button(">").onPress();
        TestWorlds.tick(server, 1);
        MC.renderScreen(0, 0);
        assertTrue(MC.drawnText.contains("Spruce Log"), MC.drawnText.toString());
    }

    @Test
    void accessNeedsTheLivingOwnerWithinEightBlocksOfTheSiteInItsLevel() {
        MetalMiningSiteBlockEntity site = start(null);
        // The site block's centre is at (0.5, 64.5, 0.5), so this point is exactly 8.0 away and
        // still allowed.
        alex.setPos(8.5, 64.5, 0.5);
        assertTrue(site.canAccess(alex));
        // At 8.1 away, access is refused with the same message a stranger would get, even for the
        // owner.
        alex.setPos(8.6, 64.5, 0.5);
        alex.useItemOn(POS, Direction.UP);
        assertNull(MC.f_91080_);
        assertEquals("Only the owner of this site can do that.", alex.messages().get(0).getString());
        alex.setPos(2.5, 64, 0.5);
        open(alex, POS);
        // Walking out of range closes the open screen and menu within one server tick.
        alex.setPos(20.5, 64, 0.5);
        TestWorlds.tick(server, 1);
        assertNull(MC.f_91080_);
        assertNull(alex.containerMenu);
        alex.setPos(2.5, 64, 0.5);
        alex.setHealth(0);
        assertFalse(site.canAccess(alex));
        alex.setHealth(20);
        // The QUARTZ kind's dimension is a different level, so access there is refused even at the
        // same coordinates.
        alex.changeDimension(server.m_129880_(WorkstationKind.QUARTZ.dimension));
        assertFalse(site.canAccess(alex));
        alex.changeDimension(server.m_129783_());
        assertTrue(site.canAccess(alex));
        server.m_129783_().m_7471_(POS, false);
        assertFalse(site.canAccess(alex));
    }

    @Test
    void jobChoicesNeedAValidNewIndexFiveTicksApartAndNoPendingFind() {
        MetalMiningSiteBlockEntity site = start(null);
        ServerPlayer sam = TestWorlds.player(server, "Sam", new BlockPos(0, 64, 2));
        List<?> jobs = WorkJobs.forKind(WorkstationKind.METAL);
        // Sam is not the owner, so even a valid index is rejected.
        assertFalse(site.chooseTarget(sam, 1));
        // Indexes below zero or at the list size and beyond are rejected.
        assertFalse(site.chooseTarget(alex, -1));
        assertFalse(site.chooseTarget(alex, jobs.size()));
        // Choosing the current job does not start the cooldown.
        assertTrue(site.chooseTarget(alex, 0));
        // A real change starts the five-tick cooldown: after four ticks a choice is refused, after
        // the fifth it is accepted.
        assertTrue(site.chooseTarget(alex, 2));
        TestWorlds.tick(server, 4);
        assertFalse(site.chooseTarget(alex, 3));
        TestWorlds.tick(server, 1);
        assertTrue(site.chooseTarget(alex, 3));
        assertEquals(jobs.get(3), site.production().job());
        TestWorlds.tick(server, 5);
        // A pending reservation blocks job changes until completed() clears it.
        site.production().reserve(WorkstationKind.METAL, 0);
        assertFalse(site.chooseTarget(alex, 1));
        site.production().completed();
        assertTrue(site.chooseTarget(alex, 1));
    }

    @Test
    void shiftClickRoutesOutputsBackupToolsFullFoodAndNonWageMinerals() {
        MetalMiningSiteBlockEntity site = start("EMERALD");
        // acceptOutput places three of an item into the output slots, starting at slot 4
        // (shift-clicked next).
        site.inventory().acceptOutput(new ItemStack(Items.f_42413_, 3), false);
        // A full food slot (64) means more bread cannot be moved in.
        site.inventory().setStackInSlot(0, new ItemStack(Items.BREAD, 64));
        Inventory inventory = alex.m_150109_();
        inventory.setItem(9, new ItemStack(Items.IRON_PICKAXE));
        inventory.setItem(10, new ItemStack(Items.IRON_PICKAXE));
        inventory.setItem(11, new ItemStack(Items.f_42415_));
        inventory.setItem(12, new ItemStack(Items.BREAD, 2));
        open(alex, POS);
        click(4, ClickType.QUICK_MOVE);
        // Outputs shift-clicked out of the site land in the player's hotbar slot 8.
        assertStack(Items.f_42413_, 3, inventory.getItem(8));
        for (int slot = 13; slot <= 16; slot++) click(slot, ClickType.QUICK_MOVE);
        // The second pickaxe fills backup slot 2 once tool slot 1 is taken.
        assertStack(Items.IRON_PICKAXE, 1, site.inventory().getStackInSlot(1));
        assertStack(Items.IRON_PICKAXE, 1, site.inventory().getStackInSlot(2));
        // In EMERALD mode the diamond is not a wage, so it moves into the hotbar instead.
        assertStack(Items.f_42415_, 1, inventory.getItem(0));
        assertStack(Items.BREAD, 2, inventory.getItem(12));
        // In AUTO mode any mineral pays, so the diamond goes to the wage slot.
        site = start(null);
        alex.m_150109_().setItem(9, new ItemStack(Items.f_42415_));
        open(alex, POS);
        click(13, ClickType.QUICK_MOVE);
        assertStack(Items.f_42415_, 1, site.inventory().getStackInSlot(3));
    }
}
