package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import com.google.firebase.internal.zzc;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

public class MixingRoundsTest {

    /** A state whose every word is set from a seed. */
    private static zzca state(int seed) throws IllegalAccessException {
        zzca state = new zzca();
        for (Field field : zzca.class.getDeclaredFields()) {
            seed = seed * 1103515245 + 12345;
            field.setInt(state, seed);
        }
        return state;
    }

    private static int[] words(zzca state) throws IllegalAccessException {
        Field[] fields = zzca.class.getDeclaredFields();
        int[] words = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            words[i] = fields[i].getInt(state);
        }
        return words;
    }

    @Test
    public void eachRoundChangesTheStateItHoldsTheSameWayEachTime() throws Exception {
        for (int round = 0; round < 4; round++) {
            zzca first = state(7);
            zzca second = state(7);
            int[] before = words(first);
            tc mixing = round(round, first);
            mixing.a(null, null);
            round(round, second).a(new byte[0], new byte[0]);
            assertNotEquals("round " + round, Arrays.toString(before), Arrays.toString(words(first)));
            assertEquals("round " + round, Arrays.toString(words(second)), Arrays.toString(words(first)));
            int[] once = words(first);
            mixing.a(null, null);
            assertNotEquals("round " + round + " works on its state again", Arrays.toString(once),
                    Arrays.toString(words(first)));
        }
    }

    private static tc round(int which, zzca state) {
        switch (which) {
            case 0:
                return new uf(state);
            case 1:
                return new vd(state);
            case 2:
                return new wh(state);
            default:
                return new yx(state);
        }
    }

    @Test
    public void tokensAreEqualExactlyWhenTheirTokensAre() {
        zzc token = new zzc("abc");
        zzc same = new zzc("abc");
        assertNotSame(token, same);
        assertEquals(token, same);
        assertEquals(token.hashCode(), same.hashCode());
        assertNotEquals(token, new zzc("abd"));
        assertNotEquals(token, new zzc(null));
        assertEquals(new zzc(null), new zzc(null));
        assertNotEquals(token, "abc");
        assertEquals("zzc{token=abc}", token.toString());
    }
}
