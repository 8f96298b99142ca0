// Stand-in for Minecraft's Font: fixed width, 6 pixels per character.
package net.minecraft.client.gui;
public class Font {
    public int m_92895_(String text) { return text == null ? 0 : 6 * text.length(); } // width
    public String m_92834_(String text, int maxWidth) { return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / 6))); } // plainSubstrByWidth
}
