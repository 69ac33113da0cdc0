/*
 * Builds a JSONPath-style string for a parser stack, starting at "$" and adding one segment per
 * stack level from parallel arrays.
 */
package reporter;

final class JsonPathBuilder {
    static String buildPath(int stackSize, int[] tags, String[] names, int[] indices) {
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append('$');
        for (int i = 0; i < stackSize; i++) {
            // Tags 1 and 2 add an index, tags 3 to 5 add a dot and the name if any, other tags add
            // nothing; e.g. tags {1,3}, indices {0,_}, names {_, "a"} gives "$[0].a".
            switch (tags[i]) {
                case 1:
                case 2:
                    pathBuilder.append('[');
                    pathBuilder.append(indices[i]);
                    pathBuilder.append(']');
                    break;

                case 3:
                case 4:
                case 5:
                    pathBuilder.append('.');
                    if (names[i] != null) {
                        pathBuilder.append(names[i]);
                    }
                    break;
            }
        }
        return pathBuilder.toString();
    }
}
