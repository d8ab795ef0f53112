// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: only the members this app calls; it talks to no server.
package com.iflytek.aiui;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide settings read by the agent.
 */
public final class AIUISetting {

    private static final Map<String, String> sSystemInfo = new HashMap<>();

    private AIUISetting() {
    }

    /**
     * Sets a device property such as "sn" (serial number) that the agent reports.
     */
    public static void setSystemInfo(String key, String value) {
        synchronized (sSystemInfo) {
            sSystemInfo.put(key, value);
        }
    }

    static String getSystemInfo(String key) {
        synchronized (sSystemInfo) {
            return sSystemInfo.get(key);
        }
    }
}
