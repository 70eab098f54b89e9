/* Stand-in for XignCode's client callbacks (an anti-cheat engine, not rebuilt here). */
package com.wellbia.xigncode;

public class XigncodeClientSystem {

    public interface Callback {
        int SendPacket(byte[] packet);

        void OnHackDetected(int code, String reason);

        void OnLog(String log);
    }
}
