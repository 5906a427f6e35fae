package com.melsario;

public class RegexUtils {
    /**
     * Non-greedy match of any tag, including one spanning lines, or an HTML entity such as &amp;
     * or &#39;.
     */
    public static String regex = "<(.|\\n)*?>|&#?[a-zA-Z0-9]*?;";

    public static String textNoHtmlTag(String s) {
        // Throws NullPointerException on null input; entities are dropped, not decoded.
        return s.replaceAll(regex, "");
    }
}
