// Stand-in for Lightman's Currency's CoinValue.
package io.github.lightman314.lightmanscurrency.api.money.value.builtin;
import io.github.lightman314.lightmanscurrency.api.money.value.MoneyValue;
public class CoinValue extends MoneyValue {
  private CoinValue(String chain, long value) { super(chain, value); }
  public static MoneyValue fromNumber(String chain, long value) { return value <= 0 ? empty() : new CoinValue(chain, value); }
}
