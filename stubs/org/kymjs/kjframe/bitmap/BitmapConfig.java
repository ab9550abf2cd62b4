// Stands in for KJFrame's BitmapConfig: the displayer's config, of which nothing is read here.
package org.kymjs.kjframe.bitmap;

public class BitmapConfig {
}
