/*
 * Pulls the known version fields out of an XML stream into a map keyed by tag name. Any other tag
 * is skipped, wherever it sits in the tree.
 */
package com.ixrilia.slaughter.client.ads.download;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Reads version.xml from the update server into a map of its fields: version, name, url, apatch,
 * removeApatch, commonusr, commonpwd.
 */
public class VersionXmlParser {
    private static final List<String> FIELDS = Arrays.asList(
            "version", "name", "url", "apatch", "removeApatch", "commonusr", "commonpwd");

    public HashMap<String, String> parse(InputStream inStream) throws Exception {
        HashMap<String, String> info = new HashMap<String, String>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inStream, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // A field tag met twice keeps its last text. A field absent from the stream is absent
            // from the map, so get returns null for it.
            if (eventType == XmlPullParser.START_TAG && FIELDS.contains(parser.getName())) {
                // nextText reads the element's text and moves to its end tag. It throws if the
                // element holds child tags, so every field must be plain text.
                info.put(parser.getName(), parser.nextText().trim());
            }
            eventType = parser.next();
        }
        return info;
    }
}
