// Stand-in for Forge's ForgeConfigSpec: values kept in a TOML file (night-config), corrected on load.
package net.minecraftforge.common;
import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
public class ForgeConfigSpec implements net.minecraftforge.fml.config.IConfigSpec<ForgeConfigSpec> {
  private final List<ConfigValue<?>> values; private CommentedConfig config;
  private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
  @Override public synchronized void load(Path file) { // missing/invalid -> default, out of range -> clamped, unknown keys dropped; saved if anything changed
    CommentedConfig read = TomlFormat.newConfig(), out = TomlFormat.newConfig(LinkedHashMap::new);
    if (Files.exists(file)) try (Reader r = Files.newBufferedReader(file)) { read = new TomlParser().parse(r); } catch (Exception ignored) {}
    for (ConfigValue<?> v : values) { out.set(v.path, v.fix.apply(read.get(v.path))); if (!v.comment.isEmpty()) out.setComment(v.path, v.comment); v.cached = null; }
    config = out;
    if (!flat(read, "", new HashMap<>()).equals(flat(out, "", new HashMap<>())) || !Files.exists(file)) try {
      Files.createDirectories(file.toAbsolutePath().getParent()); try (Writer w = Files.newBufferedWriter(file)) { new TomlWriter().write(out, w); }
    } catch (IOException e) { throw new UncheckedIOException(e); }
  }
  private static Map<String, Object> flat(UnmodifiableCommentedConfig c, String prefix, Map<String, Object> out) {
    for (UnmodifiableCommentedConfig.Entry e : c.entrySet()) {
      out.put("#" + prefix + e.getKey(), e.getComment());
      if (e.getValue() instanceof UnmodifiableCommentedConfig sub) flat(sub, prefix + e.getKey() + ".", out); else out.put(prefix + e.getKey(), e.getValue());
    }
    return out;
  }
  public static class Builder {
    private final List<String> path = new ArrayList<>(); private final List<ConfigValue<?>> values = new ArrayList<>(); private String[] comment = {};
    public Builder comment(String... lines) { comment = lines; return this; }
    /**
     * A comment set before push is discarded here, whereas Forge attaches it to the pushed
     * section.
     */
    public Builder push(String name) { path.addAll(List.of(name.split("\\."))); comment = new String[0]; return this; }
    public Builder pop() { path.remove(path.size() - 1); return this; }
    public <T> ConfigValue<T> define(String name, T def, Predicate<Object> valid) { return add(new ConfigValue<>(name, def, raw -> raw != null && valid.test(raw) ? raw : def, raw -> (T) raw), null); }
    public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E def) {
      StringJoiner names = new StringJoiner(", ");
      for (E e : def.getDeclaringClass().getEnumConstants()) names.add(e.name());
      return add(new EnumValue<>(name, def), "Allowed Values: " + names);
    }
    public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(name, def, min, max), "Range: " + min + " ~ " + max); }
    public LongValue defineInRange(String name, long def, long min, long max) { return add(new LongValue(name, def, min, max), "Range: " + min + " ~ " + max); }
    private <V extends ConfigValue<?>> V add(V v, String extra) {
      List<String> lines = new ArrayList<>(List.of(comment)); if (extra != null) lines.add(extra);
      v.path = new ArrayList<>(path); v.path.addAll(List.of(v.name.split("\\.")));
      v.comment = String.join("\n", lines); comment = new String[0]; values.add(v); return v;
    }
    public ForgeConfigSpec build() { ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values)); values.forEach(v -> v.spec = spec); return spec; }
  }
  public static class ConfigValue<T> implements Supplier<T> {
    final String name; final T def; final UnaryOperator<Object> fix; final Function<Object, T> read; List<String> path; String comment; ForgeConfigSpec spec; T cached;
    ConfigValue(String name, T def, UnaryOperator<Object> fix, Function<Object, T> read) { this.name = name; this.def = def; this.fix = fix; this.read = read; }
    @Override public T get() { // the default until a file is loaded
      CommentedConfig c = spec == null ? null : spec.config;
      if (c == null) return def;
      T v = cached; if (v == null) cached = v = read.apply(c.get(path)); return v;
    }
  }
  public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
    EnumValue(String name, E def) { super(name, def, raw -> match(def, raw) != null ? raw : def.name(), raw -> match(def, raw)); }
    private static <E extends Enum<E>> E match(E def, Object raw) { for (E e : def.getDeclaringClass().getEnumConstants()) if (e == raw || raw instanceof String s && e.name().equalsIgnoreCase(s)) return e; return null; }
  }
  public static class IntValue extends ConfigValue<Integer> {
    IntValue(String name, int def, int min, int max) { super(name, def, raw -> raw instanceof Integer i ? Math.max(min, Math.min(max, i)) : def, Integer.class::cast); }
  }
  public static class LongValue extends ConfigValue<Long> { // any TOML integer, read as long
    LongValue(String name, long def, long min, long max) {
      super(name, def, raw -> !(raw instanceof Integer || raw instanceof Long) ? def : ((Number) raw).longValue() < min ? min : ((Number) raw).longValue() > max ? max : raw, raw -> ((Number) raw).longValue());
    }
  }
}
