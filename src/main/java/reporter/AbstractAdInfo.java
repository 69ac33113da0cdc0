/*
 * Abstract base that implements AdInfoCallback and adds no members.
 */
package reporter;

public abstract class AbstractAdInfo implements AdInfoCallback {


}
