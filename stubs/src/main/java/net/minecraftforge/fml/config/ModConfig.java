// Stand-in for Forge's ModConfig.
package net.minecraftforge.fml.config;
import java.util.*;
public record ModConfig(Type type, IConfigSpec<?> spec, String fileName) {
  public enum Type { SERVER }
  public static final List<ModConfig> ALL = new ArrayList<>(); // host: every registered config
}
