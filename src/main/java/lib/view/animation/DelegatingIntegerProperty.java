/*
 * Adapts an Android IntProperty to the IntegerProperty type, so an animator reads values through
 * the wrapped property.
 */
package lib.view.animation;

import android.util.IntProperty;

import app.animation.IntegerProperty;

/**
 * IntegerProperty that reads and writes through an IntProperty delegate.
 */
public class DelegatingIntegerProperty<T> extends IntegerProperty<T> {
    public final IntProperty<T> delegate;

    public DelegatingIntegerProperty(String name, IntProperty<T> delegate) {
        super(name);
        this.delegate = delegate;
    }

    @Override
    public Integer get(T object) {
        // Boxes the delegate's int into an Integer.
        return delegate.get(object);
    }
}
