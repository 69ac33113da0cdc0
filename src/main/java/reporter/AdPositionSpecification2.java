/*
 * Builds a query spec that matches rows of table ad_l_u_s_t whose adPositionId equals any segment
 * of the wrapped StringChain. whereClause and whereArgs both read chain.getSegments(), so the
 * placeholders and the arguments line up one to one.
 */
package reporter;

import android.content.ContentValues;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

public class AdPositionSpecification2 implements Specification {
    private StringChain chain;

    public AdPositionSpecification2(StringChain strategyCollection) {
        this.chain = strategyCollection;
    }

    @Override
    public String whereClause() {
        List<String> segments = chain.getSegments();
        StringBuilder builder = new StringBuilder(segments.size() * 3);
        // Three segments give "adPositionId=? OR adPositionId=? OR adPositionId=?", and an empty
        // list gives "".
        for (int i = 0; i < segments.size(); i++) {
            builder.append("adPositionId");
            builder.append("=?");
            if (i != segments.size() - 1) {
                builder.append(" OR ");
            }
        }
        return builder.toString();
    }

    @Override
    public String[] whereArgs() {
        // The arguments keep the order of getSegments, so the i-th "?" binds the i-th segment.
        return chain.getSegments().toArray(new String[0]);
    }

    @Override
    public StringChain getAdStrategyEvent() {
        return chain;
    }

    @Override
    public String getTableName() {
        return "ad_l_u_s_t";
    }

    @Override
    public ContentValues getContentValues() {
        return null;
    }
}
