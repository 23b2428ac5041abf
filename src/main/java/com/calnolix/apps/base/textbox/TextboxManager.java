/*
 * Keeps the list of TextboxData records for items drawn over a container, along with the views
 * that show them. When the container is a TouchView, records store positions in bitmap
 * coordinates: addItem and restoreGroup convert them to view coordinates and add the negative
 * offsets, and onPositionChanged reverses both steps. The manager listens to every Textbox it
 * creates, so colour, text size, position and state changes flow back into the matching record,
 * found by view id. Records carry a group number; restoreGroup builds views for one group and
 * removeGroup takes them down, and activating one child returns the others to normal.
 */
package com.calnolix.apps.base.textbox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calnolix.apps.base.textbox.item.ItemListener;
import com.calnolix.apps.base.widgets.TouchView;
import com.calnolix.apps.resources.DimenRes;
import com.calnolix.apps.resources.DrawableIds;

import java.util.ArrayList;

public class TextboxManager
  implements ColorChangeListener, DeleteHandler, PositionChangeListener, StateChangeListener, TextSizeChangeListener
{
  /**
   * Set by addItem and by a recorded position change; read through isChanged.
   */
  private boolean changed = false;
  private ItemListener itemListener = null;
  private Context context = null;
  private IdMapper idMapper = null;
  private ChildChangeListener changeListener = null;
  private ViewGroup container = null;
  /**
   * Group assigned to new records and used by refresh and setItems.
   */
  private int currentGroup;
  /**
   * Highest id handed out or loaded; addItem pre-increments it, so the first new record gets 101.
   */
  private int lastId = 100;
  private int minWidth = 0;
  /**
   * Negative offsets applied to child margins; they stay 0 when a drawable cannot be loaded.
   */
  private int offsetTop = 0;
  private int offsetLeft = 0;
  private TextboxHost hostCallback = null;
  private float density = 1.0F;
  private ArrayList<TextboxData> items = null;
  /**
   * When true, setItems marks every loaded record focusable.
   */
  private boolean visibleOverride = false;
  
  public TextboxManager(Context paramContext, RelativeLayout paramRelativeLayout, ChildChangeListener paramChildChangeListener)
  {
    this.changed = false;
    this.context = paramContext;
    this.container = paramRelativeLayout;
    this.changeListener = paramChildChangeListener;
    Display localDisplay = ((WindowManager)this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    localDisplay.getMetrics(localDisplayMetrics);
    this.density = localDisplayMetrics.density;
    Resources localResources = this.context.getResources();
    if (localResources != null)
    {
      // Children are shifted so that the delete button and the slide handle sit outside the stored position
      try
      {
        this.offsetTop = (-localResources.getDrawable(DrawableIds.delete_recorder_btn).getIntrinsicHeight());
        this.offsetLeft = (-localResources.getDrawable(DrawableIds.slide_button).getIntrinsicWidth());
      }
      catch (Exception localException)
      {
      }
      // Fallback width in pixels for addItem when it is given a negative width.
      this.minWidth = localResources.getDimensionPixelSize(DimenRes.textbox_minwidth);
    }
  }
  
  private Child createChild(String paramString, int paramInt)
  {
    Child localChild = null;
    // Only TYPE_TEXTBOX yields a child; any other type returns null.
    if (paramString.equals(TextboxData.TYPE_TEXTBOX)) {
      localChild = createTextbox(true, null, 18.0F, -16777216);
    }
    if (localChild != null) {
      // The id is set only after creation, so listener calls fired while the Textbox is being
      // built cannot find this record by id.
      localChild.setId(paramInt);
    }
    return localChild;
  }
  
  private Child createTextbox(boolean paramBoolean, String paramString, float paramFloat, int paramInt)
  {
    // Passing this for all five listeners routes every change back into the records.
    Textbox localTextbox = new Textbox(this.context, this, this, this, this, this);
    localTextbox.setText(paramString);
    localTextbox.setTextSize(paramFloat);
    localTextbox.setColor(paramInt);
    // The box is built active; disableFocus then forces it to normal and keeps it there.
    if (!paramBoolean) {
      localTextbox.disableFocus();
    }
    return localTextbox;
  }
  
  public void refresh()
  {
    // Returns every active child of the current group to normal, which saves or deletes each box
    // through onStateChanged.
    deselectGroup(this.currentGroup);
  }
  
  public void setCurrentGroup(int paramInt)
  {
    this.currentGroup = paramInt;
  }
  
  @Override
  public void onTextSizeChanged(Child paramChild, float paramFloat)
  {
    if ((this.items != null) && (this.items.size() > 0))
    {
      // Linear search by view id: only the first matching record is updated, and an unknown child
      // is ignored.
      for (int i = 0; i < this.items.size(); i++)
      {
        TextboxData localTextboxData = this.items.get(i);
        if (localTextboxData.id == paramChild.getId())
        {
          localTextboxData.textSize = paramFloat;
          return;
        }
      }
    }
  }
  
  @Override
  public void onColorChanged(Child paramChild, int paramInt)
  {
    if ((this.items != null) && (this.items.size() > 0))
    {
      // Uses the same id search as onTextSizeChanged.
      for (int i = 0; i < this.items.size(); i++)
      {
        TextboxData localTextboxData = this.items.get(i);
        if (localTextboxData.id == paramChild.getId())
        {
          localTextboxData.textColor = paramInt;
          return;
        }
      }
    }
  }
  
  @Override
  public void onPositionChanged(Child paramChild, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if ((this.items != null) && (this.items.size() > 0))
    {
      if ((this.container instanceof TouchView))
      {
        // Subtracting the negative offsets adds back what addItem removed, e.g. margin 76 with
        // offsetLeft -24 gives 100, before the point is mapped to bitmap coordinates.
        paramInt2 -= this.offsetTop;
        paramInt1 -= this.offsetLeft;
        PointF localPointF = ((TouchView)this.container).transformCoursePositionToOriginalBitmapRect(paramInt1, paramInt2);
        // If the transform returns null, the view coordinates are stored unchanged.
        if (localPointF != null)
        {
          paramInt1 = (int)localPointF.x;
          paramInt2 = (int)localPointF.y;
        }
      }
      for (int i = 0; i < this.items.size(); i++)
      {
        TextboxData localTextboxData = this.items.get(i);
        if (localTextboxData.id == paramChild.getId())
        {
          localTextboxData.x = paramInt1;
          localTextboxData.y = paramInt2;
          localTextboxData.width = paramInt3;
          // Height is stored as passed; the left slide handle sends -2.
          localTextboxData.height = paramInt4;
          this.changed = true;
          return;
        }
      }
    }
  }
  
  public void addItem(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    TextboxData localTextboxData = new TextboxData();
    localTextboxData.type = paramString;
    // Example: a fresh manager hands out 101, then 102; after setItems has loaded an id of 150,
    // the next new id is 151.
    localTextboxData.id = ++this.lastId;
    localTextboxData.x = paramInt1;
    localTextboxData.y = paramInt2;
    // A negative width, such as -2, falls back to minWidth.
    localTextboxData.width = (paramInt3 < 0 ? this.minWidth : paramInt3);
    localTextboxData.height = paramInt4;
    localTextboxData.group = this.currentGroup;
    localTextboxData.focusable = true;
    // The record joins the list before its child exists, so the state callback fired during
    // construction sees it with a null child and skips it.
    this.items.add(localTextboxData);
    Child localChild = createChild(paramString, localTextboxData.id);
    localTextboxData.child = localChild;
    if ((localChild instanceof Textbox))
    {
      // Size and colour are copied here because the callbacks fired during creation could not
      // match this record.
      localTextboxData.textSize = ((Textbox)localChild).getTextSize();
      localTextboxData.textColor = ((Textbox)localChild).getTextColor();
    }
    if ((this.container instanceof TouchView))
    {
      PointF localPointF = ((TouchView)this.container).transformBitmapRectPositionToCurrent(paramInt1, paramInt2);
      if (localPointF != null)
      {
        paramInt1 = (int)localPointF.x;
        paramInt2 = (int)localPointF.y;
      }
    }
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(localTextboxData.width, localTextboxData.height);
    // The offsets are negative, so the box starts up and to the left of the stored point by the
    // sizes of the delete and slide drawables.
    localLayoutParams.leftMargin = (this.offsetLeft + paramInt1);
    localLayoutParams.topMargin = (this.offsetTop + paramInt2);
    this.container.addView(localChild, localLayoutParams);
    this.changed = true;
  }
  
  public void setItems(ArrayList<TextboxData> paramArrayList, IdMapper paramIdMapper)
  {
    // The caller's list is kept by reference, not copied, so later adds and deletes change it too.
    this.items = paramArrayList;
    if (this.items != null)
    {
      for (int i = 0; i < this.items.size(); i++)
      {
        TextboxData localTextboxData = this.items.get(i);
        // Each record's group is passed through the mapper, so the mapper must be non-null
        // whenever the list has entries.
        localTextboxData.group = paramIdMapper.mapId(localTextboxData.group);
        // Raising lastId to the largest loaded id keeps new ids from repeating stored ones.
        if (this.lastId < localTextboxData.id) {
          this.lastId = localTextboxData.id;
        }
        if (this.visibleOverride) {
          localTextboxData.focusable = this.visibleOverride;
        }
      }
    }
    if (this.container != null) {
      restoreGroup(this.currentGroup);
    }
  }
  
  public void setVisibleOverride(boolean paramBoolean)
  {
    this.visibleOverride = paramBoolean;
  }
  
  public boolean selectAt(int paramInt1, int paramInt2, int paramInt3)
  {
    // Hit testing needs a TouchView container; without one, or with no records, it reports no hit
    // and changes nothing.
    if ((this.items == null) || (this.items.size() == 0) || (!(this.container instanceof TouchView))) {
      return false;
    }
    boolean bool = false;
    for (int i = 0; i < this.items.size(); i++)
    {
      TextboxData localTextboxData = this.items.get(i);
      if ((localTextboxData.group == paramInt1) && (localTextboxData.child != null))
      {
        Child localChild = localTextboxData.child;
        // Bounds come from the child's last layout in container coordinates, so the point must be
        // given in the same space.
        if (new Rect(localChild.getLeft(), localChild.getTop(), localChild.getRight(), localChild.getBottom()).contains(paramInt2, paramInt3))
        {
          bool = true;
          break;
        }
      }
    }
    // A tap outside every box of the group deactivates them all; a hit leaves all states
    // unchanged.
    if (!bool) {
      deselectGroup(paramInt1);
    }
    return bool;
  }
  
  public ArrayList<TextboxData> getItems()
  {
    return this.items;
  }
  
  public void deselectGroup(int paramInt)
  {
    if ((this.items != null) && (this.items.size() > 0))
    {
      for (int i = 0; i < this.items.size(); i++)
      {
        TextboxData localTextboxData = this.items.get(i);
        // Each setState(STATE_NORMAL) calls back into onStateChanged, which saves the text or
        // deletes an empty box.
        if ((localTextboxData.group == paramInt) && (localTextboxData.child != null) && (localTextboxData.child.getState() != Child.STATE_NORMAL)) {
          localTextboxData.child.setState(Child.STATE_NORMAL);
        }
      }
    }
  }
  
  @Override
  public void onStateChanged(Child paramChild, int paramInt)
  {
    if ((this.items == null) || (this.items.size() <= 0)) {
      return;
    }
    // Any non-zero state counts as active, and each other active child is set to normal. For
    // example, focusing box 102 while 101 is focused first returns 101 to normal, and that nested
    // call stores 101's text.
    if (paramInt != 0)
    {
      // Only one child may be active at a time
      for (int i = 0; i < this.items.size(); i++)
      {
        TextboxData localTextboxData = this.items.get(i);
        if ((localTextboxData.id != paramChild.getId()) && (localTextboxData.child != null) && (localTextboxData.child.getState() != Child.STATE_NORMAL)) {
          localTextboxData.child.setState(Child.STATE_NORMAL);
        }
      }
    }
    else if ((paramChild instanceof Textbox))
    {
      // Leaving the active state is when a box's text is saved into its record.
      String text = ((Textbox)paramChild).getText();
      for (int i = 0; i < this.items.size(); i++)
      {
        TextboxData localTextboxData = this.items.get(i);
        if (localTextboxData.id == paramChild.getId())
        {
          // A box left empty is removed
          if (TextUtils.isEmpty(text)) {
            delete(paramChild);
          } else {
            localTextboxData.text = text;
          }
          break;
        }
      }
    }
    // The outer listener hears every change, including the nested ones caused by deactivating
    // other children.
    if (this.changeListener != null) {
      this.changeListener.onChildChanged(paramChild, paramInt);
    }
  }
  
  public void restoreGroup(int paramInt)
  {
    if ((this.items == null) || (this.items.size() <= 0)) {
      return;
    }
    // Builds a new view for every record of the group, using the stored focusable flag, text, size
    // and colour.
    for (int i = 0; i < this.items.size(); i++)
    {
      TextboxData localTextboxData = this.items.get(i);
      if ((localTextboxData != null) && (localTextboxData.group == paramInt))
      {
        Child localChild;
        if (localTextboxData.type.equals(TextboxData.TYPE_TEXTBOX))
        {
          localChild = localTextboxData.child = createTextbox(localTextboxData.focusable, localTextboxData.text, localTextboxData.textSize, localTextboxData.textColor);
          // New boxes start active; refresh returns the current group's active boxes to normal, so
          // boxes restored into the current group open inactive.
          refresh();
        }
        else
        {
          localChild = null;
        }
        if (localChild != null)
        {
          localChild.setId(localTextboxData.id);
          // Views are added at wrap size; restoreChildSize then applies the stored width to the
          // inner layout.
          RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          int x = localTextboxData.x;
          int y = localTextboxData.y;
          if ((this.container instanceof TouchView))
          {
            PointF localPointF = ((TouchView)this.container).transformBitmapRectPositionToCurrent(x, y);
            if (localPointF != null)
            {
              x = (int)localPointF.x;
              y = (int)localPointF.y;
            }
          }
          // Stored bitmap coordinates become view coordinates before the offsets are added,
          // mirroring addItem.
          localLayoutParams.leftMargin = (x + this.offsetLeft);
          localLayoutParams.topMargin = (y + this.offsetTop);
          this.container.addView(localChild, localLayoutParams);
          localChild.restoreChildSize(localTextboxData.width, localTextboxData.height);
        }
      }
    }
  }
  
  public boolean isChanged()
  {
    return this.changed;
  }
  
  public void removeGroup(int paramInt)
  {
    if ((this.items == null) || (this.items.size() <= 0)) {
      return;
    }
    // Deselecting first lets onStateChanged save text or drop empty boxes before the views are
    // removed.
    deselectGroup(paramInt);
    if (this.container != null)
    {
      for (int i = 0; i < this.items.size(); i++)
      {
        TextboxData localTextboxData = this.items.get(i);
        if (localTextboxData.group == paramInt)
        {
          this.container.removeView(localTextboxData.child);
          // The record stays in the list with its child cleared, so restoreGroup can build it
          // again.
          localTextboxData.child = null;
        }
      }
    }
  }
  
  @Override
  public void delete(Child paramChild)
  {
    if ((this.items == null) || (this.items.size() <= 0)) {
      return;
    }
    for (int i = 0; i < this.items.size(); i++)
    {
      if (this.items.get(i).id == paramChild.getId())
      {
        // Only the first record with the child's id is removed, along with its view; an unknown
        // child changes nothing.
        this.items.remove(i);
        this.container.removeView(paramChild);
        return;
      }
    }
  }
}
