// Stand-in for Minecraft's MutableComponent (literal or translatable; translations from every assets/*/lang/en_us.json directory on the classpath).
package net.minecraft.network.chat;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key, text;
    private final Object[] args;
    MutableComponent(String key, String text, Object[] args) { this.key = key; this.text = text; this.args = args; }
    public String getString() { return text != null ? text : format(Lang.MAP.getOrDefault(key, key)); }
    private String format(String t) { // %s, %n$s and %%; anything else, or too few args: the raw template
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(t);
        int at = 0, next = 0;
        for (; m.find(at); at = m.end()) {
            String lit = t.substring(at, m.start());
            if (lit.indexOf('%') >= 0) return t;
            sb.append(lit);
            if (m.group().equals("%%")) { sb.append('%'); continue; }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (!"s".equals(m.group(2)) || i < 0 || i >= args.length) return t;
            sb.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
        }
        return t.indexOf('%', at) >= 0 ? t : sb.append(t.substring(at)).toString();
    }
    private static final class Lang {
        static final Map<String, String> MAP = new HashMap<>();
        static {
            try {
                for (URL url : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
                    // Only directory resources are read, so en_us.json files packed in jars give
                    // no translations here, unlike Minecraft, which reads its language file from
                    // the classpath either way.
                    if (!url.getProtocol().equals("file")) continue;
                    try (var dirs = Files.list(Path.of(url.toURI()))) {
                        for (Path f : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList())
                            try (Reader r = Files.newBufferedReader(f)) { JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> MAP.put(e.getKey(), e.getValue().getAsString())); }
                    }
                }
            } catch (Exception e) { throw new IllegalStateException("Cannot load translations", e); }
        }
    }
}
