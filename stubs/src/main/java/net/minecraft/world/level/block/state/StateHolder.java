// Stand-in for Minecraft's StateHolder: one shared instance per combination of property values.
package net.minecraft.world.level.block.state;
import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;
public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    Map<Map<Property<?>, Comparable<?>>, S> states;
    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = Collections.unmodifiableMap(values); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) { // getValue
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException(property + " not in " + owner);
        return (T) v;
    }
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) { // setValue
        if (!values.containsKey(property)) throw new IllegalArgumentException(property + " not in " + owner);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(property, value);
        S s = states.get(m);
        if (s == null) throw new IllegalArgumentException(property + "=" + value + " not in " + owner);
        return s;
    }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    /**
     * Values print in Map form with braces here, where Minecraft prints them in square brackets.
     */
    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
