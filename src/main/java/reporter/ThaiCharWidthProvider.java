/*
 * Gives the five characters held in the fields below a width of 1; every other character keeps the
 * width returned by the parent class.
 */
package reporter;

import android.content.Context;

public class ThaiCharWidthProvider extends CharWidthProvider {

    public ThaiCharWidthProvider(Context context) {
        super(context);
    }

    /**
     * Consecutive code points from 3648 to 3652.
     */
    private final char saraE = 3648;
    private final char saraAe = 3649;
    private final char saraO = 3650;
    private final char saraAiMaimuan = 3651;
    private final char saraAiMaimalai = 3652;

    @Override
    public int getWidth(char aChar) {
        if((aChar == saraE || aChar == saraAe|| aChar == saraO
                || aChar == saraAiMaimuan || aChar == saraAiMaimalai)) {
            return 1;
        }
        return super.getWidth(aChar);
    }
}
