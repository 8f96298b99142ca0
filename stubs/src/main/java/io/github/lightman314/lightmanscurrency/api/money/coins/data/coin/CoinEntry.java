// Stand-in for Lightman's Currency's CoinEntry (the record's accessors are its two getters).
package io.github.lightman314.lightmanscurrency.api.money.coins.data.coin;
public record CoinEntry(net.minecraft.world.item.Item getCoin, long getCoreValue) {}
