/*
 * Declares a package-private HashMap from String to String that adds no members of its own.
 */
package com.ixrilia.slaughter.client.ads.widget.idcard;

import java.util.HashMap;

class IdCardInfo$1 extends HashMap<String, String> {}
