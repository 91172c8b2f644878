package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * A group of SecurityQuestion items with a code, label and count. count is stored as given and is not tied
 * to the number of items.
 */
public class SecurityQuestionSet  {
    private int count;
    private ArrayList<SecurityQuestion> items;
    private String code;
    private String label;

    public String getCode() {
        return code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    
    public ArrayList<SecurityQuestion> getItems(){
        return items;
    }

    public String getLabel() {
        return label;
    }
    @Override
    public String toString() {
    	Gson gson = new Gson();
		return gson.toJson(this);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(ArrayList<SecurityQuestion> items) {
    	if(this.items == null){
    		this.items = new ArrayList<SecurityQuestion>(); 
    	}
        this.items = items;
    }

    // Security questions, as PasswordResetParser keeps them: the e-mail in code, the user name in
    // label, the number of questions in count.

    public String getEmailId() {
        return code;
    }

    public String getNoOfSecurityQuestion() {
        return String.valueOf(count);
    }

    public ArrayList<SecurityQuestion> getSecurityQuestions() {
        return items;
    }

    public String getUserName() {
        return label;
    }
}
