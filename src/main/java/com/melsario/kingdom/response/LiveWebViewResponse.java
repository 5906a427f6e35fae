/*
 * Response giving a name, a link and an action, with a nested message holding a title and
 * description.
 */
package com.melsario.kingdom.response;

public class LiveWebViewResponse {

    public String name;
    public String link;
    public String action;
    public Message message;

    public class Message {
        public String title;
        public String description;
    }
}
