/*
 * Singleton that splits a string at every colon into a mutable list. String.split drops trailing
 * empty pieces, so "a:b:" gives [a, b].
 */
package com.obnetro.shwestream.tools;

import java.util.ArrayList;
import java.util.Arrays;

public class ColonSplitter {

    private static final ColonSplitter INSTANCE = new ColonSplitter();

    private ColonSplitter() {
    }

    public static ColonSplitter getInstance() {
        return INSTANCE;
    }
    public ArrayList<String> splitColons(String origin){
        String[] words = origin.split(":");
        return new ArrayList<> (Arrays.asList(words));
    }
}
