/*
 * Event value holding a type string with an optional key and count, exposed through getters.
 */
package com.ixrilia.slaughter.client.ads.event;

import com.ixrilia.slaughter.client.ads.base.TypedEntity;

public class BaseEvent<T extends TypedEntity> {
    String type;
    String key;
    int count;

    @Override
    public String toString() {
        // count is left out of the text form, so two events that differ only in count print alike.
        return "BaseEvent{" + "type='" + type + '\'' + ", key='" + key + '\''
                + '}';
    }

    public BaseEvent(String type, String key) {
        this.type=type;
        this.key=key;
    }

    public BaseEvent(String type, String key, int count){
        this.type=type;
        this.key=key;
        this.count=count;
    }

    /**
     * With this constructor key stays null and count stays 0.
     */
    public BaseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }
}
