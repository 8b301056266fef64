/*
 * Gson target for a push's extras JSON; every field is a string, so type is compared as text.
 */
package com.ixrilia.slaughter.client.ads.module.jpush;

/**
 * The extras of a push: {"id": item id_key, "type": "0" tender / "1" auction, "content": text}.
 */
public class PushMessage {
    private String id;
    private String type;
    private String content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
