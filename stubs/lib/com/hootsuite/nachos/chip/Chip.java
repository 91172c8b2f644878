/*
 * Stand-in for the nachos chip library (com.hootsuite.nachos), which no registry serves here:
 * only the members the app calls. One chip in a NachoTextView: its text and the object it stands for.
 */
package com.hootsuite.nachos.chip;

public interface Chip {
    CharSequence getText();

    Object getData();
}
