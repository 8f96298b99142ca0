// Stand-in for Lightman's Currency's MoneyValue: text is count + initial per coin, highest first (1234 -> 1e2g3i4c).
package io.github.lightman314.lightmanscurrency.api.money.value;
import io.github.lightman314.lightmanscurrency.api.money.coins.CoinAPI;
import io.github.lightman314.lightmanscurrency.api.money.coins.data.ChainData;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
public class MoneyValue {
  private final String chain; private final long value;
  protected MoneyValue(String chain, long value) { this.chain = chain; this.value = value; }
  public static MoneyValue empty() { return new MoneyValue("", 0); }
  public final MutableComponent getText() {
    StringBuilder text = new StringBuilder(); long rest = value; ChainData data = CoinAPI.getApi().ChainData(chain);
    for (int i = data == null ? -1 : data.getCoreChain().size() - 1; i >= 0; i--) {
      var e = data.getCoreChain().get(i);
      long count = rest / e.getCoreValue(); rest %= e.getCoreValue();
      if (count > 0) text.append(count).append(BuiltInRegistries.f_257033_.m_7981_(e.getCoin()).m_135815_().charAt(5)); // coin_<initial>
    }
    return Component.m_237113_(text.toString());
  }
}
