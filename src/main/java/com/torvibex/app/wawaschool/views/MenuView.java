/*
 * Shows a two-level side menu in an ExpandableListView and tracks which entry is selected.
 * setMenuList indexes every top-level and sub entry by type in menuMap, clears all selection flags
 * and hands the list to MenuAdapter. Group clicks, child clicks and selectMenu(int) by type all
 * end in selectMenu(MenuItem). That method moves the selected flag, remembers the previous entry,
 * reports the type to the OnMenuSelectListener and refreshes the adapter, which redraws rows from
 * each item's selected and newCount fields. lock(true) makes every selection attempt a no-op until
 * the menu is unlocked.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.lqwawa.apps.weike.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuView extends FrameLayout {
    /**
     * One menu entry: its type (reported to the listener), title and icon, the count shown on
     * its badge and whether it is the selected one.
     */
    public static class MenuItem {
        public int type;
        public int titleResId;
        public int iconResId;
        public int newCount;
        public boolean selected;
    }

    /**
     * A top-level entry that may hold sub entries.
     */
    public static class MainMenuItem extends MenuItem {
        public List<MenuItem> subMenuList;
    }

    public interface OnMenuSelectListener {
        void onMenuSelect(int type);
    }

    /**
     * Holds every entry of the current menu, top-level and sub, keyed by type; when two entries
     * share a type, the later one in setMenuList order wins.
     */
    private Map<Integer, MenuItem> menuMap = new HashMap<Integer, MenuItem>();
    /**
     * currMenuItem is the entry whose selected flag is set, and lastMenuItem is the one selected
     * just before it; the type getters report -1 for either when it is null.
     */
    private MenuItem currMenuItem, lastMenuItem;
    private OnMenuSelectListener menuListener;
    /**
     * While true, selectMenu ignores every request, clicks included, and the listener is not
     * called.
     */
    private boolean locked;

    private ExpandableListView listView;
    private MenuAdapter menuAdapter;

    public MenuView(Context context) {
        super(context);
        initViews();
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.menu_list, this);
        // setMenuList needs listView, so the inflated layout must contain menu_list_view.
        View view = findViewById(R.id.menu_list_view);
        if (view != null) {
            listView = (ExpandableListView) view;
            listView.setGroupIndicator(null);
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView eplView, View view, final int position, long id) {
                    MenuItem mi = (MenuItem) menuAdapter.getGroup(position);
                    selectMenu(mi);
                    // Returning true marks the click as handled, so the group does not expand or
                    // collapse on its own; a group with sub entries instead selects its first sub
                    // entry.
                    return true;
                }
            });
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView elv, View v, int groupPosition, int childPosition, long id) {
                    MenuItem mi = (MenuItem) menuAdapter.getChild(groupPosition, childPosition);
                    selectMenu(mi);
                    return true;
                }
            });
        }
    }

    /**
     * Only the selected flags of top-level items and of the current item are cleared.
     */
    public void clearMenuSelection() {
        if (menuAdapter == null || menuAdapter.getData() == null) {
            return;
        }
        // Does nothing before setMenuList has given the adapter a list; lastMenuItem is kept, so
        // getLastMenuType still reports the previous entry.
        if (currMenuItem != null) {
            currMenuItem.selected = false;
            currMenuItem = null;
        }

        for (MenuItem mi : menuAdapter.getData()) {
            mi.selected = false;
        }

        menuAdapter.notifyDataSetChanged();
    }

    public int getCurrMenuType() {
        return currMenuItem != null ? currMenuItem.type : -1;
    }

    public int getLastMenuType() {
        return lastMenuItem != null ? lastMenuItem.type : -1;
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public void lock(boolean lock) {
        locked = lock;
    }

    /**
     * Looks the type up in menuMap, so only types from the last setMenuList call can be selected;
     * unknown types are ignored.
     */
    public void selectMenu(int type) {
        MenuItem mi = menuMap.get(type);
        if (mi != null) {
            selectMenu(mi);
        }
    }

    /**
     * Requires that setMenuList has already run, since changing the current entry refreshes
     * menuAdapter.
     */
    void selectMenu(MenuItem mi) {
        if (locked) { return; }
        // A top-level entry with sub entries is never selected itself; its first sub entry takes
        // its place.
        if (mi instanceof MainMenuItem) {
            MainMenuItem main = (MainMenuItem)mi;
            if (main.subMenuList != null && main.subMenuList.size() > 0) {
                mi = main.subMenuList.get(0);
            }
        }
        // Choosing the current entry again still calls the listener, but it changes no flags and
        // skips the refresh.
        if (mi == currMenuItem) {
            if (menuListener != null) {
                menuListener.onMenuSelect(mi.type);
            }
        } else {
            // For example, with A current, selecting B clears A's flag, sets B's, makes A the last
            // entry and makes B the current one.
            if (currMenuItem != null) {
                currMenuItem.selected = false;
            }
            mi.selected = true;
            lastMenuItem = currMenuItem;
            currMenuItem = mi;
            if (menuListener != null) {
                menuListener.onMenuSelect(mi.type);
            }
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets both the current and last entries and every selected flag, sub entries included, so
     * the new menu starts with nothing selected; a null or empty list leaves menuMap empty.
     */
    public void setMenuList(List<MenuItem> menuList) {
        menuMap.clear();
        currMenuItem = null;
        lastMenuItem = null;
        if (menuList != null && menuList.size() > 0) {
            for (MenuItem mi : menuList) {
                mi.selected = false;
                menuMap.put(mi.type, mi);
                if (mi instanceof MainMenuItem) {
                    MainMenuItem m = (MainMenuItem) mi;
                    if (m.subMenuList != null && m.subMenuList.size() > 0) {
                        for (MenuItem sub : m.subMenuList) {
                            sub.selected = false;
                            menuMap.put(sub.type, sub);
                        }
                    }
                }

            }
        }
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(getContext());
        }
        // The adapter keeps this list itself rather than a copy, so later changes made to it by
        // the caller show up after a refresh.
        menuAdapter.setData(menuList);
        listView.setAdapter(menuAdapter);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener lis) {
        menuListener = lis;
    }

    /**
     * Only top-level entries are searched, and only the first one with a matching type is changed;
     * the list is refreshed even when none matches.
     */
    public void updateNewCount(int type, int newCount) {
        if (menuAdapter == null || menuAdapter.getData() == null || menuAdapter.getData().size() <= 0) {
            return;
        }
        for (MenuItem mi : menuAdapter.getData()) {
            if (type == mi.type) {
                mi.newCount = newCount;
                break;
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Feeds the menu items to the list: each item in data is a group row, and a MainMenuItem's
     * subMenuList gives that group's child rows.
     */
    public class MenuAdapter extends BaseExpandableListAdapter {
        Context context;
        LayoutInflater inflater;

        List<MenuItem> data;

        public MenuAdapter(Context c) {
            context = c;
            inflater = LayoutInflater.from(c);
            data = new ArrayList<MenuItem>();
        }

        public void clearData() {
            // Does nothing when data is null or empty; otherwise it empties the list, which is the
            // caller's own list passed in through setData.
            if (data == null || data.size() <= 0) {
                return;
            }
            data.clear();
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // This is only reached for groups with children, and getChildrenCount returns more
            // than zero only for a MainMenuItem, so the cast holds.
            MainMenuItem mm = (MainMenuItem) data.get(groupPosition);
            return mm.subMenuList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids come from the items' hashCode; MenuItem does not override it, so an id stays the
            // same for as long as the item object lives, which matches hasStableIds.
            return getChild(groupPosition, childPosition).hashCode();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean b, View v, ViewGroup viewGroup) {
            View rlt = v;

            if (rlt == null) {
                rlt = inflater.inflate(R.layout.sub_menu_item, null);
            }

            if (rlt != null) {
                MenuItem mi = (MenuItem) getChild(groupPosition, childPosition);
                // A selected row is green and disabled, and the others are white and enabled;
                // every field is set each time because the recycled view v may still hold another
                // item's state.
                rlt.setBackgroundResource(mi.selected ? R.drawable.menu_bg_green : R.drawable.menu_bg_white);
                rlt.setEnabled(!mi.selected);
                TextView title = (TextView) rlt.findViewById(R.id.menu_title);
                if (title != null) {
                    title.setText(mi.titleResId);
                    title.setTextColor(mi.selected?
                        Color.WHITE : MenuView.this.getResources().getColor(R.color.text_black));
                }
                ImageView selector = (ImageView) rlt.findViewById(R.id.menu_selector);
                if (selector != null) {
                    selector.setVisibility(mi.selected ? View.VISIBLE : View.INVISIBLE);
                }
                // The ViewHolder tag keeps the row's current item, so code holding the row view
                // can find that item.
                ViewHolder h = (ViewHolder)rlt.getTag();
                if (h == null) {
                    h = new ViewHolder();
                    rlt.setTag(h);
                }
                h.data = mi;
            }
            return rlt;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            MenuItem mi = data.get(groupPosition);
            if (mi instanceof MainMenuItem) {
                MainMenuItem mm = (MainMenuItem) mi;
                return mm.subMenuList != null ? mm.subMenuList.size() : 0;
            }
            return 0;
        }

        public List<MenuItem> getData() {
            return data;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return (data != null) ? data.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return data.get(groupPosition).hashCode();
        }

        @Override
        public View getGroupView(int groupPosition, boolean b, View v, ViewGroup viewGroup) {
            View rlt = v;

            if (rlt == null) {
                rlt = inflater.inflate(R.layout.main_menu_item, null);
            }

            if (rlt != null) {
                MenuItem mi = (MenuItem) getGroup(groupPosition);
                // Group rows use a gray background when not selected, unlike the white background
                // of child rows.
                rlt.setBackgroundResource(mi.selected ? R.drawable.menu_bg_green : R.drawable.menu_bg_gray);
                rlt.setEnabled(!mi.selected);
                ImageView icon = (ImageView) rlt.findViewById(R.id.menu_icon);
                if (icon != null) {
                    icon.setImageResource(mi.iconResId);
                    icon.setSelected(mi.selected);
                    icon.setVisibility(View.VISIBLE);
                }
                TextView title = (TextView) rlt.findViewById(R.id.menu_title);
                if (title != null) {
                    title.setText(mi.titleResId);
                    title.setTextColor(mi.selected?
                        Color.WHITE : MenuView.this.getResources().getColor(R.color.text_black));
                }
                ImageView selector = (ImageView) rlt.findViewById(R.id.menu_selector);
                if (selector != null) {
                    selector.setVisibility(mi.selected ? View.VISIBLE : View.INVISIBLE);
                }
                // types 0 and 1 show the new count, types 2 and 3 only show a marker
                if (mi.type == 0 || mi.type == 1) {
                    if (mi.newCount== 0) {
                        rlt.findViewById(R.id.item_tips1).setVisibility(View.INVISIBLE);
                    } else {
                        TextView et = (TextView) rlt.findViewById(R.id.item_tips1);
                        et.setVisibility(View.VISIBLE);
                        et.setText(String.valueOf(mi.newCount));
                    }
                    rlt.findViewById(R.id.item_tips3).setVisibility(View.INVISIBLE);
                } else if (mi.type == 2) {
                    if (mi.newCount == 0) {
                        rlt.findViewById(R.id.item_tips3).setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) rlt.findViewById(R.id.item_tips3)).setVisibility(View.VISIBLE);
                    }
                    rlt.findViewById(R.id.item_tips1).setVisibility(View.INVISIBLE);
                } else if (mi.type == 3) {
                    if (mi.newCount == 0) {
                        rlt.findViewById(R.id.item_tips3).setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) rlt.findViewById(R.id.item_tips3)).setVisibility(View.VISIBLE);
                    }
                    rlt.findViewById(R.id.item_tips1).setVisibility(View.INVISIBLE);
                } else {
                    rlt.findViewById(R.id.item_tips1).setVisibility(View.INVISIBLE);
                    rlt.findViewById(R.id.item_tips3).setVisibility(View.INVISIBLE);
                }
                ViewHolder h = (ViewHolder)rlt.getTag();
                if (h == null) {
                    h = new ViewHolder();
                    rlt.setTag(h);
                }
                h.data = mi;
            }
            return rlt;
        }

        public boolean hasData() {
            return data != null && data.size() > 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        public void setData(List<MenuItem> list) {
            // Replaces data with the given list itself; a null list yields zero groups through
            // getGroupCount.
            data = list;
            notifyDataSetChanged();
        }
    }

}
