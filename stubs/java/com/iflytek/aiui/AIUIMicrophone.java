// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: the device microphone the agent records from.
package com.iflytek.aiui;

import java.util.ArrayList;
import java.util.List;

/**
 * What the microphone hears, as text (there is no speech engine here): every agent that is
 * recording when something is said hears it. Only test code or a host driver says things.
 */
public final class AIUIMicrophone {

    private static final List<AIUIAgent> sAgents = new ArrayList<>();

    private AIUIMicrophone() {
    }

    /** The user says text near the device. */
    public static void say(String text) {
        List<AIUIAgent> agents;
        synchronized (sAgents) {
            agents = new ArrayList<>(sAgents);
        }
        for (AIUIAgent agent : agents) {
            agent.onMicrophone(text);
        }
    }

    static void attach(AIUIAgent agent) {
        synchronized (sAgents) {
            sAgents.add(agent);
        }
    }

    static void detach(AIUIAgent agent) {
        synchronized (sAgents) {
            sAgents.remove(agent);
        }
    }
}
