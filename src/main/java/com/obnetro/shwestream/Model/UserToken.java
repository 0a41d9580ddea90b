/*
 * Holds one token; every toMap call returns a new single-entry map under the key token.
 */
package com.obnetro.shwestream.Model;

import java.util.HashMap;
import java.util.Map;

public class UserToken {
    private String token;

    public UserToken(String token) {
        this.token = token;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        return map;
    }
}
