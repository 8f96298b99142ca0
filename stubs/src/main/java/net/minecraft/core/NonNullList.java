// Stand-in for Minecraft's NonNullList.
package net.minecraft.core;
import java.util.*;
/**
 * Without remove or clear overrides, both throw UnsupportedOperationException here, unlike
 * Minecraft, where clear refills a sized list with its default.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    protected NonNullList(List<E> list) { this.list = list; }
    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>()); }
    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> m_122780_(int size, E def) { Object[] a = new Object[size]; Arrays.fill(a, Objects.requireNonNull(def)); return new NonNullList<>((List<E>) Arrays.asList(a)); } // withSize
    public E get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
}
