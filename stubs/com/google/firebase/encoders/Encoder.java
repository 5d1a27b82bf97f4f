// Stand-in for firebase-encoders: the common base of the value and object encoders.
package com.google.firebase.encoders;

public interface Encoder<TValue, TContext> {
}
