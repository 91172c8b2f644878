/*
 * Holds a note's text for display. The setters for author, date, level, tags, title and source
 * keep nothing, and toString renders the stored fields as JSON through Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

public class ReviewNote {
    private String name;
	private String text;
	
	public ReviewNote() {
		
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}


	public void setNoteAuthor(String noteAuthor) {
	}

	public void setNoteDate(String noteDate) {
		
	}

	public void setNoteLevel(int noteLevel) {
		
	}

	public void setNoteTags(List<String> noteTags) {
	}
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public void setNoteTitle(String noteTitle) {
		
	}

	public void setNoteSource(String noteSource) {
		
	}

    // Read and written by the parsers and screens under these names.

    public String getName() {
        // No method here writes name, so this returns null on a new note.
        return name;
    }
}
