/*
 * Base for items; BaseRecyclerAdapter returns entityType as each row's view type.
 */
package com.ixrilia.slaughter.client.ads.base;

public class TypedEntity {

    public int entityType;

    public TypedEntity(int type) {
        entityType = type;
    }

    public int getEntityType() {
        return entityType;
    }
}
