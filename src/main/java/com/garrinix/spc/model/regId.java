/*
 * Holds an entry's id, name, label and source, with a start and end time stored as longs and an
 * enabled flag.
 */
package com.garrinix.spc.model;

public class regId {

	/**
	 * These fields are package-private, so other classes in this package can set them without
	 * going through the setters.
	 */
	String id, name, label, source;
	long startTime, endTime;
	
	/**
	 * enabled starts true, so an entry counts as enabled until setEnabled(false) is called;
	 * nothing ties startTime to endTime.
	 */
	boolean enabled = true;
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return id;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public String getLabel(){
		return label;
	}
	
	public String getName(){
		return name;
	}
	
	public boolean isEnabled(){
		return enabled;
	}
	
	public long getEndTime(){
		return endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
	
}
