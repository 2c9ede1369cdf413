/*
 * An on/off switch view inflates common_myswitch and shows its state by swapping the
 * ios7_switch_on and ios7_switch_off drawables as the background of the SwciBg layout, which is
 * also the tap target. The boolean value holds the state. setValue notifies the optional listener
 * only when the state changes, while setValueNotListen changes it silently. Each tap flips the
 * state through setValue.
 */
package com.dorveto.jg_gps.UI.Common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorveto.jg_gps.R;

public class Cur_Switch extends LinearLayout {
    public interface  OnChangeListen{
        public   void  ValueChange(boolean newValue);
    }
    LinearLayout SwciBg;
    /**
     * This starts as off, but no drawable is set until a setter runs, so the layout's initial
     * background is shown first.
     */
    boolean value=false;
    OnChangeListen OnChangeListeno;

    public Cur_Switch(Context context) {
        super(context);
        InitViews(context);
    }

    public Cur_Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitViews(context);
    }

    public Cur_Switch(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * The listener is told only when the stored value flips. For example, setValue(false) on a
     * fresh switch redraws it as off but reports nothing.
     */
    public void setValue(boolean newvalue) {
        if(newvalue){
            SwciBg.setBackgroundResource(R.drawable.ios7_switch_on);
        }else{
            SwciBg.setBackgroundResource(R.drawable.ios7_switch_off);
        }
        Boolean OldV = value;
        value = newvalue;
        if (OnChangeListeno!=null&& OldV!=newvalue)
            OnChangeListeno.ValueChange(newvalue);
    }
    /**
     * Use this variant to apply a known state without firing change handlers.
     */
    public void setValueNotListen(boolean newvalue) {
        if(newvalue){
            SwciBg.setBackgroundResource(R.drawable.ios7_switch_on);
        }else{
            SwciBg.setBackgroundResource(R.drawable.ios7_switch_off);
        }
        value = newvalue;
    }
    void InitViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.common_myswitch, this);
        // SwciBg starts null, so the lookup and the click listener happen once.
        if(SwciBg ==null){
            SwciBg  =(LinearLayout)findViewById(R.id.SwciBg);

            SwciBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routing the tap through setValue means listeners receive each user change.
                    setValue(!isValue());
                }
            });
        }
    }
}
