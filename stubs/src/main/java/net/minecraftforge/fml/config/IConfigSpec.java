// Stand-in for Forge's IConfigSpec.
package net.minecraftforge.fml.config;
import java.nio.file.Path;
public interface IConfigSpec<T extends IConfigSpec<T>> {
  void load(Path file); // host: read, correct and save the file
}
