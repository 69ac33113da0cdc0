/*
 * Holds a set of Disposable objects that are disposed together, with double-checked locking on the
 * volatile disposed flag. When dispose runs, the set is detached under the lock and then disposed
 * outside it. After that, add disposes its argument at once and returns false, and delete and
 * remove return false.
 */
package reporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DisposableGroup implements DisposableContainer, Disposable {
  DisposableSet<Disposable> disposables;
  volatile boolean disposed;

  @Override
  public void dispose() {
    if (disposed) return;
    DisposableSet<Disposable> dsp;
    synchronized(this) {
      if (disposed) return;
      disposed = true;
      // Taking the set out under the lock and nulling the field lets disposeAll run the dispose
      // callbacks without holding this monitor.
      dsp = disposables;
      disposables = null;
    }
    disposeAll(dsp);
  }

  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public boolean add(final Disposable d) {
    Objects.requireNonNull(d, "disposable is null");
    if (!disposed) {
      synchronized (this) {
        if (!disposed) {
          DisposableSet<Disposable> dsp = disposables;
          // The set is created on the first add, so a group that never receives an item has a null
          // set.
          if (dsp == null) dsp = disposables = new DisposableSet<>();
          dsp.add(d);
          return true;
        }
      }
    }
    d.dispose();
    return false;
  }

  @Override
  public boolean remove(final Disposable d) {
    // Unlike delete, remove also disposes the item, but only when the item was actually in the
    // set.
    if (delete(d)) {
      d.dispose();
      return true;
    }
    return false;
  }

  @Override
  public boolean delete(final Disposable d) {
    Objects.requireNonNull(d, "disposable is null");
    if (disposed) return false;
    synchronized (this) {
      if (disposed) return false;

      DisposableSet<Disposable> dsp = disposables;
      if (dsp != null && dsp.remove(d)) return true;
    }
    return false;
  }

  void disposeAll(final DisposableSet<Disposable> dsp) {
    if (dsp == null) return;
    List<Throwable> errors = null;
    // Every element is disposed, even after an earlier one throws. Each failure is reported and
    // collected. A single failure is rethrown wrapped, and two or more are thrown together as a
    // CompositeFailure.
    for (Object o : dsp.values()) {
      if (o instanceof Disposable) {
        try {
          ((Disposable) o).dispose();
        } catch (Throwable ex) {
          Exceptions.report(ex);
          if (errors == null) errors = new ArrayList<>();
          errors.add(ex);
        }
      }
    }
    if (errors != null) {
      if (errors.size() == 1) throw ExceptionWrapper.wrap(errors.get(0));
      else throw new CompositeFailure(errors);
    }
  }
}
