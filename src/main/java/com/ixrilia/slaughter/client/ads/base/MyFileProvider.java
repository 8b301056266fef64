/*
 * Subclass of FileProvider that adds nothing, so it behaves exactly like FileProvider.
 */
package com.ixrilia.slaughter.client.ads.base;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
