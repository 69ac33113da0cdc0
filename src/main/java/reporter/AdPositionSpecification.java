/*
 * Builds a query on table "ad_l_a_o_t" that matches any of the event's segments by adPositionId.
 * whereClause writes one placeholder per segment, and whereArgs returns the segments in the same
 * order, so both must be read from the same unchanged chain.
 */
package reporter;

import android.content.ContentValues;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

public class AdPositionSpecification implements Specification {
    private StringChain adStrategyEvent;

    @Override
    public String getTableName() {
        return "ad_l_a_o_t";
    }

    @Override
    public ContentValues getContentValues() {
        // Supplies no values; only the table name and the selection come from this specification.
        return null;
    }

    public AdPositionSpecification(StringChain adStrategyEvent) {
        this.adStrategyEvent = adStrategyEvent;
    }

    @Override
    public String whereClause() {
        List<String> splits = this.adStrategyEvent.getSegments();
        StringBuilder whereClause = new StringBuilder(splits.size() * 3);
        // For segments [a, b, c] the clause is "adPositionId=? OR adPositionId=? OR
        // adPositionId=?" with args {a, b, c}; an empty list gives an empty clause and no args.
        for (int i = 0; i < splits.size(); i++) {
            whereClause.append("adPositionId").append("=?");
            if (i != splits.size() - 1) {
                whereClause.append(" OR ");
            }
        }
        return whereClause.toString();
    }

    @Override
    public String[] whereArgs() {
        List<String> splits = this.adStrategyEvent.getSegments();
        return (String[]) splits.toArray(new String[0]);
    }

    @Override
    public StringChain getAdStrategyEvent() {
        return this.adStrategyEvent;
    }
}
