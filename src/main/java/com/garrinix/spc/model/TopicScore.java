package com.garrinix.spc.model;

/**
 * Holds the values its parser sets; no checks, so any field may be null.
 */
public class TopicScore {
    private String topicName;

    public String getTopicName() {
        return topicName;
    }
}
