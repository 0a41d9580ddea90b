/*
 * Wraps androidx pools so that acquire falls back to a factory when the underlying pool is empty.
 * On release, a resetter clears the object before handing it back to the pool. Objects
 * implementing Poolable have their state verifier marked recycled on release and not recycled on
 * acquire. Helper methods build synchronized or unsynchronized pools for Poolable types, and pools
 * of ArrayLists that are cleared on release.
 */
package d.c.a.t.k;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  /**
   * Shared no-op resetter. emptyResetter's unchecked cast works for any T because reset never
   * touches its argument.
   */
  private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Poolable pools need no resetter, because the state verifier already tracks recycling.
   */
  private static <T extends Poolable> Pool<T> createPool(Pool<T> pool, Factory<T> factory) {
    return wrapPool(pool, factory, FactoryPools.<T>emptyResetter());
  }

  private static <T> Pool<T> wrapPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> emptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }

  public static <T extends Poolable> Pool<T> synchronizedPool(int size, Factory<T> factory) {
    SynchronizedPool<T> pool = new SynchronizedPool<>(size);
    return createPool(pool, factory);
  }

  public static <T extends Poolable> Pool<T> simplePool(int size, Factory<T> factory) {
    SimplePool<T> pool = new SimplePool<>(size);
    return createPool(pool, factory);
  }

  /**
   * The default list pool keeps at most 20 lists.
   */
  public static <T> Pool<List<T>> listPool() {
    return listPool(20);
  }

  /**
   * Lists are cleared on release, so an acquired list always starts empty. Once maxPoolSize lists
   * are held, further released lists are not kept.
   */
  public static <T> Pool<List<T>> listPool(int maxPoolSize) {
    return wrapPool(
        new SimplePool<List<T>>(maxPoolSize), new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        }, new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            object.clear();
          }
        });
  }

  public interface Poolable {
    StateVerifier getStateVerifier();
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  public interface Factory<T> {
    T create();
  }

  private static final class FactoryPool<T> implements Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pool<T> pool;

    FactoryPool(Pool<T> pool, Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // The isLoggable check avoids building the class-name message when verbose logging is off.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true /*isRecycled*/);
      }
      // The reset runs before the pool is offered the object. It therefore happens even when a
      // full pool rejects the object and release returns false.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
