/*
 * Pairs an sid, handed to Counters.Base, with a public name, and bases ordering, hashing and
 * equality on the name alone.
 */
package reporter;

public class SortableName extends Counters.Base<SortableName> {
    public SortableName(int sid, String name) {
        super(sid);
        this.name = name;
    }

    public int compareTo(SortableName rhs) {
        return this.name.compareTo(rhs.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public boolean equals(Object rhs) {
        return (rhs instanceof SortableName) && compareTo((SortableName) rhs) == 0;
    }

    public String name;
}
