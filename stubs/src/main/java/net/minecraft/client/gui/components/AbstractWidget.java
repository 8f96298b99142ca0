// Stand-in for Minecraft's AbstractWidget: a positioned GUI element with a message, visibility and tooltip.
package net.minecraft.client.gui.components;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
public abstract class AbstractWidget {
    public int x, y, width, height;
    public boolean f_93624_ = true; // visible
    protected Component message;
    protected Tooltip tooltip;
    protected AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
    public void m_93666_(Component message) { this.message = message; } // setMessage
    public Component getMessage() { return message; }
    /**
     * Only visibility counts here; Minecraft's widget must also be active.
     */
    public boolean isMouseOver(double mx, double my) { return f_93624_ && mx >= x && my >= y && mx < x + width && my < y + height; }
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) { // render
        if (!f_93624_) return;
        renderWidget(g, mx, my, partialTick);
        // The tooltip is drawn at once on hover, not handed to the screen for later as in
        // Minecraft.
        if (tooltip != null && isMouseOver(mx, my)) g.m_280677_(Minecraft.m_91087_().font, List.of(tooltip.message), Optional.empty(), mx, my);
    }
    protected abstract void renderWidget(GuiGraphics g, int mx, int my, float partialTick);
}
