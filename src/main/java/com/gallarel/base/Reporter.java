/*
 * Sink for reporting a code, a text, a warning, or key-value pairs.
 */
package com.gallarel.base;

public interface Reporter {
     void reportCode(int code);

     void reportKeyValue(String key, String value);

     void reportText(String text);

     void reportWarning(String warning);

     void reportWarningPair(String key, String value);
}
