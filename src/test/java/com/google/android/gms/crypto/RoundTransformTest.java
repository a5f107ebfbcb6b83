/*
 * Checks, only through the Transform interface, that RoundTransform rewrites a CipherState's 160
 * int fields r0 to r159 in place. sample fills those fields by reflection with distinct values,
 * words reads them back in order, and each test compares the result with fixed constants or an
 * Arrays.hashCode fingerprint, so any change to the transform's arithmetic fails. The tests also
 * expect the byte arrays to be ignored and a second transform to continue from the first.
 */
package com.google.android.gms.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import org.junit.Test;

/** Tests of {@link RoundTransform} through the {@link Transform} interface. */
public class RoundTransformTest {
    /** A state whose words all differ: word i holds (i + 1) * 0x9E3779B9. */
    private static CipherState sample() throws ReflectiveOperationException {
        CipherState state = new CipherState();
        for (int i = 0; i < 160; i++) {
            // The product wraps in int arithmetic, so i = 1 gives 0x13C6EF372 truncated to
            // 0x3C6EF372; a missing rN field makes getDeclaredField throw.
            CipherState.class.getDeclaredField("r" + i).setInt(state, (i + 1) * 0x9E3779B9);
        }
        return state;
    }

    /** All 160 words, r0 first. */
    private static int[] words(CipherState state) throws ReflectiveOperationException {
        int[] words = new int[160];
        for (int i = 0; i < words.length; i++) {
            // Position matters because Arrays.hashCode is order-sensitive, so slot i must hold ri.
            words[i] = CipherState.class.getDeclaredField("r" + i).getInt(state);
        }
        return words;
    }

    @Test
    public void transformMixesTheWordsInPlace() throws ReflectiveOperationException {
        CipherState state = sample();
        Transform transform = new RoundTransform(state);
        transform.transform(null, null);

        assertEquals(0x3A9DCADE, state.r21);
        assertEquals(0x9F063C52, state.r30);
        assertEquals(0xB07AF506, state.r115);
        assertEquals(0x614A162C, state.r158);
        assertEquals(0x854FEB15, state.r159);
        // These lines check bit relations between output words rather than constants.
        assertEquals(state.r144 & ~state.r159, state.r28);
        assertEquals(state.r159 & ~state.r144, state.r44);
        assertEquals(state.r159 | state.r109, state.r140);
        assertEquals((state.r144 | state.r159) & ~state.r109, state.r151);
        // A fingerprint of all the words, so that a change to any of them fails.
        assertEquals(0x66282998, Arrays.hashCode(words(state)));
    }

    @Test
    public void secondTransformOnTheSameStateGoesOnFromTheFirst()
            throws ReflectiveOperationException {
        CipherState state = sample();
        new RoundTransform(state).transform(null, null);
        // A fresh instance on the same state still builds on the first result.
        new RoundTransform(state).transform(null, null);

        assertEquals(0x5D04B79D, state.r158);
        assertEquals(0x310D3C60, state.r159);
        assertEquals(0x7C2108FC, Arrays.hashCode(words(state)));
    }

    @Test
    public void byteArraysAreNeitherReadNorWritten() throws ReflectiveOperationException {
        CipherState withNulls = sample();
        new RoundTransform(withNulls).transform(null, null);
        CipherState withArrays = sample();
        byte[] input = {1, 2, 3};
        byte[] output = {4, 5};
        new RoundTransform(withArrays).transform(input, output);

        // Equal words show that the arrays have no effect on the state.
        assertArrayEquals(words(withNulls), words(withArrays));
        assertArrayEquals(new byte[] {1, 2, 3}, input);
        assertArrayEquals(new byte[] {4, 5}, output);
    }

    @Test
    public void nullStateFailsAtTheFirstTransform() {
        // Construction with null does not throw; the failure is expected only once transform runs.
        Transform transform = new RoundTransform(null);
        assertThrows(NullPointerException.class, () -> transform.transform(null, null));
    }
}
