package reporter;

import java.util.List;

/**
 * One drawn part of an animation layer: it has a name and learns which contents come before and
 * after it in its group.
 */
interface BaseContent {
    String getName();

    void setContents(List<BaseContent> contentsBefore, List<BaseContent> contentsAfter);
}
