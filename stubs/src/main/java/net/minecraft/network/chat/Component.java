// Stand-in for Minecraft's chat Component.
package net.minecraft.network.chat;
public interface Component {
    String getString();
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, null, new Object[0]); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args); } // translatable
    static MutableComponent m_237113_(String text) { return new MutableComponent(null, text, null); } // literal
}
