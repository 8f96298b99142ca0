// Stand-in for Minecraft's Tooltip: a message shown while a widget is hovered.
package net.minecraft.client.gui.components;
import net.minecraft.network.chat.Component;
public class Tooltip {
    public final Component message;
    private Tooltip(Component message) { this.message = message; }
    public static Tooltip m_257550_(Component message) { return new Tooltip(message); } // create
}
