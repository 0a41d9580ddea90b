/*
 * An eagerly created singleton whose sizeMap splits a colon-delimited string into a mutable list.
 */
package com.obnetro.shwestream.tools;

import java.util.ArrayList;
import java.util.Arrays;

public class GetSizeMap {
    private static final GetSizeMap ourInstance = new GetSizeMap();

    public static GetSizeMap getInstance() {
        return ourInstance;
    }

    private GetSizeMap() {
    }

    public ArrayList<String> sizeMap(String data){

    // String.split drops trailing empty pieces, so "a:b:" gives [a, b]; null data throws a
    // NullPointerException.
    String sizes[] = data.split(":");
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(sizes));


        return list;
    }
}
