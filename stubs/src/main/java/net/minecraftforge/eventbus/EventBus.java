// Stand-in for Forge's event bus implementation (the Forge bus and each mod bus).
package net.minecraftforge.eventbus;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.event.IModBusEvent;
public class EventBus implements IEventBus {
  private record Listener(Class<?> type, boolean receiveCanceled, Consumer<Event> call) {}
  private final boolean modBus;
  private final Map<EventPriority, List<Listener>> listeners = new EnumMap<>(EventPriority.class);
  public EventBus(boolean modBus) { this.modBus = modBus; for (EventPriority p : EventPriority.values()) listeners.put(p, new CopyOnWriteArrayList<>()); }
  @Override public void register(Object target) {
    // The target is cast to Class, so only static handlers are picked up, unlike Forge, which also
    // accepts an object and registers its non-static handlers.
    for (Method m : ((Class<?>) target).getMethods()) {
      SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
      if (sub == null || !Modifier.isStatic(m.getModifiers())) continue;
      Class<?>[] params = m.getParameterTypes();
      if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) throw new IllegalArgumentException("Method " + m + " must take a single Event argument");
      add(sub.priority(), sub.receiveCanceled(), params[0], e -> {
        try { m.invoke(null, e); }
        catch (InvocationTargetException ex) { if (ex.getCause() instanceof RuntimeException r) throw r; if (ex.getCause() instanceof Error err) throw err; throw new RuntimeException(ex.getCause()); }
        catch (IllegalAccessException ex) { throw new RuntimeException(ex); }
      });
    }
  }
  @SuppressWarnings("unchecked")
  @Override public <T extends Event> void addListener(Consumer<T> c) {
    Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, c.getClass());
    if (!Event.class.isAssignableFrom(type)) throw new IllegalStateException("Failed to resolve consumer event type: " + c);
    addListener(EventPriority.NORMAL, false, (Class<T>) type, c);
  }
  @SuppressWarnings("unchecked")
  @Override public <T extends Event> void addListener(EventPriority p, boolean rc, Class<T> type, Consumer<T> c) { add(p, rc, type, e -> c.accept((T) e)); }
  private void add(EventPriority p, boolean rc, Class<?> type, Consumer<Event> call) {
    if (modBus && !IModBusEvent.class.isAssignableFrom(type)) throw new IllegalArgumentException("This bus only accepts subclasses of IModBusEvent, which " + type + " is not");
    listeners.get(p).add(new Listener(type, rc, call));
  }
  @Override public boolean post(Event event) {
    // Listeners run priority by priority in enum order, where this stub has three levels to
    // Forge's five.
    for (List<Listener> list : listeners.values())
      for (Listener l : list) if (l.type.isInstance(event) && (l.receiveCanceled || !event.isCanceled())) l.call.accept(event);
    return event.isCanceled();
  }
}
