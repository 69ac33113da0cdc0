/*
 * Describes an ad position's loading plan: an ordered list of levels, each a list of ItemList
 * groups of AdConfig entries, plus extra AdSourceInfo2 entries, strategy ids and load timing.
 * Levels are filled through addLevel, addLevels or setLevels. isCacheValid combines loadTime with
 * cacheDuration to tell whether the plan may still be reused. copy produces an independent plan by
 * cloning the object and then rebuilding both lists, so the copy's levels and extras can be
 * changed without touching the source.
 */
package reporter;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdStrategy implements Cloneable {
    private long loadTime;
    public AdException exception;
    /**
     * Outer index is the level, which addLevel counts from 1; stays null until the first add or
     * set.
     */
    private List<List<ItemList>> strategyLevels;
    private String strategyId;
    private String strategyVersionCode;
    private String adPositionId;
    private String requestId;
    /**
     * Milliseconds; set through setCacheDuration, which replaces non-positive values with a
     * default.
     */
    private long cacheDuration;
    private List<AdSourceInfo2> extraStrategies;
    private long expireTime;

    /**
     * strategy的生成来源
     */
    private String from;
    private boolean valid;

    public AdStrategy(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    /**
     * level is 1-based. With fewer than level levels the items become a new last level, so with 2
     * levels both level 3 and level 5 append a third. Otherwise they merge into index level - 1,
     * and are dropped if that level is null or empty. A level below 1 on a non-empty list makes
     * get(level - 1) throw IndexOutOfBoundsException.
     */
    public void addLevel(List<ItemList> items, int level) {
        if (items == null) {
            return;
        }
        if (strategyLevels == null) {
            strategyLevels = new ArrayList<>();
        }
        if (strategyLevels.isEmpty() || strategyLevels.size() < level) {
            strategyLevels.add(items);
            return;
        }
        List<ItemList> currentLevel = strategyLevels.get(level - 1);
        if (currentLevel == null || currentLevel.isEmpty()) {
            return;
        }
        // Items go into the existing level list object, so any other holder of that list sees them
        // too.
        currentLevel.addAll(items);
    }

    public void addLevels(List<List<ItemList>> items) {
        if (items == null) {
            return;
        }
        if (strategyLevels == null) {
            strategyLevels = new ArrayList<>();
        }
        // Appends the given level lists themselves, not copies of them.
        strategyLevels.addAll(items);
    }

    public void setLevels(List<List<ItemList>> levels) {
        // Keeps the caller's list as it is, null included.
        this.strategyLevels = levels;
    }

    public List<List<ItemList>> getStrategyLevels() {
        return strategyLevels;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    /**
     * @param cacheDuration 单位毫秒
     */
    public void setCacheDuration(long cacheDuration) {
        // Zero or negative durations fall back to the default read from ConfigManager2.
        if (cacheDuration <= 0) {
            this.cacheDuration =
                    ConfigManager2.getInstance(AppContextHolder.getContext()).getDefaultCacheDuration();
        } else {
            this.cacheDuration = cacheDuration;
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * A load time in the future counts as valid. Otherwise the plan stays valid until loadTime +
     * cacheDuration: loaded at 10000 with 5000 ms, it is valid at 14999 and stale at 15000.
     */
    public boolean isCacheValid() {
        long now = System.currentTimeMillis();
        if (now < loadTime) {
            return true;
        }
        return now < (loadTime + cacheDuration);
    }

    public Optional<String> getStrategyId() {
        return Optional.fromNullable(strategyId);
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public Optional<String> getStrategyVersionCode() {
        return Optional.fromNullable(strategyVersionCode);
    }

    public void setStrategyVersionCode(String versionCode) {
        this.strategyVersionCode = versionCode;
    }

    public void setExtraStrategies(List<AdSourceInfo2> extraStrategies) {
        this.extraStrategies = extraStrategies;
    }

    public Optional<List<AdSourceInfo2>> getExtraStrategies() {
        return Optional.fromNullable(extraStrategies);
    }

    /**
     * Builds a multi-line debug dump: a header with position, source and request id, then one line
     * of AdConfig fields for each ItemList prefixed by its outer level index, then each extra
     * entry's toString, then the two ids. An ItemList with null items adds only a separator.
     */
    public String describeStrategy() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n adPositionId = ").append(adPositionId).append("; from = ").append(from)
                .append("; requestId = ").append(requestId).append("\n").append("____strategy____:\n");
        if (strategyLevels != null && !strategyLevels.isEmpty()) {
            int levelSize = strategyLevels.size();
            for (int i = 0; i < levelSize; ++i) {
                List<ItemList> levelItem = strategyLevels.get(i);
                int listSize = levelItem.size();
                for (int level = 0; level < listSize; ++level) {
                    List<AdConfig> items = levelItem.get(level).getItems();
                    sb.append("}\n");
                    if (items != null) {
                        sb.append(i).append("={[");
                        for (AdConfig entry : items) {
                            sb.append("classData = ").append(entry.getAdName()).append(", cost = ")
                                    .append(entry.getAdCount()).append(", fix = ").append(entry.getFix())
                                    .append(", eCPM = ").append(entry.getEcpm()).append(", className = ")
                                    .append(entry.getAdClassName()).append("],");
                        }
                        sb.append("\n");
                    }
                }
            }
        }

        // Missing extras are treated as an empty list.
        for (AdSourceInfo2 info : getExtraStrategies().or(Collections.<AdSourceInfo2>emptyList())) {
            sb.append(info).append("\n");
        }

        return sb.append("strategyId = ").append(strategyId).append("}\n")
                .append("strategyVersionCode = ").append(strategyVersionCode).append("}\n").toString();
    }

    @Override
    public String toString() {
        return super.toString();

    }

    /**
     * Deep copies two levels down: each non-null level becomes a new list of ItemList.copy()
     * results, while null levels and null ItemLists are left out of the copy.
     */
    private static List<List<ItemList>> copyLevels(List<List<ItemList>> levels) {
        if (levels == null) {
            return null;
        }
        List<List<ItemList>> levelsCopy = new ArrayList<>();
        for (List<ItemList> level : levels) {
            if (level == null) {
                continue;
            }
            List<ItemList> levelCopy = new ArrayList<>();
            for (ItemList itemList : level) {
                if (itemList == null) {
                    continue;
                }
                levelCopy.add(itemList.copy());
            }
            levelsCopy.add(levelCopy);
        }
        return levelsCopy;
    }

    private static List<AdSourceInfo2> copyExtraStrategies(List<AdSourceInfo2> source) {
        if (source == null) {
            return null;
        }
        List<AdSourceInfo2> list = new ArrayList<AdSourceInfo2>();
        for (AdSourceInfo2 adSourceInfo : source) {
            if (adSourceInfo == null) {
                continue;
            }
            // Entries whose clone throws CloneNotSupportedException are omitted, so the copy can
            // be shorter than the source.
            try {
                list.add((AdSourceInfo2) adSourceInfo.clone());
            } catch (CloneNotSupportedException e) {
                // ignore
            }
        }
        return list;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow field copy from Object.clone; copy() is what separates the two list fields.
        return super.clone();
    }

    public AdStrategy copy() {
        AdStrategy copyStrategy = null;
        try {
            // clone shares every reference field, so both lists are replaced with rebuilt copies.
            // The remaining fields, exception included, stay shared or are copied by value.
            copyStrategy = (AdStrategy) clone();
            copyStrategy.strategyLevels = copyLevels(strategyLevels);
            copyStrategy.extraStrategies = copyExtraStrategies(extraStrategies);
        } catch (CloneNotSupportedException e) {
            // never happen
            throw new IllegalStateException(e);
        }
        return copyStrategy;
    }
}
