// Stand-in for Lightman's Currency's ChainData: the main chain, each coin worth 10 of the one before.
package io.github.lightman314.lightmanscurrency.api.money.coins.data;
import io.github.lightman314.lightmanscurrency.LightmansCurrency;
import io.github.lightman314.lightmanscurrency.api.money.coins.data.coin.CoinEntry;
import java.util.*;
public class ChainData {
  public static final ChainData MAIN = new ChainData();
  private final List<CoinEntry> core = new ArrayList<>();
  private ChainData() { long v = 1; for (var coin : LightmansCurrency.COINS.values()) { core.add(new CoinEntry(coin, v)); v *= 10; } }
  public List<CoinEntry> getAllEntries(boolean includeSideChains) { return Collections.unmodifiableList(core); }
  public List<CoinEntry> getCoreChain() { return Collections.unmodifiableList(core); }
}
