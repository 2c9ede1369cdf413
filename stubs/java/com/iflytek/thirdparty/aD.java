package com.iflytek.thirdparty;

/**
 * Stand-in for iFlytek's obfuscated listener type that aI implements.
 */
interface aD {
    void a(String s, int i);
}
