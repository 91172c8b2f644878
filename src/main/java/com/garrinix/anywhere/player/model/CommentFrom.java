package com.garrinix.anywhere.player.model;

/**
 * Who wrote a CMI comment: here only the content itself.
 */
public enum CommentFrom {
    CONTENT
}
