/*
 * Keeps up to capacity reusable objects (100 by default) in a stack guarded by the pool's monitor,
 * creating new ones through the factory when the stack is empty. Objects made by the factory
 * remember their pool weakly, so Poolable.release resets them and pushes them back. acquire pops
 * the most recently returned object and resets it again before handing it out.
 */
package app.camera.core;

import java.lang.ref.WeakReference;

public class ObjectPool<P extends ObjectPool.Poolable> {
  /**
   * 通过工厂创建
   */
  public interface Factory<P extends Poolable> {
    P create();
  }

  /**
   * 一个实例被对象池管理
   */
  public static abstract class Poolable {
    /**
     * Weak, so pooled objects do not keep a discarded pool alive; once the pool is gone, release
     * only resets the object.
     */
    public WeakReference<ObjectPool> poolRef = null;

    /**
     * This should be overridden by derived class to clear internal states.
     */
    public abstract void reset();

    /**
     * This should be called to return back to pool for re-use.
     */
    public void release() {
      reset();
      if (poolRef != null) {
        ObjectPool pool = poolRef.get();
        if (pool != null) {
          pool.recycle(this);
        }
      }
    }

    public void setObjectPool(ObjectPool pool) {
      poolRef = new WeakReference<>(pool);
    }
  }

  public Object[] pool;
  public Factory<P> factory;
  public int capacity;
  public int size = 0;

  public ObjectPool(Factory factory) {
    this(factory, 100);
  }

  public ObjectPool(Factory factory, int capacity) {
    this.capacity = capacity;
    this.factory = factory;
    this.pool = new Object[capacity];
  }

  /**
   * 回收进对象池
   */
  public synchronized void recycle(P p) {
    if (p == null) {
      return;
    }

    // Once the pool is full, the object is dropped instead of stored.
    if (size < capacity) {
      pool[size++] = p;
    }
  }

  /**
   * 拿到一个对象，如果池子不能分配，就新建
   */
  @SuppressWarnings("unchecked")
  public synchronized P acquire() {
    P p;
    if (size == 0) {
      p = (P) factory.create();
      p.setObjectPool(this);
    } else {
      p = (P) pool[--size];
    }
    p.reset();

    return p;
  }
}
