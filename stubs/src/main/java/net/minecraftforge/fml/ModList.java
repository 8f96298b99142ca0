// Stand-in for Forge's ModList: the @Mod classes found in the classpath directories.
package net.minecraftforge.fml;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.minecraftforge.fml.common.Mod;
public class ModList {
  private static ModList instance;
  private final Map<String, Class<?>> mods = new TreeMap<>(); private final List<Class<?>> subscribers = new ArrayList<>();
  public static synchronized ModList get() { if (instance == null) instance = new ModList(); return instance; }
  public boolean isLoaded(String modId) { return mods.containsKey(modId); }
  public Map<String, Class<?>> mods() { return mods; } // host: mod id -> @Mod class
  public List<Class<?>> subscribers() { return subscribers; } // host: @Mod.EventBusSubscriber classes
  /**
   * Unlike Forge, which fills this from mod file metadata at load time, this stub scans only
   * classpath directories for class files naming the Mod or EventBusSubscriber annotation, so
   * classes in jars are never found.
   */
  private ModList() {
    ClassLoader loader = ModList.class.getClassLoader();
    Set<Path> roots = new LinkedHashSet<>(); Set<String> names = new TreeSet<>();
    for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) if (!e.isEmpty() && Files.isDirectory(Path.of(e))) roots.add(Path.of(e).toAbsolutePath());
    try { for (URL u : Collections.list(loader.getResources(""))) if (u.getProtocol().equals("file")) roots.add(Path.of(u.toURI()).toAbsolutePath()); } catch (Exception ignored) {}
    for (Path root : roots) try (var files = Files.walk(root)) {
      for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
        String s = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1), rel = root.relativize(f).toString();
        if (s.contains("Lnet/minecraftforge/fml/common/Mod;") || s.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) names.add(rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.'));
      }
    } catch (Exception ignored) {}
    for (String name : names) try {
      Class<?> c = Class.forName(name, false, loader);
      if (c.isAnnotationPresent(Mod.class)) mods.put(c.getAnnotation(Mod.class).value(), c);
      if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(c);
    } catch (Throwable ignored) {}
  }
}
