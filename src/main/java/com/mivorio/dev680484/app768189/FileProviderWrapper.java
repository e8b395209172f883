/*
 * Plain subclass of FileProvider that adds no behaviour of its own.
 */
package com.mivorio.dev680484.app768189;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
