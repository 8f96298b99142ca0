// Stand-in for Lightman's Currency's CoinAPI (only the "main" chain).
package io.github.lightman314.lightmanscurrency.api.money.coins;
import io.github.lightman314.lightmanscurrency.api.money.coins.data.ChainData;
public class CoinAPI {
  private static final CoinAPI API = new CoinAPI();
  public static CoinAPI getApi() { return API; }
  public ChainData ChainData(String chain) { return "main".equals(chain) ? ChainData.MAIN : null; }
}
