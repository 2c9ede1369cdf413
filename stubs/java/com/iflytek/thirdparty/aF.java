package com.iflytek.thirdparty;

/**
 * Stand-in for iFlytek's obfuscated owner class that aI forwards to; it keeps the last call.
 */
class aF {
    String lastText;
    int lastCode;

    static void access$1000(aF owner, String s, int i) {
        owner.lastText = s;
        owner.lastCode = i;
    }
}
