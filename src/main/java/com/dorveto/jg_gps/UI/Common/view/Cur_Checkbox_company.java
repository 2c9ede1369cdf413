/*
 * A custom checkbox is built as a LinearLayout that inflates common_my_checkbox and shows checked
 * or unchecked by swapping the background of its check_img container. The state toggles when the
 * checkBg area is tapped, and it uses the company_login image resources. The state lives in value.
 * setValue notifies the optional listener only when the state actually changes, while
 * setValueNotListen updates the image and state silently.
 */
package com.dorveto.jg_gps.UI.Common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorveto.jg_gps.R;

public class Cur_Checkbox_company extends LinearLayout {
    public interface  OnChangeListen{
        public   void  ValueChange(boolean newValue);
    }
    LinearLayout SwciBg;
    LinearLayout check_img;
    TextView check_text;
    /**
     * The value starts unchecked, but no image is applied until one of the setters runs, so the
     * layout's own background shows first.
     */
    boolean value=false;
    /**
     * This is optional; with it null, changes are simply not reported.
     */
    OnChangeListen OnChangeListeno;

    public Cur_Checkbox_company(Context context) {
        super(context);
        InitViews(context);
    }

    public Cur_Checkbox_company(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitViews(context);
    }

    public Cur_Checkbox_company(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitViews(context);
    }

    public OnChangeListen getOnChangeListeno() {
        return OnChangeListeno;
    }

    public void setOnChangeListeno(OnChangeListen onChangeListeno) {
        OnChangeListeno = onChangeListeno;
    }
    public boolean isValue() {
        return value;
    }

    /**
     * The image is redrawn even when the value is unchanged, and the listener fires only when OldV
     * differs. Calling setValue(true) twice in a row reports ValueChange(true) just once.
     */
    public void setValue(boolean newvalue) {
        if(newvalue){
            check_img.setBackgroundResource(R.mipmap.company_login_checkbox);
        }else{
            check_img.setBackgroundResource(R.mipmap.company_login_box);
        }
        Boolean OldV = value;
        value = newvalue;
        if (OnChangeListeno!=null&& OldV!=newvalue)
            OnChangeListeno.ValueChange(newvalue);
    }
    /**
     * This does the same work as setValue without notifying, so restoring saved state does not
     * trigger change handlers.
     */
    public void setValueNotListen(boolean newvalue) {
        if(newvalue){
            check_img.setBackgroundResource(R.mipmap.company_login_checkbox);
        }else{
            check_img.setBackgroundResource(R.mipmap.company_login_box);
        }
        value = newvalue;

    }
    public  void  SetText(String text){
        check_text.setText(text);
    }
    /**
     * The layout is inflated into this view itself, so the child ids resolve through findViewById.
     */
    void InitViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.common_my_checkbox, this);
        // SwciBg is null on the first call, so the lookups and click wiring happen once per
        // instance.
        if(SwciBg ==null){
            SwciBg  =(LinearLayout)findViewById(R.id.checkBg);
            check_text =(TextView)findViewById(R.id.check_text);
            check_img  =(LinearLayout)findViewById(R.id.check_img);
            SwciBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap goes through setValue, so the listener hears every toggle made by the
                    // user.
                    setValue(!isValue());
                }
            });
        }
    }
}
