// Stand-in for Minecraft's ServerPlayer (container ids, closing menus).
package net.minecraft.server.level;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
public class ServerPlayer extends Player {
    private int containerCounter;
    public ServerPlayer(ServerLevel level, String name) { super(level, name); }
    public int nextContainerCounter() { containerCounter = containerCounter % 100 + 1; return containerCounter; }
    public void closeContainer() {
        AbstractContainerMenu menu = containerMenu;
        if (menu == null) return;
        // Leaves no menu open, unlike Minecraft, which goes back to the player's inventory menu.
        containerMenu = null;
        menu.removed(this);
        if (Minecraft.getInstance().player == this) Minecraft.getInstance().setScreen(null);
    }
}
