// Stand-in for Minecraft's block-state Property.
package net.minecraft.world.level.block.state.properties;
import java.util.*;
/**
 * Properties compare by identity here, while Minecraft's compare their name and values.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;
    protected Property(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }
    public String getName() { return name; }
    public Collection<T> getPossibleValues() { return values; }
    public abstract String getName(T value);
    public Optional<T> getValue(String name) { return values.stream().filter(v -> getName(v).equals(name)).findFirst(); }
    @Override public String toString() { return name; }
}
