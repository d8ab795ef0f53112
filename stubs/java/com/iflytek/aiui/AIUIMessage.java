// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: only the members this app calls; it talks to no server.
package com.iflytek.aiui;

/**
 * One command to the agent; see AIUIConstant for the types.
 */
public class AIUIMessage {

    public int msgType;
    public int arg1;
    public int arg2;
    public String params;
    public byte[] data;

    public AIUIMessage(int msgType, int arg1, int arg2, String params, byte[] data) {
        this.msgType = msgType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.params = params;
        this.data = data;
    }

    @Override
    public String toString() {
        return "AIUIMessage{msgType=" + msgType + ", arg1=" + arg1 + ", arg2=" + arg2
                + ", params=" + params + ", data=" + (data == null ? 0 : data.length) + " bytes}";
    }
}
