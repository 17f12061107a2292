/*
 * An empty subclass of the support library FileProvider, inheriting all its behaviour under its
 * own class name.
 */
package com.zenmeza.yccollecttool.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
