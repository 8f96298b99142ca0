// Stand-in for Forge's NetworkHooks: opens a menu on the server and, in the integrated client, its client copy and screen.
package net.minecraftforge.network;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
public class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> writer) {
        if (player.m_9236_().f_46443_) return;
        if (player.containerMenu != null) player.closeContainer();
        int id = player.nextContainerCounter();
        FriendlyByteBuf buf = new FriendlyByteBuf(); writer.accept(buf);
        int n = buf.readableBytes(), total = n + (n < 128 ? 1 : n < 16384 ? 2 : 3);
        if (total > 32600) throw new IllegalArgumentException("Invalid PacketBuffer for openGui, found " + total + " bytes");
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        // Forge sends a packet and the client builds its own menu; here the client menu and screen
        // are built in this call, with no container-open event.
        Minecraft mc = Minecraft.m_91087_(); mc.player = player;
        if (mc.f_91073_ == null || mc.f_91073_.server != player.m_9236_()) mc.f_91073_ = new ClientLevel(player.m_9236_());
        Inventory inv = new Inventory(player);
        AbstractContainerMenu client = menu.getType().create(id, inv, buf);
        menu.setRemote(client); player.containerMenu = menu; menu.m_182423_();
        Screen screen = MenuScreens.create(menu.getType(), client, inv, provider.m_5446_());
        if (screen != null) mc.setScreen(screen);
    }
}
