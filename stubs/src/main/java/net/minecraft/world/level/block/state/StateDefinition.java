// Stand-in for Minecraft's StateDefinition: every combination of property values.
package net.minecraft.world.level.block.state;
import java.util.*;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.Property;
public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final List<S> states = new ArrayList<>();
    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combos = List.of(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> m : combos) for (Comparable<?> v : p.getPossibleValues()) {
                Map<Property<?>, Comparable<?>> n = new LinkedHashMap<>(m);
                n.put(p, v);
                next.add(n);
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> all = new HashMap<>();
        for (Map<Property<?>, Comparable<?>> m : combos) { S s = factory.create(owner, m); states.add(s); all.put(m, s); }
        for (S s : states) s.states = all;
    }
    public S m_61090_() { return states.get(0); } // any
    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }
    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();
        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> m_61104_(Property<?>... props) { // add
            // Only duplicate names are rejected here; Minecraft also rejects names that fail its
            // name pattern and properties with fewer than two values.
            for (Property<?> p : props) if (properties.putIfAbsent(p.getName(), p) != null) throw new IllegalArgumentException(owner + " has duplicate property " + p.getName());
            return this;
        }
        /**
         * The defaultState function is not used here, while Minecraft passes it into the
         * definition it builds.
         */
        public StateDefinition<O, S> create(Function<O, S> defaultState, Factory<O, S> factory) { return new StateDefinition<>(owner, new ArrayList<>(properties.values()), factory); }
    }
}
