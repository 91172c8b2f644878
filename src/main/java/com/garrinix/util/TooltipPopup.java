/*
 * Shows HTML-formatted text in a popup placed just above an anchor view. The constructor creates
 * the window and inflates the tooltip layout once. setText2 must supply the text before showAbove
 * fills it in, configures the window and positions it. isShowing and hide check or dismiss the
 * popup.
 */
package com.garrinix.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrinix.spcvems.R;

public class TooltipPopup{
    
    private View contentView;
    private PopupWindow popupWindow;
    
    private Context context;
    
    private String text;
    

    public TooltipPopup(Context ctx){
        super();
        context = ctx;
        popupWindow = new PopupWindow(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.content_tool_tip, null);
    }
    
    public void showAbove(View parent) {
    	
    	TextView textView = (TextView) contentView.findViewById(R.id.tooltip_text);
    	textView.setText(Html.fromHtml(text));
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A BitmapDrawable without a bitmap gives the window a background, which PopupWindow needs
        // on older platform versions for outside taps to dismiss it.
        BitmapDrawable background = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.popup_window_animation_phone);

            int[] pos = new int[2];
            parent.getLocationOnScreen(pos);

            Rect anchorRect = new Rect(pos[0], pos[1], pos[0]
                            + parent.getWidth(), pos[1] + parent.getHeight());
            // The content is measured before showing so that its size can be used to place it.
            contentView.measure(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            int contentViewHeight = contentView.getMeasuredHeight();
            int contentViewWidth = contentView.getMeasuredWidth();

            // Right-to-left layouts align the popup's left edge with the anchor's left; other
            // layouts align its right edge with the anchor's right.
            int leftOffset = 0;
            if (AppResources.getResources().getBoolean(R.bool.is_right_to_left)) {
                    leftOffset = anchorRect.left;
            } else {
                    leftOffset = anchorRect.right - contentViewWidth;
            }
            int topOffset = 0;
            // The popup's bottom starts at the anchor's top, and the density-scaled margin then
            // moves it down: an anchor top of 500, a height of 120 and a margin of 10 give 390.
            topOffset = anchorRect.top - contentViewHeight;
            
    		int margin = (int) context.getResources().getDimension(R.dimen.siteNamePopupMargin);
    		margin = DensityScale.scaleForDensity(context, margin);
    		topOffset += margin;
    		
            popupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP,
                            leftOffset, topOffset);
                    
    }
    
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
    
    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }       
    }

    
    public void setText2(String text) {
        this.text = text;
    }
    
}
