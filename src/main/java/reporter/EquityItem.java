package reporter;

import java.util.List;

/**
 * One equity of the rights server with the goods that unlock it.
 */
public final class EquityItem {
    private final String name;
    private final List<Goods> goods;

    public EquityItem(String name, List<Goods> goods) {
        this.name = name;
        this.goods = goods;
    }

    public String getName() {
        return name;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
