/*
 * Replacement for the ImagePicker library, which no registry here serves: a picked image.
 * Only the members this app calls.
 */
package com.nguyenhoanglam.imagepicker.model;

import android.net.Uri;

public class Image {
    private final Uri uri;

    public Image(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
