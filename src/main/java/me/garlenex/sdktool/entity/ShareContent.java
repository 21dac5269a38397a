/*
 * What the game shares: Content is the path of the image file.
 */
package me.garlenex.sdktool.entity;

public class ShareContent {
    public String Content;
}
