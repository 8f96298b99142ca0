// Stand-in for Minecraft's MultiPlayerGameMode: client menu clicks handed straight to the server player's open menu.
package net.minecraft.client.multiplayer;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }
    private AbstractContainerMenu menu(int id) { Player p = minecraft.player; AbstractContainerMenu m = p == null ? null : p.containerMenu; return m != null && m.f_38840_ == id && !p.m_5833_() && m.m_6875_(p) ? m : null; }
    public void m_105208_(int containerId, int buttonId) { AbstractContainerMenu m = menu(containerId); if (m != null && m.m_6366_(minecraft.player, buttonId)) m.m_38946_(); } // handleInventoryButtonClick
    /**
     * The player argument is ignored, and the click runs on the menu at once rather than going to
     * the server as a packet.
     */
    public void m_171799_(int containerId, int slot, int button, ClickType type, Player player) { AbstractContainerMenu m = menu(containerId); if (m != null) { m.m_150399_(slot, button, type, minecraft.player); m.m_38946_(); } } // handleInventoryMouseClick
}
