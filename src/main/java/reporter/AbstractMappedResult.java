/*
 * Gives a result that is both mapper and observer a MappedResult view, returning itself when it
 * already is one.
 */
package reporter;

public abstract class AbstractMappedResult<T> extends ResultBase<T>
    implements ResultMapper<T, T>, ResultObserver<T> {
  public final AbstractMappedResult<T> asMapped() {
    if (this instanceof MappedResult) {
      return this;
    }
    return new MappedResult<T>(this);
  }
}
