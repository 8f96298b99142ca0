// Stand-in for Minecraft's client singleton: the integrated client's player, level, open screen and a headless renderer.
package net.minecraft.client;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Screen f_91080_; // screen
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this); // gameMode
    public ClientLevel f_91073_; // level
    public Player player;
    public final Font font = new Font();
    public int width = 427, height = 240;
    public List<String> drawnText = List.of();
    public static Minecraft m_91087_() { return INSTANCE; } // getInstance
    public static Minecraft getInstance() { return INSTANCE; }
    /**
     * Setting null leaves no screen open, unlike Minecraft, which opens the title screen when no
     * level is loaded or the death screen when the player is dead.
     */
    public void setScreen(Screen screen) { f_91080_ = screen; if (screen != null) screen.init(this, width, height); }
    public void tick() {
        if (f_91080_ instanceof AbstractContainerScreen<?> s && (player == null || player.containerMenu == null || player.containerMenu.f_38840_ != s.m_6262_().f_38840_)) setScreen(null);
        if (f_91080_ != null) f_91080_.tick();
    }
    public BufferedImage renderScreen(int mouseX, int mouseY) { GuiGraphics g = new GuiGraphics(width, height); if (f_91080_ != null) f_91080_.m_88315_(g, mouseX, mouseY, 0F); drawnText = g.texts; return g.image; }
    public Path saveScreen(Path png, int mouseX, int mouseY) throws IOException { Path dir = png.toAbsolutePath().getParent(); if (dir != null) Files.createDirectories(dir); ImageIO.write(renderScreen(mouseX, mouseY), "png", png.toFile()); return png; }
}
