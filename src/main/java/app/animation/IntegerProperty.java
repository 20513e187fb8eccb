package app.animation;

import android.annotation.SuppressLint;
import android.util.Property;

import lib.view.animation.DelegatingIntegerProperty;

/**
 * Indicates the Integer Property.
 * @param <T> the class that this IntegerProperty is declared to act on
 */
public abstract class IntegerProperty<T> extends Property<T, Integer> {

    public IntegerProperty(String name) {
        super(Integer.class, name);
    }

    /**
     * Unboxes the value and hands it to the delegate of the concrete property.
     */
    @Override
    @SuppressLint("NewApi")
    public void set(T object, Integer value) {
        // A null value throws NullPointerException here; the cast below also requires a
        // DelegatingIntegerProperty subclass.
        int intValue = value;
        ((DelegatingIntegerProperty) this).delegate.setValue(object, intValue);
    }
}
