/*
 * Declares two request methods that take the same first three parameters, a boolean, an int limit
 * and a URL string, and both return b_2<g_2>; they differ in their annotations and in their final
 * map parameter.
 */
package com.bytedance.speech.speechengine.res;

import com.bytedance.retrofit2.b_2;

import g4.a0_2;
import g4.a_2;
import g4.e0_2;
import g4.g0_2;
import g4.h_2;
import g4.o_2;
import g4.t_2;

import j4.g_2;

import java.util.Map;

public interface SpeechNetworkAPI {
    @e0_2
    @h_2
    b_2<g_2> doGet (
            @a_2 boolean useHttps,
            @o_2 int maxResponseSize,
            @g0_2 String url,
            @a0_2(encode = true) Map<String, String> params);

    /**
     * Unlike doGet, the parameter map here holds Object values rather than strings and carries no
     * encode flag.
     */
    @e0_2
    @t_2
    b_2<g_2> doPost (
            @a_2 boolean useHttps,
            @o_2 int maxResponseSize,
            @g0_2 String url,
            @g4.b_2 Map<String, Object> params);
}
