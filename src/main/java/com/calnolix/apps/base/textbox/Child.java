/*
 * Abstract LinearLayout base for items placed over the canvas. TextboxManager drives each child
 * only through these methods: state, colour, text size, width restore and delete. Textbox
 * implements them.
 */
package com.calnolix.apps.base.textbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class Child
  extends LinearLayout
{
  /**
   * Any state other than STATE_NORMAL counts as active: Textbox shows its controls, and
   * TextboxManager returns the other children to normal.
   */
  public static final int STATE_FOCUS = 1;
  public static final int STATE_NORMAL = 0;
  public static final int STATE_SELECTED = 2;
  public static final int USER_ALL = 3;
  public static final int USER_NONE = 0;
  public static final int USER_STATE_NEW = 4;
  public static final int USER_STUDENT = 2;
  public static final int USER_TEACHER = 1;
  
  public Child(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public Child(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public abstract void delete();
  
  public abstract int getState();
  
  public abstract int getTextColor();
  
  public abstract float getTextSize();
  
  public abstract void restoreChildSize(int paramInt1, int paramInt2);
  
  public abstract void setColor(int paramInt);
  
  public abstract void setState(int paramInt);
  
  public abstract void setTextSize(float paramFloat);
}
