// Stand-in for Minecraft's Screen: a titled GUI screen holding widgets.
package net.minecraft.client.gui.screens;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
public abstract class Screen {
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int width, height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    protected Screen(Component title) { f_96539_ = title; }
    public void init(Minecraft minecraft, int width, int height) { f_96541_ = minecraft; f_96547_ = minecraft.font; this.width = width; this.height = height; widgets.clear(); m_7856_(); }
    protected void m_7856_() {} // init
    protected <T extends AbstractWidget> T m_142416_(T widget) { widgets.add(widget); return widget; } // addRenderableWidget
    public List<AbstractWidget> renderables() { return widgets; }
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) { for (AbstractWidget w : widgets) w.m_88315_(g, mx, my, partialTick); } // render
    /**
     * Always draws the dark gradient; Minecraft uses it only when a level is loaded and draws the
     * dirt background otherwise.
     */
    public void m_280273_(GuiGraphics g) { g.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010); } // renderBackground
    public void tick() {}
}
