/*
 * Zero-argument function whose shared INSTANCE creates a new, empty SparseIntArray each time
 * invoke is called.
 */
package app.clicks;

import android.util.SparseIntArray;

import functions.NoArgFunction;

import runtime.LambdaBase;

public final class SparseIntArrayFactory extends LambdaBase implements NoArgFunction {
    public static final SparseIntArrayFactory INSTANCE = new SparseIntArrayFactory();
    public SparseIntArrayFactory() {
        super(0);
    }
    @Override
    public final Object invoke() {
        // Each call returns a distinct array.
        return new SparseIntArray();
    }
}
