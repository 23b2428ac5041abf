/*
 * Orders file items by BaseUtils.sortType, read on every comparison: by date newest first,
 * otherwise by name with Chinese collation.
 */
package com.calnolix.apps.iemaker.base;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Locale;

public class SortableFileItem implements Comparable {
    public String name = "";
    public long date = 0;

    public int compareWith(SortableFileItem that) {
        int t;
        if (BaseUtils.sortType.equals(BaseUtils.SORT_TYPE.DATE)) {
            // newest first
            long lt = this.date > 0 ? this.date : 0L;
            // Dates at or below zero count as 0, so items without a positive date sort last; for
            // example, dates 100 and 200 put the 200 item first because that's date is compared
            // with this one's.
            long gt = that.date > 0 ? that.date : 0L;
            Long l1 = new Long(gt);
            Long l2 = new Long(lt);
            t = l1.compareTo(l2);
        } else if (this.name == null || that.name == null) {
            // A null name on either side makes the pair compare equal.
            t = 0;
        } else {
            Collator collator = Collator.getInstance(Locale.CHINESE);
            CollationKey key1 = collator.getCollationKey(this.name);
            CollationKey key2 = collator.getCollationKey(that.name);
            t = key1.compareTo(key2);
        }
        return t;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object another) {
        SortableFileItem that = (SortableFileItem) another;
        return compareWith(that);
    }
}
