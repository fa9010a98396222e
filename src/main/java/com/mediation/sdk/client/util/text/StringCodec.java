// Stand-in for the string codec: the strings that the code hides stay hidden, so this decodes
// nothing and hands back its first argument unchanged.
package com.mediation.sdk.client.util.text;

public final class StringCodec {

    public static String decode(String text, String key) {
        return text;
    }
}
