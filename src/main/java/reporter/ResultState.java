/*
 * Mutable result holder that starts as not successful with empty text.
 */
package reporter;

public class ResultState {
    public boolean success = false;
    public String text = "";
}
