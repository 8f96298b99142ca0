// Stand-in for Forge's ToolActions.
package net.minecraftforge.common;
import java.util.Set;
public final class ToolActions {
  public static final ToolAction AXE_DIG = ToolAction.get("axe_dig"), PICKAXE_DIG = ToolAction.get("pickaxe_dig"),
    AXE_STRIP = ToolAction.get("axe_strip"), AXE_SCRAPE = ToolAction.get("axe_scrape"), AXE_WAX_OFF = ToolAction.get("axe_wax_off");
  public static final Set<ToolAction> DEFAULT_PICKAXE_ACTIONS = Set.of(PICKAXE_DIG), DEFAULT_AXE_ACTIONS = Set.of(AXE_DIG, AXE_STRIP, AXE_SCRAPE, AXE_WAX_OFF);
  private ToolActions() {}
}
