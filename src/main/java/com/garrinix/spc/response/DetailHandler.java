/*
 * Parses a detail response into an order model chosen by the request type and reports it through
 * the callback with a what code. Type 140 fills a DropOrderDetail and always sends what and arg1
 * 72, with obj left null if parsing throws. Type 148 fills an OrderDetail. A null result or any
 * other request type sends nothing.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.OrderDetail;
import com.garrinix.spc.model.DropOrderDetail;

import app.format.ResponseHandler;

public class DetailHandler extends ResponseHandler {
	
	private short requestType;
	public DetailHandler(short requestType,Handler.Callback aCallback){
		super(aCallback);
		this.requestType = requestType;
		
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
            switch(requestType) {
            case 140:       	
            		Message msg = new Message();
            		try {
            		String order_details = (String) result;
                	DropOrderDetail orderDetail = new DropOrderDetail();
                	orderDetail.parseOrderDetails(order_details,requestType);
                	msg.obj = orderDetail;
            		}
            		catch(Exception e) {            			
            			e.printStackTrace();
            		}           	
            		finally {
            		msg.what=72;
                	msg.arg1 = 72;   
                	callback.handleMessage(msg);
            		}
                	break;
            case 148:        
            	// The literal string ErrorMessage is the error signal and sends what 52 with no
            	// object. Anything else is parsed and sent as what 51 with the request type in
            	// arg2, and if parsing throws, no message is sent.
            	String content = (String) result;
            	if(content!=null && content.equals("ErrorMessage"))
            	{
            		Message message = new Message();
            		message.what   = 52;
            		message.arg1   = 52;
            		message.obj = null;
            		callback.handleMessage(message);           		
            		
            	}else if(content!=null){
            	try
            	{
            		Message message = new Message();
            		message.what   = 51;
            		message.arg1   = 51;
            		message.arg2   = requestType;
            		message.obj = createWrapper((String) result);
            		callback.handleMessage(message);
            	}catch(Exception ex)
            	{
            		ex.printStackTrace();
            	}
            	}
            	break;
            }
		}
	}
	
	private OrderDetail createWrapper(String jobPostingContent){
		  OrderDetail f = new OrderDetail();
		  f.parseOrderDetail(jobPostingContent);
		  return f;
	  }

}
