// Stand-in for Minecraft's GuiGraphics: draws headless into a BufferedImage with a translation.
package net.minecraft.client.gui;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
public class GuiGraphics {
    static { System.setProperty("java.awt.headless", "true"); }
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private static final java.awt.Font FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g;
    private int tx, ty;
    public GuiGraphics(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); g = image.createGraphics(); }
    public void translate(int dx, int dy) { tx += dx; ty += dy; }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { // fill
        g.setColor(new Color(color, true)); g.fillRect(Math.min(x1, x2) + tx, Math.min(y1, y2) + ty, Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        for (int y = y1; y < y2; y++) { float f = (y - y1) / (float) Math.max(1, y2 - y1 - 1); int c = 0; for (int s = 0; s < 32; s += 8) c |= Math.round(((top >>> s) & 255) * (1 - f) + ((bottom >>> s) & 255) * f) << s; m_280509_(x1, y, x2, y + 1, c); }
    }
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) { // blit
        BufferedImage t = texture(texture); double sx = t.getWidth() / (double) texW, sy = t.getHeight() / (double) texH;
        g.drawImage(t, x + tx, y + ty, x + tx + w, y + ty + h, (int) (u * sx), (int) (v * sy), (int) ((u + w) * sx), (int) ((v + h) * sy), null);
    }
    private static synchronized BufferedImage texture(ResourceLocation id) {
        return TEXTURES.computeIfAbsent(id, k -> { String p = "/assets/" + k.m_135827_() + "/" + k.m_135815_();
            // A missing texture file throws IllegalStateException here, where Minecraft draws its
            // missing-texture pattern instead.
            try (InputStream in = GuiGraphics.class.getResourceAsStream(p)) { if (in == null) throw new IllegalStateException("Missing texture " + p); return ImageIO.read(in); } catch (IOException e) { throw new UncheckedIOException(e); } });
    }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { // drawString
        if (text == null) return 0;
        // Each drawn string is also recorded in texts, a list the real class does not keep.
        texts.add(text); if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) text(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        text(text, x, y, color); return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }
    private void text(String s, int x, int y, int color) {
        g.setColor(new Color(color, true)); g.setFont(FONT);
        // Glyphs come from an AWT monospaced font at 6 pixels per character, not from Minecraft's
        // own font; a character that fails to draw becomes a filled 5 by 7 box, and a failed space
        // draws nothing.
        for (int i = 0; i < s.length(); i++) try { g.drawString(s.substring(i, i + 1), x + tx + 6 * i, y + ty + 7); } catch (Throwable e) { if (s.charAt(i) != ' ') g.fillRect(x + tx + 6 * i, y + ty + 1, 5, 7); }
    }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); } // drawString
    public void m_280137_(Font font, String text, int cx, int y, int color) { m_280056_(font, text, cx - font.m_92895_(text) / 2, y, color, true); } // drawCenteredString
    public void m_280653_(Font font, Component text, int cx, int y, int color) { m_280137_(font, text.getString(), cx, y, color); } // drawCenteredString
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int mx, int my) { // renderTooltip
        if (lines.isEmpty()) return;
        int w = 0, h = 10 * lines.size() - 2; for (Component l : lines) w = Math.max(w, font.m_92895_(l.getString()));
        int x = mx + 12 + w + 4 > this.image.getWidth() - tx ? Math.max(4, mx - 16 - w) : mx + 12, y = Math.max(4, Math.min(my - 12, this.image.getHeight() - ty - h - 4));
        m_280509_(x - 4, y - 4, x + w + 4, y + h + 4, 0xF0100010); m_280509_(x - 3, y - 3, x + w + 3, y + h + 3, 0x505000FF); m_280509_(x - 2, y - 2, x + w + 2, y + h + 2, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) m_280614_(font, lines.get(i), x, y + 10 * i, 0xFFFFFFFF, true);
    }
}
