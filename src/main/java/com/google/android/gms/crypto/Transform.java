package com.google.android.gms.crypto;

/** A step that works on a cipher state, given input and output buffers. */
interface Transform {
    void transform(byte[] input, byte[] output);
}
