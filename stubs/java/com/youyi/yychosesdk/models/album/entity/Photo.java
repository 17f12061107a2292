/*
 * Stand-in for the maker's picture-picker SDK (written from the app's calls): one chosen or taken
 * picture, known by its file path.
 */
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
