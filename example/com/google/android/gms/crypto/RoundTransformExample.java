package com.google.android.gms.crypto;

import java.lang.reflect.Field;

/** Sets the words given as name=value, runs one transform, prints the words that are not zero. */
final class RoundTransformExample {
    public static void main(String[] args) throws ReflectiveOperationException {
        CipherState state = new CipherState();
        for (String arg : args) {
            String[] word = arg.split("=", 2);
            CipherState.class.getDeclaredField(word[0]).setInt(state, Integer.parseInt(word[1]));
        }
        Transform transform = new RoundTransform(state);
        transform.transform(null, null);
        for (Field field : CipherState.class.getDeclaredFields()) {
            int value = field.getInt(state);
            if (value != 0) {
                System.out.println(field.getName() + "=" + value);
            }
        }
    }
}
