// Stand-in for Minecraft's AbstractContainerScreen: draws background, widgets, slot items, labels and the hovered slot's tooltip.
package net.minecraft.client.gui.screens.inventory;
import java.util.Optional;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T f_97732_; // menu
    protected int f_97726_ = 176, f_97727_ = 166, titleLabelX = 8, titleLabelY = 6, f_97730_ = 8, f_97731_, f_97735_, f_97736_; // imageWidth, imageHeight, .., inventoryLabelX/Y, leftPos, topPos
    protected final Component f_169604_; // playerInventoryTitle
    protected Slot hoveredSlot;
    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); f_97732_ = menu; f_169604_ = inventory.m_5446_(); f_97731_ = f_97727_ - 94; }
    @Override protected void m_7856_() { f_97735_ = (width - f_97726_) / 2; f_97736_ = (height - f_97727_) / 2; }
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mx, int my); // renderBg
    @Override public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        m_7286_(g, partialTick, mx, my); super.m_88315_(g, mx, my, partialTick);
        g.translate(f_97735_, f_97736_); hoveredSlot = null;
        for (Slot s : f_97732_.f_38839_) {
            ItemStack st = s.m_7993_();
            if (!st.m_41619_()) {
                // Items are drawn as a square coloured by a hash of the item's registry id, not as
                // the item's model; counts above 1 are still drawn at the slot's lower right.
                g.m_280509_(s.x + 1, s.y + 1, s.x + 15, s.y + 15, 0xFF000000 | BuiltInRegistries.f_257033_.m_7981_(st.m_41720_()).hashCode());
                if (st.m_41613_() > 1) { String n = "" + st.m_41613_(); g.m_280056_(f_96547_, n, s.x + 17 - f_96547_.m_92895_(n), s.y + 9, 0xFFFFFF, true); }
            }
            if (mx - f_97735_ >= s.x && mx - f_97735_ < s.x + 16 && my - f_97736_ >= s.y && my - f_97736_ < s.y + 16) { hoveredSlot = s; g.m_280509_(s.x, s.y, s.x + 16, s.y + 16, 0x80FFFFFF); }
        }
        m_280003_(g, mx, my); g.translate(-f_97735_, -f_97736_);
    }
    protected void m_280003_(GuiGraphics g, int mx, int my) { g.m_280614_(f_96547_, f_96539_, titleLabelX, titleLabelY, 0x404040, false); g.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false); } // renderLabels
    protected void m_280072_(GuiGraphics g, int x, int y) { // renderTooltip
        if (f_97732_.getCarried().m_41619_() && hoveredSlot != null && hoveredSlot.m_6657_()) g.m_280677_(f_96547_, hoveredSlot.m_7993_().getTooltipLines(f_96541_.player, TooltipFlag.NORMAL), Optional.empty(), x, y);
    }
    protected void m_181908_() {} // containerTick
    /**
     * Calls containerTick on every tick, where Minecraft first checks that the player is alive and
     * otherwise closes the container.
     */
    @Override public void tick() { m_181908_(); }
    @Override public T m_6262_() { return f_97732_; }
}
