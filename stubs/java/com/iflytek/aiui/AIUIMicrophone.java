// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: the device microphone the agent records from.
package com.iflytek.aiui;

import java.util.ArrayList;
import java.util.List;

/**
 * What the microphone hears, as text (there is no speech engine here). An agent that is
 * recording hears each utterance; otherwise it waits for the next recording. Only test code or a
 * host driver says things.
 */
public final class AIUIMicrophone {

    private static final List<String> sHeard = new ArrayList<>();
    private static final List<AIUIAgent> sAgents = new ArrayList<>();

    private AIUIMicrophone() {
    }

    /** The user says text near the device. */
    public static void say(String text) {
        List<AIUIAgent> agents;
        synchronized (sHeard) {
            sHeard.add(text);
            agents = new ArrayList<>(sAgents);
        }
        for (AIUIAgent agent : agents) {
            agent.onMicrophone();
        }
    }

    static void attach(AIUIAgent agent) {
        synchronized (sHeard) {
            sAgents.add(agent);
        }
    }

    static void detach(AIUIAgent agent) {
        synchronized (sHeard) {
            sAgents.remove(agent);
        }
    }

    /** Takes the oldest utterance not yet heard, or null. */
    static String take() {
        synchronized (sHeard) {
            return sHeard.isEmpty() ? null : sHeard.remove(0);
        }
    }
}
